package com.jalveren.basic.local;

import com.jalveren.sdk.module.init.bean.LocationBean;

public interface ILocalListener {
    /**
     * code 0: location holds where the server places this device; otherwise location is null.
     */
    void onResult(int code, LocationBean location);
}
