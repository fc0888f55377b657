package com.jalveren.sdk.module.Binding.callback;

import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;

/**
 * @Describe: 绑定事件返回
 */
public interface BindingCallBackLister {
    /**
     * 绑定事件
     *
     * @param bindingEventResultInfo 绑定事件信息
     */
    public void onBindingEventCallBack(BindingEventResultInfo bindingEventResultInfo);
}
