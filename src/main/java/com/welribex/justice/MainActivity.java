/*
 * Shows the bundled index page in a Cordova web view when a network connection is active at
 * launch, and the bundled error page otherwise, recording which one in showErrorPage. A
 * connectivity receiver, registered in onCreate and unregistered in onDestroy, reloads the index
 * page once a connection appears after the error page was shown. Startup also registers the device
 * with the XG push library.
 */
package com.welribex.justice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

	/**
	 * 判断是否还有网络
	 */
	NetworkReceiver networkReceiver;
	/**
	 * Set true only in onCreate when the error page is loaded; the receiver reads it to decide
	 * whether a reload is needed.
	 */
	boolean showErrorPage = false;
	boolean hasNetwork = false;
	private String loadUrl = "file:///android_asset/www/index.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This checks connectivity only at this moment; later changes are handled by
		// NetworkReceiver.
		if (!isOnline()) {
			showErrorPage = true;
			super.loadUrl("file:///android_asset/www/error.html");
		} else {
			showErrorPage = false;
			loadUrl(loadUrl); //设置加载的页面
		}

		// 注册广播 检测网络情况
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver();
		// The receiver holds a reference to this activity, so it must be unregistered in
		// onDestroy.
		registerReceiver(networkReceiver, filter);
		XGPushConfig.enableDebug(this, true);
		XGPushManager.registerPush(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/**
	 * 判断是否有网络
	 */
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both null and
		// not-connected count as offline.
		return (networkInfo != null && networkInfo.isConnected());
	}

	// 接收有网执行
	public class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();

			// The broadcast fires on every connectivity change, including losing a connection.
			// Only a connected state while the error page is showing triggers a reload.
			if (networkInfo != null && networkInfo.isConnected()) {
				if (showErrorPage) {
					Toast.makeText(getApplicationContext(),
							"网络恢复正在重新加载..", Toast.LENGTH_LONG).show();
					loadUrl(loadUrl); // 恢复网络重新加载
					// Clearing the flag here keeps later broadcasts, while still online, from
					// reloading the page again.
					showErrorPage = false;
					hasNetwork = true;
				}
			}

		}

	}

}
