/*
 * Keeps an app name and an SDK orientation on one lazily created shared instance, read and changed
 * through getters and setters.
 */
package com.jalveren.sdk.pay.config;

/**
 * 静态变量单例模式
 */
public class CpConfig {

	private static final String TAG = "CpConfig";
	private String appName;
	/**
	 * The shared instance reports -1 here until setSdkOrientation is called.
	 */
	private int sdkOrientation=-1;
	private static CpConfig instance;

	/**
	 * 获取单例
	 */
	public static synchronized CpConfig getInstance() {
		if (instance == null) {
			instance = new CpConfig();
		}
		return instance;
	}

	private CpConfig() {

	}

	/**
	 * Objects built here are separate from the one getInstance returns.
	 */
	public CpConfig(String appName, int sdkOrientation) {
		this.appName=appName;
		this.sdkOrientation=sdkOrientation;

	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getSdkOrientation() {
		return sdkOrientation;
	}

	public void setSdkOrientation(int sdkOrientation) {
		this.sdkOrientation = sdkOrientation;
	}

}
