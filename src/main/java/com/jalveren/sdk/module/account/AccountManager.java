/*
 * Coordinates the SDK's login entry as a lazily created singleton. showLoginView stores the game
 * activity and sorts the cached notices by type. It shows update notices first, then maintenance
 * notices, then common ones, and defers login until a notice screen reports completion through
 * noticeCallback. showLogin then chooses WeChat login, auto-login with the most recently stored
 * user token, or the plain login screen. The other methods switch accounts when a user_id is
 * cached, clear cached login keys on exit, store a bound account's credentials, and hold the
 * project's login and switch-user listeners.
 */
package com.jalveren.sdk.module.account;

import android.app.Activity;

import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.sdk.module.account.bean.NoticeBean;
import com.jalveren.sdk.module.account.callback.AccountCallBackLister;
import com.jalveren.sdk.module.account.callback.NoticeCallback;
import com.jalveren.sdk.module.account.callback.OnExitCallback;
import com.jalveren.sdk.module.account.callback.SwitchUserCallBackLister;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.constant.IntentKeyConstant;
import com.jalveren.sdk.module.account.constant.SharedprefsKeyConstant;
import com.jalveren.sdk.module.account.view.CommonNoticeActivity;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.sdk.module.account.view.NoticeActivity;
import com.jalveren.sdk.module.account.view.fragment.NLoginFragment;
import com.jalveren.sdk.module.account.widgets.ExitDialog;
import com.jalveren.sdk.module.init.bean.LocationBean;
import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.manage.VisitorDataCache;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.module.init.module.LocationModule;
import com.jalveren.sdk.module.init.net.HttpRequest;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.business.config.KeyConfig;
import com.jalveren.sdk.utils.utils_base.frame.gson.Gson;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    public final static String TAG = "AccountManager";
    /**
     * This field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile AccountManager INSTANCE;
    /**
     * showLoginView sets this field and noticeCallback reuses it, so the login that follows a
     * notice uses the activity from the last showLoginView call.
     */
    private Activity gameActivity;
    private AccountCallBackLister projectLoginCallBackListener;
    private SwitchUserCallBackLister switchUserCallBackLister;

    /**
     * initNotice rebuilds these lists on each call, holding notice types "1", "2" and "3"
     * respectively. The getters return the live lists.
     */
    private List<NoticeBean.DataBean> commonList;
    private List<NoticeBean.DataBean> maintainList;
    private List<NoticeBean.DataBean> upDataList;

    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    private AccountManager() {

    }


    public void showLoginView(Activity gameActivity) {
        this.gameActivity = gameActivity;

        initNotice();
        //更新和维护公告优先显示
        if(upDataList != null && upDataList.size() > 0){
            // Returning here leaves login to noticeCallback. The update screen gets argument 1 and
            // the maintenance screen gets 0.
            NoticeActivity.notice(this.gameActivity, noticeCallback, 1);
            return;
        }
        if(maintainList != null && maintainList.size() > 0){
            NoticeActivity.notice(this.gameActivity, noticeCallback, 0);
            return;
        }
        if(commonList != null && commonList.size() > 0){
            CommonNoticeActivity.notice(this.gameActivity, noticeCallback);
            return;
        }

        showLogin(this.gameActivity);
    }

    private void showLogin(Activity gameActivity) {
        // WeChat login is chosen only when the stored login-status flag is true and the config
        // enables WeChat; otherwise auto-login or the login screen follows.
        if (SharedPrefs.getValue(gameActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_LOGIN_STATUS_KEY, false) && BaseConfigModule.getInstance().getmConfigBean().getLoginType().isWeixin()) {
            //微信登录
            BaseConfigModule.getInstance().getmConfigBean().setfShow(FragKeyConstant.ARG_KEY_WX_LOGIN_FRAGMENT);
            LoginActivity.login(gameActivity, IntentKeyConstant.ARG_INTENT_KEY_DEFAULT);
        }  else {
            // When the config does not mark a first real-name check, the certificate first-show
            // flag is reset to an empty string before login proceeds.
            if (!BaseConfigModule.getInstance().getmConfigBean().getIdCard().isFirstRealName()) {
                //实名认证
                SharedPrefs.putValue(gameActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY, "");
            }

            //自动登录
            List<UserToken> tokenList = UserDataCache.getUserTokenList();
            if (tokenList != null && tokenList.size() > 0) {
                // The last entry is used. With tokens stored for account A and then account B, B
                // is logged in automatically, along with its stored reset status.
                UserToken token = tokenList.get(tokenList.size() - 1);
                NLoginFragment.getInstance().onNLogin(gameActivity, token.getAccount(), token.getPwd(),token.getResetStatus());
            } else {
                LoginActivity.login(gameActivity, IntentKeyConstant.ARG_INTENT_KEY_DEFAULT);
            }
        }
    }


    /**
     * Every notice screen receives this callback, and its completion always calls showLogin with
     * the activity stored in the field.
     */
    NoticeCallback noticeCallback = new NoticeCallback() {
        @Override
        public void onCompleted() {
            showLogin(AccountManager.this.gameActivity);
        }
    };

    /**
     * showLoginView calls this on each login, so notices are reclassified from the current cache
     * every time. The lists are reset even when no notice is cached, leaving them empty rather
     * than null.
     */
    public void initNotice() {
        commonList = new ArrayList<>();
        maintainList = new ArrayList<>();
        upDataList = new ArrayList<>();

        if (BaseConfigModule.getInstance().getmConfigBean() == null) {
            // A missing config is filled in through the init module's HttpRequest.defultConfig
            // before location and notice data are read.
            HttpRequest.defultConfig();
        }
        if (LocationModule.getInstance().getLocalInfo() == null) {
            LocationModule.getInstance().init(new LocationBean());
        }

        String strNotice = (String) BaseCache.getInstance().get(KeyConfig.SDK_NOTICE);
        if (!StringUtils.isEmpty(strNotice)) {
            NoticeBean noticeBean = new Gson().fromJson(strNotice, NoticeBean.class);
            if (noticeBean != null && noticeBean.getData() != null && noticeBean.getData().size()>0) {
                // Entries whose type is not "1", "2" or "3" are dropped silently.
                for (NoticeBean.DataBean dataBean : noticeBean.getData()) {
                    if(dataBean.getType().equals("1")){
                        commonList.add(dataBean);
                    }else if(dataBean.getType().equals("2")){
                        maintainList.add(dataBean);
                    }else if(dataBean.getType().equals("3")){
                        upDataList.add(dataBean);
                    }

                }
            }
        }

    }


    public void switchAccount(Activity gameActivity) {
        // A non-empty cached user_id counts as logged in. clearLoginInfo blanks this key, so after
        // an exit switchAccount shows the not-logged-in toast instead.
        String userToken = (String) BaseCache.getInstance().get("user_id");
        if (!StringUtils.isEmpty(userToken)) {
            LoginActivity.login(gameActivity, IntentKeyConstant.ARG_INTENT_KEY_SWITCH);
        } else {
            ToastUtil.show(gameActivity, "游戏未登录");
        }
    }

    public void showExitDialog(Activity gameActivity, final OnExitCallback onExitCallback) {
        // exit clears login data and notifies only when a callback was given. With a null callback
        // the dialog's exit does nothing here.
        ExitDialog exitDialog = new ExitDialog(gameActivity) {
            @Override
            public void exit() {
                if (onExitCallback != null) {
                    LogUtils.d(TAG, "Application Exit!");
                    clearLoginInfo();
                    onExitCallback.onCompleted();
                }
            }
        };
        exitDialog.show();
    }

    /**
     * SDKApi calls this after a successful phone binding. It saves the account as a user token
     * with reset status 0 and clears the visitor token.
     */
    public void bindManage(int uid, String account, String pwd){
        UserToken userToken = new UserToken(uid, account, pwd, 0);
        UserDataCache.saveUserToken(userToken);
        VisitorDataCache.clearVisitorToken();
    }

    /**
     * Keys are overwritten with empty strings and false rather than removed. user_id is the key
     * that switchAccount checks.
     */
    public void clearLoginInfo() {
        BaseCache.getInstance().put("user_toke", "");
        BaseCache.getInstance().put("user_id", "");
        BaseCache.getInstance().put("is_login", false);
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * SDKApi.init sets this listener together with the switch-user listener, so both getters
     * return null until init has passed its checks.
     */
    public void setProjectLoginCallBackListener(AccountCallBackLister projectLoginCallBackListener) {
        this.projectLoginCallBackListener = projectLoginCallBackListener;
    }

    public void setSwitchUserCallBackLister(SwitchUserCallBackLister switchUserCallBackLister) {
        this.switchUserCallBackLister = switchUserCallBackLister;
    }

    public SwitchUserCallBackLister getSwitchUserCallBackLister() {
        return switchUserCallBackLister;
    }

    public AccountCallBackLister getProjectLoginCallBackListener() {
        return projectLoginCallBackListener;
    }

    public List<NoticeBean.DataBean> getCommonList() {
        return commonList;
    }

    public List<NoticeBean.DataBean> getMaintainList() {
        return maintainList;
    }

    public List<NoticeBean.DataBean> getUpDataList() {
        return upDataList;
    }
}
