/*
 * Tests InstallApkUtils against a local HttpServer that serves 50000 seeded random bytes as
 * XWalkRuntimeLib.apk. The http proxy system properties route the download's HTTP connection to
 * that server, and requests counts every hit. One test follows a mounted-storage download through
 * the progress dialog, the success dialog and the install intent, then its retry and restart
 * buttons. Two more check that unmounted storage or a stopped server installs nothing and closes
 * the progress dialog. Another test covers checkApkExist.
 */
package com.welribex.justice.installXWalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welribex.justice.MainActivity;
import com.welribex.justice.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InstallApkUtilsTest {

	private final byte[] apk = new byte[50000];
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private MainActivity activity;

	/** Serves the apk on 127.0.0.1 and sends the code's own address there as through a proxy. */
	@Before
	public void serve() throws Exception {
		// The fixed seed makes the bytes the same on every run; assertInstallStarted compares the
		// saved file to them byte for byte.
		new Random(7).nextBytes(apk);
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/apk/XWalkRuntimeLib.apk", exchange -> {
			requests.incrementAndGet();
			// The declared length of 50000 is what the progress dialog's maximum must equal.
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(apk);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		activity = MainActivityTest.launch();
	}

	@After
	public void stop() {
		// System properties are JVM-wide, so they are cleared here to keep the proxy from reaching
		// other test classes.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Test
	public void checkApkExistFindsOnlyInstalledPackages() {
		// The app's own package is installed under Robolectric; null and empty names both count as
		// absent.
		assertTrue(InstallApkUtils.checkApkExist(activity, activity.getPackageName()));
		assertFalse(InstallApkUtils.checkApkExist(activity, "com.example.absent"));
		assertFalse(InstallApkUtils.checkApkExist(activity, null));
		assertFalse(InstallApkUtils.checkApkExist(activity, ""));
	}

	/** Runs the main looper until the "下载成功" dialog shows, and returns it. */
	private AlertDialog awaitSuccessDialog(ProgressDialog progress) throws Exception {
		// Polls for up to 20 s. idleFor advances the looper clock so that delayed posts fire, and
		// the real sleep gives other threads time to work between steps.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog is itself an AlertDialog, so the latest alert may still be the
			// progress dialog; only a different, showing dialog counts as success.
			if (latest != progress && latest.isShowing()) {
				assertFalse(progress.isShowing());
				assertEquals("下载成功", shadowOf(latest).getTitle().toString());
				return latest;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		throw new AssertionError("no success dialog");
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click listener posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertInstallStarted() throws Exception {
		// getNextStartedActivity removes the intent it returns, so after a retry this sees only
		// the newer install.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(Environment.getExternalStorageDirectory(), "XWalkRuntimeLib.apk");
		assertEquals(Uri.fromFile(file), install.getData());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	/**
	 * Expects the full download (maximum and progress both 50000), then an install intent. The
	 * negative button downloads again, giving a second request, and the positive button finishes
	 * the activity and restarts MainActivity.
	 */
	@Test
	public void downLoadApkInstallsThenOffersRetryAndRestart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		InstallApkUtils.downLoadApk(activity);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		AlertDialog success = awaitSuccessDialog(progress);
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());
		assertInstallStarted();

		click(success, AlertDialog.BUTTON_NEGATIVE);
		success = awaitSuccessDialog((ProgressDialog) ShadowDialog.getLatestDialog());
		assertEquals(2, requests.get());
		assertInstallStarted();

		click(success, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void downLoadApkWithoutExternalStorageInstallsNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		InstallApkUtils.downLoadApk(activity);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waiting in real time lets any background work run, so zero requests afterwards proves no
		// download was attempted.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, requests.get());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(progress.isShowing());
	}

	@Test
	public void downLoadApkWithoutServerClosesProgressAndTellsTheUser() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the server stopped, the proxy port refuses connections and the download fails.
		server.stop(0);
		InstallApkUtils.downLoadApk(activity);
		Dialog progress = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 10000;
		// Polls up to 10 s for the failure toast, idling the looper so that work posted from the
		// failing thread can show it.
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
