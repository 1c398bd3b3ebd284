package com.app.shanjiang.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.app.shanjiang.main.MainApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Web and secure API bases, and the image loading helpers (universal-image-loader, set up by
 * MainApp).
 */
public class APIManager {

    /** The web base; MainApp sets it from config.xml. */
    public static String HOST;
    /** The secure API base, ending in "index.php?"; MainApp sets it from config.xml. */
    public static String HTTPS;

    /** Photos: the default picture while loading and on failure. */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default)
            .showImageForEmptyUri(R.drawable.ic_default)
            .showImageOnFail(R.drawable.ic_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Same as options, plus a 300 ms fade-in.
     */
    private static final DisplayImageOptions fadeOptions = new DisplayImageOptions.Builder()
            .cloneFrom(options).displayer(new FadeInBitmapDisplayer(300)).build();

    /** Icons: kept with their transparency, the default picture only on failure. */
    private static final DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** No default picture at all. */
    private static final DisplayImageOptions noIconOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** The app version, sent as the "g" parameter of web pages. */
    public static String getVersionParam() {
        // Gives "android_" followed by MainApp's version string.
        return "android_" + MainApp.getVersion();
    }

    public static void loadUrlImage(String url, ImageView imageView) {
        // Cached in memory and on disk, so a repeated url is not fetched again.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadUrlImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        // Set before loading so the default picture is scaled the same way as the photo.
        imageView.setScaleType(scaleType);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** fadeIn: the picture fades in once loaded. */
    public static void loadUrlImage(String url, ImageView imageView, boolean fadeIn) {
        // With fadeIn false this is the same as loadUrlImage(url, imageView).
        ImageLoader.getInstance().displayImage(url, imageView, fadeIn ? fadeOptions : options);
    }

    /**
     * Icons need their own options because options decodes as RGB_565: two bytes per pixel and no
     * alpha, which would drop their transparency.
     */
    public static void loadUrlIcon(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, iconOptions);
    }

    public static void loadUrlImageNoIcon(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, noIconOptions);
    }

    /**
     * The listener gets the load callbacks, and the default pictures still show.
     */
    public static void urlImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /** Thumbnails: no default picture, the listener decides what is shown. */
    public static void urlImageNoIcon(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, noIconOptions, listener);
    }
}
