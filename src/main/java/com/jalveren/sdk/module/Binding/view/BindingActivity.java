/*
 * Hosts the bind-account screens in a non-swipeable view pager, with BindPhoneFragment at index 0
 * and BindMsgFragment at index 1, and relays binding results to the listener handed to binding().
 * That listener sits in a static field, so binding() must store it before the activity starts, and
 * a later call replaces it for every instance. lastIndex records where the back button returns.
 * showFragment stores it, and -1 means that back cancels the whole flow, reporting 1002 with an
 * empty account and closing the activity.
 */
package com.jalveren.sdk.module.Binding.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalveren.sdk.module.Binding.bean.BAccountBean;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.Binding.callback.BindingCallBackLister;
import com.jalveren.sdk.module.Binding.fragment.BindMsgFragment;
import com.jalveren.sdk.module.Binding.fragment.BindPhoneFragment;
import com.jalveren.sdk.utils.ui.adapter.VpAdapter;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.WindowSizeUtil;
import com.jalveren.sdk.utils.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

//调用BindPhoneFragment，BindMsgFragment进行两类页面操作
public class BindingActivity extends FragmentActivity implements BindingCallBackLister{

    private NoScrollViewPager mVp;
    private ImageView back_btn;
    /**
     * This is the page that back returns to, or -1 when back should cancel. Every showFragment
     * call overwrites it with its second argument.
     */
    private int lastIndex;
    private List<Fragment> fragmentList;
    /**
     * binding() sets this field, and CallBackToProject and onBindingEventCallBack read it. Nothing
     * here clears it, so it outlives the activity.
     */
    private static BindingCallBackLister mBindingCallBackLister;

    //调用Activity，参数项目Activity，点击绑定回调监听
    public static void binding(Activity ac, BindingCallBackLister mBindingCallBackLister){
        BindingActivity.mBindingCallBackLister = mBindingCallBackLister;
        Intent intent = new Intent(ac, BindingActivity.class);
        ac.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKInflaterUtils.getLayoutId(this, "activity_bind_account"));
        back_btn = findViewById(SDKInflaterUtils.getId(this, "back_btn"));
        initViewPager();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, after showFragment(1, 0), back calls showFragment(0, -1) and
                // returns to the phone page. A second back press then cancels the flow.
                if (lastIndex != -1) {
                    showFragment(lastIndex, -1);
                } else {
                    CallBackToProject(1002, new BAccountBean(),"binding cancel");
                    BindingActivity.this.finish();
                }
            }
        });

    }
    //将结果回调给项目BindingEventResultInfo,传入参数（成功失败信息code,bAccountBean(绑定成功后的账号密码)，返回信息）
    public void CallBackToProject(int statusCode, BAccountBean bAccountBean,String message) {
        // The event type is always BINDING_PHONE_CANCEL, whatever statusCode is passed. The call
        // is skipped when no listener was registered.
        BindingEventResultInfo bindingEventResultInfo = new BindingEventResultInfo();
        bindingEventResultInfo.setEventType(EventTypeCode.BINDING_PHONE_CANCEL);
        bindingEventResultInfo.setStatusCode(statusCode);
        bindingEventResultInfo.setAccountBean(bAccountBean);
        bindingEventResultInfo.setMessage(message);
        if (mBindingCallBackLister != null) {
            mBindingCallBackLister.onBindingEventCallBack(bindingEventResultInfo);
        }
    }

    //初始化控件
    protected void initViewPager() {
        mVp = findViewById(SDKInflaterUtils.getId(this, "game_sdk_login_viewpager"));
        fragmentList = new ArrayList<>();
        fragmentList.add(BindPhoneFragment.newInstance());
        fragmentList.add(BindMsgFragment.newInstance());
        showFragment(0, -1);
    }

    //参数0，-1,调用BindPhoneFragment界面
    public void showFragment(int index, int lastIndex) {
        // Each call builds a new VpAdapter over the same fragment list before selecting index, and
        // the second argument becomes the back target.
        this.lastIndex = lastIndex;
        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager(), fragmentList);
        mVp.setAdapter(vpAdapter);
        mVp.setCurrentItem(index);
    }

    @Override
    protected void onStart() {
        // The window size is applied again on every start, not only on creation.
        WindowSizeUtil.setSize(this);
        super.onStart();
    }

    @Override
    public void onBindingEventCallBack(BindingEventResultInfo bindingEventResultInfo) {
        if (mBindingCallBackLister != null) {
            mBindingCallBackLister.onBindingEventCallBack(bindingEventResultInfo);
        }
    }
}
