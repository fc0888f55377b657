/*
 * Single-method listener signalled when the notice page closes.
 */
package com.jalveren.sdk.module.account.callback;

public interface NoticeCallback {
    /**
     * 公告页面关闭接口
     */
    void onCompleted();
}
