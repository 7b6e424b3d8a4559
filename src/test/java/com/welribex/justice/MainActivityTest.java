/*
 * Robolectric tests for the launcher activity's start page, its reaction to connectivity
 * broadcasts and push registration. The static helpers launch and loadedUrl are public because the
 * other test classes reuse them. Network state is faked by setting the shadow
 * ConnectivityManager's active network and then broadcasting CONNECTIVITY_ACTION. The activity
 * must be launched after the network is set, because the page it loads first depends on that
 * state.
 */
package com.welribex.justice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Asset pages expected when starting online and offline.
	 */
	static final String INDEX = "file:///android_asset/www/index.html";
	static final String ERROR = "file:///android_asset/www/error.html";

	/** Starts the activity that the manifest declares as the launcher. */
	@SuppressWarnings("unchecked")
	public static MainActivity launch() throws Exception {
		// The launcher is looked up from the manifest, so the cast on the last line fails if the
		// launcher is not MainActivity.
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup() drives the activity through its whole start-up, so the WebView exists before
		// anything looks it up.
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** The page that the activity's Cordova WebView (view id 100) loaded last. */
	public static String loadedUrl(Activity activity) {
		// Drains the main looper first so that loads posted during start-up have run before the
		// last URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
	}

	private static void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection at all.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	private static void broadcastConnectivity() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling lets the activity's receiver handle the broadcast before any assertion runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnlineWithIndexAndBroadcastReloadsNothing() throws Exception {
		MainActivity activity = launch();
		String url = loadedUrl(activity);
		System.out.println("MainActivity loaded " + url);
		assertEquals(INDEX, url);

		((WebView) activity.findViewById(100)).loadUrl("about:blank");
		broadcastConnectivity();
		assertNull(ShadowToast.getLatestToast());
		assertEquals("about:blank", loadedUrl(activity));
	}

	@Test
	public void startsOfflineWithErrorPageAndReloadsIndexWhenNetworkReturns() throws Exception {
		// This must happen before launch, since the start page is chosen from the network state.
		setNetwork(false);
		MainActivity activity = launch();
		assertEquals(ERROR, loadedUrl(activity));

		setNetwork(true);
		broadcastConnectivity();
		assertEquals("网络恢复正在重新加载..", ShadowToast.getTextOfLatestToast());
		assertEquals(INDEX, loadedUrl(activity));
	}

	@Test
	public void registersForPushAtStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Null before launch shows the token comes from this start-up and not from earlier state.
		assertNull(XGPushConfig.getToken(app));
		launch();
		assertNotNull(XGPushConfig.getToken(app));
	}
}
