package com.jalveren.sdk.pay;

/**
 * 支付的返回码
 */
public final class PayRetCode {
    //成功
    public final static int  SUCC = 0;
    //失败
    public final static int  FAIL = 1;
    //取消
    public final static int  CANCEL = 10002;
}
