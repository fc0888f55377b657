/*
 * Opens either the real-name certification dialog or the anti-addiction dialog for a user id. Both
 * calls first check that uid is non-empty and the listener is non-null. If either check fails they
 * show a toast and return without a dialog. Otherwise they build a fresh CertificateConsole, wire
 * the listener to it and show it, and results reach the listener later through that console. The
 * singleton itself keeps no per-call state.
 */
package com.jalveren.sdk.certification_dialog;

import android.app.Activity;

import com.jalveren.sdk.certification_dialog.callback.AddictionCallBackLister;
import com.jalveren.sdk.certification_dialog.callback.CertificationCallBackLister;
import com.jalveren.sdk.certification_dialog.dialog.CertificateConsole;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class CertificationManage {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile CertificationManage INSTANCE;
    public static final String TAG = "CertificationManage";
    private CertificationManage(){

    }
    /**
     * 单例模式
     */
    public static CertificationManage getInstance() {
        if (INSTANCE == null) {
            //只在第一次创建实例时，同步一次，提高了不必要的同步耗损
            synchronized (CertificationManage.class) {
                //防止多个线程同时进入出现多个实例化对象
                if (INSTANCE == null) {
                    INSTANCE = new CertificationManage();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * isCanClose is passed straight through; in CertificateConsole false makes back cancel at
     * once, while true asks for confirmation first.
     */
    public void callCertification(Activity context, String uid, boolean isCanClose, CertificationCallBackLister callBackLister){
        if (StringUtils.isEmpty(uid)) {
            ToastUtil.show(context,"uid is null, please checks first");
            return;
        }
        if (callBackLister == null) {
            ToastUtil.show(context,"CertificationCallBackLister is null, please setCertificationCallBackLister first");
            return;
        }
        CertificateConsole certificateConsole = new CertificateConsole(context, uid, isCanClose);
        certificateConsole.setCallBackListener(callBackLister);
        certificateConsole.showCertificateDialog();
    }


    public void callAddiction(Activity context, String uid, AddictionCallBackLister callBackLister){
        if (StringUtils.isEmpty(uid)) {
            ToastUtil.show(context,"uid is null, please checks first");
            return;
        }
        if (callBackLister == null) {
            ToastUtil.show(context,"AddictionCallBackLister is null, please setAddictionCallBackLister first");
            return;
        }
        // Anti-addiction always uses isCanClose false, and type "addiction" switches the console's
        // texts, event types and listener to the anti-addiction set.
        CertificateConsole certificateConsole = new CertificateConsole(context, uid, false);
        certificateConsole.setType("addiction");
        certificateConsole.setAddictionCallBackLister(callBackLister);
        certificateConsole.showCertificateDialog();
    }

}
