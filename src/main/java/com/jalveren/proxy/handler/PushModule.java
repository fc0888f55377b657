/*
 * Each request fetches the push singleton anew and passes the activity along. Registration ID,
 * init, resume, stop and the stopped query ignore param. Local push, alias and tags read their
 * values from param as JSON fields. MsgManager routes both its localPush and jpush actions to
 * onPushLocal, and remote push does nothing.
 */
package com.jalveren.proxy.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.push.JalverenAnyPush;
import com.jalveren.proxy.model.IPushModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapts game push requests to the JalverenAnyPush singleton. Where it is used, param is a JSON
 * object string.
 */
public class PushModule implements IPushModel {
    @Override
    public String getRegistrationID(Activity mainActivity, String param) {
        return JalverenAnyPush.getInstance().callGetRegistrationID(mainActivity);
    }

    @Override
    public void onPushInit(Activity mainActivity, String param) {
        // A new PushCallBack is registered on each init call.
        JalverenAnyPush.getInstance().callOnPushInit(mainActivity, new PushCallBack());
    }

    @Override
    public void onPushLocal(Activity mainActivity, String param) {
        // param is parsed again for every field; a missing localPush_time reads as 0 through
        // getLongValue.
        String localPush_type = JSONObject.parseObject(param).getString("localPush_type");
        long localPush_time = JSONObject.parseObject(param).getLongValue("localPush_time");
        String localPush_title = JSONObject.parseObject(param).getString("localPush_title");
        String localPush_body = JSONObject.parseObject(param).getString("localPush_body");
        String uid = JSONObject.parseObject(param).getString("uid");
        // The SDK takes the body before the title, unlike the order in which the fields are read.
        JalverenAnyPush.getInstance().callOnPushLocal(mainActivity, localPush_type, localPush_body, localPush_title, uid, localPush_time);
    }

    @Override
    public void onPushRemote(Activity mainActivity, String param) {

    }

    @Override
    public void onPushResume(Activity mainActivity, String param) {
        JalverenAnyPush.getInstance().callOnPushResume(mainActivity);
    }

    @Override
    public void onPushStop(Activity mainActivity, String param) {
        JalverenAnyPush.getInstance().callOnPushStop(mainActivity);
    }

    @Override
    public boolean pushIsStopped(Activity mainActivity, String param) {
        return JalverenAnyPush.getInstance().callPushIsStopped(mainActivity);
    }

    @Override
    public void setPushAlias(Activity mainActivity, String param) {
        // A missing sequence reads as 0.
        int sequence = JSONObject.parseObject(param).getIntValue("sequence");
        String alias = JSONObject.parseObject(param).getString("alias");
        JalverenAnyPush.getInstance().callOnSetAlias(mainActivity, sequence, alias);
    }

    @Override
    public void setPushTags(Activity mainActivity, String param) {
        int sequence = JSONObject.parseObject(param).getIntValue("sequence");
        JSONArray tags = JSONObject.parseObject(param).getJSONArray("tags");
        // Collecting into a set drops duplicate tags, so ["a","b","a"] becomes {a, b} before the
        // SDK call.
        Set<String> tempTags = new HashSet<>();
        for (int i = 0; i < tags.size(); i++) {
            tempTags.add((String) tags.get(i));
        }
        JalverenAnyPush.getInstance().callOnSetTags(mainActivity, sequence, tempTags);
    }
}
