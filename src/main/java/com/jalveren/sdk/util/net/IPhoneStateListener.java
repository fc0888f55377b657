package com.jalveren.sdk.util.net;

/**
 * 手机状态监听接口
 */

public interface IPhoneStateListener {

	/**
	 * 信号改变的事件
	 * 
	 * @param signalLevel 信号值，范围0-5
	 */
	void onSignalChanged(int signalLevel);
}
