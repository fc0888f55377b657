/*
 * Handles registration with an account name and password chosen by the user. initUI binds the
 * fields and ticks the agreement box. The register click validates both values with checkLogin
 * and, if they pass, sends them through HttpRequest.doRegister. On state 1000 the page switches to
 * the account-login page on the UI thread, and other states are only logged. The protocol text
 * opens the protocol page when the configured link is non-empty.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment {


    private EditText editAccount, editPwd;
    private TextView btnRegister, tvProto;
    private CheckBox cbProto;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_account_register");
    }

    @Override
    public void initUI(View mRootView, @Nullable Bundle savedInstanceState) {
        editAccount = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_register_account_et"));
        editPwd = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_register_pwd_et"));
        btnRegister = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_register_btn"));
        tvProto = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_protocol_text"));
        cbProto = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
        // Starts checked, so registration is blocked by the agreement test only if the user
        // unticks the box.
        cbProto.setChecked(true);

    }

    @Override
    public void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is read once for validation and again for the request, both
                // within the same click.
                if (checkLogin(editAccount.getText().toString(),
                        editPwd.getText().toString())) {
                    HttpRequest.doRegister(mActivity, editAccount.getText().toString(), editPwd.getText().toString(), new HttpCallBack() {
                        @Override
                        public void onEventCallBack(int state, Object message) {
                            if (state == 1000) {
                                // The page switch is posted through runOnUiThread so it runs on
                                // the UI thread whatever thread delivers the callback;
                                // ARG_KEY_NULL is passed as the second key here, while the
                                // protocol navigation passes this page's key.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.showFragment(FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT, FragKeyConstant.ARG_KEY_NULL);
                                    }
                                });

                            } else {
                                // A failed registration is only logged here; doRegister has shown its toast.
                                LogUtils.debug_d(state + ":注册" + (String) message);
                            }
                        }
                    });

                }
            }
        });

        tvProto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(BaseConfigModule.getInstance().getmConfigBean().getProto())){
                    ToastUtil.show(mActivity,"协议链接异常");
                    return;
                }
                // The app navigates only when the configured protocol link is non-empty. Back
                // returns to this page (9).
                mActivity.showFragment(FragKeyConstant.ARG_KEY_PROTO_FRAGMENT, FragKeyConstant.ARG_KEY_REGISTER_FRAGMENT);
            }
        });

    }


    /**
     * Uses the same rules and order as the quick-login check and differs only in the empty-account
     * message. With account "player_1" and password "pass12", both 6-20 letters, digits or
     * underscores, it returns true. With password "pa ss12" the pattern fails on the space and the
     * password toast is shown.
     */
    public Boolean checkLogin(String account, String pwd) {
        if (!cbProto.isChecked()) {
            Toast.makeText(mActivity, SDKInflaterUtils.getStringId(mActivity, "login_register_check_toast"), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(account)) {
            ToastUtil.show(mActivity, "账号不能为空");
            return false;
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtil.show(mActivity, "密码不能为空");
            return false;
        } else {
            //定义验证规则
            String regFormat = "^[a-zA-Z0-9_]{6,20}$";
            //判断用户名密码格式是否正确
            Matcher accountMatcher = Pattern.compile(regFormat).matcher(account);
            // One pattern serves both values, so the password rule is 6 to 20 characters of
            // letters, digits and underscore, and a 21-character account is rejected.
            Matcher pwdMacher = Pattern.compile(regFormat).matcher(pwd);
            boolean isUserNameOk = accountMatcher.matches();
            // Both matches are computed before either is tested, but when both fail only the
            // account error is shown.
            boolean isPwdOk = pwdMacher.matches();

            if (!isUserNameOk) {
                //用户名错误
                ToastUtil.show(mActivity, "账号格式错误");
                return false;
            } else if (!isPwdOk) {
                //密码错误
                ToastUtil.show(mActivity, "密码请输入6-20位数字或英文字母或下划线");
                return false;
            } else {
                return true;
            }
        }
    }
}
