/*
 * Key names for the JSON requests JPush reads and the replies it builds; jpushType carries a
 * JPushType number, while sequence, tags and alias matter only to the tag and alias commands.
 */
package com.jalveren.sdk;

public class JPushConsts {
    public static final String JPUSH_TYPE = "jpushType";               // [int] 操作类型(int)

    public static final String JPUSH_ISSTOPPED = "isStopped";          //推送是否关闭(bool)

    public static final String JPUSH_REGISTRATION_ID = "registrationId";    //RegistrationID标识

    public static final String JPUSH_SEQUENCE = "sequence";            // [int] 调用设置别名/标签接口时传进来的请求序列码(int)
    public static final String JPUSH_TAGS = "tags";                    // {json array} 标签(JSONArray)

    public static final String JPUSH_ALIAS = "alias";                  // {string} 别名
}
