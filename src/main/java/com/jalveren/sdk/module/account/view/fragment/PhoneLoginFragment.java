/*
 * Logs in by SMS code for a phone number that is not typed here but read from BaseCache under
 * "login_phone". The send tap checks that cached number and calls doSendMsg, which starts the
 * button countdown only after the server answers with code 0. The login tap needs a non-empty code
 * and a checked agreement box, then doPhoneLogin sends the phone and code. On event 1000 the
 * result string goes to doPostLogin from BaseFragment with flag 0, and a true agreement flag is
 * saved to SharedPrefs, which initUI reads to pre-check the box on later visits.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.constant.SharedprefsKeyConstant;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.account.widgets.TimeUtil;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.CodeType;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

/**
 * 手机验证码登录界面
 */
public class PhoneLoginFragment extends BaseFragment {
    private EditText editChapt;
    private TextView btnLogin;
    private TextView btnGetChapt;
    private TextView tvProtocol;
    private CheckBox cbProtocol;

    /**
     * Public no-argument constructor, which the fragment framework needs for re-creation.
     */
    public PhoneLoginFragment() {

    }

    public static PhoneLoginFragment newInstance() {

        Bundle args = new Bundle();

        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_phone_login");
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        btnGetChapt = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_get_chaptcha_tv"));
        btnLogin = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_phone_login_btn"));
        editChapt = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_chaptcha_et"));
        cbProtocol = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
        tvProtocol = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_protocol_text"));
        // The send button's background uses the color resource looked up by the name
        // game_sdk_text_color.
        btnGetChapt.setBackgroundColor(getResources().getColor(SDKInflaterUtils.getColorId(mActivity, "game_sdk_text_color")));
        // Defaults to false, so the box starts unchecked until a phone login has succeeded once
        // and stored true.
        if (SharedPrefs.getValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_KEY_PROTO, false)) {
            cbProtocol.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(BaseConfigModule.getInstance().getmConfigBean().getProto())) {
                    ToastUtil.show(mActivity, "协议链接异常");
                    return;
                }
                mActivity.showFragment(FragKeyConstant.ARG_KEY_PROTO_FRAGMENT, FragKeyConstant.ARG_KEY_PHONE_LOGIN_FRAGMENT);
            }
        });
        btnGetChapt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the cached number, not any field on this screen.
                if (!StringUtils.isPhoneNumberValid((String) BaseCache.getInstance().get("login_phone"))) {
                    ToastUtil.show(mActivity, "手机号错误。。。");
                    return;
                }
                doSendMsg();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String chapt = editChapt.getText().toString().trim();
                // The code is checked for emptiness before the agreement box, so an empty code
                // gets only the input prompt.
                if (chapt == null || chapt.equals("")) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(SDKInflaterUtils.getStringId(mActivity, "please_input_chapt")), Toast.LENGTH_SHORT).show();
                } else {
                    if (!cbProtocol.isChecked()) {
                        ToastUtil.showToast(mActivity, SDKInflaterUtils.getStringId(mActivity, "login_register_check_toast"));
                        return;
                    }
                    // Cast to String; whichever screen put "login_phone" into BaseCache decides
                    // which number logs in.
                    final String phone = (String) BaseCache.getInstance().get("login_phone");
                    doPhoneLogin(chapt, phone);
                }
            }
        });
    }


    /**
     * The parameters are (chapt, account), while HttpRequest.doPhoneLogin takes account before
     * chapt; callers must keep this order.
     */
    private void doPhoneLogin(final String chapt, final String account) {
        HttpRequest.doPhoneLogin(mActivity, account, chapt, new HttpCallBack() {
            @Override
            public void onEventCallBack(int event, Object result) {
                if (event == 1000) {
                    // The account screen passes the password with flag 1, whereas this passes the
                    // server's result string with flag 0.
                    doPostLogin(account, (String) result, 0);
                    SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_KEY_PROTO, true);
                } else {
                    // Other events are only logged, and the user sees no toast.
                    LogUtils.d(event + ":手机号登录" + (String) result);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void doSendMsg() {
        String user = (String) BaseCache.getInstance().get("login_phone");
        // Handles the reply the same way as FwdFragment.doSendMessage: event 1000 is parsed as
        // JSON, code 0 starts the countdown on the UI thread, and msg is toasted for any code.
        // Other events show a network error toast.
        HttpRequest.doSendMsg(user, CodeType.SEND_MSG_CODE, new HttpCallBack() {
            @Override
            public void onEventCallBack(int event, Object result) {
                if (event == 1000) {
                    String jResult = (String) result;
                    int code = JSONObject.parseObject(jResult).getInteger("code");
                    String msg = JSONObject.parseObject(jResult).getString("msg");
                    if (code == 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The countdown starts only on the server's code 0 reply, not on
                                // the tap itself, so the button stays enabled while the request is
                                // in flight.
                                TimeUtil.startCountDownTime(mActivity, btnGetChapt);
                                btnGetChapt.setEnabled(false);
                            }
                        });

                    }
                    ToastUtil.show(mActivity, msg);
                } else {
                    ToastUtil.show(mActivity, "网络异常");
                }
            }
        });
    }
}
