/*
 * Gives the app one push interface by turning JPushUtil's static helpers into instance methods.
 * These cover initialisation, scheduled local notifications, pausing and resuming, alias and tag
 * registration, and status queries. No state is kept, and the Context is handed straight through.
 */
package com.jalveren.joinutil.push;

import android.content.Context;

import com.jalveren.any.push.JalverenPushListener;
import com.jalveren.sdk.jpush_util.JPushUtil;

import java.util.Set;

public class JalverenAnyPushMain {

    /**************************************************
     *                  推送渠道统一接口
     ***************************************************/

    public void callPushInit(Context context, JalverenPushListener listener){
        JPushUtil.initJPush(context);
    }

    /**
     * delayTime reaches JPushUtil.localNotifiTime unchanged, so its unit and any lower bound are
     * set there.
     */
    public void callPushLocal(Context context, String msgId, String msgTitle, String msgContent, String msgExtras, long delayTime){
        JPushUtil.localNotifiTime(context, msgId, msgTitle, msgContent, msgExtras, delayTime);
    }

    public void callPushRemote(Context context, String jalverenUserId,String pushMsgTitle){
    }

    public void callOnPushResume(Context context){
        JPushUtil.pushResume(context);
    }

    public void callOnPushStop(Context context){
        JPushUtil.pushStop(context);
    }


    /**
     * sequence is passed along with the alias, and with the tags below, untouched; this class
     * neither generates nor tracks it.
     */
    public void callOnSetAlias(Context context, int sequence, String alias){
        JPushUtil.setAlias(context, sequence, alias);
    }

    public void callOnSetTags(Context context, int sequence, Set<String> tags){
        JPushUtil.setTags(context, sequence, tags);
    }

    public boolean callPushIsStopped(Context context){
        return JPushUtil.pushIsStopped(context);
    }

    public String callGetRegistrationID(Context context){
        return JPushUtil.getRegistrationID(context);
    }
}
