/*
 * BaseConfig calls this with 0 or 1 and a String or JSONObject tag.
 */
package com.jalveren.sdk.baseconfig.callback;

public interface BaseConfigCallBack {
    void onResult(int state, Object tag);
}
