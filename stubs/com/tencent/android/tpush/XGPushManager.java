/*
 * Stand-in for Tencent's XG push SDK, which no registry here serves and which needs Tencent's push
 * server: registration gives this device a random token, kept in the app's SharedPreferences.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	static final String TOKEN = "token";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context) {
		SharedPreferences preferences = preferences(context);
		String token = preferences.getString(TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			preferences.edit().putString(TOKEN, token).apply();
		}
		if (XGPushConfig.debug) {
			Log.d("XGPushManager", "registered, token " + token);
		}
	}
}
