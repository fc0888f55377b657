/*
 * Callback for an H5 payment outcome, passing a result code together with the event model.
 */
package com.jalveren.sdk.weixin.h5pay;

public interface IH5PayCallBack {
    void onResult(int code, WxH5PayEventModel model);
}
