package com.jalveren.sdk.module.account.callback;

/**
 *  初始化结果回调
 */
public interface InitCallBackLister {

    //初始化成功
    void onSuccess();
    //初始化失败
    void onFailure(int code, String result);

}
