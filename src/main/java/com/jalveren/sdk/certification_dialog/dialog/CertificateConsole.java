/*
 * Runs one certification dialog for one uid and reports how it ended. The submitted name and ID
 * number are checked locally, then posted to a verification endpoint. If that returns code 0 or
 * 16001, they are posted again with uid and IMEI to a binding endpoint whose data yields age and
 * adult status. The type string, which must be set before showCertificateDialog, picks the dialog
 * texts, the event types and which of the two listeners gets the result. Every outcome goes
 * through certificatelCallBackLister into CallBackToProject, where status 1000 means success, 1002
 * cancel and any other code failure.
 */
package com.jalveren.sdk.certification_dialog.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;
import com.jalveren.sdk.certification_dialog.bean.CertificationInfo;
import com.jalveren.sdk.certification_dialog.callback.AddictionCallBackLister;
import com.jalveren.sdk.certification_dialog.callback.CertificateCallback;
import com.jalveren.sdk.certification_dialog.callback.CertificationCallBackLister;
import com.jalveren.sdk.certification_dialog.widgets.AlertDialog;
import com.jalveren.sdk.utils.business.config.ParamKey;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;
import com.jalveren.sdk.utils.utils_base.config.TypeConfig;
import com.jalveren.sdk.utils.utils_base.interfaces.CallBackListener;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.HashMap;

/**
 * Holds the dialog, listeners and mode for one flow; CertificationManage creates a new instance
 * per call and configures it before showing it.
 */
public class CertificateConsole {
    private CertificationDialog certificationDialog;
    private Activity mContext;
    private int event;
    /**
     * Read only by initBack: false makes back cancel straight away, true asks for confirmation
     * first.
     */
    private boolean isCanClose;
    private String uid;
    private CertificationCallBackLister callBackListener;
    private AddictionCallBackLister addictionCallBackLister;
    /**
     * Only the exact string "addiction" selects anti-addiction mode; null or any other value means
     * real-name certification.
     */
    private String type;
    public CertificateConsole(Activity mContext, String uid, boolean isCanClose) {
        this.mContext = mContext;
        // uid is used only in the binding request.
        this.uid = uid;
        this.isCanClose = isCanClose;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Listeners are read only when a result is delivered, so they can be set at any point before
     * the user finishes.
     */
    public void setCallBackListener(CertificationCallBackLister callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setAddictionCallBackLister(AddictionCallBackLister addictionCallBackLister){
        this.addictionCallBackLister = addictionCallBackLister;
    }

    /**
     * Both branches share the same back, close and submit listeners and differ only in event,
     * title and content. The built dialog is kept in a field so the callbacks below can dismiss
     * it.
     */
    public void showCertificateDialog() {
        if (type != null && type.equals("addiction")) {
            event = TypeConfig.ADDICTION;
            // 防沉迷认证
            certificationDialog = new CertificationDialog.Builder()
                    .setTitle("防沉迷认证")
                    .setContent("您未填写防沉迷信息，按照国家相关规定被纳入防沉迷系统。建议您马上填写防沉迷信息，以获取更好的游戏体验。")
                    .setMmDialogKeyListener(backKeyListener)
                    .setBackClick(closeClickListener)
                    .setCallback(certificateCallback)
                    .show(mContext);
        } else {
            event = TypeConfig.CERTIFICATION;
            // 实名认证
            certificationDialog = new CertificationDialog.Builder()
                    .setTitle("实名认证")
                    .setContent("根据主管部门要求，请实名登记，信息将保密，且仅用于实名登记。")
                    .setMmDialogKeyListener(backKeyListener)
                    .setBackClick(closeClickListener)
                    .setCallback(certificateCallback)
                    .show(mContext);
        }

    }

    /**
     * Back key presses take the same route as the close button.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Checking for ACTION_DOWN runs initBack once per press, not again for the matching
            // ACTION_UP.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                initBack();
            }
            // Returning false leaves the key unconsumed, so the dialog's own key handling still
            // receives it.
            return false;
        }
    };

    // 返回按钮
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initBack();
        }
    };

    // 提交认证信息
    CertificateCallback certificateCallback = new CertificateCallback() {
        @Override
        public void certificate(String name, String idCard) {
            // Invalid input has already shown a toast; nothing is sent and the dialog stays open
            // for another try.
            if (isValidInput(name, idCard)) {
                doCertification(name, idCard);
            }
        }
    };
    // 返回操作
    private void initBack() {
        // Both branches report status 1002, which CallBackToProject maps to a cancel event, before
        // dismissing.
        if (!isCanClose) {
            certificatelCallBackLister.onFailure(1002,"certification cancel");
            certificationDialog.dismiss();
        } else {
            new AlertDialog(mContext, new AlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean isConfirm) {
                    // Declining the confirmation leaves the dialog open and reports nothing.
                    if (isConfirm) {
                        certificatelCallBackLister.onFailure(1002,"certification cancel");
                        certificationDialog.dismiss();
                    }
                }
            }).show();
        }
    }

    // 实名认证
    private void doCertification(final String realName, final String idNo) {
        // This request carries only the name and ID number; uid is added in the binding step.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", realName);
        map.put("idNo", idNo);
        // 请求实名校验
        HttpUtil.post(ParamKey.getInstence().getUserCetificateUrl(), map, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    jsonObject.getJSONObject("data");
                    int code = jsonObject.getIntValue("code");
                    // Codes 0 and 16001 both go on to binding. Any other code reports 1001 and
                    // keeps the dialog open, so the user can edit and resubmit.
                    if (code == 0) {
                        doBindCertification(realName, idNo);
                    } else if (code == 16001){
                        doBindCertification(realName, idNo);
                    }else {
                        showToast("实名认证失败");
                        certificatelCallBackLister.onFailure(1001,"certification fail");
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed as a JSON object lands here, reporting status
                    // 1206 and closing the dialog.
                    e.printStackTrace();
                    showToast("实名认证失败,服务器异常");
                    certificatelCallBackLister.onFailure(1206,"certification data exception");
                    certificationDialog.dismiss();
                }
            }
            // A transport-level failure reports 1202 and closes the dialog, so a retry needs a
            // fresh call.
            @Override
            public void onFail(String result) {
                showToast("实名认证失败,服务器异常");
                certificatelCallBackLister.onFailure(1202,"certification net exception");
                certificationDialog.dismiss();
            }
        }, true);
    }

    // 认证
    private void doBindCertification(final String realName, final String idNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("realName", realName);
        map.put("idCard", idNo);
        map.put("uid", uid);
        // The device IMEI is sent together with the uid and the identity data.
        map.put("imei", UniqueUtil.getIMEI(mContext));

        // 请求绑定实名信息
        HttpUtil.post(ParamKey.getInstence().getUserCetificateBindUrl(), map, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    int code = jsonObject.getIntValue("code");
                    // age and adult are read only for code 0; such a reply without data or adult
                    // throws and is reported as 1206.
                    if (code == 0) {
                        String age = data.getString("age");
                        boolean isadult = data.getBoolean("adult");
                        showToast("实名认证成功");
                        CertificationInfo info = new CertificationInfo();
                        info.setCertification(true);
                        info.setIsadult(isadult);
                        info.setAge(age);
                        certificatelCallBackLister.onSuccess(info);
                        // The caller is notified before the dialog is dismissed.
                        certificationDialog.dismiss();
                    } else {
                        // Unlike verification, binding treats only code 0 as success; any other
                        // code reports 1001 and leaves the dialog open.
                        showToast("实名认证失败");
                        certificatelCallBackLister.onFailure(1001,"certification fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("实名认证失败,服务器异常");
                    certificatelCallBackLister.onFailure(1206,"certification data exception");
                    certificationDialog.dismiss();
                }
            }

            @Override
            public void onFail(String result) {
                showToast("实名认证失败,服务器异常");
                certificatelCallBackLister.onFailure(1202,"certification net exception");
                certificationDialog.dismiss();
            }
        }, true);
    }

    //判断姓名格式是否正确以及身份证
    private boolean isValidInput(String realName,String idNo){
        // Checks run in order and stop at the first failure, each with its own toast: empty name,
        // a name rejected by StringUtils.isLegalName, empty ID, then ID format. Only lengths 15
        // and 18 can pass; a 17-character ID skips both patterns and gets the generic message.
        if (StringUtils.isEmpty(realName)) {
            ToastUtil.show(mContext,"请输入姓名");
            return false;
        }
        if (!StringUtils.isLegalName(realName)) {
            ToastUtil.show(mContext,"请输入正确的姓名");
            return false;
        }
        if (TextUtils.isEmpty(idNo)) {
            ToastUtil.show(mContext,"请输入身份证号");
            return false;
        }
        // Fifteen digits: a non-zero first digit and seven more, a two-digit month group, a
        // two-digit day group and three final digits (1+7+2+2+3).
        if (idNo.length() == 15){
            if (!idNo.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")){
                ToastUtil.show(mContext,"请输入正确的身份证号");
                return false;
            }
            return true;
        }
        // Eighteen characters: a non-zero digit, five digits, a four-digit year not starting with
        // 0, month and day groups, three digits, then a final digit or X in either case
        // (1+5+4+2+2+3+1).
        if (idNo.length() == 18){
            if (!idNo.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")){
                ToastUtil.show(mContext,"请输入正确的身份证号");
                return false;
            }
            return true;
        }

        ToastUtil.show(mContext,"请输入正确的身份证号");
        return false;
    }

    /**
     * Adapter that every outcome in this class goes through: success becomes status 1000 with the
     * info, while failure keeps its own code and passes null info.
     */
    private CallBackListener certificatelCallBackLister = new CallBackListener<CertificationInfo>() {
        @Override
        public void onSuccess(CertificationInfo result) {
            CallBackToProject(1000, result,"certification success");
        }

        @Override
        public void onFailure(int code, String msg) {
            CallBackToProject(code, null, msg);
        }
    };

    //回掉到具体项目
    private void CallBackToProject(int statusCode, CertificationInfo info, String msg) {
        // Example: in addiction mode a back cancel arrives as 1002 with msg "certification cancel"
        // and yields ADDICTION_CANCEL with null info, while a 1206 in certification mode yields
        // CERTIFICATION_FAILURE. Codes other than 1000 and 1002 all count as failure.
        CertificationEventResultInfo eventResultInfo = new CertificationEventResultInfo();
        if (type != null && type.equals("addiction")) {
            if (statusCode == 1000) {
                eventResultInfo.setEventType(EventTypeCode.ADDICTION_SUCCESS);
            }else if (statusCode == 1002) {
                eventResultInfo.setEventType(EventTypeCode.ADDICTION_CANCEL);
            } else {
                eventResultInfo.setEventType(EventTypeCode.ADDICTION_FAILURE);
            }
        } else {
            if (statusCode == 1000) {
                eventResultInfo.setEventType(EventTypeCode.CERTIFICATION_SUCCESS);
            }else if (statusCode == 1002) {
                eventResultInfo.setEventType(EventTypeCode.CERTIFICATION_CANCEL);
            } else {
                eventResultInfo.setEventType(EventTypeCode.CERTIFICATION_FAILURE);
            }
        }

        eventResultInfo.setStatusCode(statusCode);
        eventResultInfo.setCertificationInfo(info);
        eventResultInfo.setMsg(msg);
        // Only the listener for the current type is called; if that listener is null, the result
        // is dropped without error.
        if (type != null && type.equals("addiction")) {
            if (addictionCallBackLister != null) {
                addictionCallBackLister.onAddictionEventCallBack(eventResultInfo);
            }
        } else {
            if (callBackListener != null) {
                callBackListener.onCertificationEventCallBack(eventResultInfo);
            }
        }

    }

    //提示
    private void showToast(final String msg){
        // Posting to the UI thread lets the HTTP callbacks call this on whatever thread they run.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
