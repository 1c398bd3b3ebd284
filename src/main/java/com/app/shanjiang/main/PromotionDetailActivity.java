/*
 * Shows an activity page in a WebView. An optional share button sends the current page URL as
 * plain text. Any navigation to a URL carrying a couponCode query parameter ends the screen with
 * that code as RESULT_OK data instead of loading it. Back steps through the web history before
 * leaving, and an optional dialog shows the stored wealth value.
 */
package com.app.shanjiang.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.util.SharedSetting;

/*
 * 活动网页；作为优惠券页打开时，页面跳到带 couponCode 参数的地址即返回所选的券
 */
public class PromotionDetailActivity extends BaseActivity {

	WebView webView;
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_detail_view);
		tvTitle = (TextView) findViewById(R.id.btn_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		final String url = getIntent().getStringExtra("PromotionDetailActivity_activeUrl");
		// The extra is read as a plain Object so that both the string "1" and a boolean true turn
		// sharing on, since toString() covers both. getExtras() is null when the intent has no
		// extras at all.
		Object isShare = getIntent().getExtras() == null ? null : getIntent().getExtras().get("WebviewActivity_isShare");
		if (isShare != null && ("1".equals(isShare.toString()) || "true".equals(isShare.toString()))) {
			View share = findViewById(R.id.btn_right);
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(Intent.ACTION_SEND);
					it.setType("text/plain");
					// Shares the URL at tap time, i.e. the page the user has reached, not the
					// start URL.
					it.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
					startActivity(Intent.createChooser(it, tvTitle.getText()));
				}
			});
		}
		webView = (WebView) findViewById(R.id.webView);
		MainApp.getAppInstance().setWebViewSetting(webView, true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String u) {
				// Any link with couponCode returns, even with an empty value. Returning true stops
				// the WebView from loading that link; links without the parameter return false and
				// load normally.
				String code = Uri.parse(u).getQueryParameter("couponCode");
				if (code != null) {
					Intent data = new Intent();
					data.putExtra("couponCode", code);
					setResult(RESULT_OK, data);
					finish();
					return true;
				}
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
			}
		});
		webView.loadUrl(url);
		// The dialog shows only when the caller sets show_stock_dialog; its message formats
		// SharedSetting.getMyWealth.
		if (getIntent().getBooleanExtra("show_stock_dialog", false)) {
			new AlertDialog.Builder(this).setTitle(R.string.screens_stock_title)
					.setMessage(String.format(getString(R.string.str_my_wealth), SharedSetting.getMyWealth(this)))
					.setPositiveButton(R.string.screens_ok, null).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; otherwise the activity handles it
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
