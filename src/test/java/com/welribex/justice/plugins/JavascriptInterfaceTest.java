/*
 * Drives the JavascriptInterface plugin through the same prompt channel a page's bridge uses.
 * prompt() hands a message and a default value to the WebView's chrome client and returns the
 * string answer. exec() first sends the gap_init prompt and puts its answer first in a gap: call
 * with callback id cb1. The tests check the plugin's replies, the screens it starts for result
 * with request code 1, those screens' pages and back buttons, and the error page shown when a
 * screen gets no address.
 */
package com.welribex.justice.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tencent.android.tpush.XGPushConfig;
import com.welribex.justice.MainActivity;
import com.welribex.justice.MainActivityTest;
import com.welribex.justice.MainApplication;
import com.welribex.justice.R;
import com.welribex.justice.ToolsActivity;
import com.welribex.justice.WxViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class JavascriptInterfaceTest {

	private MainActivity activity;
	private WebView view;

	@Before
	public void start() throws Exception {
		activity = MainActivityTest.launch();
		// View id 100 is the Cordova WebView, as in MainActivityTest.
		view = activity.findViewById(100);
	}

	/** What the page's bridge does: a prompt through Cordova's chrome client, answered as the page would read it. */
	private String prompt(String message, String defaultValue) {
		// The listener does nothing; only the string answer is read back.
		JsPromptResult result = new JsPromptResult(r -> { });
		shadowOf(view).getWebChromeClient().onJsPrompt(view, "file:///android_asset/www/index.html", message,
				defaultValue, result);
		return result.getStringResult();
	}

	/** cordova.exec(…, "JavascriptInterface", action, args): its reply carries the callback's messages. */
	private String exec(String action, String args) {
		String secret = prompt("", "gap_init:0");
		// For action get-xgtoken with args [], the default value becomes gap:[<init
		// answer>,"JavascriptInterface","get-xgtoken","cb1"] and the message is [].
		return prompt(args, "gap:[" + secret + ",\"JavascriptInterface\",\"" + action + "\",\"cb1\"]");
	}

	private IntentForResult startedForResult(Class<?> screen) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Every screen the plugin opens is expected with request code 1.
		assertEquals(1, started.requestCode);
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	@Test
	public void getXgtokenAnswersWithPushToken() {
		String token = XGPushConfig.getToken(activity);
		// The reply for callback cb1 must end with exactly this text, followed by the device's
		// push token.
		assertTrue(exec("get-xgtoken", "[]").endsWith(" S01 cb1 s" + token));
	}

	@Test
	public void wxViewActivityShowsAddressAndBackEndsIt() {
		exec("wxViewActivity", "[\"https://wx.example/page\"]");
		// The plugin stores the address in the application before it starts the screen.
		assertEquals("https://wx.example/page", ((MainApplication) activity.getApplication()).getSourceUrl());

		IntentForResult started = startedForResult(WxViewActivity.class);
		// Building the screen from the captured intent gives it the same extras the plugin set.
		WxViewActivity screen = Robolectric.buildActivity(WxViewActivity.class, started.intent).setup().get();
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("https://wx.example/page", shadowOf(screen.webView).getLastLoadedUrl());
		assertTrue(screen.webView.getSettings().getJavaScriptEnabled());

		// The wxback button must set RESULT_OK and finish the screen.
		screen.findViewById(R.id.wxback).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void toolsActivityLoadsAddress() {
		exec("toolsActivity", "[\"file:///android_asset/www/index.html#tools\"]");
		IntentForResult started = startedForResult(ToolsActivity.class);
		ToolsActivity screen = Robolectric.buildActivity(ToolsActivity.class, started.intent).setup().get();
		assertEquals("file:///android_asset/www/index.html#tools", MainActivityTest.loadedUrl(screen));
	}

	@Test
	public void screensShowErrorPageWithoutAddress() {
		String error = "file:///android_asset/www/error.html";
		// Built with no intent, so there is no address and each screen falls back to the error
		// page.
		WxViewActivity wx = Robolectric.buildActivity(WxViewActivity.class).setup().get();
		assertEquals(error, shadowOf(wx.webView).getLastLoadedUrl());
		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		assertEquals(error, MainActivityTest.loadedUrl(tools));
	}

	@Test
	public void activityBackEndsHostWithOk() {
		// activityBack ends the host activity itself with RESULT_OK.
		exec("activityBack", "[]");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownActionGetsInvalidActionError() {
		// An unknown action must draw a reply that contains this failure marker for cb1.
		assertTrue(exec("no-such-action", "[]").contains(" F07 cb1 "));
	}
}
