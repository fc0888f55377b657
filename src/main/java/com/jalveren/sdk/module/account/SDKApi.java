package com.jalveren.sdk.module.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalveren.sdk.certification_dialog.CertificationManage;
import com.jalveren.sdk.certification_dialog.callback.AddictionCallBackLister;
import com.jalveren.sdk.certification_dialog.callback.CertificationCallBackLister;
import com.jalveren.sdk.module.Binding.BindingManage;
import com.jalveren.sdk.module.Binding.bean.BAccountBean;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.Binding.bean.GameInfoSetting;
import com.jalveren.sdk.module.Binding.callback.BindingCallBackLister;
import com.jalveren.sdk.module.account.callback.AccountCallBackLister;
import com.jalveren.sdk.module.account.callback.InitCallBackLister;
import com.jalveren.sdk.module.account.callback.OnExitCallback;
import com.jalveren.sdk.module.account.callback.SwitchUserCallBackLister;
import com.jalveren.sdk.module.account.view.NoticeActivity;
import com.jalveren.sdk.module.init.InitManager;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;
import com.jalveren.sdk.utils.utils_base.interfaces.CallBackListener;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

/**
 * classname: SDKApi
 * Description: 提供外部功能的接口
 */
public class SDKApi {

    private final String TAG = getClass().getSimpleName();
    private static volatile SDKApi INSTANCE;

    public static SDKApi getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKApi();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 接口功能介绍：
     * SDK的初始化
     * <p>
     * 方法：
     * public void init(final Activity gameActivity, final GameInfoSetting gameInfoSetting, final AccountCallBackLister lister, final SwitchUserCallBackLister switchUserLister, final InitCallBackLister initCallBackListener)
     * <p>
     * 参数：
     * gameActivity （Activity类型）
     * <p>
     * gameInfoSetting：游戏信息配置类
     * <p>
     * lister ：项目登录的回调接口
     * <p>
     * switchUserLister：SDK切换账号回调
     * <p>
     * initCallBackListener：SDK初始化结果的回调接口
     *
     * @param gameActivity         Activity
     * @param gameInfoSetting      游戏信息配置类
     * @param lister               项目登录的回调接口
     * @param switchUserLister     SDK切换账号回调
     * @param initCallBackListener SDK初始化结果的回调接口
     */
    public void init(final Activity gameActivity, final GameInfoSetting gameInfoSetting, final AccountCallBackLister lister, final SwitchUserCallBackLister switchUserLister, final InitCallBackLister initCallBackListener) {
        LogUtils.d(TAG, "jalveRen sdk init");
        if (TextUtils.isEmpty(gameInfoSetting.appId) ||
                TextUtils.isEmpty(gameInfoSetting.gameId) ||
                TextUtils.isEmpty(gameInfoSetting.sourceId)) {
            Toast.makeText(gameActivity, "param one of GameInfoSetting is null, please checks first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (lister == null || switchUserLister == null) {
            Toast.makeText(gameActivity, "param one of lister is null, please checks first", Toast.LENGTH_SHORT).show();
            return;
        }

        AccountManager.getInstance().setProjectLoginCallBackListener(lister);
        AccountManager.getInstance().setSwitchUserCallBackLister(switchUserLister);
        InitManager.getInstance().init(gameActivity, gameInfoSetting.appId, gameInfoSetting.gameId, gameInfoSetting.sourceId, new CallBackListener() {
            @Override
            public void onSuccess(Object data) {
                initCallBackListener.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                initCallBackListener.onFailure(statusCode, msg);
            }
        });

    }

    /**
     * 接口功能介绍：
     * SDK登录的接口， 调用SDK的登录页面
     * 方法：
     * public void login(Activity gameActivity)
     * 参数：
     * gameActivity
     *
     * @param gameActivity Activity
     */
    public void login(final Activity gameActivity) {
        LogUtils.d(TAG, "jalveRen sdk login");
        AccountManager.getInstance().showLoginView(gameActivity);
    }


    /**
     * 接口功能介绍：
     * SDK切换账号的接口， 已登录时调用SDK的登录页面，未登录时提示
     * 方法：
     * public void switchAccount(Activity gameActivity)
     * 参数：
     * gameActivity
     *
     * @param gameActivity Activity
     */
    public void switchAccount(final Activity gameActivity) {
        LogUtils.d(TAG, "jalveRen sdk switchAccount");
        AccountManager.getInstance().switchAccount(gameActivity);
    }

    /**
     * 接口功能介绍：
     * 绑定账号的接口， 调用SDK的绑定账号页面，绑定完成后会回调，传入的BindingCallBackLister该类的onBindingEventCallBack（）
     * 方法：
     * public void binding(Activity gameActivity, BindingCallBackLister mBindingCallBackLister)
     * 参数：
     * gameActivity,mBindingCallBackLister
     *
     * @param gameActivity                Activity
     * @param mBindingCallBackLister      项目监听的回调
     */
    public void binding(final Activity gameActivity, final BindingCallBackLister mBindingCallBackLister) {
        LogUtils.d(TAG, "jalveRen sdk binding");

        int isYk = (int) BaseCache.getInstance().get("is_yk_login");
        if (isYk == 0) {
            ToastUtil.show(gameActivity, "此账号无法绑定");
            return;
        }
        String uid = (String) BaseCache.getInstance().get("user_id");
        BindingManage.getInstance().callBindAccount(gameActivity, uid, new BindingCallBackLister() {
            @Override
            public void onBindingEventCallBack(BindingEventResultInfo bindingEventResultInfo) {
                if (bindingEventResultInfo.getEventType() == EventTypeCode.BINDING_PHONE_SUCCESS) {
                    BAccountBean bAccountBean = bindingEventResultInfo.getAccountBean();
                    AccountManager.getInstance().bindManage(bAccountBean.getUid(), bAccountBean.getAccount(),bAccountBean.getPassword());
                }
                mBindingCallBackLister.onBindingEventCallBack(bindingEventResultInfo);
            }
        });
    }

    /**
     * 接口功能介绍：
     * 实名认证的接口， 调用SDK的实名认证页面，结果回调给传入的CertificationCallBackLister
     * 方法：
     * public void certification(Activity gameActivity,CertificationCallBackLister certificationCallBackListener)
     * 参数：
     * gameActivity,certificationCallBackListener（CertificationCallBackLister）
     *
     * @param gameActivity                  Activity
     * @param certificationCallBackListener 项目监听的回调
     */
    public void certification(final Activity gameActivity, final CertificationCallBackLister certificationCallBackListener) {
        LogUtils.d(TAG, "jalveRen sdk certification");
        String uid = (String) BaseCache.getInstance().get("user_id");
        CertificationManage.getInstance().callCertification(gameActivity, uid, false, certificationCallBackListener);
    }

    /**
     * 接口功能介绍：
     * 防沉迷的接口， 调用SDK的防沉迷页面，结果回调给传入的AddictionCallBackLister
     * 方法：
     * public void addiction(Activity gameActivity,AddictionCallBackLister addictionCallBackListener)
     * <p>
     * 参数：
     * gameActivity,addictionCallBackListener
     *
     * @param gameActivity               Activity
     * @param addictionCallBackListener  项目监听的回调
     */
    public void addiction(final Activity gameActivity, final AddictionCallBackLister addictionCallBackListener) {
        LogUtils.d(TAG, "jalveRen sdk addiction");
        String uid = (String) BaseCache.getInstance().get("user_id");
        CertificationManage.getInstance().callAddiction(gameActivity, uid, addictionCallBackListener);
    }

    /**
     * 接口功能介绍：
     * <p>
     * 公告展示
     * <p>
     * 方法：
     * public void notice(Activity gameActivity)
     * <p>
     * 参数：
     * gameActivity
     *
     * @param gameActivity Activity
     */
    public void notice(Activity gameActivity) {
        LogUtils.d(TAG, "jalveRen sdk notice");

        gameActivity.startActivity(new Intent(gameActivity, NoticeActivity.class));
    }

    /**
     * 接口功能介绍：
     * 退出游戏接口； 调用SDK的退出游戏界面
     * 方法：
     * public void exitGame(Activity gameActivity, final OnExitCallback onExitCallback)
     * 参数：
     * gameActivity
     *
     * @param gameActivity   Activity
     * @param onExitCallback OnExitCallback
     */
    public void exitGame(final Activity gameActivity, final OnExitCallback onExitCallback) {
        LogUtils.d(TAG, "jalveRen sdk exitGame");
        AccountManager.getInstance().showExitDialog(gameActivity, onExitCallback);
    }

}
