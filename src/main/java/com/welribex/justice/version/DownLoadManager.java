/*
 * Downloads a URL into the external storage root and reports the bytes written so far to a
 * progress dialog. It returns null, without connecting, when storage is not mounted. Network or
 * file errors propagate to the caller after both streams are closed.
 */
package com.welribex.justice.version;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

	/**
	 * 下载文件到外部存储，进度显示在对话框里；外部存储不可用时返回 null
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Reading the declared length opens the connection; it is -1 when the server sends no
		// Content-Length.
		pd.setMax(conn.getContentLength());
		// The file is named after the last path segment, so .../apk/XWalkRuntimeLib.apk becomes
		// XWalkRuntimeLib.apk; a path with no '/' keeps its whole text.
		File file = new File(Environment.getExternalStorageDirectory(),
				path.substring(path.lastIndexOf('/') + 1));
		try (InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
		}
		return file;
	}
}
