/*
 * Shows the URL stored in MainApplication in a plain WebView with JavaScript enabled, using the
 * bundled error page when none is set, and keeps the screen on.
 */
package com.welribex.justice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

public class WxViewActivity extends Activity {

	public ImageView imageView;
	public WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.weixin);

		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		MainApplication application = (MainApplication) getApplicationContext();
		webView.loadUrl(application.getSourceUrl() != null ? application
				.getSourceUrl() : "file:///android_asset/www/error.html");

		imageView = findViewById(R.id.wxback);

		// Tapping the back image is the shown way to leave this screen.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller started this activity with request code 1. It receives RESULT_OK and
				// an empty Intent.
				WxViewActivity.this.setResult(RESULT_OK, new Intent());
				WxViewActivity.this.finish();

			}

		});

	}
}
