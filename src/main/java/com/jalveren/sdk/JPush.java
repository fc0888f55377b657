/*
 * Runs push-notification commands sent as JSON strings: jPush reads the jpushType number and hands
 * the same string to one handler, which calls JPushUtil and reports through the JPushCallback.
 * Each reply is a JSONObject that echoes jpushType, plus registrationId for the id query, with a
 * JPushRetCode result. The tag and alias handlers parse the string again for their own fields and
 * turn any exception into FAIL with a msg. A type outside 1 to 7, or a string that fails to parse
 * in jPush, produces no callback at all.
 */
package com.jalveren.sdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.jpush_util.JPushUtil;
import com.jalveren.sdk.notproguard.NotProguard;

import java.util.HashSet;
import java.util.Set;

public class JPush implements NotProguard {
    private static final String TAG = JPush.class.getSimpleName();

    /**
     * The numbers clients put under jpushType; for example {"jpushType":7} reaches
     * getRegistrationID.
     */
    public interface JPushType {
        /**
         * jpush类型：初始化
         */
        int INIT = 1;
        /**
         * jpush类型：关闭推送
         */
        int STOP = 2;
        /**
         * jpush类型：恢复推送
         */
        int RESUME = 3;
        /**
         * jpush类型：是否停止
         */
        int IS_STOPPED = 4;
        /**
         * jpush类型：设置tags
         */
        int SET_TAG = 5;
        /**
         * jpush类型：设置alias
         */
        int SET_ALIAS = 6;
        /**
         * jpush类型：获取registrationID
         */
        int GET_REG_ID = 7;
    }

    private static JPush instance;

    private JPush() {
    }

    /**
     * Synchronized, so concurrent first calls still end up sharing one instance.
     */
    public static synchronized JPush getInstance() {
        if (instance == null) {
            instance = new JPush();
        }
        return instance;
    }

    /**
     * JPUSH接口调用入口
     */
    public void jPush(Context context, String jsonStr, JPushCallback jPushCallback) {
        try {
            JSONObject paramObj = JSON.parseObject(jsonStr);
            // fastjson's getIntValue yields 0 when the key is missing, and 0 matches no case, so
            // such a request returns without calling back.
            int jpushType = paramObj.getIntValue(JPushConsts.JPUSH_TYPE);

            switch (jpushType) {
                case JPushType.INIT:                            // 初始化
                    pushInit(context, jsonStr, jPushCallback);
                    break;
                case JPushType.RESUME:                          // 恢复推送
                    pushResume(context, jsonStr, jPushCallback);
                    break;
                case JPushType.STOP:                            // 终止推送
                    pushStop(context, jsonStr, jPushCallback);
                    break;
                case JPushType.IS_STOPPED:                      // 查询状态
                    pushIsStopped(context, jsonStr, jPushCallback);
                    break;
                case JPushType.SET_TAG:                         // 设置tag
                    setTag(context, jsonStr, jPushCallback);
                    break;
                case JPushType.SET_ALIAS:                       // 设置别名
                    setAlias(context, jsonStr, jPushCallback);
                    break;
                case JPushType.GET_REG_ID:                      // 获取RegistrationID
                    getRegistrationID(context, jPushCallback);
                    break;
            }
        } catch (Exception e) {
            // Any exception reaching here is only printed; no failure is reported to the callback.
            e.printStackTrace();
        }
    }

    /**
     * JPUSH初始化
     */
    private void pushInit(Context context, String jsonStr, JPushCallback jPushCallback) {
        JPushUtil.initJPush(context);
        JSONObject sRetObj = new JSONObject();
        sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.INIT);
        // SUCC is sent as soon as JPushUtil.initJPush returns; the reply holds only jpushType.
        jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
        Log.i(TAG, "jpush init succ");
    }

    /**
     * JPUSH关闭推送
     */
    private void pushStop(Context context, String jsonStr, JPushCallback jPushCallback) {
        JPushUtil.pushStop(context);
        JSONObject sRetObj = new JSONObject();
        sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.STOP);
        jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
        Log.i(TAG, "jpush stop succ");
    }

    /**
     * 推送是否关闭
     */
    private void pushIsStopped(Context context, String jsonStr, JPushCallback jPushCallback) {
        JSONObject sRetObj = new JSONObject();
        sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.IS_STOPPED);

        // The answer travels only in the result code, SUCC for stopped and FAIL for not stopped;
        // the reply object is the same in both cases.
        boolean isStopped = JPushUtil.pushIsStopped(context);
        if (isStopped) {
            jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
            Log.i(TAG, "jpush is stopped");
        } else {
            jPushCallback.onResult(JPushRetCode.FAIL, sRetObj);
            Log.i(TAG, "jpush is not stopped");
        }
    }

    /**
     * 恢复推送
     */
    private void pushResume(Context context, String jsonStr, JPushCallback jPushCallback) {
        JPushUtil.pushResume(context);
        JSONObject sRetObj = new JSONObject();
        sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.RESUME);
        jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
        Log.d(TAG, "jpush resume succ");
    }

    /**
     * 设置标签
     */
    private void setTag(Context context, String jsonStr, JPushCallback jPushCallback) {
        try {
            // decode param
            JSONObject paramObj = JSON.parseObject(jsonStr);
            // A missing sequence reads as 0.
            int sequence = paramObj.getIntValue(JPushConsts.JPUSH_SEQUENCE);
            JSONArray tagsArray = paramObj.getJSONArray(JPushConsts.JPUSH_TAGS);
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < tagsArray.size(); i++) {
                // Each element is cast to String, so a non-string tag throws ClassCastException
                // and ends in FAIL; a missing tags key gives a null array and a
                // NullPointerException, also FAIL. Duplicates collapse in the set: ["a","b","a"]
                // becomes {"a","b"}.
                String tag = (String) tagsArray.get(i);
                set.add(tag);
            }

            // set tag
            JPushUtil.setTags(context, sequence, set);

            // callback to sdk
            JSONObject sRetObj = new JSONObject();
            sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.SET_TAG);
            jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject sRetObj = new JSONObject();
            // The failure reply carries only msg, not jpushType.
            sRetObj.put("msg", "jpush set tag failed: errmsg=" + e.getMessage());
            jPushCallback.onResult(JPushRetCode.FAIL, sRetObj);
        }
    }

    /**
     * 设置别名
     */
    private void setAlias(Context context, String jsonStr, JPushCallback jPushCallback) {
        try {
            // decode param
            JSONObject paramObj = JSON.parseObject(jsonStr);
            int sequence = paramObj.getIntValue(JPushConsts.JPUSH_SEQUENCE);
            // A missing alias comes back as null and is passed to JPushUtil.setAlias as is.
            String alias = paramObj.getString(JPushConsts.JPUSH_ALIAS);

            // set alias
            JPushUtil.setAlias(context, sequence, alias);

            // callback to sdk
            JSONObject sRetObj = new JSONObject();
            sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.SET_ALIAS);
            // SUCC only means JPushUtil.setAlias returned without throwing.
            jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject sRetObj = new JSONObject();
            sRetObj.put("msg", "jpush set alias failed: errmsg=" + e.getMessage());
            jPushCallback.onResult(JPushRetCode.FAIL, sRetObj);
        }
    }

    /**
     * 获取registrationID
     */
    private void getRegistrationID(Context context, JPushCallback jPushCallback) {
        // There is no failure path: the id is returned as JPushUtil gives it, and the result code
        // is SUCC.
        String registrationID = JPushUtil.getRegistrationID(context);

        // callback to sdk
        JSONObject sRetObj = new JSONObject();
        sRetObj.put(JPushConsts.JPUSH_TYPE, JPushType.GET_REG_ID);
        sRetObj.put(JPushConsts.JPUSH_REGISTRATION_ID, registrationID);
        jPushCallback.onResult(JPushRetCode.SUCC, sRetObj);
    }
}
