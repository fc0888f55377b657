/*
 * Forwards push setup, remote and local notifications, service stop and resume, alias, tags and
 * status queries through Util.callAnyMethod to the fixed class named in packageName. Each method
 * pairs a parameter-type array with an argument array in the same order. Only the two query
 * methods use the returned object, casting it to boolean or String.
 */
package com.jalveren.any.push;

import android.content.Context;

import com.jalveren.any.Util;

import java.util.Set;

public class JalverenAnyPush {

	/**
	 * Created lazily by getInstance; apart from this, the class keeps no state.
	 */
	private static JalverenAnyPush staInst;

	// Push API
	private static final String packageName = "com.jalveren.joinutil.push.JalverenAnyPushMain";

	public static JalverenAnyPush getInstance() {
		if (staInst == null) {
			staInst = new JalverenAnyPush();
		}
		return staInst;
	}
	public JalverenAnyPush() {

	}

	// 调用推送配置
	public void callOnPushInit(Context act, JalverenPushListener listener) {
		Class<?>[] argsClass = { Context.class, JalverenPushListener.class };
		Object[] argsObjects = { act, listener };
		Util.callAnyMethod(packageName, "callPushInit", argsClass, argsObjects);
	}

	// 远程推送
	public void callOnPushRemote(Context activity, String alias, String content) {
		Class<?>[] argsClass = { Context.class, String.class, String.class };
		Object[] argsObjects = { activity, alias, content };
		Util.callAnyMethod(packageName,"callPushRemote", argsClass, argsObjects);
	}

	// 本地推送
	public void callOnPushLocal(Context activity, String id, String content, String title, String isClickClear, long delayTime) {
		// Six declared types; delayTime is boxed to Long in argsObjects while its slot is declared
		// long.class.
		Class<?>[] argsClass = { Context.class,String.class, String.class, String.class, String.class, long.class};
		Object[] argsObjects = { activity, id, title, content, isClickClear, delayTime };
		Util.callAnyMethod(packageName,"callPushLocal", argsClass, argsObjects);
	}

	// 重启推送服务
	public void callOnPushResume(Context activity) {
		Class<?>[] argsClass = { Context.class };
		Object[] argsObjects = { activity };
		Util.callAnyMethod(packageName,"callOnPushResume", argsClass, argsObjects);
	}

	// 停止推送服务
	public void callOnPushStop(Context activity) {
		Class<?>[] argsClass = { Context.class };
		Object[] argsObjects = { activity };
		Util.callAnyMethod(packageName,"callOnPushStop", argsClass, argsObjects);
	}

	// set alias
	public void callOnSetAlias(Context activity,int sequence,String alias) {
		// sequence is boxed to Integer while declared int.class.
		Class<?>[] argsClass = { Context.class,int.class,String.class};
		Object[] argsObjects = { activity,sequence,alias};
		Util.callAnyMethod(packageName,"callOnSetAlias", argsClass, argsObjects);
	}

	// set tags
	public void callOnSetTags(Context activity,int sequence,Set<String> tags) {
		// The slot is declared as the raw Set.class, so a tags value of any Set implementation
		// fits it.
		Class<?>[] argsClass = { Context.class,int.class,Set.class};
		Object[] argsObjects = { activity,sequence,tags};
		Util.callAnyMethod(packageName,"callOnSetTags", argsClass, argsObjects);
	}

	// push is stopped
	public boolean callPushIsStopped(Context activity) {
		Class<?>[] argsClass = { Context.class};
		Object[] argsObjects = { activity};
		// The cast unboxes the returned object, so a null return throws NullPointerException and a
		// non-Boolean one throws ClassCastException.
		return (boolean) Util.callAnyMethod(packageName,"callPushIsStopped", argsClass, argsObjects);
	}

	// GetRegistrationID
	public String callGetRegistrationID(Context activity) {
		Class<?>[] argsClass = { Context.class};
		Object[] argsObjects = { activity};
		// A null return comes back as null; a result that is not a String throws
		// ClassCastException.
		return (String) Util.callAnyMethod(packageName,"callGetRegistrationID", argsClass, argsObjects);
	}
}
