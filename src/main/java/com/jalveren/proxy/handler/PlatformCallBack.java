/*
 * Receives the SDK's results and forwards each one to the game through GameBridge.callGame, as an
 * action name, the SDK's code and a payload. Anti-addiction and real-name results are reduced to a
 * JSON object holding is_adult, age and is_real_name. A successful login or account switch sends
 * the LoginResult to the game as a JSON object. It also records an app_into_game tracking event,
 * keyed by openid for we_chat logins and by uid otherwise. Logout, account switch and the
 * user-center return all report under the login action, while exit ends the process.
 */
package com.jalveren.proxy.handler;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.anysdk.joinutil.JalverenAnySdkListener;
import com.jalveren.anysdk.joinutil.model.LoginResult;
import com.jalveren.proxy.bridge.GameBridge;
import com.jalveren.proxy.trackinggame.TrackingGame;

public class PlatformCallBack implements JalverenAnySdkListener {
    /**
     * 反沉迷状态回调
     */
    @Override
    public void onAntiAddiction(int code, String param, int timeRemaining, int age, boolean isAdult, boolean isRealName, boolean isRemind, boolean isPreventorMsg, boolean removeAccount) {
        // Only adulthood, age and real-name status reach the game; param, timeRemaining and the
        // remaining flags are dropped.
        JSONObject result = new JSONObject();
        result.put("is_adult", isAdult);
        result.put("age", age);
        result.put("is_real_name", isRealName);
        GameBridge.callGame("AntiAddiction", code, result);
    }

    /**
     * 渠道绑定回调
     */
    @Override
    public void onBindingFinished(int code, String param) {
        GameBridge.callGame("accountBind", code, param);
    }

    /**
     * 用户退出游戏回调
     */
    @Override
    public void onExit(int code, String param) {
        // The process ends with status 0 whatever the code is, and the game is not called first.
        System.exit(0);
    }

    /**
     * 渠道初始化回调
     */
    @Override
    public void onInitFinished(int code, String param) {
        GameBridge.callGame("init", code, param);
    }

    /**
     * 用户登录回调
     * @param code 0登录成功
     * @param result
     */
    @Override
    public void onLoginFinished(int code, LoginResult result) {
        // Any exception from serialising the result or from tracking is printed and not passed
        // back to the SDK.
        try{
        if (code == 0) {
            // The result bean is turned into its JSON property map and parsed back into a
            // JSONObject, so the game receives an object rather than a string.
            if(result != null)
                GameBridge.callGame("login", code, JSONObject.parseObject(JSONObject.toJSON(result).toString()));
            if (result.getLoginType().equals("we_chat")){
                TrackingGame.appIntoGame(result.getOpenid(),"app_into_game");
            }else {
                TrackingGame.appIntoGame(result.getUid(),"app_into_game");
            }
        } else {
            // A nonzero code reaches the game with an empty string as payload.
            GameBridge.callGame("login", code, "");
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 渠道登出回调
     */
    @Override
    public void onLogoutFinished(int code, String param) {
        // Logout results use the login action name, as account switches do.
        GameBridge.callGame("login", code, param);
    }

    @Override
    public void onPaymentCreateNoOrderCallback(String param) {

    }

    /**
     * 支付回调
     */
    @Override
    public void onPayCallback(int code, String param) {
        GameBridge.callGame("pay", code, param);
    }

    @Override
    public void onRealName(int code, String param, int timeRemaining, int age, boolean isAdult, boolean isRealName, boolean isRemind, boolean isPreventorMsg, boolean removeAccount) {
        JSONObject result = new JSONObject();
        result.put("is_adult", isAdult);
        result.put("age", age);
        result.put("is_real_name", isRealName);
        GameBridge.callGame("onRealName", code, result);
    }

    @Override
    public void onSubmitLogin(int code, String param) {

    }

    /**
     * 渠道切换账号回调
     * @param code 0SDK切换账号完成
     * @param result
     */
    @Override
    public void onSwitchAccountFinished(int code, LoginResult result) {
        try {
            if (code == 0) {
                // 解析返回值
                if(result != null)
                    GameBridge.callGame("login", code, JSONObject.parseObject(JSONObject.toJSON(result).toString()));
                if (result.getLoginType().equals("we_chat")) {
                    TrackingGame.appIntoGame(result.getOpenid(), "app_into_game");
                } else {
                    TrackingGame.appIntoGame(result.getUid(), "app_into_game");
                }
            } else {
                GameBridge.callGame("login", code, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道中心主动返回游戏
     */
    @Override
    public void onUserCenterSwitchAccountFinished(int code, String param) {
        GameBridge.callGame("login", code, param);
    }
}
