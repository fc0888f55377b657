/*
 * Receives the outcome of a dialog opened with type "addiction": success, cancel or failure.
 */
package com.jalveren.sdk.certification_dialog.callback;

import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;

public interface AddictionCallBackLister {
    void onAddictionEventCallBack(CertificationEventResultInfo eventResultInfo);
}
