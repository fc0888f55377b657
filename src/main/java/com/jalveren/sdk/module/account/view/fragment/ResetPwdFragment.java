/*
 * Lets a user set a new password for the phone number and code held in BaseCache, then signs in
 * with the result. initUI looks up the views, and the listeners set in initListener use those
 * fields. A click on confirm runs checkLogin on the two entries and sends the reset request only
 * if it passes. On code 1000 the response goes to doPostLogin; any other code shows the response
 * text as a toast.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwdFragment extends BaseFragment {
    private EditText setPwdEd, setRePwdEd;
    private TextView confirmBtn;
    private CheckBox showPwdCheckBox;

    /**
     * Each call makes a new fragment, so a new login screen never shares one with an old one.
     */
    public static ResetPwdFragment newInstance() {
        return new ResetPwdFragment();
    }

    @Override
    public int getLayoutId() {
        // The layout is resolved by its resource name at run time through SDKInflaterUtils, so the
        // name must exist in the host package's resources.
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_set_pwd");
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        setPwdEd = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_set_pwd_et"));
        setRePwdEd = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_re_pwd_et"));
        confirmBtn = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_confirm_btn"));
        // The checkbox with id game_sdk_reg_agree_btn is used here as the show-password toggle,
        // not as an agreement box.
        showPwdCheckBox = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
    }

    @Override
    public void initListener() {
        // Both fields switch together, so the entry and its confirmation are always shown or
        // masked the same way.
        showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPwdEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setRePwdEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    setPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setRePwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //光标移到末尾
                setPwdEd.setSelection(setPwdEd.getText().length());
                setRePwdEd.setSelection(setRePwdEd.getText().length());
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone number and code are read from the shared cache on each click, not at
                // setup, so values stored after the screen opened are still used.
                String phoneNum = (String) BaseCache.getInstance().get("login_phone");
                String phoneChatcha = (String) BaseCache.getInstance().get("phone_chatcha");
                // When checkLogin fails it has already shown its own toast, so nothing else
                // happens here.
                if (checkLogin(setPwdEd.getText().toString(), setRePwdEd.getText().toString())) {
                    // The confirmation entry is passed before the first entry; checkLogin has just
                    // required them to be equal, so both carry the same text.
                    HttpRequest.doResetPassord(mActivity, 0, phoneChatcha, phoneNum, setRePwdEd.getText().toString(), setPwdEd.getText().toString(), new HttpCallBack() {
                        @Override
                        public void onEventCallBack(int code, Object data) {
                            // 1000 is the success code; data is cast to String and handed to
                            // doPostLogin with the phone number and 0 as the third argument, while
                            // any other code shows data as the message.
                            if (code == 1000) {
                                doPostLogin(phoneNum, (String) data, 0);
                            } else {
                                ToastUtil.show(mActivity, (String) data);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure with one toast. For example, "abc12" twice
     * passes the empty and equality checks but fails the pattern with 5 characters, while
     * "abc_123" twice returns true. The result is never null.
     */
    public Boolean checkLogin(String pwd, String rePwd) {
        if (StringUtils.isEmpty(pwd)) {
            ToastUtil.show(mActivity, "密码不能为空");
            return false;
        } else if (StringUtils.isEmpty(rePwd)) {
            ToastUtil.show(mActivity, "密码不能为空");
            return false;
        } else if (!pwd.equals(rePwd)) {
            ToastUtil.show(mActivity, "两次密码不一致");
            return false;
        } else {
            // The whole string must be 6 to 20 ASCII letters, digits or underscores; the pattern
            // is compiled again on every call.
            final Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
            Matcher passWord = pattern.matcher(pwd);
            // pwd equals rePwd at this point, so both matchers always give the same answer.
            Matcher rePassWord = pattern.matcher(rePwd);
            boolean boolPassword = passWord.matches();
            boolean boolRePassword = rePassWord.matches();
            if (boolPassword && boolRePassword) {
                return true;
            } else {
                ToastUtil.show(mActivity, "密码请输入6-15位数字或英文字母");
                return false;
            }
        }
    }
}
