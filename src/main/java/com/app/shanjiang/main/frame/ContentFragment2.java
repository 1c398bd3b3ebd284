package com.app.shanjiang.main.frame;

import android.support.v4.app.Fragment;

/**
 * Base of the home frame's brand page.
 */
public class ContentFragment2 extends Fragment {
}
