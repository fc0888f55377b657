/*
 * Single-method callback that hands back an integer event code and an untyped payload.
 */
package com.jalveren.sdk.module.Binding.callback;

/**
 * @Description: 回调
 */
public interface IMsgCallBack {
    void onEventCallBack(int eventCode, Object data);
}
