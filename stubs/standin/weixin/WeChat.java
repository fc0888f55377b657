/*
 * Stand-in for the WeChat app, another program that is not on this machine. packageInfo() is what the device
 * holds once it is installed (the package com.tencent.mm that the WeChat SDK looks for). Each request that the
 * app hands it through the SDK (an intent to com.tencent.mm) is printed as "[weixin] <kind> {fields the app put
 * in it}" and kept, and answer(...) answers the last one the way WeChat does: through the SDK's own intent
 * (MMessageActV2) to the app's <package>.wxapi.WXEntryActivity, or its WXPayEntryActivity for a pay. A login
 * answered ok carries an auth code that the platform's stand-in server hands out (its code check accepts only
 * those). WeChat pay is billing: it answers unpaid (the user's cancel), whatever the player says; only a test
 * may set it to paid.
 */
package standin.weixin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;
import java.util.TreeMap;

public final class WeChat {

    public static final String PACKAGE = "com.tencent.mm";

    /** Billing: WeChat pay answers unpaid. Only a test sets this (by reflection). */
    private static boolean paid = false;

    private BaseReq last;
    private String lastContent;

    /** The package the device holds once WeChat is installed. */
    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // where the WeChat SDK reads the activity that takes pay requests
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntry");
        return info;
    }

    /** Whether the app handed this intent to WeChat. */
    public static boolean isFor(Intent intent) {
        return intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }

    /** WeChat receives a request: prints its kind and the fields the app put in it, and keeps it for the answer. */
    public void receive(Intent intent) {
        Bundle extras = intent.getExtras();
        int type = extras.getInt("_wxapi_command_type");
        last = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Req()
                : type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ? new SendMessageToWX.Req()
                : type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayReq() : null;
        lastContent = extras.getString("_mmessage_content");
        if (last == null) {
            System.out.println("[weixin] request type " + type + ", not answered");
            return;
        }
        last.fromBundle(extras);
        Bundle fields = new Bundle();
        last.toBundle(fields);
        Map<String, Object> shown = new TreeMap<>();
        for (String key : fields.keySet()) {
            Object value = fields.get(key);
            if (value != null) {
                shown.put(key, value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
            }
        }
        System.out.println("[weixin] " + last.getClass().getName().replaceFirst(".*\\.", "") + " " + shown);
    }

    /** The request waiting for WeChat's answer, or null. */
    public BaseReq request() {
        return last;
    }

    /**
     * Answers the last request as WeChat does: ok, or the user's cancel; a login answered ok carries authCode.
     * A pay is answered unpaid unless a test set it to paid.
     */
    public void answer(Context app, boolean ok, String authCode) {
        if (last == null) {
            throw new IllegalStateException("the app handed WeChat no request to answer");
        }
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (last instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = ok ? authCode : null;
            auth.state = ((SendAuth.Req) last).state;
            resp = auth;
        } else if (last instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else {
            PayResp pay = new PayResp();
            pay.prepayId = ((PayReq) last).prepayId;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
            ok = paid;
        }
        resp.errCode = ok ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = last.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + entry;
        args.content = lastContent;
        args.bundle = bundle;
        last = null;
        System.out.println("[weixin] answers " + (ok ? "ok" : "cancel") + (resp instanceof SendAuth.Resp && ok ? " with code " + authCode : ""));
        MMessageActV2.send(app, args);
    }
}
