/*
 * Base for the login screen's fragments. It records the host LoginActivity on attach and builds
 * the view either from a supplied View or from a layout id. Once the view exists it runs initData,
 * initUI and initListener in that order. doPostLogin sends a login request through HttpRequest and
 * hands the result to the game side through SDKManage, closing the login activity on success.
 */
package com.jalveren.sdk.module.account.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.CertificationInfo;
import com.jalveren.sdk.module.account.bean.PlayerInfo;
import com.jalveren.sdk.module.account.manage.SDKManage;
import com.jalveren.sdk.module.account.net.HttpLoginCallBack;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.account.view.LoginActivity;

public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public LoginActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        this.mContext = context;
        // Because of this cast, any host that is not a LoginActivity fails at attach time with a
        // ClassCastException.
        mActivity = (LoginActivity) context;//获取宿主Activity
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutView is called twice, so an override should return the same View each time. A
        // null result falls back to inflating getLayoutId without attaching to the container.
        if (getLayoutView() != null) {
            return getLayoutView();
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data first, then views, then listeners, so listeners can rely on both being set up.
        initData();
        initUI(view, savedInstanceState);
        initListener();
    }

    /**
     * 初始化数据，如初始化全局使用得变量
     */
    public void initData() {
    }

    /**
     * 初始化UI,如控件创建
     */
    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);

    /**
     * 初始化监听如 点击
     */
    public abstract void initListener();

    /**
     * 必须实现的抽象方法，子类返回布局Id引用
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 可选实现，可通过该接口返回一个View
     */
    public View getLayoutView() {
        return null;
    }

    /**
     * 返回Fragment得容器回调
     */
    protected <T> T getActivityCallback(Class<T> clazz) {
        // Returns the host cast to clazz when its class is clazz or a subtype. Otherwise it
        // returns null, including before onAttach has set mContext.
        if (mContext != null)
            if (clazz.isAssignableFrom(mContext.getClass())) {
                return (T) mContext;
            }

        return null;
    }

    /**
     * 登录
     */
    public void doPostLogin(final String mAccount, final String mPwd, final int resetStatus) {
        HttpRequest.doLogin(mActivity, mAccount, mPwd, resetStatus, new HttpLoginCallBack() {
            @Override
            public void onSuccess(int code, PlayerInfo playerInfo, CertificationInfo certificationInfo) {
                // The activity is finished before the result is handed on, and the result goes to
                // the game activity held by AccountManager, not to this fragment's host.
                mActivity.finish();//单纯的关闭当前Activity
                SDKManage.disposeCertificate(AccountManager.getInstance().getGameActivity(), mAccount, mPwd, resetStatus, code, playerInfo, certificationInfo);
            }

            @Override
            public void onFailure(int code, String e) {
                // On failure the game still gets a callback, with the error code, the message and
                // empty PlayerInfo and CertificationInfo objects.
                SDKManage.CallBackToProject(AccountManager.getInstance().getGameActivity(), code, new PlayerInfo(), new CertificationInfo(), e);
            }
        });
    }

}
