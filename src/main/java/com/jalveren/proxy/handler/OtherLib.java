/*
 * Connects WeChat login, account binding, sharing and the game box to the game. Login, bind and
 * share read the WeChat app id from manifest metadata, and login and bind also read game_id, which
 * is passed as a string. Each call starts the SDK and reports its asynchronous result through
 * GameBridge.callGame under its own action name. Login, bind and share send 0 on success or the
 * event's code otherwise, and the game box passes its code unchanged.
 */
package com.jalveren.proxy.handler;

import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.gamebox.JalverenAnyGameBox;
import com.jalveren.any.gamebox.JalverenGameBoxListener;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.proxy.bridge.GameBridge;
import com.jalveren.proxy.model.IOtherLib;
import com.jalveren.sdk.WxLogin;
import com.jalveren.sdk.WxShare;
import com.jalveren.sdk.weixin.login.ILoginCallBack;
import com.jalveren.sdk.weixin.login.WxLoginEventModel;
import com.jalveren.sdk.weixin.share.IShareCallBack;
import com.jalveren.sdk.weixin.share.WxShareEventModel;

/**
 * SDK其余功能实现
 * 微信、Gvoice、游戏盒子
 */

public class OtherLib implements IOtherLib {

    @Override
    public void onWxLogin(final Activity workObject, String param) {
        final String wxAppId = MetaDataUtil.getStringMetaData(workObject, "SDK_WX_APPID_KEY");
        int gameId = MetaDataUtil.getIntMetaDataFrom(workObject, "game_id");
        WxLogin.getInstance().onLogin(workObject, wxAppId, String.valueOf(gameId), new ILoginCallBack() {
            @Override
            public void onResult(int code, WxLoginEventModel message) {
                // The nickname is sent Base64 encoded with NO_WRAP, so it stays on one line.
                // getBytes uses the platform default charset.
                if (code == 0) {
                    JSONObject info = new JSONObject();
                    info.put("loginType", "we_chat");
                    info.put("wxAppId", wxAppId);
                    info.put("unionid", message.getUnionid());
                    info.put("openid", message.getOpenid());
                    String nickName = Base64.encodeToString(
                            message.getNickname().getBytes(), Base64.NO_WRAP);
                    info.put("nickname", nickName);
                    info.put("headUrl", message.getHeadimgurl());
                    GameBridge.callGame("wxlogin", 0, info);
                } else {
                    JSONObject info = new JSONObject();
                    info.put("loginType", "we_chat");
                    info.put("message", message.getMsg());
                    GameBridge.callGame("wxlogin", message.getCode(), info);
                }
            }
        });
    }

    /**
     * Runs the same login flow as onWxLogin, but sends unionid as userId, openid as userId2 and
     * the avatar as headimgurl, with no loginType. Results go under bingWechat.
     */
    @Override
    public void onBindWeChat(final Activity workObject, String param) {
        final String wxAppId = MetaDataUtil.getStringMetaData(workObject, "SDK_WX_APPID_KEY");
        int gameId = MetaDataUtil.getIntMetaDataFrom(workObject, "game_id");
        WxLogin.getInstance().onLogin(workObject, wxAppId, String.valueOf(gameId), new ILoginCallBack() {
            @Override
            public void onResult(int code, WxLoginEventModel message) {
                if (code == 0) {
                    JSONObject info = new JSONObject();
                    info.put("wxAppId", wxAppId);
                    info.put("userId", message.getUnionid());
                    info.put("userId2", message.getOpenid());
                    String nickName = Base64.encodeToString(
                            message.getNickname().getBytes(), Base64.NO_WRAP);
                    info.put("nickname", nickName);
                    info.put("headimgurl", message.getHeadimgurl());
                    GameBridge.callGame("bingWechat", 0, info);
                } else {
                    JSONObject info = new JSONObject();
                    info.put("message", message.getMsg());
                    GameBridge.callGame("bingWechat", message.getCode(), info);
                }
            }
        });
    }

    /**
     * Expects fields such as
     * {"share_type":1,"title":"t","desc":"d","web_url":"u","img_url":"i","share_scence":0}.
     * Missing ints read as 0 and missing strings as null.
     */
    @Override
    public void onShare(Activity workObject, String param) {
        try {

            // param is parsed again for each field. A malformed param throws on the first parse,
            // is printed, and no share starts.
            int shareType = JSONObject.parseObject(param).getIntValue("share_type");
            String title = JSONObject.parseObject(param).getString("title");
            String description = JSONObject.parseObject(param).getString("desc");
            String webUrl = JSONObject.parseObject(param).getString("web_url");
            String imgUrl = JSONObject.parseObject(param).getString("img_url");
            int scene = JSONObject.parseObject(param).getIntValue("share_scence");
            final String wxAppId = MetaDataUtil.getStringMetaData(workObject, "SDK_WX_APPID_KEY");
            // The share result goes to the game under wxShare: 0 on success, else the event's code.
            WxShare.getInstance().wxshare(workObject, wxAppId, shareType, title, description, webUrl, imgUrl, scene, new IShareCallBack() {
                @Override
                public void onResult(int code, WxShareEventModel message) {
                    JSONObject info = new JSONObject();
                    info.put("message", message.getMsg());
                    GameBridge.callGame("wxShare", code == 0 ? 0 : message.getCode(), info);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGvoice(Activity workObject, String param) {

    }

    @Override
    public void onGameBox(Activity workObject, String param) {
        // The result code and message are passed to the game unchanged under gameBox.
        JalverenAnyGameBox.getInstance().callOnGameBox(workObject, new JalverenGameBoxListener() {
            @Override
            public void onGameBox(int code, String msg) {
                GameBridge.callGame("gameBox", code, msg);
            }
        });
    }
}
