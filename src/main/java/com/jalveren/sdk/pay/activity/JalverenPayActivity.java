/*
 * Shows a payment screen where the user picks a payment channel. pay() keeps the caller's callback
 * in a static field and starts this activity with a PayParam. onCreate copies that param's fields,
 * finds the views and six fragment instances, then asks the server for the channel list through
 * payChannelGet. The reply's payType values are stored back into the PayParam, channel buttons are
 * made visible and one button is checked. Checking a button gives its fragment a copy of the
 * shared Bundle, tagged with an index from 0 to 5, and shows that fragment; results and cancels go
 * to the static callback until cleanBundle clears it.
 */
package com.jalveren.sdk.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.order.OrderGetURLUtil;
import com.jalveren.sdk.pay.PayRetCode;
import com.jalveren.sdk.pay.R;
import com.jalveren.sdk.pay.bean.PayChannelBean;
import com.jalveren.sdk.pay.bean.PayParam;
import com.jalveren.sdk.pay.config.GameSDKConfigs;
import com.jalveren.sdk.pay.fragment.AliWxHCThirdPayFragment;
import com.jalveren.sdk.pay.fragment.BaseFragment;
import com.jalveren.sdk.pay.fragment.PayBaseFragment;
import com.jalveren.sdk.pay.listener.PayCallback;
import com.jalveren.sdk.pay.listener.PayChannelCallback;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own RadioGroup for channel picks, and its PayCallback methods pass results on to
 * the static callback set by pay().
 */
public class JalverenPayActivity extends BaseTransparentActivity implements RadioGroup.OnCheckedChangeListener, PayCallback {
    public final String TAG = getClass().getSimpleName();  //Log标记

    protected FragmentManager mFragmentManager;  //Fragment管理器

    private TextView backTv;  //返回按钮

    private Fragment currentFragment;  //当前显示的Fragment

    private RadioGroup mRadioGroup;  //渠道组

    private AliWxHCThirdPayFragment aliPayFragment;  //支付宝
    private AliWxHCThirdPayFragment wxPayFragment;  //微信sdk
    private AliWxHCThirdPayFragment hcaliPayFragment;  //上游提供的支付宝
    private AliWxHCThirdPayFragment hcwxPayFragment;  //上游提供的微信支付
    private AliWxHCThirdPayFragment wxh5PayFragment;  //上游提供的微信某刷
    private AliWxHCThirdPayFragment hcbankPayFragment;

    private RadioButton aliPayBtn, wxPayBtn, hcaliPayBtn, hcwxPayBtn, wxh5PayBtn, hcBankBtn;  //支付方式

    /**
     * Width and height get the same 1.0 in landscape and portrait, so turning the device does not
     * change the scale.
     */
    public void getFloatWindowScale(BaseTransparentActivity.WindowScale windowScale) {
        windowScale.landscapeWidthScale = 1.0f;
        windowScale.landscapeHeightScale = 1.0f;
        windowScale.portraitWidthScale = 1.0f;
        windowScale.portraitHeightScale = 1.0f;
    }

    /**
     * Static, so every instance shares it. onCreate replaces it from the intent, and sendBundle
     * puts it into mBundle, whose copies become each fragment's arguments.
     */
    private static PayParam mPayParam;  //支付参数
    private Bundle mBundle;  //付参数打包
    /**
     * Set by pay() before the activity starts; a later pay() call replaces it. cleanBundle sets it
     * to null, so any result that comes after that is dropped.
     */
    private static PayCallback mPayCallback;  //支付回调

    /**
     * Passed as the message argument of payFail when the user cancels.
     */
    private String appData;  //外部参数(本次支付订单ID)
    //拉取支付方式参数
    private String baseUrl;
    private String sign;
    private String cpId;
    private String sourceId;
    private String uid;
    private int payType;
    private int amount;

    Activity mActivity;
    private List<PayChannelBean> payChannelDatas;  //支付方式集合
    /**
     * initBundle places this same list object in mPayParam.channelList, so each add here also
     * fills the param's list.
     */
    private ArrayList<Integer> payChannelList = new ArrayList<>();//支付方式类型集合

    /**
     * The callback must be stored before startActivity, because the result and cancel paths read
     * it only from this static field.
     */
    public static void pay(Context context, PayParam payParam, PayCallback payCallback) {  //支付(调用此方法)
        mPayCallback = payCallback;  //设置支付回调
        Intent intent = new Intent(context, JalverenPayActivity.class);  //创建新Intent
        intent.putExtra("payParam", payParam);  //向新Intent传参(支付参数)
        context.startActivity(intent);  //启动新页面(支付.Activity)
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {  //创建时
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalveren_pay);  //设置布局
        mActivity = this;
        //获取支付参数Bundle
        Intent intent = getIntent();  //获取当前Intent
        if (intent != null) {  //不为空时
            mPayParam = (PayParam) intent.getSerializableExtra("payParam");  //获取当前Intent的支付参数

            mBundle = new Bundle();  //创建Bundle
            // Must run before payChannelGet below, which reads baseUrl, sign, cpId, sourceId,
            // amount and uid, all copied here.
            initBundle();
        }
        mFragmentManager = getSupportFragmentManager();  //获取Fragment管理器
        // Runs before the request, because the reply handler uses mRadioGroup and the buttons that
        // initView looks up.
        initView();

        // amount is sent as its decimal text, so an amount of 600 is sent as "600".
        payChannelGet(mActivity, baseUrl, sign, cpId, sourceId, String.valueOf(amount), uid, new PayChannelCallback() {
            @Override
            public void onResult(int responseCode, String responseStr) {
                // responseCode is never read; the body is parsed again here. A transport failure's
                // error text does not parse as JSON and ends in the catch below.
                int code = 0;

                try {
                    JSONObject reJsonObj = JSON.parseObject(responseStr);
                    code = reJsonObj.getIntValue("code");

                    if (code == 0) {  //返回了成功信息
                        JSONArray array = reJsonObj.getJSONArray("data");
                        String resString = array.toJSONString();
                        payChannelDatas = JSONObject.parseArray(resString, PayChannelBean.class);
                        for (int i = 0; i < payChannelDatas.size(); i++) {
                            // payType comes as a string; an entry whose payType is not a number
                            // is dropped and the others are kept.
                            try {
                                payChannelList.add(Integer.parseInt(payChannelDatas.get(i).getPayType()));
                            } catch (NumberFormatException e) {
                                payChannelDatas.remove(i--);
                            }
                        }
                        // Assigns the list the param already holds, then sendBundle puts the param
                        // into mBundle again. No fragment has arguments yet, because buttons are
                        // only checked after this.
                        mPayParam.channelList = payChannelList;
                        mPayParam.payChannelDatas = payChannelDatas;
                        sendBundle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the request succeeded; without channels the fragments get
                // the empty lists initBundle stored.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 8 comes back only when every channel check in setHideChannel found a
                        // match; any other return value shows no toast.
                        if (8 == setHideChannel(payChannelList)) {
                            Toast.makeText(mActivity, "支付异常", Toast.LENGTH_LONG).show();
                        }
                        // Child 0 is tried first, whichever button it is. The chain below runs
                        // only when that child is hidden. If no button is visible, nothing is
                        // checked and no fragment is shown. check() fires onCheckedChanged, which
                        // opens the fragment.
                        RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(0);
                        if (radioButton.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(radioButton.getId());  //默认显示第一个支付方式
                        } else if (aliPayBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(aliPayBtn.getId());  //默认显示支付宝
                        } else if (wxPayBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(wxPayBtn.getId());
                        } else if (hcaliPayBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(hcaliPayBtn.getId());
                        } else if (hcwxPayBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(hcwxPayBtn.getId());
                        } else if (wxh5PayBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(wxh5PayBtn.getId());
                        } else if (hcBankBtn.getVisibility() == View.VISIBLE) {
                            mRadioGroup.check(hcBankBtn.getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only when an intent exists. channelList starts as the empty payChannelList and
     * payChannelDatas as a new empty list, so fragments see empty lists unless the server reply
     * fills them.
     */
    private void initBundle() {
        appData = mPayParam.app_data;
        baseUrl = mPayParam.baseUrl;
        sign = mPayParam.sign;
        cpId = mPayParam.cpId;
        sourceId = mPayParam.sourceId;
        uid = mPayParam.userId;
        amount = mPayParam.amount;
        mPayParam.channelList = payChannelList;
        mPayParam.payChannelDatas = new ArrayList<>();
        sendBundle();
    }

    /**
     * Must be called again after the param changes, so that copies made later by setBundle carry
     * it.
     */
    private void sendBundle() {
        mBundle.putSerializable("payParam", mPayParam);  //向Bundle设置支付参数
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {  //支付渠道切换
        // Each branch compares the checked id with a layout id looked up by name on every call.
        // The number passed to setBundle (0 to 5) is the payFragmentType the fragment receives;
        // ali is 0, wx 1, hcali 2, hcwx 3, wxh5 4 and bank 5.
        if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_1")) {  //支付宝
            setBundle(aliPayFragment, 0);
            showFragment(aliPayFragment, false);  //显示Fragment

        } else if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_10")) {  //微信sdk
            setBundle(wxPayFragment, 1);
            showFragment(wxPayFragment, false);  //显示Fragment

        } else if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_2")) {  //上游提供的支付宝
            setBundle(hcaliPayFragment, 2);
            showFragment(hcaliPayFragment, false);  //显示Fragment

        } else if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_20")) {  //上游提供的微信支付
            setBundle(hcwxPayFragment, 3);
            showFragment(hcwxPayFragment, false);  //显示Fragment

        } else if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_3")) {  //上游提供的微信某刷
            setBundle(wxh5PayFragment, 4);
            showFragment(wxh5PayFragment, false);  //显示Fragment

        } else if (checkedId == SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_30")) {  //上游提供的银行卡支付
            setBundle(hcbankPayFragment, 5);
            showFragment(hcbankPayFragment, false);  //显示Fragment
        }
    }

    /**
     * Gives arguments only once per fragment, so picking the same channel again keeps its first
     * copy. payFragmentType is written into the shared mBundle before copying: the copy keeps this
     * index, and mBundle keeps the last one written. This must run before showFragment adds the
     * fragment.
     */
    private void setBundle(Fragment payFragment, int payFragmentType) {  //设置支付参数
        if (payFragment.getArguments() == null) {  //Fragment没有支付参数时
            mBundle.putInt("payFragmentType", payFragmentType);  //向Bundle设置(支付方式类型)
            payFragment.setArguments(new Bundle(mBundle));  //设置Fragment支付参数
        }
    }

    /**
     * Clearing the static callback makes each later paySuccess, payFail or cancel a no-op, so the
     * caller is told at most once per pay() call.
     */
    private void cleanBundle() {
        if (mBundle != null) {
            mBundle.clear();
        }
        appData = null;
        mPayCallback = null;
        finish();
    }

    @Override
    public void paySuccess(String msg, String sourceOrderNo) {  //支付成功
        // With a null callback nothing is reported and the activity stays open.
        if (mPayCallback != null) {  //支付回调不为空时
            mPayCallback.paySuccess(msg, sourceOrderNo);
            cleanBundle();
        }
    }

    @Override
    public void payFail(int code, String sourceOrderNo, String msg) {  //支付失败
        if (mPayCallback != null) {  //支付回调不为空时
            mPayCallback.payFail(code, sourceOrderNo, msg);
            cleanBundle();
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity first. Cancel is reported as PayRetCode.CANCEL with an empty
        // order number and appData in the message position. With no callback, the activity still
        // closes through super.
        super.onBackPressed();
        Log.e(TAG, "pay onBackPressed");
        if (mPayCallback != null) {  //支付回调不为空时
            mPayCallback.payFail(PayRetCode.CANCEL, "", appData);  //取消支付
            cleanBundle();
            finish();
        }
    }

    private void initView() {  //初始化控件
        backTv = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_back_img_button"));
        // Unlike the system back key, this button does nothing when the callback is null, so the
        // screen stays open.
        backTv.setOnClickListener(new View.OnClickListener() {  //设置返回按钮监听
            @Override
            public void onClick(View v) {  //返回按钮按下时
                if (mPayCallback != null) {  //支付回调不为空时
                    mPayCallback.payFail(PayRetCode.CANCEL, "", appData);  //取消支付
                    cleanBundle();
                    finish();
                }
            }
        });
        mRadioGroup = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side"));
        // The listener must be set before any check() call, or the default pick in onCreate would
        // open no fragment.
        mRadioGroup.setOnCheckedChangeListener(this);

        aliPayBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_1"));
        wxPayBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_10"));
        hcaliPayBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_2"));
        hcwxPayBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_20"));
        wxh5PayBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_3"));
        hcBankBtn = findViewById(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_left_side_30"));

        // Six instances of the same fragment class; they differ only by the payFragmentType index
        // that setBundle places in their arguments.
        aliPayFragment = AliWxHCThirdPayFragment.newInstance();  //创建支付宝Fragment
        wxPayFragment = AliWxHCThirdPayFragment.newInstance();  //创建微信sdk支付Fragment
        hcaliPayFragment = AliWxHCThirdPayFragment.newInstance();  //创建上游支付宝Fragment
        hcwxPayFragment = AliWxHCThirdPayFragment.newInstance();  //创建上游微信支付Fragment
        wxh5PayFragment = AliWxHCThirdPayFragment.newInstance();  //创建上游微信某刷Fragment
        hcbankPayFragment = AliWxHCThirdPayFragment.newInstance();
    }

    /**
     * 设置隐藏渠道
     */
    private int setHideChannel(ArrayList<Integer> channelList) {
        // Stays 0 for a null or empty list and whenever the list has no 1, since every later step
        // changes only a value that is not 0.
        int channelType = 0;
        if (channelList != null && channelList.size() > 0) {
//            后台配置参数列表  1支付宝 2微信
//            CP使用的hc的支付方式  100~199
            Log.e(TAG, "setHideChannel channelList= " + channelList.toString());
            // Server codes 1, 2, 3, 4 and 8 show the ali, wx, hcali, hcwx and bank buttons, in
            // that order.
            if (channelList.contains(1)) {
                aliPayBtn.setVisibility(View.VISIBLE);  //显示支付宝支付
                channelType = 8;
            }
            if (channelList.contains(2)) {
                wxPayBtn.setVisibility(View.VISIBLE);  //显示微信sdk支付
            } else {
                // Each miss below changes only a value of 8, because every check rules out all
                // lower numbers. The first miss therefore sets the result: for [1, 2], 8 becomes 2
                // at the check for 3 and then stays 2.
                if (channelType != 0) {
                    channelType = 1;
                }
            }
            if (channelList.contains(3)) {
                hcaliPayBtn.setVisibility(View.VISIBLE);  //显示上游支付宝支付
            } else {
                if (channelType != 0 && channelType != 1) {
                    channelType = 2;
                }
            }
            if (channelList.contains(4)) {
                hcwxPayBtn.setVisibility(View.VISIBLE);  //显示上游微信支付
            } else {
                if (channelType != 0 && channelType != 1 && channelType != 2) {
                    channelType = 3;
                }
            }
            if (channelList.contains(8)) {
                hcBankBtn.setVisibility(View.VISIBLE);  //显示上游银行卡支付
            } else {
                if (channelType != 0 && channelType != 1 && channelType != 2 && channelType != 3) {
                    channelType = 4;
                }
            }
            // An entry from 100 to 199 shows the WeChat SDK button, 200 to 299 the upstream Alipay
            // one and 300 to 399 the bank card one, across these three loops.
            for (int i = 0; i < channelList.size(); i++) {
                // Any entry outside the range turns an 8 into 5. Since 1 must be in the list for
                // 8, 8 can survive these loops only if the entry 1 lies inside all three ranges.
                if (GameSDKConfigs.WXPAYMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.WXPAYMAX) {  //hc微信支付
                    wxPayBtn.setVisibility(View.VISIBLE);
                } else {
                    if (channelType != 0 && channelType != 1 && channelType != 2 && channelType != 3 && channelType != 4) {
                        channelType = 5;
                    }
                }
            }
            for (int i = 0; i < channelList.size(); i++) {
                if (GameSDKConfigs.HCALIPAYNEWMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.HCALIPAYNEWMAX) {  //hc支付宝支付
                    hcaliPayBtn.setVisibility(View.VISIBLE);
                } else {
                    if (channelType != 0 && channelType != 1 && channelType != 2 && channelType != 3 && channelType != 4 && channelType != 5) {
                        channelType = 6;
                    }
                }
            }
            for (int i = 0; i < channelList.size(); i++) {
                if (GameSDKConfigs.HCBANKMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.HCBANKMAX) {  //hc银行卡支付
                    hcBankBtn.setVisibility(View.VISIBLE);
                } else {
                    if (channelType != 0 && channelType != 1 && channelType != 2 && channelType != 3 && channelType != 4 && channelType != 5 && channelType != 6) {
                        channelType = 7;
                    }
                }
            }
        }
        // Values 1 to 7 tell which check first missed after 1 was found; 0 means there was no list
        // or no 1.
        return channelType;
    }

    private void showFragment(BaseFragment to, boolean addToBackStack) {  //切换Fragment显示
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();  //开始Fragment事务
        // Picking the fragment already shown leaves the transaction empty, but it is still
        // committed.
        if (this.currentFragment != to) {  //当前Fragment不等于目标Fragment时
            if (this.currentFragment != null) {  //当前Fragment不为空时
                ft.hide(this.currentFragment);  //隐藏当前Fragment
            }
            this.currentFragment = to;  //设置当前Fragment为目标Fragment
            if (!to.isAdded()) {  //目标Fragment没有加入Fragment事务时
                // The fragment goes into the frame container found by name; it is only added the
                // first time, and later picks show it again.
                ft.add(SDKInflaterUtils.getId(this, "jalveren_game_sdk_pay_myframe"), to).show(to);  //(向Fragment事务)添加并显示目标Fragment
            } else {  //目标Fragment已经加入Fragment事务时
                ft.show(to);  //直接显示目标Fragment
            }
        }
        // Every caller here passes false, so channel switches never go on the back stack.
        if (addToBackStack) {  //将事务加入回退栈
            ft.addToBackStack(null);
        }
        // The channel list may land after the activity state is saved (the screen in the
        // background), where commit() would throw.
        ft.commitAllowingStateLoss();  //提交Fragment事务
    }

    /**
     * Forwards results, for example from a payment app, to the shown fragment, if it is a
     * PayBaseFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a PayBaseFragment gets the result; if the shown fragment is of another type, or
        // none is shown, the result goes no further than super.
        if (currentFragment instanceof PayBaseFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onDestroy() {  //销毁时
        super.onDestroy();
        Log.w(TAG, "->onDestroy");
        finish();
    }

    /**
     * Reports 0 only when the server body has code 0, and 1 for any other code, a body that is not
     * JSON, a transport failure, or an exception thrown here. In those last two cases the message
     * is the error text.
     */
    public static void payChannelGet(Activity mActivity, String baseUrl, @NonNull String sign, @NonNull String cpId, @NonNull String sourceId, @NonNull String money, @NonNull String uid, @NonNull final PayChannelCallback callback) {  //耗时请求
        try {
            String url = "";
            // A non-empty baseUrl from PayParam replaces the base from OrderGetURLUtil, and
            // PAYCHANNEL is added to it either way.
            if (!TextUtils.isEmpty(baseUrl)) {  //有HC特有的URL拼接
                url = baseUrl + OrderGetURLUtil.PAYCHANNEL;
            } else {
                url = OrderGetURLUtil.getOrderBaseUrl(mActivity) + OrderGetURLUtil.PAYCHANNEL;
            }

            // sign is not one of the form fields; it is given to HttpUtil.post as a separate
            // argument.
            HashMap map = new HashMap<>();
            map.put("cpId", cpId);
            map.put("sourceId", sourceId);
            map.put("money", money);
            map.put("uid", uid);
            Log.i("JalverenPayActivity", "payChannelGet url= " + url);
            Log.i("JalverenPayActivity", "payChannelGet params= " + map.toString());

            HttpUtil.post(url, map, new IHttpCallBack() {
                @Override
                public void onSuccess(String msg) {  //返回成功信息
                    Log.d("JalverenPayActivity", "payChannelGet onSuccess msg= " + msg);
                    int code = 1;
                    try {
                        JSONObject jsonObj = JSON.parseObject(msg);
                        // In fastjson, getIntValue gives 0 for a missing key, so a JSON body with
                        // no code field is reported as 0.
                        code = jsonObj.getIntValue("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (0 == code) {
                        callback.onResult(0, msg);
                    } else {
                        callback.onResult(1, msg);
                    }
                }

                @Override
                public void onFail(String msg) {  //返回错误信息
                    callback.onResult(1, msg);
                }
            }, sign);
        } catch (Exception e) {
            // Reached if building the request or posting it throws; getMessage may be null, and
            // then the callback gets 1 and a null message.
            e.printStackTrace();
            callback.onResult(1, e.getMessage());
        }
    }
}
