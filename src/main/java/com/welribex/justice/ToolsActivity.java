/*
 * Opens a Cordova web view on the URL that the plugin stored in MainApplication before starting
 * this activity. It falls back to the bundled error page when no URL is set, and keeps the screen
 * on.
 */
package com.welribex.justice;

import android.os.Bundle;
import android.view.WindowManager;

import org.apache.cordova.CordovaActivity;

public class ToolsActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MainApplication application = (MainApplication) getApplicationContext();
		loadUrl(application.getSourceUrl() != null ? application.getSourceUrl()
				: "file:///android_asset/www/error.html");
	}
}
