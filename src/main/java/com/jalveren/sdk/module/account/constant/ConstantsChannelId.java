package com.jalveren.sdk.module.account.constant;

/**
 *  模块唯一的渠道ID ，模块只需要提供一个ID 外部渠道使用的ID 模块不进行解析 仅用作登录入参使用
 */
public class ConstantsChannelId {

    /**
     * Passed as a login parameter and never parsed by this module.
     */
    public static final int CHANNELID_DEFAULA = 10000;//默认渠道ID
    public static final int CHANNELID_WX = 10001;//微信渠道ID
    public static final int CHANNELID_QQ = 10002;//QQ 渠道ID
}
