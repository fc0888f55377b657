/*
 * Process-wide holder for the current BaseConfigBean. HttpRequest calls init with either the
 * server config or the built-in default, and init stores the bean and then derives fShow from the
 * preferred login type. Readers call getmConfigBean, which returns null until init has run.
 */
package com.jalveren.sdk.module.init.module;

import com.jalveren.sdk.module.init.bean.BaseConfigBean;

public class BaseConfigModule {

    private static volatile BaseConfigModule INSTANCE = null;
    private BaseConfigModule(){}

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static BaseConfigModule getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseConfigModule.class) {
                if (INSTANCE == null)
                    INSTANCE = new BaseConfigModule();

            }
        }

        return INSTANCE;

    }

    private  BaseConfigBean mConfigBean;

    public void init(BaseConfigBean bean) {
        // The bean is stored before checking, so if checkParams throws, the stored bean keeps the
        // fShow it was parsed with.
        mConfigBean = bean;
        checkParams(mConfigBean);
    }

    public BaseConfigBean getmConfigBean() {
        return mConfigBean;
    }

    // 根据首选登录方式设置默认显示页
    private void checkParams(BaseConfigBean bean) {
        // The bean and its loginType must be non-null, and a null firstshow makes the string
        // switch throw NullPointerException. For example, "quick" sets fShow to 7.
        String firstshow = bean.getLoginType().getFirstshow();
        switch (firstshow) {
            case "weixin":
                bean.setfShow(6);
                break;
            case "phone":
                bean.setfShow(0);
                break;
            case "quick":
                bean.setfShow(7);
                break;
            case "account":
                bean.setfShow(2);
                break;
            default:
                break;
        }
    }
}
