/*
 * Base for the bridge between native code and the game: a string call, a result callback and a
 * message builder.
 */
package com.jalveren.proxy.sdk.bridge;

import com.jalveren.proxy.model.ResultBase;

/**
 * Native调用桥接
 */
public abstract class JalverenBridge {

    public abstract String nativeCall(String action,String params);

    public abstract void callNative(String command, ResultBase result);

    public abstract String buildMsg(String message, ResultBase result);
}
