/*
 * Stand-in for the JPush SDK's activity base (it reports page views to the push service, which is
 * not rebuilt here): a plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
