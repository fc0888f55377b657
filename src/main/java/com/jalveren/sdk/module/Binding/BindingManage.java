/*
 * Entry point for starting phone binding, through a single lazily created instance.
 * callBindAccount checks the uid and the listener, stores the uid in BaseCache under "user_id",
 * then hands the activity and listener to BindingActivity.binding. Bad input only shows a toast
 * and returns, so the listener is never called for it.
 */
package com.jalveren.sdk.module.Binding;

import android.app.Activity;

import com.jalveren.sdk.module.Binding.callback.BindingCallBackLister;
import com.jalveren.sdk.module.Binding.view.BindingActivity;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class BindingManage {
    public static final String TAG = "CertificationManage";
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance rather than
     * a partly constructed one.
     */
    private volatile static BindingManage INSTANCE;

    private BindingManage() {
    }

    public static BindingManage getInstance() {
        if (INSTANCE == null) {
            synchronized (BindingManage.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BindingManage();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 调用绑定接口
     *
     * @param activity
     * @param uid             登录返回的uid
     * @param bindingCallBackLister 回调
     */
    public void callBindAccount(Activity activity, String uid, BindingCallBackLister bindingCallBackLister) {
        //uid为空校验
        if (StringUtils.isEmpty(uid)) {
            ToastUtil.show(activity, "uid is null, please checks first");
            return;
        }
        if (bindingCallBackLister == null) {
            ToastUtil.show(activity, "BindingCallBackLister is null, please setBindingCallBackLister first");
            return;
        }
        // Cached before BindingActivity starts, because BindMsgFragment reads "user_id" from the
        // cache when the user presses bind.
        BaseCache.getInstance().put("user_id", uid);
        BindingActivity.binding(activity, bindingCallBackLister);
    }


}
