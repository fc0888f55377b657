package com.jalveren.basic.local;

import com.jalveren.sdk.module.init.bean.LocationBean;

public interface ILocalListener {
    /**
     * code 0: message holds the server's location; otherwise message is null.
     */
    void onResult(int code, LocationBean message);
}
