/*
 * Stand-in for Tencent's XG push SDK, which no registry here serves and which needs Tencent's push
 * server: only the calls this app makes. The token is the one XGPushManager.registerPush gave.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug;

	public static void enableDebug(Context context, boolean debug) {
		XGPushConfig.debug = debug;
	}

	public static String getToken(Context context) {
		return XGPushManager.preferences(context).getString(XGPushManager.TOKEN, null);
	}
}
