/*
 * Username-and-password login screen: initUI finds the views by resource name and pre-checks the
 * agreement box, and initListener, which needs those views, wires three taps. The login tap runs
 * checkLogin on the typed account and password and, only when it returns true, hands both to
 * doPostLogin from BaseFragment with flag 1. The other two taps ask the hosting activity to show
 * the forgot-password or agreement fragment, passing this screen's key as the second argument. The
 * agreement tap first requires a non-empty protocol link in the shared config.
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
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号密码登录界面
 */
public class AccountLoginFragment extends BaseFragment {

    private EditText editAccount;
    private EditText editPwd;
    private TextView btnLogin;
    private TextView btnFwd;
    private TextView tvProto;
    private CheckBox cbProto;

    /**
     * Public no-argument constructor, which the Android fragment framework needs when it
     * re-creates the fragment; code should use newInstance.
     */
    public AccountLoginFragment() {
    }

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads from it.
     */
    public static AccountLoginFragment newInstance() {
        Bundle args = new Bundle();

        AccountLoginFragment fragment = new AccountLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // Resolves the layout by its resource name through SDKInflaterUtils instead of a generated
        // R constant; initUI looks up the view ids the same way.
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_account_login");
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        editAccount = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_account_et"));
        editPwd = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_pwd_et"));
        btnLogin = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_login_btn"));
        btnFwd = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_forget_pwd"));
        tvProto = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_protocol_text"));
        cbProto = view.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
        // The agreement box starts checked each time the view is built, so checkLogin passes its
        // first test unless the user unticks it.
        cbProto.setChecked(true);
    }

    @Override
    public void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read fresh on each tap and passed untrimmed, so leading or trailing
                // spaces make the pattern check fail.
                if (checkLogin(editAccount.getText().toString(), editPwd.getText().toString())) {
                    doPostLogin(editAccount.getText().toString(), editPwd.getText().toString(), 1);
                }
            }

        });
        btnFwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showFragment(FragKeyConstant.ARG_KEY_FORGET_PWD_FRAGMENT, FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT);
            }
        });
        tvProto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays on this screen with a toast when the configured protocol link is empty.
                if (StringUtils.isEmpty(BaseConfigModule.getInstance().getmConfigBean().getProto())) {
                    ToastUtil.show(mActivity, "协议链接异常");
                    return;
                }
                mActivity.showFragment(FragKeyConstant.ARG_KEY_PROTO_FRAGMENT, FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT);
            }
        });
    }

    /**
     * 登录时账号格式校验
     */
    public Boolean checkLogin(String account, String pwd) {
        // Checks run in a fixed order and stop at the first failure, each showing one toast:
        // agreement box, empty account, empty password, then the pattern. True comes back only
        // when all of them pass, and no branch returns null.
        if (!cbProto.isChecked()) {
            Toast.makeText(mActivity, SDKInflaterUtils.getStringId(mActivity, "login_register_check_toast"), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (StringUtils.isEmpty(account)) {
                ToastUtil.show(mActivity, "用户名不能为空");
            } else if (StringUtils.isEmpty(pwd)) {
                ToastUtil.show(mActivity, "密码不能为空");
            } else {
                // Allows six to twenty ASCII letters, digits or underscores, and the same pattern
                // is applied to both account and password: "player_01" matches, while "abc12"
                // (five characters) and "pass word" (a space) do not.
                String str = "^[a-zA-Z0-9_]{6,20}$";
                Pattern pAccount = Pattern.compile(str);

                Matcher maAccount = pAccount.matcher(account);
                Matcher maPwd = pAccount.matcher(pwd);

                boolean bAccount = maAccount.matches();
                boolean bPwd = maPwd.matches();

                // Both matches are computed first, but an account failure is reported before a
                // password failure, so only one toast shows.
                if (!bAccount) {
                    ToastUtil.show(mActivity, "账号格式错误");
                } else if (!bPwd) {
                    ToastUtil.show(mActivity, "密码请输入6-20位数字或英文字母或下划线");
                } else {
                    return true;
                }
            }
        }
        // Reached by each branch that showed a toast without returning.
        return false;
    }
}
