package com.jalveren.handle.httputil;

/**
 * Answer of one HttpUtil request, delivered on the main thread.
 */
public interface IHttpCallBack {
    void onSuccess(String result);

    void onFail(String error);
}
