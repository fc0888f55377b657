package com.jalveren.sdk.utils.utils_base.frame.gson;

import com.alibaba.fastjson.JSON;

/**
 * The JSON-to-bean call the SDK uses, done by fastjson.
 */
public class Gson {
    public <T> T fromJson(String json, Class<T> classOfT) {
        return JSON.parseObject(json, classOfT);
    }
}
