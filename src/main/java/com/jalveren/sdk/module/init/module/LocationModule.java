/*
 * Process-wide holder for the LocationBean from the location request. init stores the bean and
 * then turns each of its six string fields that is null or empty into "", so readers of
 * getLocalInfo need no null checks on those fields. HttpRequest.queryLocation always calls init,
 * passing a fresh bean when the request or parsing fails.
 */
package com.jalveren.sdk.module.init.module;

import android.text.TextUtils;

import com.jalveren.sdk.module.init.bean.LocationBean;

public class LocationModule {

    private static volatile LocationModule INSTANCE = null;
    private LocationModule(){}

    /**
     * Same double-checked locking as BaseConfigModule; volatile makes the fully built instance
     * visible to every thread.
     */
    public static LocationModule getInstance() {
        if (INSTANCE == null) {
            synchronized (LocationModule.class) {
                if (INSTANCE == null)
                    INSTANCE = new LocationModule();

            }
        }

        return INSTANCE;

    }

    /**
     * Null until init runs.
     */
    private LocationBean mLocalBean;

    public void init(LocationBean localBean) {
        mLocalBean = localBean;
        checkParams(mLocalBean);
    }

    public LocationBean getLocalInfo() {
        return mLocalBean;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so in effect only null fields change; a null
     * city, for example, becomes "". localBean itself must be non-null.
     */
    private void checkParams(LocationBean localBean) {
        if (TextUtils.isEmpty(localBean.getCity())) {
            localBean.setCity("");
        }
        if (TextUtils.isEmpty(localBean.getDistrict())) {
            localBean.setDistrict("");
        }
        if (TextUtils.isEmpty(localBean.getIp())) {
            localBean.setIp("");
        }
        if (TextUtils.isEmpty(localBean.getLocationX())) {
            localBean.setLocationX("");
        }
        if (TextUtils.isEmpty(localBean.getLocationY())) {
            localBean.setLocationY("");
        }
        if (TextUtils.isEmpty(localBean.getProvince())) {
            localBean.setProvince("");
        }
    }
}
