/*
 * Turns a text reply into a model of type T with fastjson and hands it to the typed onSuccess,
 * with optional loading UI around the request. onStart records the start time and shows the
 * loading view or dialog. onSuccess parses the body, then waits out whatever is left of
 * loadingTime before hiding the view and delivering the model. onFailure keeps the loading view up
 * as a tappable retry state that calls onFailureClick. onFinish only dismisses the dialog, so the
 * dialog does not wait for the delay.
 */
package com.app.shanjiang.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.shanjiang.R;
import com.app.shanjiang.ui.CustomClipLoading;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses the reply body into clazz with fastjson (null when it cannot) and hands it to
 * onSuccess. A loading view or dialog, when given, is shown while the request runs; on failure
 * the loading view stays as a failure state that calls onFailureClick when tapped.
 */
public class FastJsonHttpResponseHandler<T> extends TextHttpResponseHandler {

    protected Context context;
    private Class<T> clazz;
    private View loadingView;
    private Dialog loadingDialog;
    /**
     * The default of 0 means the reply is delivered as soon as it is parsed.
     */
    private int loadingTime;
    /**
     * Set in onStart and read in onSuccess to measure how long the loading view has been up.
     */
    private long startTime;
    /**
     * Created on the constructing thread, so delayed deliveries run on that thread's looper.
     */
    private Handler handler = new Handler();

    public FastJsonHttpResponseHandler(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    public FastJsonHttpResponseHandler(Context context, Class<T> clazz, View loadingView) {
        this(context, clazz);
        this.loadingView = loadingView;
    }

    public FastJsonHttpResponseHandler(Context context, Class<T> clazz, Dialog loadingDialog) {
        this(context, clazz);
        this.loadingDialog = loadingDialog;
    }

    /** The loading view stays up at least this many ms before the reply is handed on. */
    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    @Override
    public void onStart() {
        startTime = SystemClock.uptimeMillis();
        if (loadingView != null) {
            // Drops any retry listener left from an earlier failure, so taps during loading do
            // nothing.
            loadingView.setOnClickListener(null);
            loadingView.setClickable(false);
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, String responseString) {
        T model = null;
        try {
            // A parse failure is logged and the model stays null, so subclasses get null instead
            // of an exception.
            model = JSON.parseObject(responseString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final T result = model;
        // With loadingTime 800: a reply after 300 ms gives wait 500, and delivery comes 500 ms
        // later; a reply after 1000 ms gives -200, and delivery is immediate.
        long wait = loadingTime - (SystemClock.uptimeMillis() - startTime);
        if (wait > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // result has type T, so this calls the typed overload, not the String one.
                    onSuccess(statusCode, headers, result);
                }
            }, wait);
        } else {
            hideLoading();
            onSuccess(statusCode, headers, result);
        }
    }

    /**
     * Override to receive the parsed model, which may be null.
     */
    public void onSuccess(int statusCode, Header[] headers, T model) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (loadingView != null) {
            stopLoading();
            // On failure the view is kept visible as the failure state instead of being hidden.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is removed first, so repeated taps trigger only one retry.
                    v.setOnClickListener(null);
                    onFailureClick();
                }
            });
            // With a loading view the message asks the user to retry; without one a plain failure
            // message is shown.
            Toast.makeText(context, R.string.net_fail_retry, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.net_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /** Called when the failure state of the loading view is tapped. */
    public void onFailureClick() {
    }

    private void hideLoading() {
        if (loadingView != null) {
            stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void stopLoading() {
        // Only CustomClipLoading has an animation to stop; other views are just shown or hidden.
        if (loadingView instanceof CustomClipLoading) {
            ((CustomClipLoading) loadingView).stop();
        }
    }
}
