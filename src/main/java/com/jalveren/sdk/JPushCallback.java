package com.jalveren.sdk;

/**
 * resultId is a JPushRetCode value. From JPush the object is always a fastjson JSONObject.
 */
public interface JPushCallback {
    void onResult(int resultId, Object object);
}

// jsonStr
//{
//    jpushType: int
//    sequence: int   // only for set_alias & set_tags
//    tags: JSONArray // only for set_tags
//    alias: string   // only for set_alias
//}

// back
//{
//    jpushType:
//    registrationId:
//}
