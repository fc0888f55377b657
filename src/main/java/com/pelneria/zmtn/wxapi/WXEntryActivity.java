package com.pelneria.zmtn.wxapi;

import com.jalveren.sdk.weixin.login.BaseWXEntryActivity;

/**
 * 微信登录、分享回调入口
 * WeChat starts <applicationId>.wxapi.WXEntryActivity with its answer.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
