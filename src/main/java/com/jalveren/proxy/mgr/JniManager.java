/*
 * Singleton bridge between the game engine and Android, created lazily on the first getInstance
 * call through a holder class. The engine enters through nativeCall, where ActoionReflect decides
 * whether an action is asynchronous and queued on MsgManager's handler, or synchronous and
 * answered straight away. Anything else answers invalid. Results leave through callNative, which
 * wraps action, code and message into a JSON string for EngineBridge.
 */
package com.jalveren.proxy.mgr;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.proxy.bridge.EngineBridge;
import com.jalveren.proxy.model.ResultBase;
import com.jalveren.proxy.reflect.ActoionReflect;
import com.jalveren.proxy.sdk.bridge.JalverenBridge;

public class JniManager extends JalverenBridge {

	private static class JniManagerSelf {
		public static final JniManager INSTANCE = new JniManager();
	}

	public static JniManager getInstance() {
		return JniManagerSelf.INSTANCE;
	}

	/**
	 * 构造消息返回Native
	 */
	@Override
	public String buildMsg(String action, ResultBase resultBase) {
		Log.w("callgame", "action===" + action + "|code ==" + resultBase.getCode() + "|param ==" + resultBase.getMsg().toString());
		JSONObject object = new JSONObject();

		// The message is a JSON object such as {"action":"pay","code":0,"msg":...}, with msg kept
		// as given.
		try {
			object.put("action", action);
			object.put("code", resultBase.getCode());
			object.put("msg", resultBase.getMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 调用Native
	 * @param action 回调的action
	 * @param resultBase 回调状态码和需要返回对象
	 */
	@Override
	public void callNative(String action, ResultBase resultBase) {
		EngineBridge.callNative(buildMsg(action, resultBase));
	}

	/**
	 * 引擎中调用Android接口
	 * @param action 方法名
	 * @param param 相关参数
	 * @return 返回字符串
	 */
	@Override
	public String nativeCall(String action, String param) {
		if (ActoionReflect.isAsyAction(action)) {
			MsgManager.getInstance().receiveAsynchronousCall(action, param);
			// Queued calls answer invalid at once, and the boolean from receiveAsynchronousCall is
			// not checked.
			return "invalid";
		} else if (ActoionReflect.isSynAction(action)) {
			return MsgManager.getInstance().receiveSynchronousCall(action, param);
		}

		return "invalid";

	}
}
