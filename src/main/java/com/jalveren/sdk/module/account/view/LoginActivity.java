/*
 * Runs the login flow as one pager of ten fragment pages, where each FragKeyConstant page key is
 * used directly as the pager position. The static login method starts the screen with a tag: the
 * switch tag opens the switch-account page, and any other value opens the page named by the
 * config's fShow. Buttons call initVG, which sets which other login-method buttons show from the
 * config's flags and then calls showFragment. showFragment resets the title bar, sets the window
 * size and title for the page, stores the current and back-target pages and moves the pager. The
 * back button and the back key both read lastIndex and nowIndex to go one step back.
 */
package com.jalveren.sdk.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.constant.IntentKeyConstant;
import com.jalveren.sdk.module.account.view.fragment.AccountLoginFragment;
import com.jalveren.sdk.module.account.view.fragment.FwdFragment;
import com.jalveren.sdk.module.account.view.fragment.PhoneLoginFragment;
import com.jalveren.sdk.module.account.view.fragment.PhoneNumFragment;
import com.jalveren.sdk.module.account.view.fragment.ProtoFragment;
import com.jalveren.sdk.module.account.view.fragment.QuickLoginFragment;
import com.jalveren.sdk.module.account.view.fragment.RegisterFragment;
import com.jalveren.sdk.module.account.view.fragment.ResetPwdFragment;
import com.jalveren.sdk.module.account.view.fragment.SwitchAccountFragment;
import com.jalveren.sdk.module.account.view.fragment.WxLoginFragment;
import com.jalveren.sdk.module.init.bean.BaseConfigBean;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.notchtools.NotchTools;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.ui.adapter.VpAdapter;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.WindowSizeUtil;
import com.jalveren.sdk.utils.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends FragmentActivity {

    private LinearLayout llAccountLogin;
    private LinearLayout llQuickLogin;
    private LinearLayout llPhoneLogin;
    private LinearLayout llMoreLogin;
    private LinearLayout llLoginBottom;
    private NoScrollViewPager mVp;
    private RelativeLayout btnRegister, titleLayout;
    private TextView tvTitle;
    private ImageView backBtn, closeBtn;
    private int showTag; // 0 为默认，切换账号为1;
    private VpAdapter vpAdapter;
    private BaseConfigBean baseConfigBean;
    /**
     * Page that the back button and back key return to; ARG_KEY_NULL means there is none.
     * showFragment sets it from its second argument on each call.
     */
    private int lastIndex = FragKeyConstant.ARG_KEY_NULL;
    /**
     * Page last shown through showFragment, except after leaving the set-password page, where it
     * is reset to ARG_KEY_NULL.
     */
    private int nowIndex = FragKeyConstant.ARG_KEY_NULL;

    public static void login(Activity activity, int tag) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(IntentKeyConstant.ARG_INTENT_KEY_LOGIN, tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKInflaterUtils.getLayoutId(this, "activity_login"));
        initView();
    }

    private void initView() {
        // An intent without the extra gets ARG_INTENT_KEY_DEFAULT.
        showTag = getIntent().getIntExtra(IntentKeyConstant.ARG_INTENT_KEY_LOGIN, IntentKeyConstant.ARG_INTENT_KEY_DEFAULT);
        titleLayout = findViewById(SDKInflaterUtils.getId(this, "title_layout"));
        backBtn = findViewById(SDKInflaterUtils.getId(this, "back_btn"));
        closeBtn = findViewById(SDKInflaterUtils.getId(this, "close_btn"));
        tvTitle = findViewById(SDKInflaterUtils.getId(this, "tv_main_title"));
        mVp = findViewById(SDKInflaterUtils.getId(this, "game_sdk_login_viewpager"));
        llAccountLogin = findViewById(SDKInflaterUtils.getId(this, "ll_account_login"));
        llQuickLogin = findViewById(SDKInflaterUtils.getId(this, "ll_quick_game"));
        llPhoneLogin = findViewById(SDKInflaterUtils.getId(this, "ll_phone_login"));
        llMoreLogin = findViewById(SDKInflaterUtils.getId(this, "ll_more_login_type"));
        llLoginBottom = findViewById(SDKInflaterUtils.getId(this, "ll_login_type_bottom"));
        btnRegister = findViewById(SDKInflaterUtils.getId(this, "register_btn"));

        // Read once here; initVG reads its login-type flags on every call, and the first page key
        // comes from its fShow.
        baseConfigBean = BaseConfigModule.getInstance().getmConfigBean();

        // Order matters: showFragment hands its page key straight to setCurrentItem, so a
        // FragKeyConstant value picks the fragment at that position in this list. Adding or
        // reordering entries changes which page each key opens.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PhoneNumFragment.newInstance());//输入手机号fragment
        fragmentList.add(PhoneLoginFragment.newInstance());//手机验证登录fragment
        fragmentList.add(AccountLoginFragment.newInstance());//账号密码登录fragment
        fragmentList.add(ResetPwdFragment.newInstance());//重置密码fragment
        fragmentList.add(FwdFragment.newInstance());//忘记密码fragment
        fragmentList.add(SwitchAccountFragment.newInstance());//切换账号fragment
        fragmentList.add(WxLoginFragment.newInstance());//微信登录fragment
        fragmentList.add(QuickLoginFragment.newInstance());//快速登录fragment
        fragmentList.add(ProtoFragment.newInstance());//用户协议fragment
        fragmentList.add(RegisterFragment.newInstance());//注册用户

        vpAdapter = new VpAdapter(getSupportFragmentManager(), fragmentList);
        mVp.setAdapter(vpAdapter);
        NotchTools.getFullScreenTools().showNavigation(false);
        if (showTag == IntentKeyConstant.ARG_INTENT_KEY_SWITCH) {
            // Records in the shared cache whether this screen was opened for switching accounts: 1
            // for switch, 0 otherwise.
            BaseCache.getInstance().put("is_switch_login", 1);
            // Goes straight to showFragment with no back target, so initVG's button setup is
            // skipped and the bottom bar is hidden for this page.
            showFragment(FragKeyConstant.ARG_KEY_SWITCH_ACCOUNT_FRAGMENT, FragKeyConstant.ARG_KEY_NULL);
        } else {
            BaseCache.getInstance().put("is_switch_login", 0);
            // Opens the configured first page with no back target. An fShow that is none of the
            // four login-method keys leaves the method buttons as the layout set them.
            initVG(baseConfigBean.getfShow(), FragKeyConstant.ARG_KEY_NULL);
        }
        initListener();
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving set-password: lastIndex becomes the page shown and account login becomes
                // the next back target. nowIndex is then cleared, so a second press takes the else
                // branch and goes to account login.
                if (nowIndex == FragKeyConstant.ARG_KEY_SET_PWD_FRAGMENT) {
                    showFragment(lastIndex, FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT);
                    nowIndex = FragKeyConstant.ARG_KEY_NULL;
                } else {
                    if (lastIndex != FragKeyConstant.ARG_KEY_NULL) {
                        // Passing ARG_KEY_NULL as the new target means back goes only one step;
                        // with no target the press does nothing.
                        showFragment(lastIndex, FragKeyConstant.ARG_KEY_NULL);
                    }
                }
            }
        });

        llPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the current lastIndex keeps the existing back target instead of pointing
                // it at the page being left; the other method buttons do the same.
                initVG(FragKeyConstant.ARG_KEY_PHONE_NUM_FRAGMENT, lastIndex);
            }
        });

        llAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initVG(FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT, lastIndex);
            }
        });

        llQuickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initVG(FragKeyConstant.ARG_KEY_QUICK_LOGIN_FRAGMENT, lastIndex);
            }
        });
        llMoreLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initVG(FragKeyConstant.ARG_KEY_WX_LOGIN_FRAGMENT, lastIndex);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Register always gets account login as its back target, whatever page was
                // showing.
                initVG(FragKeyConstant.ARG_KEY_REGISTER_FRAGMENT, FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT);
            }
        });


    }

    /**
     * For the four login-method pages, hides the button for the page being opened and shows each
     * other method's button only if the config enables it. Example: opening account login with the
     * phone flag on, quick off and weixin on shows the phone and more buttons and hides quick and
     * account. Any other key leaves the buttons as they were and only calls showFragment.
     */
    public void initVG(int index, int last) {
        switch (index) {
            case FragKeyConstant.ARG_KEY_PHONE_NUM_FRAGMENT:
                viewVG(llAccountLogin, baseConfigBean.getLoginType().isAccount());
                viewVG(llQuickLogin, baseConfigBean.getLoginType().isQuick());
                viewVG(llMoreLogin, baseConfigBean.getLoginType().isWeixin());
                llPhoneLogin.setVisibility(View.GONE);
                break;
            case FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT:
                viewVG(llPhoneLogin, baseConfigBean.getLoginType().isPhone());
                viewVG(llQuickLogin, baseConfigBean.getLoginType().isQuick());
                viewVG(llMoreLogin, baseConfigBean.getLoginType().isWeixin());
                llAccountLogin.setVisibility(View.GONE);
                break;
            case FragKeyConstant.ARG_KEY_WX_LOGIN_FRAGMENT:
                viewVG(llPhoneLogin, baseConfigBean.getLoginType().isPhone());
                viewVG(llQuickLogin, baseConfigBean.getLoginType().isQuick());
                viewVG(llAccountLogin, baseConfigBean.getLoginType().isAccount());
                llMoreLogin.setVisibility(View.GONE);
                break;
            case FragKeyConstant.ARG_KEY_QUICK_LOGIN_FRAGMENT:
                viewVG(llPhoneLogin, baseConfigBean.getLoginType().isPhone());
                viewVG(llMoreLogin, baseConfigBean.getLoginType().isWeixin());
                viewVG(llAccountLogin, baseConfigBean.getLoginType().isAccount());
                llQuickLogin.setVisibility(View.GONE);
                break;
        }
        showFragment(index, last);
    }

    /**
     * Starts by resetting the bar: register and back hidden, title layout and title shown, title
     * padding zeroed. Each case then turns on only what its page needs, so a back button shown for
     * forgot-password does not stay on the next page. A key with no case keeps the earlier window
     * size and title text.
     */
    public void showFragment(int index, int last) {
        btnRegister.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setPadding(0,0,0,0);
        // Stored before the switch, so the back handlers see this page and its target even for
        // keys with no case.
        lastIndex = last;
        nowIndex = index;
        switch (index) {
            case FragKeyConstant.ARG_KEY_PHONE_NUM_FRAGMENT:
                // Each page picks one of WindowSizeUtil's setSize, setWindowSize or setOtherSize:
                // account login, quick login and register use setWindowSize, the agreement page
                // uses setOtherSize, and the rest use setSize.
                WindowSizeUtil.setSize(this);
                tvTitle.setText("手机登录");
                break;
            case FragKeyConstant.ARG_KEY_PHONE_LOGIN_FRAGMENT:
                WindowSizeUtil.setSize(this);
                tvTitle.setText("登录");
                break;
            case FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT:
                btnRegister.setVisibility(View.VISIBLE);
                WindowSizeUtil.setWindowSize(this);
                tvTitle.setText("账号登录");
                break;
            case FragKeyConstant.ARG_KEY_SET_PWD_FRAGMENT:
                WindowSizeUtil.setSize(this);
                tvTitle.setText("设置密码");
                backBtn.setVisibility(View.VISIBLE);
                break;
            case FragKeyConstant.ARG_KEY_FORGET_PWD_FRAGMENT:
                WindowSizeUtil.setSize(this);
                tvTitle.setText("找回密码");
                backBtn.setVisibility(View.VISIBLE);
                break;
            case FragKeyConstant.ARG_KEY_SWITCH_ACCOUNT_FRAGMENT:
                WindowSizeUtil.setSize(this);
                // The whole title layout is hidden here, so the title text set below is not seen
                // on this page.
                titleLayout.setVisibility(View.GONE);
                tvTitle.setText("切换账号");
                break;
            case FragKeyConstant.ARG_KEY_WX_LOGIN_FRAGMENT:
                WindowSizeUtil.setSize(this);
                tvTitle.setText("微信登录");
                break;
            case FragKeyConstant.ARG_KEY_QUICK_LOGIN_FRAGMENT:
                WindowSizeUtil.setWindowSize(this);
                tvTitle.setText("快速登录");
                break;
            case FragKeyConstant.ARG_KEY_PROTO_FRAGMENT:
                WindowSizeUtil.setOtherSize(this);
                tvTitle.setText("用户协议");
                backBtn.setVisibility(View.VISIBLE);
                break;
            case FragKeyConstant.ARG_KEY_REGISTER_FRAGMENT:
                WindowSizeUtil.setWindowSize(this);
                tvTitle.setText("注册");
                break;
        }
        // The bottom bar of login methods is hidden on the switch-account, forgot-password,
        // agreement and set-password pages and shown on every other page.
        if (index == FragKeyConstant.ARG_KEY_SWITCH_ACCOUNT_FRAGMENT || index == FragKeyConstant.ARG_KEY_FORGET_PWD_FRAGMENT || index == FragKeyConstant.ARG_KEY_PROTO_FRAGMENT || index == FragKeyConstant.ARG_KEY_SET_PWD_FRAGMENT) {
            llLoginBottom.setVisibility(View.GONE);
        } else {
            llLoginBottom.setVisibility(View.VISIBLE);
        }
        // The page key is used as the pager position.
        mVp.setCurrentItem(index);
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden method button takes no room in the bottom bar.
     */
    private void viewVG(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 3 back is consumed and returns to the previous page.
        if (nowIndex == FragKeyConstant.ARG_KEY_SET_PWD_FRAGMENT && keyCode == KeyEvent.KEYCODE_BACK){
            showFragment(lastIndex, FragKeyConstant.ARG_KEY_ACCOUNT_LOGIN_FRAGMENT);
            nowIndex = FragKeyConstant.ARG_KEY_NULL;
            return true;
        }
        // Every other back press is consumed, even with no back target, so the back key never
        // closes this screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastIndex != FragKeyConstant.ARG_KEY_NULL) {
                // Goes one step back and then leaves no further target, as the back button does.
                showFragment(lastIndex, FragKeyConstant.ARG_KEY_NULL);
                return true;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
