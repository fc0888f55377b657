/*
 * Plain data holder for the SDK's startup configuration, which HttpRequest fills by parsing JSON
 * into it with fastjson, either from the server's response or from a built-in default. Login
 * options and identity-card settings sit in the two nested beans. fShow is not part of either JSON
 * source; BaseConfigModule.init derives it from loginType.firstshow after parsing.
 */
package com.jalveren.sdk.module.init.bean;

public class BaseConfigBean {

    private LoginTypeBean loginType;
    /**
     * The built-in default gives this as the string "2", so the parser has to turn it into an int.
     */
    private int autoLoginTime;
    private String proto;
    private boolean antiAddiction;
    private IdCardBean idCard;
    /**
     * Set only by BaseConfigModule.checkParams: "weixin" gives 6, "phone" gives 0, "quick" gives 7
     * and "account" gives 2. Any other firstshow value leaves whatever was parsed, which is 0 when
     * the JSON has no such key.
     */
    private int fShow;
    /**
     * Neither logoSwitch nor logoUrl appears in the built-in default, so they stay false and null
     * unless the server sends them.
     */
    private boolean logoSwitch;
    private String logoUrl;

    public LoginTypeBean getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginTypeBean loginType) {
        this.loginType = loginType;
    }

    public int getAutoLoginTime() {
        return autoLoginTime;
    }

    public void setAutoLoginTime(int autoLoginTime) {
        this.autoLoginTime = autoLoginTime;
    }

    public String getProto() {
        return proto;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public boolean isAntiAddiction() {
        return antiAddiction;
    }

    public void setAntiAddiction(boolean antiAddiction) {
        this.antiAddiction = antiAddiction;
    }

    public IdCardBean getIdCard() {
        return idCard;
    }

    public void setIdCard(IdCardBean idCard) {
        this.idCard = idCard;
    }

    public int getfShow() {
        return fShow;
    }

    public void setfShow(int fShow) {
        this.fShow = fShow;
    }

    public boolean isLogoSwitch() {
        return logoSwitch;
    }

    public void setLogoSwitch(boolean logoSwitch) {
        this.logoSwitch = logoSwitch;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Flags for which login entries are enabled, plus firstshow, which names the page to open
     * first. BaseConfigModule switches on firstshow, so it must be non-null by the time init runs.
     */
    public static class LoginTypeBean {

        private boolean weixin;
        private boolean account;
        private boolean phone;
        private boolean quick;
        private String firstshow;
        private boolean isTouristLoginEdit;

        public boolean isTouristLoginEdit() {
            return isTouristLoginEdit;
        }

        public void setTouristLoginEdit(boolean touristLoginEdit) {
            isTouristLoginEdit = touristLoginEdit;
        }

        public String getFirstshow() {
            return firstshow;
        }

        public void setFirstshow(String firstshow) {
            this.firstshow = firstshow;
        }

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }

        public boolean isPhone() {
            return phone;
        }

        public void setPhone(boolean phone) {
            this.phone = phone;
        }

        public boolean isAccount() {
            return account;
        }

        public void setAccount(boolean account) {
            this.account = account;
        }

        public boolean isQuick() {
            return quick;
        }

        public void setQuick(boolean quick) {
            this.quick = quick;
        }
    }

    /**
     * Flags for identity-card handling. The built-in default sets canClose to false, and both
     * isFirstRealName and isActive to true.
     */
    public static class IdCardBean {

        private boolean canClose;
        private boolean isFirstRealName;
        private boolean isActive;

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public void setIsActive(boolean active) {
            isActive = active;
        }

        public boolean isFirstRealName() {
            return isFirstRealName;
        }

        public void setFirstRealName(boolean firstRealName) {
            isFirstRealName = firstRealName;
        }
    }
}
