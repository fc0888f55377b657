/*
 * Two string keys for intent extras, followed by two pairs of int values, each pair using 0 and 1.
 */
package com.jalveren.sdk.utils.business.constant;

public class IntentKeyConstant {
    public final static String ARG_INTENT_KEY_LOGIN = "switchaccount";
    public final static String ARG_INTENT_KEY_NOTICE = "what_notice";

    public final static int ARG_INTENT_KEY_DEFALUT = 0;
    public final static int ARG_INTENT_KEY_SWITCH = 1;

    public final static int ARG_INTENT_KEY_MAINTAIN_NOTICE = 0;
    public final static int ARG_INTENT_KEY_UPDTA_NOTICE = 1;
}
