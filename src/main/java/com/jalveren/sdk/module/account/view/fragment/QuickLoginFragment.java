/*
 * Runs guest login. initData looks up a stored visitor token; when there is none it registers a
 * visitor with a random password. On state 1000 it fills the fields and stores the returned
 * account, the password and a numeric user id; any other state finishes the activity. initUI shows
 * a stored token if one was found and makes both fields editable or read-only from the config's
 * tourist-edit flag. The login click re-reads that flag: editable input goes through checkLogin,
 * read-only input only needs a non-empty account, and both paths end in the inherited doPostLogin
 * with mode 1.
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
import com.jalveren.sdk.module.init.db.manage.VisitorDataCache;
import com.jalveren.sdk.module.init.db.table.VisitorToken;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.Random;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickLoginFragment extends BaseFragment {

    private EditText tvAccount, tvPwd;
    private TextView tvLogin, tvProto;
    private CheckBox cbProto;
    /**
     * Password generated in initData and kept for the registration callback; it stays null when a
     * stored token was found.
     */
    private String randomPwd;
    /**
     * Set only in initData from the cache; saveAccount saves a new local token and leaves this
     * field unchanged.
     */
    private VisitorToken visitorToken;

    public static QuickLoginFragment newInstance() {
        Bundle args = new Bundle();
        QuickLoginFragment fragment = new QuickLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_quick_login");
    }

    @Override
    public void initData() {
        // initUI reads this field, so the prefill depends on initData running before initUI in the
        // base class's call order.
        visitorToken = VisitorDataCache.getVisitorToken();
        if (null == visitorToken) {
            randomPwd = Random.getRandom();
            HttpRequest.doVisitorReg(mActivity, randomPwd, new HttpCallBack() {
                @Override
                public void onEventCallBack(int state, Object message) {
                    if (1000 == state) {
                        // The reply message is the new account name. It must be a decimal integer
                        // that fits in an int, because saveAccount parses it as the user id.
                        saveAccount((String) message, randomPwd);
                    } else {
                        // A failed guest registration closes the whole host activity, not just
                        // this page.
                        mActivity.finish();
                        LogUtils.d(state + ":快速登录" + (String) message);
                    }
                }
            });
        }
        super.initData();
    }

    @Override
    public void initUI(View mRootView, @Nullable Bundle savedInstanceState) {
        tvAccount = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_quick_account_tv"));
        tvPwd = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_quick_pwd_tv"));
        tvLogin = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_quick_login_btn"));
        cbProto = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
        tvProto = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_protocol_text"));
        // The agreement box starts checked, so checkLogin passes its first test unless the user
        // unticks it.
        cbProto.setChecked(true);

        boolean isTouristLoginEdit = BaseConfigModule.getInstance().getmConfigBean().getLoginType().isTouristLoginEdit();
        // The password field is set before the account field; when editable both request focus, so
        // the account field ends up holding it.
        setEditTextEditable(tvPwd, isTouristLoginEdit);
        setEditTextEditable(tvAccount, isTouristLoginEdit);

        // With no stored token the fields stay empty here and are filled later by saveAccount from
        // the registration reply.
        if (visitorToken != null) {
            tvAccount.setText(visitorToken.getAccount());
            tvPwd.setText(visitorToken.getPwd());
        }

    }

    @Override
    public void initListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is re-read on each click instead of reusing the value from initUI.
                boolean isTouristLoginEdit = BaseConfigModule.getInstance().getmConfigBean().getLoginType().isTouristLoginEdit();
                if (isTouristLoginEdit) {
                    if (checkLogin(tvAccount.getText().toString(), tvPwd.getText().toString())) {
                        doPostLogin(tvAccount.getText().toString(), tvPwd.getText().toString(), 1);
                    }
                } else {
                    // On the read-only path an empty account means registration has not filled the
                    // fields yet, hence the retry toast; the agreement box is not consulted on
                    // this path.
                    if (StringUtils.isEmpty(tvAccount.getText().toString())) {
                        ToastUtil.show(mActivity, "网络延迟，稍后再试");
                    } else {
                        doPostLogin(tvAccount.getText().toString(), tvPwd.getText().toString(), 1);
                    }


                }
            }
        });
        tvProto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The protocol page opens only for a non-empty link, and this page's own key is
                // passed as the second argument.
                if (StringUtils.isEmpty(BaseConfigModule.getInstance().getmConfigBean().getProto())){
                    ToastUtil.show(mActivity,"协议链接异常");
                    return;
                }
                mActivity.showFragment(FragKeyConstant.ARG_KEY_PROTO_FRAGMENT, FragKeyConstant.ARG_KEY_QUICK_LOGIN_FRAGMENT);
            }
        });
    }

    private void saveAccount(final String randomUserName, final String randomPwd) {
        // The field updates are posted to the UI thread; the token is built and saved on the
        // calling thread straight after, without waiting for them.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvAccount.setText(randomUserName);
                tvPwd.setText(randomPwd);
            }
        });


        //保存账号密码
        VisitorToken visitorToken = new VisitorToken();
        visitorToken.setAccount(randomUserName);
        visitorToken.setPwd(randomPwd);
        // Integer.parseInt throws NumberFormatException for a name that is non-numeric or out of
        // int range, such as "12345678901", and the token is then not saved.
        visitorToken.setUserId(Integer.parseInt(randomUserName));
        VisitorDataCache.saveVisitorToken(visitorToken);

    }

    /**
     * 设置游客登录账号密码是否可编辑
     *
     * @param et
     * @param isEdit
     */
    private void setEditTextEditable(EditText et, boolean isEdit) {
        // Editability is toggled only through focusable-in-touch-mode; when it is turned off,
        // clearFocus drops any focus the field held.
        if (isEdit) {
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        } else {
            et.setFocusableInTouchMode(false);
            et.clearFocus();
        }
    }

    /**
     * Checks run in this order: agreement box, empty account, empty password, then both values
     * against ^[a-zA-Z0-9_]{6,20}$. It stops at the first failure with a single toast. For
     * example, "guest_01" passes, "abc12" fails at five characters, and "user-01" fails on the
     * hyphen.
     */
    public Boolean checkLogin(String account, String pwd) {
        if (!cbProto.isChecked()) {
            // This makeText overload takes a string resource id, which is looked up by name.
            Toast.makeText(mActivity, SDKInflaterUtils.getStringId(mActivity, "login_register_check_toast"), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(account)) {
            ToastUtil.show(mActivity, "用户名不能为空");
            return false;
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtil.show(mActivity, "密码不能为空");
            return false;
        } else {
            //定义验证规则
            String regFormat = "^[a-zA-Z0-9_]{6,20}$";
            //判断用户名密码格式是否正确
            Matcher accountMatcher = Pattern.compile(regFormat).matcher(account);
            Matcher pwdMacher = Pattern.compile(regFormat).matcher(pwd);
            boolean isUserNameOk = accountMatcher.matches();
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
