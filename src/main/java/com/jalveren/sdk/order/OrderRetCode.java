/*
 * Integer result codes for order requests: zero for success, one for failure.
 */
package com.jalveren.sdk.order;

public final class OrderRetCode {
    //成功
    public final static int SUCC = 0;
    //失败
    public final static int FAIL = 1;
}
