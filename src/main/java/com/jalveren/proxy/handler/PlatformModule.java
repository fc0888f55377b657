/*
 * Implements the IPlatForm requests that MsgManager's asynchronous dispatcher makes, mapping each
 * one to a call on the shared SDK user object with the stored activity. Every method except
 * payment and role creation hands param to the SDK untouched. Payment parses param as a JSON
 * object and copies its fields into a PayEntry. Initialisation gives the SDK a new
 * PlatformCallBack, whose methods report results back to the game.
 */
package com.jalveren.proxy.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.anysdk.joinutil.JalverenAnySdkUser;
import com.jalveren.anysdk.joinutil.model.PayEntry;
import com.jalveren.proxy.model.IPlatForm;

/**
 * Forwards game requests to the JalverenAnySdkUser singleton. The param string is passed through
 * unchanged, except for payments.
 */
public class PlatformModule implements IPlatForm {
    /**
     * Fetched once per instance from the SDK's singleton accessor; every forwarding method goes
     * through this field.
     */
    public JalverenAnySdkUser user = JalverenAnySdkUser.getInstance();

    @Override
    public void onAntiAddiction(Activity mainActivity, String param) {
        user.callAntiAddiction(mainActivity, param);
    }

    @Override
    public void onBindAccount(Activity mainActivity, String param) {
        user.callBindAccountFunction(mainActivity, param);
    }

    @Override
    public void onEnterPlatFormUserCenter(Activity mainActivity, String param) {
        user.callEnterUserCenterFunction(mainActivity, param);
    }

    @Override
    public void onExitPlatform(Activity mainActivity, String param) {
        user.callExitGameFunction(mainActivity, param);
    }

    @Override
    public void onLoginPlatForm(Activity mainActivity, String param) {
        user.callLoginFunction(mainActivity, param);
    }

    @Override
    public void onLogoutPlatForm(Activity mainActivity, String param) {
        user.callLogoutFunction(mainActivity, param);
    }

    @Override
    public void onPayOrder(Activity mainActivity, String param) {
        // param must be JSON object text; a string key that is absent reads as null.
        JSONObject object = JSONObject.parseObject(param);
        // 订单名称
        String product_name = object.getString("product_name");
        // getIntValue yields 0 for a missing amount, so {"amount":600} gives 600 and {} gives 0.
        int amount = object.getIntValue("amount");
        String gameSn = object.getString("gameSn");
        String roleId = object.getString("roleId");
        String gameId = object.getString("gameId");

        String serverId = object.getString("serverId");
        String goodsId = object.getString("goodsId");
        String desc = object.getString("desc");
        String cpId = object.getString("cpId");
        String backURL = object.getString("backURL");

        String token = object.getString("token");
        String sourceId = object.getString("sourceId");
        String userId = object.getString("userId");
        String point = object.getString("point");
        String sign = object.getString("sign");
        String app_data = object.getString("app_data");

        // Every parsed field is copied through the matching setter, then the entry is passed to
        // the SDK with the activity.
        PayEntry payParams = new PayEntry();
        payParams.setProduct_name(product_name);
        payParams.setAmount(amount);
        payParams.setGameSn(gameSn);
        payParams.setRoleId(roleId);
        payParams.setGameId(gameId);
        payParams.setServerId(serverId);
        payParams.setGoodsId(goodsId);
        payParams.setDesc(desc);
        payParams.setCpId(cpId);
        payParams.setSourceId(sourceId);
        payParams.setUserId(userId);
        payParams.setPoint(point);
        payParams.setSign(sign);
        payParams.setApp_data(app_data);
        payParams.setBackURL(backURL);
        payParams.setToken(token);
        user.callPayFunction(mainActivity, payParams);
    }

    @Override
    public void onPlatFormInit(Activity mainActivity, String param) {
        // Each init call registers a new PlatformCallBack instance.
        user.callInitFunction(mainActivity, param, new PlatformCallBack());
    }

    @Override
    public void onRealName(Activity mainActivity, String param) {
        user.callRealNameFunction(mainActivity, param);
    }

    @Override
    public void onSwitchAccount(Activity mainActivity, String param) {
        user.callSwitchAccountFunction(mainActivity, param);
    }
    /**
     * Left empty; MsgManager's dispatcher has no action that reaches it.
     */
    @Override
    public void onCreateRole(Activity mainActivity, String param) {

    }
}
