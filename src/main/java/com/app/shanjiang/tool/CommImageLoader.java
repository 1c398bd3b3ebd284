/*
 * Loads images into views through the shared Universal Image Loader instance. Each image is
 * decoded at one square size, converted from dp to pixels once in the constructor.
 */
package com.app.shanjiang.tool;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Loads thumbnails decoded at a fixed size (in dp).
 */
public class CommImageLoader {

    private ImageSize size;

    public CommImageLoader(Context context, int sizeDp) {
        // At density 2, 48 dp gives 48 * 2 + 0.5 = 96.5, truncated to 96, so every image is
        // decoded at 96 by 96.
        int px = Util.dip2px(context, sizeDp);
        size = new ImageSize(px, px);
    }

    public void DisplayImage(String url, Activity activity, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, size);
    }
}
