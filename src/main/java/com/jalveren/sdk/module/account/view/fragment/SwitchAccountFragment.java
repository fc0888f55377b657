/*
 * Shows the accounts saved in UserDataCache and lets the user sign in again with one of them.
 * initUI reverses the stored token list, builds the name list lists from it in the same order and
 * preselects entry 0. The popup opened from tvGameList changes the selection, and tvLogin passes
 * the selected account, password and reset status to doPostLogin. lists and userTokenList must
 * stay in the same order, because one popup position indexes both.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

import com.jalveren.sdk.module.account.adapter.ListPopupWindowAdapter;
import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.init.bean.BaseConfigBean;
import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 切换账号
 */
public class SwitchAccountFragment extends BaseFragment {
    /**
     * edtPhoneNum is a TextView; it displays the chosen account and is the popup's anchor.
     */
    private TextView tvLogin, tvOtherAccountLogin, tvGameList, edtPhoneNum;
    private List<String> lists;
    private ListPopupWindow mListPop;
    private ListPopupWindowAdapter mAdapter;
    /**
     * lists.get(i) is always the account of userTokenList.get(i), since both are filled from the
     * same reversed list.
     */
    private List<UserToken> userTokenList;
    private String mAccount = "";//默认账号
    private String mPwd = "";//默认密码
    /**
     * Stays 0, like the empty account and password, when no saved token exists; it is sent to
     * doPostLogin as the third argument.
     */
    private int resetStatus;
    private BaseConfigBean baseConfigBean;
    private ImageView imgJalverenLogo;

    public SwitchAccountFragment() {
    }

    public static SwitchAccountFragment newInstance() {
        Bundle fragmentArgs = new Bundle();
        SwitchAccountFragment fragment = new SwitchAccountFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    /**
     * Inflates the same layout that getLayoutId returns, with attachToRoot false so the container
     * adds the view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(SDKInflaterUtils.getLayoutId(mActivity, "fragment_switch_account"), container, false);
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_switch_account");
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        tvLogin = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_switch_account_btn"));
        tvOtherAccountLogin = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "tv_switch_other_account_login"));
        tvGameList = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_login_list"));
        edtPhoneNum = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_switch_account_num_tv"));
        imgJalverenLogo = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "iv_icon_jalveren"));
        baseConfigBean = BaseConfigModule.getInstance().getmConfigBean();
        // The config bean is used without a null check, so BaseConfigModule must have loaded it
        // before this screen opens; the logo shows only when its switch is on.
        if (baseConfigBean.isLogoSwitch()) {
            imgJalverenLogo.setVisibility(View.VISIBLE);
        } else {
            imgJalverenLogo.setVisibility(View.GONE);
        }
        lists = new ArrayList<>();
        userTokenList = UserDataCache.getUserTokenList();
        // A null or empty list leaves lists empty and the defaults in place; both click handlers
        // then stop with the "no saved records" toast.
        if (null != userTokenList && userTokenList.size() > 0) {
            // 倒序
            Collections.reverse(userTokenList);
            // After reversing, index 0 is the last stored entry. For example, stored [a, b, c]
            // gives lists [c, b, a] and preselects c with its password and reset status.
            for (UserToken userToken : userTokenList) {
                lists.add(userToken.getAccount());
            }
            edtPhoneNum.setText(lists.get(0));
            mAccount = userTokenList.get(0).getAccount();
            mPwd = userTokenList.get(0).getPwd();
            resetStatus = userTokenList.get(0).getResetStatus();
        }
        // The popup is built even with no entries; it is then simply never shown.
        initListPop(edtPhoneNum);
    }

    @Override
    public void initListener() {
        tvOtherAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the configured fShow value and this screen's key to the activity, which
                // decides what to show next.
                mActivity.initVG(
                        BaseConfigModule.getInstance().getmConfigBean().getfShow(),
                        FragKeyConstant.ARG_KEY_SWITCH_ACCOUNT_FRAGMENT
                );
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no saved accounts, then empty display text, and only then
                // the login.
                if (lists.size() == 0) {
                    ToastUtil.show(mActivity, "暂无保存记录");
                    return;
                }
                if (StringUtils.isEmpty(edtPhoneNum.getText().toString())) {
                    ToastUtil.show(mActivity, "请选择要登录的账号");
                    return;
                }
                // Uses the stored values for the selected entry, not the displayed text.
                doPostLogin(mAccount, mPwd, resetStatus);
            }
        });
        tvGameList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 无缓存信息则不显示下拉框
                if (lists.size() == 0) {
                    ToastUtil.show(mActivity, "暂无保存记录");
                    return;
                } else {
                    // mListPop is always set here, because initUI calls initListPop before the
                    // listeners are attached.
                    mListPop.show();
                }
            }
        });
    }

    private void initListPop(TextView edtPhoneNum) {
        mListPop = new ListPopupWindow(mActivity);
        // The adapter receives this same lists instance, the display view and the popup, so the
        // adapter and this fragment share one list.
        mAdapter = new ListPopupWindowAdapter(lists, mActivity, edtPhoneNum, mListPop);
        mListPop.setAdapter(mAdapter);
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 100 dp converted to pixels; width follows the content.
        mListPop.setHeight(StringUtils.dp2px(100));
        // The background drawable is looked up by name, like the layout and ids.
        mListPop.setBackgroundDrawable(mActivity.getResources().getDrawable(SDKInflaterUtils.getDrawableId(mActivity, "switch_account_list_bg")));
        mListPop.setAnchorView(edtPhoneNum);
        //设置模式为true，点击ListPopupWindow以外位置及返回键，ListPopupWindow会消失
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both lists and userTokenList. The popup's delete removes rows
                // from the store and names from lists, so the tokens are read again in the same
                // newest-first order before indexing.
                userTokenList = UserDataCache.getUserTokenList();
                Collections.reverse(userTokenList);
                // For example, with stored [a, b, c], position 1 shows b and loads b's password
                // and reset status.
                edtPhoneNum.setText(lists.get(position));
                // 更换账号密码
                mAccount = userTokenList.get(position).getAccount();
                mPwd = userTokenList.get(position).getPwd();
                resetStatus = userTokenList.get(position).getResetStatus();
                // The popup closes only after the three selection fields are updated.
                mListPop.dismiss();
            }
        });
    }

}
