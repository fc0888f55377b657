package com.jalveren.proxy.action;

/*************************************
 * <Describe> 异步行为列表
 *
 *************************************/
public interface AsyAction {

    /**
     * JPUSH 支持列表
     */
    interface JPushType {
        /*初始化*/
        int INIT = 1;
        /*停止服务*/
        int STOP = 2;
        /*重启服务*/
        int RESUME = 3;
        /*服务状态*/
        int IS_STOPPED = 4;
        /*设置标签*/
        int SET_TAG = 5;
        /*设置别名*/
        int SET_ALIAS = 6;
        /*获取注册ID*/
        int GET_REG_ID = 7;
    }

    /*初始化SDK*/
    String SDK_INIT = "init";
    /*登录*/
    String LOGIN = "login";
    /*创建订单*/
    String CREATEORDER = "createOrder";
    /*切换账号*/
    String SWITCH_ACCOUNT = "switchAccount";
    /*支付*/
    String PAY = "pay";
    /*退出游戏*/
    String EXIT = "exit";
    /*注销*/
    String LOGOUT = "logout";
    /*推送类型*/
    String JPUSH_TYPE = "jpushType";
    /*推送*/
    String JPUSH = "jpush";
    /*绑定微信*/
    String BIND_WEIXIN = "bingWechat";
    /*微信登录*/
    String WXLOGIN = "wxlogin";
    /*账号绑定*/
    String ACCOUNT_BIND = "accountBind";
    /*实名制*/
    String NCIIC_CHECK = "nciicCheck";
    /*防沉迷*/
    String ANTI_ADDICATION = "AntiAddiction";
    /*微信分享*/
    String SHARE = "wxShare";
    /*应用启动*/
    String APP_START = "app_start";
    /*应用登录*/
    String APP_LOGIN = "app_login";
    /*进入游戏*/
    String APP_INTO_GAME = "app_into_game";
    /*获取照片*/
    String GET_PHOTO = "getPhoto";
    /*获取定位*/
    String GET_LOCATION = "getLocation";
    /**
     * These strings are the action names sent to the game, e.g. through GameBridge.callGame. The
     * constant names can change, but the values cannot. APP_FIRST_RUN is also a SharedPrefs key,
     * so changing its value makes every install report a first run again.
     */
    String APP_ENGIN = "app_engin";
    /*是否第一次启动*/
    String APP_FIRST_RUN = "app_isfirst_run";
    /*应用回到后台*/
    String EVENT_BACKROUND_GROUND = "onStop";
    /*应用回到前台*/
    String EVENT_ENTER_GROUND = "onResume";
    /*是否显示游戏主界面*/
    String DISPLAY_GAME_UI = "displayGameUI";
    /*设置返回*/
    String BACKPRESS = "backPress";
    /*启动盒子*/
    String GAME_BOX = "gameBox";
    /*发送文本信息*/
    String SMS_SEND = "smsSend";
    /*进入游戏*/
    String ENTER_GAME = "enterGame";
    /*安装APK*/
    String INSTALL_APK = "installAPK";
    /*语音*/
    String GVOICE = "record";
    /*本地推送*/
    String LOCAL_PUSH = "localPush";
    /*复制*/
    String COPY = "copy";
    /*粘贴*/
    String PASTE = "paste";
    /*震动*/
    String VIBRATE = "vibrate";
    /*验证码*/
    String CAPTCHA = "captcha";
    /*广告初始化*/
    String AD_INIT = "onAdInit";
    /*广告加载*/
    String AD_LOAD = "onAdLoad";
    /*广告播放*/
    String AD_SHOW = "onAdShow";
    /*广告关闭*/
    String AD_CLOSE = "onAdClose";
    /*游戏内获取实名制认证*/
    String REAL_NAME = "onRealName";
    /*操作无效*/
    String INVALID_ACTION = "invalid";
    /*默认*/
    String DEFAULT_RETURN = "default_return";
}
