/*
 * Holds the base address and endpoint paths for order and pay-channel requests, and picks the base
 * address from manifest meta-data when it is set.
 */
package com.jalveren.sdk.order;

import android.content.Context;
import android.text.TextUtils;

import com.jalveren.meta_data_util.MetaDataUtil;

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

    /**
     * 未传 backURL 时请求的地址：清单 meta-data SDK_LAN_URL 指向的服务器，未配置时为 ORDERBASEURL
     */
    public static String getOrderBaseUrl(Context context) {
        String url = MetaDataUtil.getStringMetaData(context, "SDK_LAN_URL");
        // An empty or missing SDK_LAN_URL value falls back to the built-in base address.
        return TextUtils.isEmpty(url) ? ORDERBASEURL : url;
    }

}
