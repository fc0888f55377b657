/*
 * Channel id codes: default is 10000, WX 10001 and QQ 10002.
 */
package com.jalveren.sdk.utils.business.constant;

public class ConstantsChannelId {
    public final static int CHANNELID_DEFAULA = 10000;
    public final static int CHANNELID_WX = CHANNELID_DEFAULA + 1;
    public final static int CHANNELID_QQ = CHANNELID_DEFAULA + 2;
}
