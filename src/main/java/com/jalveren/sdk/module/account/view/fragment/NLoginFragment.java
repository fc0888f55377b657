/*
 * Runs an auto-login behind a banner: onNLogin calls initData, which creates a new Timer, reads
 * the delay and shows the PushMsgView banner, then starts HttpRequest.doLogin. On success the
 * result is held back for showTime seconds on the Timer, after which the banner is dismissed and
 * SDKManage.disposeCertificate receives the login result. On failure the timer is cancelled, the
 * banner is dismissed, and the error code and message go to SDKManage.CallBackToProject. Tapping
 * the banner cancels mTimer and sets it to null, so a success that arrives later is never handed
 * on.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.app.Activity;
import android.view.View;

import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.CertificationInfo;
import com.jalveren.sdk.module.account.bean.PlayerInfo;
import com.jalveren.sdk.module.account.constant.IntentKeyConstant;
import com.jalveren.sdk.module.account.manage.SDKManage;
import com.jalveren.sdk.module.account.net.HttpLoginCallBack;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.sdk.module.account.widgets.PushMsgView;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.business.cache.BaseCache;

import java.util.Timer;
import java.util.TimerTask;

public class NLoginFragment {

    /**
     * Non-null from initData until the banner is tapped; onSuccess treats null as a cancelled
     * login.
     */
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Delay in seconds before the success result is handed on; initData never leaves it below 2.
     */
    private int showTime;
    private int pushType;

    /**
     * Holder idiom: the JVM creates the single instance once, when getInstance first loads the
     * holder class.
     */
    private static class NLoginFragmentHolder {
        private static final NLoginFragment mInstance = new NLoginFragment();
    }

    public static NLoginFragment getInstance() {
        return NLoginFragmentHolder.mInstance;
    }

    
    /**
     * initData must run before doLogin so that mTimer and showTime are set by the time the
     * callback arrives.
     */
    public void onNLogin(final Activity activity, final String account, final String pwd, final int resetStatus) {
        initData(activity, account);
        // An auto-login is a login, not a switch, whether it succeeds or fails.
        BaseCache.getInstance().put("is_switch_login", 0);
        HttpRequest.doLogin(activity, account, pwd, resetStatus, new HttpLoginCallBack() {
            @Override
            public void onSuccess(final int code, final PlayerInfo mPlayerInfo, final CertificationInfo mCertificationInfo) {
                // A tap on the banner has already stopped this login and opened the login screen.
                if (mTimer == null) {
                    return;
                }
                // Captured in a local so the task cancels the Timer it was scheduled on, not
                // whatever mTimer holds when the task fires.
                final Timer timer = mTimer;
                mTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        PushMsgView.getInstance().dismiss(activity);
                        SDKManage.disposeCertificate(AccountManager.getInstance().getGameActivity(), account, pwd, resetStatus, code, mPlayerInfo, mCertificationInfo);
                    }
                };
                // The delay is in milliseconds, so showTime 3 gives 3000 ms. The task runs on the
                // Timer's own thread, not the UI thread, and the thread ends after it.
                mTimer.schedule(mTask, showTime * 1000);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A null here means the banner tap already cancelled the timer; the error is still
                // reported.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                PushMsgView.getInstance().dismiss(activity);
                SDKManage.CallBackToProject(AccountManager.getInstance().getGameActivity(),
                        code, new PlayerInfo(), new CertificationInfo(),msg);
            }
        });
    }

    private void initData(final Activity activity, String account) {
        mTimer = new Timer();
        showTime = BaseConfigModule.getInstance().getmConfigBean().getAutoLoginTime();
        // Config values below 2 select banner type 0 and are raised to 2: a value of 1 gives
        // pushType 0 and a 2000 ms delay, while 5 gives pushType 1 and 5000 ms.
        pushType = showTime < 2 ? 0 : 1;
        showTime = showTime < 2 ? 2 : showTime;
        PushMsgView.getInstance().show(activity, account, pushType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PushMsgView.getInstance().dismiss(activity);
                LoginActivity.login(activity, IntentKeyConstant.ARG_INTENT_KEY_SWITCH);
                // Cancelling also discards any task onSuccess has already scheduled, and setting
                // mTimer to null makes a later onSuccess return early.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        });
    }


}
