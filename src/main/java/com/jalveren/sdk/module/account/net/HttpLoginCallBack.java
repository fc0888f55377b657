/*
 * Receives doLogin's outcome: onSuccess with 1000 and parsed beans, or onFailure with a status and
 * message.
 */
package com.jalveren.sdk.module.account.net;

import com.jalveren.sdk.module.account.bean.CertificationInfo;
import com.jalveren.sdk.module.account.bean.PlayerInfo;

public interface HttpLoginCallBack {
    void onSuccess(int code, PlayerInfo playerInfo, CertificationInfo certificationInfo);

    void onFailure(int code, String message);
}
