/*
 * Single-method callback that hands over an integer code and an untyped result object.
 */
package com.jalveren.sdk.utils.utils_base.interfaces;

public interface HttpCallBack {
    void onEventCallBack(int code, Object obj);
}
