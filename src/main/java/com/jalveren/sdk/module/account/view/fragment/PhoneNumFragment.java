/*
 * Drives phone-number login with an SMS code. initUI binds the number, code and button views and
 * shows or hides the logo from the shared config, and initListener wires two clicks. Requesting a
 * code validates the number, stores it in BaseCache under "login_phone" and sends the SMS; the
 * button countdown starts when the reply's code is 0. The login click reads the cached number, not
 * the field, and posts it with the entered code. On state 1000 the returned message goes to the
 * inherited doPostLogin and a shared-preferences flag is set, so a code has to be requested before
 * login sends the right number.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.constant.SharedprefsKeyConstant;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.account.widgets.TimeUtil;
import com.jalveren.sdk.module.init.bean.BaseConfigBean;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.CodeType;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

/**
 * 手机登录Fragment
 */
public class PhoneNumFragment extends BaseFragment {

    private ImageView imgJalverenLogo;
    /**
     * btnGetChapt is also handed to TimeUtil for the countdown after a successful send, and is
     * disabled at that point.
     */
    private TextView btnLogin, btnGetChapt;
    private EditText edtPhoneNum, editChapt;
    /**
     * Config snapshot taken in initUI; only its logo switch is read in this class.
     */
    private BaseConfigBean baseConfigBean;

    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments, and its inputs come
     * from its views, BaseCache and BaseConfigModule.
     */
    public static PhoneNumFragment newInstance() {
        Bundle args = new Bundle();
        PhoneNumFragment fragment = new PhoneNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_phone_num");
    }

    @Override
    public void initUI(View mRootView, @Nullable Bundle savedInstanceState) {
        btnLogin = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_phone_login_btn"));
        edtPhoneNum = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_phone_num_et"));

        editChapt = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_chaptcha_et"));
        btnGetChapt = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_get_chaptcha_tv"));
        // The colour, like every id and layout in this class, is resolved by name at runtime
        // through SDKInflaterUtils, so those names must exist in the host's resources.
        btnGetChapt.setBackgroundColor(getResources().getColor(SDKInflaterUtils.getColorId(mActivity, "game_sdk_text_color")));

        imgJalverenLogo = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "iv_icon_jalveren"));

        // getmConfigBean() is dereferenced without a null check, so the config must already be
        // loaded when this page is built.
        baseConfigBean = BaseConfigModule.getInstance().getmConfigBean();
        if (baseConfigBean.isLogoSwitch()) {
            imgJalverenLogo.setVisibility(View.VISIBLE);
        } else {
            imgJalverenLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        btnGetChapt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that passes isPhoneNumberValid is cached; an invalid entry leaves
                // any earlier cached number in place.
                if (StringUtils.isPhoneNumberValid(edtPhoneNum.getText().toString())) {
                    //保存手机号，用于登录时使用
                    BaseCache.getInstance().put("login_phone", edtPhoneNum.getText().toString());
                    //发送短信
                    doSendMsg();
                } else {
                    ToastUtil.show(mActivity, "请输入正确的手机号");
                }

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is checked for emptiness; the phone comes from the cache, so
                // editing the number field after requesting a code does not change the number sent
                // at login.
                String code = editChapt.getText().toString().trim();
                if (null == code || code.equals("")) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(SDKInflaterUtils.getStringId(mActivity, "please_input_chapt")), Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = (String) BaseCache.getInstance().get("login_phone");
                //手机号登录
                doPhoneLogin(code, phone);
            }
        });
    }

    private void doPhoneLogin(final String code, final String account) {
        HttpRequest.doPhoneLogin(mActivity, account, code, new HttpCallBack() {
            @Override
            public void onEventCallBack(int state, Object message) {
                // On state 1000 the message is cast to String and passed to doPostLogin with mode
                // 0 (quick login passes 1); the preference flag is written after that call.
                if (state == 1000) {
                    doPostLogin(account, (String) message, 0);
                    SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_KEY_PROTO, true);
                } else {
                    LogUtils.d(state + ":手机号登录" + (String) message);
                }
            }
        });
    }


    //确定发送短信
    private void doSendMsg() {
        // Reads back the number the click handler cached just before calling this method.
        HttpRequest.doSendMsg((String) BaseCache.getInstance().get("login_phone"), CodeType.SEND_MSG_CODE, new HttpCallBack() {
            @Override
            public void onEventCallBack(int state, Object message) {
                if (state == 1000) {
                    // The message is a JSON string parsed once per field. getInteger returns an
                    // Integer, so a reply without "code" throws when it is unboxed to int.
                    int codeId = JSONObject.parseObject((String) message).getInteger("code");
                    String msg = JSONObject.parseObject((String) message).getString("msg");

                    //当发送短信成功时开始倒计时
                    if (codeId == 0) {
                        // The countdown and disabling are posted through runOnUiThread so they run
                        // on the UI thread whatever thread delivers the callback; msg is shown for
                        // any code, so a failed send still shows the server's text.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TimeUtil.startCountDownTime(mActivity, btnGetChapt);
                                btnGetChapt.setEnabled(false);
                            }
                        });
                    }
                    ToastUtil.show(mActivity, msg);
                } else {
                    // Any state other than 1000 shows a fixed network-error toast without reading
                    // the message.
                    ToastUtil.show(mActivity, "网络异常");
                }
            }
        });
    }
}
