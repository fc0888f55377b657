/*
 * Five consecutive request codes, 2000101 to 2000105, covering message send, verification and
 * login types.
 */
package com.jalveren.sdk.utils.utils_base.config;

public class CodeType {
    public final static int SEND_MSG_CODE = 2000101;
    public final static int VERFIY_MSG_CODE = 2000102;
    public final static int VERFIY_RESERT_PWD_CODE = 2000103;
    public final static int LOGIN_NORM_TYPE = 2000104;
    public final static int LOGIN_NOGUI_TYPE = 2000105;
}
