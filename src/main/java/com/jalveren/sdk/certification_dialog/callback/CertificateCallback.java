package com.jalveren.sdk.certification_dialog.callback;

/**
 * 提交实名认证信息
 */
public interface CertificateCallback {
    /**
     * Raw name and ID number from the dialog. isValidInput checks them before any request.
     */
    void certificate(String name, String idCard);
}
