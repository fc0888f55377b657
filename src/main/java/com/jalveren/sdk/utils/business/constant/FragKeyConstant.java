/*
 * Integer keys that select a fragment. The phone number and phone login keys reuse 0 and 1, the
 * values of the main and message code keys, so a single switch on these codes cannot tell the two
 * groups apart. -1 marks no fragment.
 */
package com.jalveren.sdk.utils.business.constant;

public class FragKeyConstant {
    public final static int ARG_KEY_MAIN_FRGEMENT = 0;
    public final static int ARG_KEY_MSG_CODE_FRGEMENT = 1;
    public final static int ARG_KEY_ACCOUNT_LOGIN_FRAGMENT = 2;
    public final static int ARG_KEY_SET_PWD_FRAGMENT = 3;
    public final static int ARG_KEY_FORGET_PWD_FRAGMENT = 4;
    public final static int ARG_KEY_SWITCH_ACCOUNT_FRAGMENT = 5;

    public final static int ARG_KEY_WX_LOGIN_FRAGMENT = 6;

    public final static int ARG_KEY_PHONE_NUM_FRAGMENT = 0;
    public final static int ARG_KEY_PHONE_LOGIN_FRAGMENT = 1;

    public final static int ARG_KEY_QUICK_LOGIN_FRAGMENT = 7;
    public final static int ARG_KEY_PROTO_FRAGMENT = 8;
    public final static int ARG_KEY_REGISTER_FRAGMENT = 9;

    public final static int ARG_KEY_NULL = -1;


}
