/*
 * First step of password recovery: the user types a phone number, asks for an SMS code and submits
 * the code for a server check. The send tap validates the number, starts the button countdown and
 * calls doSendMessage; the next tap validates the number and a non-empty code, then calls doNext.
 * When the server accepts the code, doNext stores the phone under "login_phone" and the code under
 * "phone_chatcha" in BaseCache, then shows the set-password fragment with this screen's key as the
 * second argument. onDestroyView cancels the countdown.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.account.widgets.TimeUtil;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.CodeType;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class FwdFragment extends BaseFragment {
    private EditText editAccount;
    private EditText editChaptcha;
    private TextView btnChaptcha;
    private TextView btnNext;

    public FwdFragment() {
    }

    /**
     * Unlike the other screens' factories, this one sets no arguments Bundle.
     */
    public static FwdFragment newInstance() {
        return new FwdFragment();
    }


    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_fwd");
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        editAccount = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_phone_num_et"));
        editChaptcha = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_chaptcha_et"));
        btnChaptcha = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_get_chaptcha_tv"));
        btnNext = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_next_btn"));
    }

    @Override
    public void initListener() {
        btnChaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before both the check and the request.
                if (!StringUtils.isPhoneNumberValid(editAccount.getText().toString().trim())) {
                    ToastUtil.show(mActivity, "请输入正确的手机号");
                    return;
                }
                // The countdown starts and the button is disabled as soon as the tap passes
                // validation, before any server reply arrives.
                TimeUtil.startCountDownTime(mActivity, btnChaptcha);
                btnChaptcha.setEnabled(false);
                doSendMessage(editAccount.getText().toString().trim());
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String account = editAccount.getText().toString().trim();
                final String chapt = editChaptcha.getText().toString().trim();
                if (!StringUtils.isPhoneNumberValid(account)) {
                    ToastUtil.show(mActivity, "请输入正确的手机号");
                    return;
                }
                // An empty code stops here with a toast, and no request is sent.
                if (chapt == null || chapt.equals("")) {
                    ToastUtil.showToast(mActivity,SDKInflaterUtils.getStringId(mActivity,"please_input_chapt"));
                    return;
                }
                doNext(account, chapt);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void doSendMessage(String phone){
        // Only event 1000 is parsed, with its result cast to a JSON string whose "code" and "msg"
        // are read. Code 0 starts the countdown again on the UI thread, and the server msg is
        // toasted for any code. Any other event shows a network error toast.
        HttpRequest.doSendMsg(phone, CodeType.VERFIY_RESERT_PWD_CODE, new HttpCallBack() {
            @Override
            public void onEventCallBack(int event, Object result) {
                if (event == 1000) {
                    String jResult=(String)result;
                    int code= JSONObject.parseObject(jResult).getInteger("code");
                    String msg=JSONObject.parseObject(jResult).getString("msg");
                    if (code==0){
                        // The button changes are posted with runOnUiThread so they happen on the
                        // UI thread, whatever thread delivers the callback.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TimeUtil.startCountDownTime(mActivity, btnChaptcha);
                                btnChaptcha.setEnabled(false);
                            }
                        });

                    }
                    ToastUtil.show(mActivity,msg);
                } else {
                    ToastUtil.show(mActivity,"网络异常");
                }
            }
        });
    }

    /**
     * 判断验证码是否正确
     */
    private void doNext(final String account, final String chapt) {
        // Verifies the code against the phone. Only code 0 moves on; code 10003 gets a fixed
        // wrong-code toast, and other codes toast the server msg.
        HttpRequest.doCheckMsg(account, chapt, CodeType.VERFIY_RESERT_PWD_CODE, new HttpCallBack() {
            @Override
            public void onEventCallBack(int event, Object result) {
                if (event == 1000) {
                    String jResult=(String)result;
                    int code= JSONObject.parseObject(jResult).getInteger("code");
                    String msg=JSONObject.parseObject(jResult).getString("msg");
                    if (code==0){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cache writes happen before showFragment so the next screen
                                // can read them; PhoneLoginFragment reads this same "login_phone"
                                // key.
                                BaseCache.getInstance().put("login_phone",account);
                                BaseCache.getInstance().put("phone_chatcha",chapt);
                                mActivity.showFragment(FragKeyConstant.ARG_KEY_SET_PWD_FRAGMENT, FragKeyConstant.ARG_KEY_FORGET_PWD_FRAGMENT);
                            }
                        });


                    } else if (code==10003){
                        ToastUtil.show(mActivity,"请输入正确的验证码");
                    } else {
                        ToastUtil.show(mActivity,msg);
                    }
                } else {
                    ToastUtil.show(mActivity,"网络异常");
                }
            }
        });
    }

    /**
     * Stops the countdown started on btnChaptcha once the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TimeUtil.cancelCountDownTime();
    }
}
