/*
 * Holds result codes and SMS purpose codes, plus a lazily created instance that builds service
 * endpoint URLs by appending fixed paths to one base address.
 */
package com.jalveren.sdk.utils.business.config;

public final class ParamKey {
    public static final int SUCC = 0;
    public static final int FAIL = 1;

    public static final String GAME_JALVEREN = "mj";
    public static final int VERFIY_MSG_CODE = 2000104;

    /**
     * The SMS purpose codes are not in declaration order: register by phone is 4, while register
     * with password is 3.
     */
    public static final int SMS_BIND_PHONE = 0;
    public static final int SMS_FORGET_PWD = 2;
    public static final int SMS_REGISTER_PHONE = 4;
    public static final int SMS_REGISTER_PWD = 3;

    /**
     * Created on the first getInstence call and reused afterwards.
     */
    private static ParamKey instance;
    /**
     * Read from UrlConfig once, when the instance is built, so every URL getter uses that base
     * until this public field is reassigned; a null base yields strings starting with "null/".
     */
    public String ipAddress = UrlConfig.getSdkUrl();

    public static ParamKey getInstence() {
        if (instance == null) {
            instance = new ParamKey();
        }
        return instance;
    }

    public String getAccountRegisterUrl() {
        // Each getter concatenates at call time with no separator added: with base "B" this
        // returns "B/api_account_center/api/mobileReg", and a base ending in "/" gives a doubled
        // slash.
        return ipAddress + "/api_account_center/api/mobileReg";
    }
    public String getPhoneRegisterUrl() {
        return ipAddress + "/api_account_center/api/mobileRegToken";
    }
    public String getLoginUrl() {
        return ipAddress + "/api_account_center/api/login";
    }
    public String getVerifyCodeUrl() {
        // Builds the same string as getSendSmsUrl.
        return ipAddress + "/api_send_sms/api/send";
    }
    public String getVerifySmsUrl() {return ipAddress + "/api_send_sms/api/check"; }
    public String getLocationUrl() {
        return ipAddress + "/api_location_info/api/locations/get";
    }
    public String getConfigUrl() {
        return ipAddress + "/api_account_center/sdk/loginConf";
    }
    public String getVisitorRegUrl() {
        return ipAddress + "/api_account_center/api/visitorReg";
    }
    public String getSetPasswordUrl() {
        return ipAddress + "/api_account_center/account/setPassword";
    }
    public String getUserCetificateUrl() {
        return ipAddress + "/api_nciic_check/api/nciicCheck";
    }
    public String getUserCetificateBindUrl() {
        return ipAddress + "/api_account_center/account/bindIdCard";
    }
    public String getSendSmsUrl(){ return ipAddress + "/api_send_sms/api/send";}
    public String getUserBindPhoneUrl() {return ipAddress + "/api_account_center/account/bindNoPassword";}
    public String getNoticeUrl() {
        return ipAddress + "/api_notice_service/api/getNotice";
    }
    public String getCheckAccount() {
        return ipAddress + "/api_account_center/account/checkAccountBind";
    }
}
