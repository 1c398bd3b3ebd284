/*
 * Opens the pay page given by the url extra in a WebView. Navigation stays inside the view, and
 * each page title is mirrored into the header.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.shanjiang.R;

/*
 * 网页支付
 */
public class PayWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_detail_view);
		final TextView tvTitle = (TextView) findViewById(R.id.btn_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		WebView webView = (WebView) findViewById(R.id.webView);
		MainApp.getAppInstance().setWebViewSetting(webView, true);
		// A plain WebViewClient makes links load in this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The header follows whatever page is currently loaded, including pages the pay
				// flow moves on to.
				tvTitle.setText(title);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
