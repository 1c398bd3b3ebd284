package com.app.shanjiang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that tells a listener when a page has finished loading.
 */
public class CustomWebView extends WebView {

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Installs the web view client that reports the finished page, so it is called after any other
	 * setup of the client.
	 */
	public void setPageFinish(final PageFinishListener listener) {
		// A later setWebViewClient call replaces this client, and the listener is then no longer
		// called.
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				listener.setPageFinish(true);
			}
		});
	}

	public interface PageFinishListener {
		void setPageFinish(boolean isFinish);
	}
}
