/*
 * Finishes an account login by deciding whether a real-name certification dialog must be shown,
 * then reporting the outcome to the host project and saving the session. disposeCertificate checks
 * the server's certification result and the IdCard config; each path that ends in success calls
 * CallBackToProject first and setLoginSuccess second. CallBackToProject reads the cached
 * "is_switch_login" flag to choose between the login listener and the switch-user listener.
 * setLoginSuccess stores the uid under the first-show preference key, and disposeCertificate reads
 * that key on later logins to decide whether to skip the dialog.
 */
package com.jalveren.sdk.module.account.manage;

import android.app.Activity;

import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.sdk.certification_dialog.CertificationManage;
import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;
import com.jalveren.sdk.certification_dialog.callback.CertificationCallBackLister;
import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.CertificationInfo;
import com.jalveren.sdk.module.account.bean.PlayerInfo;
import com.jalveren.sdk.module.account.constant.SharedprefsKeyConstant;
import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class SDKManage {
    /**
     * 处理实名认证弹窗事件
     */
    public static void disposeCertificate(
            final Activity mActivity,
            final String mAccount, final String mPwd,
            final int resetStatus,
            final int code,
            final PlayerInfo playerInfo,
            final CertificationInfo certificationInfo
    ) {
        // isClose has two jobs: it is passed to the dialog, and it decides whether a cancelled
        // dialog still counts as a login.
        boolean isClose = BaseConfigModule.getInstance().getmConfigBean().getIdCard().isCanClose();
        // The dialog is considered only when the server reports no certification and the IdCard
        // config is active; otherwise the login succeeds at once with the server's certification
        // info.
        if (!certificationInfo.isCertification() && BaseConfigModule.getInstance().getmConfigBean().getIdCard().isIsActive()) {
            String uid = SharedPrefs.getValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY, "");
            // The dialog is skipped only when the stored uid equals this player's uid and isClose
            // is false. Example: stored "123", player "123", isClose false goes to the else
            // branch; a stored "" or any other uid shows the dialog.
            if (!uid.equals(playerInfo.getUid()) || isClose) {
                CertificationManage.getInstance().callCertification(
                        mActivity,
                        playerInfo.getUid(),
                        isClose,
                        new CertificationCallBackLister() {
                            @Override
                            public void onCertificationEventCallBack(CertificationEventResultInfo certificationEventResultInfo) {
                                // Only the success and cancel event types are handled; any other
                                // event type reports nothing and saves nothing.
                                switch (certificationEventResultInfo.getEventType()) {
                                    case EventTypeCode.CERTIFICATION_SUCCESS: {
                                        //登录成功
                                        com.jalveren.sdk.certification_dialog.bean.CertificationInfo dialogCertificationInfo = certificationEventResultInfo.getCertificationInfo();
                                        // Copies the dialog's certification bean into the account
                                        // module's own CertificationInfo type, so the listener
                                        // receives the freshly certified state.
                                        CertificationInfo info = new CertificationInfo(dialogCertificationInfo.isCertification(), dialogCertificationInfo.isIsadult(), dialogCertificationInfo.getAge());
                                        // The listener fires before setLoginSuccess runs, so at
                                        // callback time this login's prefs, token row and cache
                                        // entries are not yet written.
                                        CallBackToProject(mActivity, code, playerInfo, info, "login success");
                                        setLoginSuccess(mActivity, mAccount, mPwd, resetStatus, playerInfo);
                                        break;
                                    }
                                    case EventTypeCode.CERTIFICATION_CANCEL:
                                        //取消实名认证
                                        if (!isClose) {
                                            CallBackToProject(mActivity, code, playerInfo, certificationInfo, "login success");
                                            setLoginSuccess(mActivity, mAccount, mPwd, resetStatus, playerInfo);
                                        } else {
                                            // When the dialog is closable, cancelling fails the
                                            // login with 1002 and empty beans, and setLoginSuccess
                                            // is skipped, so no session data is stored.
                                            CallBackToProject(mActivity, 1002, new PlayerInfo(), new CertificationInfo(), "certification cancel , login fail");
                                            ToastUtil.show(mActivity, "登录失败");
                                        }

                                        break;
                                }
                            }

                        }
                );
            } else {
                CallBackToProject(mActivity, code, playerInfo, certificationInfo, "login success");
                setLoginSuccess(mActivity, mAccount, mPwd, resetStatus, playerInfo);
            }
        } else {
            CallBackToProject(mActivity, code, playerInfo, certificationInfo, "login success");
            setLoginSuccess(mActivity, mAccount, mPwd, resetStatus, playerInfo);
        }
    }

    /**
     * 回调至接入方项目
     */
    public static void CallBackToProject(
            Activity activity,
            int code, PlayerInfo playerInfo, CertificationInfo certificationInfo, String message
    ) {
        // Packs the status, player, certification and message into one result object for whichever
        // listener is chosen below.
        AccountEventResultInfo info = new AccountEventResultInfo();
        info.setStatusCode(code);
        info.setPlayerInfo(playerInfo);
        info.setCertificationInfo(certificationInfo);
        info.setMessage(message);

        // Only a cached Integer 0 selects the login listener; a null or any other value takes the
        // switch-user path. A non-null value must be an Integer because it is cast to int.
        Object object = BaseCache.getInstance().get("is_switch_login");
        if (object != null && (int) object == 0) {
            // Example mapping: code 1000 becomes event 1000, 1002 stays 1002, and any other code,
            // such as 1206, becomes 1001.
            if (code == 1000) {
                info.setEventType(1000);
            } else if (code == 1002) {
                info.setEventType(1002);
            } else {
                info.setEventType(1001);
            }
            // If no listener is registered, the event is dropped without notice.
            if (AccountManager.getInstance().getProjectLoginCallBackListener() != null) {
                AccountManager.getInstance().getProjectLoginCallBackListener().onAccountEventCallBack(info);
            }
        } else {
            // The switch-user path uses the same mapping shifted by 1000: 1000 becomes 2000, 1002
            // becomes 2002, and anything else becomes 2001.
            if (code == 1000) {
                info.setEventType(2000);
            } else if (code == 1002) {
                info.setEventType(2002);
            } else {
                info.setEventType(2001);
            }

            if (AccountManager.getInstance().getSwitchUserCallBackLister() != null) {
                AccountManager.getInstance().getSwitchUserCallBackLister().onSwitchUserEventCallBack(info);
            }

        }
        // The success toast appears only for code 1000, after the listener has returned, whichever
        // listener was used.
        if (code == 1000) {
            ToastUtil.show(activity, "登录成功");
        }
    }

    /**
     * 登录成功去更新数据
     */
    public static void setLoginSuccess(
            Activity mActivity,
            String mAccount, String mPwd,
            int resetStatus,
            PlayerInfo playerInfo) {
        try {
            // A null playerInfo makes this method do nothing at all.
            if (playerInfo != null) {
                //更新SharedPreferences
                if (BaseConfigModule.getInstance().getmConfigBean().getIdCard().isIsActive() && BaseConfigModule.getInstance().getmConfigBean().getIdCard().isFirstRealName()) {
                    // The uid is remembered only when both IdCard flags are set. Otherwise the key
                    // is cleared to "", which no real uid matches, so disposeCertificate will show
                    // the dialog again on the next login.
                    SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY, playerInfo.getUid());
                } else {
                    SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY, "");
                }

                // Writes are ordered. If Integer.parseInt fails on a non-numeric uid, the
                // preferences above are already written, but the database row and the in-memory
                // cache below are not.
                SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_LOGIN_STATUS_KEY, false);
                //更新数据库
                UserDataCache.saveUserToken(new UserToken(
                        Integer.parseInt(playerInfo.getUid()),
                        mAccount,
                        mPwd,
                        resetStatus));
                //更新内存缓存
                BaseCache.getInstance().put("user_toke", playerInfo.getToken());
                // These cache entries hold the uid as a string and the login flag. They are
                // reached only after the token row was saved without throwing.
                BaseCache.getInstance().put("user_id", playerInfo.getUid());
                BaseCache.getInstance().put("is_login", playerInfo.isLoginState());

            }
        } catch (Exception e) {
            // Any failure is only logged; the caller still gets no error, and the listener has
            // usually been notified already.
            LogUtils.debug_d("save user:" + e.getMessage());
        }

    }
}
