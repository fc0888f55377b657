/*
 * Receives real-name certification outcomes, carrying event type, status code, message and, on
 * success, the info.
 */
package com.jalveren.sdk.certification_dialog.callback;

import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;

public interface CertificationCallBackLister {

    void onCertificationEventCallBack(CertificationEventResultInfo eventResultInfo);

}
