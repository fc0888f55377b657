/*
 * Receives the result of switching accounts, split into own-account and third-party results, using
 * the same result types as the login callback.
 */
package com.jalveren.sdk.module.account.callback;

import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;

/**
 *    切换账号结果回调
 */
public interface SwitchUserCallBackLister {

    void onSwitchUserEventCallBack(AccountEventResultInfo result);

    void onThirdSwitchUserEventCallBack(ThirdAccountEventResultInfo result);
}
