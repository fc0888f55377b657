package com.jalveren.sdk.module.account.callback;

/**
 * 这个是点击 app退出按钮的回调客户实现的方法
 */
public interface OnExitCallback {
    /**
     * 点击完成接口回调实现
     */
    void onCompleted();
}
