/*
 * Callback that reports a typed success value, or a failure code with a message.
 */
package com.jalveren.sdk.utils.utils_base.interfaces;

public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String message);
}
