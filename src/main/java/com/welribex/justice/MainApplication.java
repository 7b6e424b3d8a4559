/*
 * Holds one app-wide address for the next page to open; it stays null until set.
 */
package com.welribex.justice;

import android.app.Application;

public class MainApplication extends Application {

	/**
	 * 下一个页面要打开的地址
	 */
	private String sourceUrl;

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
}
