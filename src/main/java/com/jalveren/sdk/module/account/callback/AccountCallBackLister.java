/*
 * Callback the game implements to receive account event results, with one method for the SDK's own
 * accounts and one for third-party accounts.
 */
package com.jalveren.sdk.module.account.callback;

import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;

/**
 *   登录/注销/ 第三方账号登录 的登录结果回调
 */
public interface AccountCallBackLister {
    void onAccountEventCallBack(AccountEventResultInfo result);

    void onThirdAccountEventCallBack(ThirdAccountEventResultInfo result);
}
