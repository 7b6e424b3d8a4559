/*
 * Handles calls that the web page makes through Cordova's plugin bridge, dispatching on the action
 * string. One action returns the push token. Two actions store args[0] as a URL in MainApplication
 * and start WxViewActivity or ToolsActivity for result, and those activities read the URL back
 * when created. Another action finishes the hosting activity with RESULT_OK. Unknown actions
 * return false, which Cordova reports to the page as an invalid action.
 */
package com.welribex.justice.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.welribex.justice.MainApplication;
import com.welribex.justice.ToolsActivity;
import com.welribex.justice.WxViewActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class JavascriptInterface extends CordovaPlugin {

	public static final String TAG = "JavascriptInterface";

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		boolean result = false;

		/* 获取信鸽推送 token */
		if ("get-xgtoken".equals(action)) {
			Log.i(TAG, "get-xgtoken");
			String token = XGPushConfig.getToken(cordova.getActivity()
					.getApplicationContext());
			// The token is passed to the page's success callback as the result string.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, token));
			result = true;
		} else if ("wxViewActivity".equals(action)) {
			// Web传到App数据
			String sourceUrl = args.getString(0);// 获取应用参数
			Log.i(TAG, sourceUrl);
			//设置全局变量
			MainApplication application = (MainApplication) cordova
					.getActivity().getBaseContext().getApplicationContext();
			// This must be stored before the activity starts, because its onCreate reads the
			// value. The URL lives in one shared field, so the most recent call wins.
			application.setSourceUrl(sourceUrl);

			//设置页面信息
			Intent intent = new Intent();
			intent.setClass(cordova.getActivity(), WxViewActivity.class);
			// Both screens use request code 1. They return RESULT_OK through their back handling.
			cordova.getActivity().startActivityForResult(intent, 1);
			result = true;
		} else if ("toolsActivity".equals(action)) {

			// Web传到App数据
			String sourceUrl = args.getString(0);// 获取应用参数
			Log.i(TAG, sourceUrl);
			// 设置全局变量
			MainApplication application = (MainApplication) cordova
					.getActivity().getBaseContext().getApplicationContext();
			application.setSourceUrl(sourceUrl);

			//设置页面信息
			Intent intent = new Intent();
			intent.setClass(cordova.getActivity(), ToolsActivity.class);
			cordova.getActivity().startActivityForResult(intent, 1);
			result = true;
		} else if ("activityBack".equals(action)) {
			Log.i(TAG, "activityBack");
			// This finishes whichever Cordova activity hosts the calling page, for example
			// ToolsActivity, and hands RESULT_OK to the activity that started it.
			cordova.getActivity().setResult(Activity.RESULT_OK, new Intent());
			cordova.getActivity().finish();
			result = true;
		}
		// The value stays false only when no action name matched.
		return result;
	}
}
