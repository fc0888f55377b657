/*
 * Wraps an integer amount in an HTML red font tag, so 600 shows as red text reading 600.
 */
package com.jalveren.sdk.pay.utils;

/**
 * 支付界面用的小工具
 */
public class PayUtil {

    /**
     * 红色字体的金额，供 Html.fromHtml 显示
     */
    public static String redFontString(int amount) {
        return "<font color=\"#FF0000\">" + amount + "</font>";
    }
}
