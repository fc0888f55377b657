package com.pelneria.zmtn.wxapi;

import com.jalveren.sdk.weixin.pay.BaseWXPayEntryActivity;

/**
 * 微信支付回调入口
 * WeChat starts <applicationId>.wxapi.WXPayEntryActivity with its answer.
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
