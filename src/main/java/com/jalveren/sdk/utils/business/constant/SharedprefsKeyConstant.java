/*
 * Key names for three stored flags: proto, login state and first display of the certificate.
 */
package com.jalveren.sdk.utils.business.constant;

public class SharedprefsKeyConstant {
    public final static String ARG_SHAREPREFS_KEY_PROTO = "shareprefs_is_red";
    public final static String ARG_SHAREPREFS_LOGIN_STATUS_KEY = "shareprefs_login_state";
    public final static String ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY = "shareprefs_is_certificate_first_show";
}
