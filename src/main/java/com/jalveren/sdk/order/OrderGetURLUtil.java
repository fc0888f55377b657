package com.jalveren.sdk.order;

/**
 * Description: <请求订单的地址信息><br>
 */
public class OrderGetURLUtil {
    /**
     * 请求订单用的地址
     */
    public static String ORDERBASEURL = "http://192.168.1.213:8081/jalverenPay";
    //请求订单的接口
    public static String ORDERGET = "/centerPay/sn";
    //请求支付渠道的接口
    public static String PAYCHANNEL = "/centerPay/payInfo";

}
