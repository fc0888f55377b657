/*
 * Entry points between the game script and the native layer. callGame wraps a native result in
 * ResultBase and passes it to JniManager.callNative. gameCall passes a script request to
 * JniManager.nativeCall and returns its string.
 */
package com.jalveren.proxy.bridge;

import android.util.Log;

import com.jalveren.proxy.base.NotProguard;
import com.jalveren.proxy.mgr.JniManager;
import com.jalveren.proxy.model.ResultBase;
import com.jalveren.proxy.trackinggame.TrackingGame;

/**
 * 从native来的接口：
 * 		java/js调用底层接口和native返回java/js结果
 * */

public class GameBridge implements NotProguard {

	public static boolean isFirstStartEngin = true;


	public static void callGame(String action, int code, Object param) {
		// param must not be null, since toString here would throw.
		Log.w("callgame","action==="+action+"|code =="+code+"|param =="+param.toString());
		// Results for "init" are logged but not forwarded.
		if(!action.equals("init")){
			JniManager.getInstance().callNative(action , new ResultBase(code, param));
		}
	}

	public static String gameCall(String action, String param) {
		Log.w("gamecall", "action===" + action + "|param ==" + param);
		// The flag is static, so only the first gameCall in the process calls
		// TrackingGame.appEngin.
		if(isFirstStartEngin) { //第一次启动游戏,调用接口
			TrackingGame.appEngin();
			isFirstStartEngin = false;
		}
		return JniManager.getInstance().nativeCall(action, param);
	}
}
