/*
 * Downloads a runtime APK from a fixed address on a worker thread while a horizontal progress
 * dialog is shown. It then launches the system installer on the file and, one second later, asks
 * the user whether to restart the app or download again. checkApkExist lets callers test whether a
 * package is already present before starting this flow. On failure the dialog is dismissed and a
 * toast is shown on the UI thread.
 */
package com.welribex.justice.installXWalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welribex.justice.version.DownLoadManager;

import java.io.File;

public class InstallApkUtils {
	public static final String TAG = "InstallApkUtils";
	// 下载地址
    public static final String path = "http://downloads.example/apk/XWalkRuntimeLib.apk";
	/**
	 * 判断是否安装了指定的应用
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty names return false without querying the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
		    // An unknown package makes getApplicationInfo throw NameNotFoundException, and that
		    // exception is how absence is detected.
		    context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void downLoadApk(final Activity activity) {
		final ProgressDialog pd = new ProgressDialog(activity); // 进度条对话框

		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载必要的资源，请稍等！");
		// Touching outside does not dismiss the dialog, so it stays up until the download ends or
		// fails.
		pd.setCanceledOnTouchOutside(false);
		pd.show();

        new Thread() {
			@Override
			public void run() {
				try {

					File file = DownLoadManager.getFileFromServer(path, pd);//调用DownLoadManager下载
					sleep(1500);
					pd.dismiss(); // 结束掉进度条对话框
					// A null file skips both installation and the success prompt, without any
					// message to the user.
					if (file != null) {
						installApk(file, activity);
					    // startActivity returns as soon as the installer is launched. The prompt
					    // is therefore scheduled rather than shown when installation completes.
					    successDownload(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					// Toast must be shown from a thread with a Looper, so the message is posted to
					// the UI thread instead of built on this worker.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start();

	}
	
	
	/**
	 *  	下载成功提示执行的代码
	 */
	public static void successDownload(final Activity activity) {
		 // Posting to the main looper allows this method to be called from the download thread;
		 // the dialog appears 1000 ms later.
		 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("下载成功");
			    
				builder.setMessage("必要资源已经安装好了？");
				
				builder.setPositiveButton("重启应用", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
		    			// This is the launcher intent of this package. NEW_TASK is required
		    			// because the intent is started from the application context after the
		    			// activity finishes.
		    			Intent intent=activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			activity.finish();
		    			activity.getApplicationContext().startActivity(intent);
					}
				});
				builder.setNegativeButton("没有，再次下载", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 // Starts the whole flow again, with a new progress dialog and a new
						 // download thread.
						 downLoadApk(activity);
					}
				});
				
				
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				
			}
			 
		},1000);
		
	}

	/**
	 * 安装应用
	 */
	public static void installApk(File file,Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),  "application/vnd.android.package-archive");
		activity.startActivity(intent);

	}

}
