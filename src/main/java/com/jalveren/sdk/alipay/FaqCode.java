/*
 * Result codes passed to IAlipayListener.onAliPayResult; 10005 marks a failed order post to the
 * server.
 */
package com.jalveren.sdk.alipay;

public interface FaqCode {
    int ALIPAY_SUCCESS = 10001; //支付宝成功
    int ALIPAY_CANCEL = 10002; //支付宝取消
    int ALIPAY_FAIL =10003;//支付宝失败
    int ALI_RESULT_FAIL = 10004; //发起支付异常
    int ALI_POST_BILL_FAIL = 10005;
    int ALIPAY_ING = 10006;//支付中

}
