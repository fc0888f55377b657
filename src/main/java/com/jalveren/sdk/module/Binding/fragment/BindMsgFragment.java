/*
 * Second step of binding: using the phone number cached by BindPhoneFragment, the user requests a
 * verification code and then submits it. Tapping the code view calls HttpRequest.doSendMsg and, on
 * code 0, starts a countdown and disables the view. Tapping bind sends the code, the phone and the
 * cached uid to HttpRequest.doBindPhone. Its outcome returns through callBackListener, is mapped
 * by CallBackToProject to an event type, and goes to the host activity if it implements
 * BindingCallBackLister.
 */
package com.jalveren.sdk.module.Binding.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.module.Binding.bean.BAccountBean;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.Binding.callback.BindingCallBackLister;
import com.jalveren.sdk.module.Binding.callback.IMsgCallBack;
import com.jalveren.sdk.module.Binding.net.HttpRequest;
import com.jalveren.sdk.module.Binding.view.BindingActivity;
import com.jalveren.sdk.module.Binding.view.TimeUtil;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;
import com.jalveren.sdk.utils.utils_base.interfaces.CallBackListener;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class BindMsgFragment extends Fragment {
    /**
     * Set in onCreateView by casting the host, so the host must be a BindingActivity; the network
     * callbacks use it for runOnUiThread and toasts.
     */
    private BindingActivity activity;
    /**
     * Re-read from the "login_phone" cache entry each time the view is created.
     */
    private String phoneNumber;
    private TextView tvChaptcha;
    private TextView btnBind;
    private EditText editChaptcha;
    public Context mContext;
    /**
     * Null unless the host context implements BindingCallBackLister; see getActivityCallback.
     */
    public BindingCallBackLister mBindingCallBackLister;  // 回调对象

    public static BindMsgFragment newInstance() {
        Bundle args = new Bundle();
        BindMsgFragment sdkContainerFragment = new BindMsgFragment();
        sdkContainerFragment.setArguments(args);
        return sdkContainerFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before onCreate runs, which reads it through getActivityCallback.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindingCallBackLister = getActivityCallback(BindingCallBackLister.class);
    }

    /**
     * Checks the runtime class of the attached context and returns it cast to the interface when
     * it implements it, otherwise null.
     */
    protected <T> T getActivityCallback(Class<T> callbackInterface) {
        if (null != mContext && callbackInterface.isAssignableFrom(mContext.getClass())) {
            return (T) mContext;
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = (BindingActivity) getActivity();
        int layoutId = SDKInflaterUtils.getLayoutId(getActivity(), "fragment_bind_msg");
        View view = inflater.inflate(layoutId, container, false);
        phoneNumber = (String) BaseCache.getInstance().get("login_phone");
        initViews(view);
        initListener();
        return view;
    }

    private void initViews(View view) {
        tvChaptcha = view.findViewById(SDKInflaterUtils.getId(getActivity(), "game_sdk_get_chaptcha_tv"));
        btnBind = view.findViewById(SDKInflaterUtils.getId(getActivity(), "game_sdk_bind_phone_btn"));
        editChaptcha = view.findViewById(SDKInflaterUtils.getId(getActivity(), "game_sdk_chaptcha_et"));

        tvChaptcha.setEnabled(true);
        tvChaptcha.setBackgroundColor(getResources().getColor(SDKInflaterUtils.getColorId(getActivity(), "game_sdk_text_color")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown holds this view and its activity, so it ends with the view.
        TimeUtil.cancelCountDownTime();
    }

    private void initListener() {
        tvChaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the cached number, not any field in this view; an invalid or missing
                // number only shows a toast and sends nothing.
                if (StringUtils.isPhoneNumberValid(phoneNumber)){
                    // 点击发送验证码
                    HttpRequest.doSendMsg(phoneNumber, new IMsgCallBack() {

                        @Override
                        public void onEventCallBack(int eventCode, Object data) {
                            // 1000 marks a delivered response whose body is a JSON string; its
                            // "msg" is toasted whatever the "code", and code 0 is the only value
                            // that starts the countdown.
                            if (eventCode==1000) {
                                String result = (String) data;
                                int code = JSONObject.parseObject(result).getInteger("code");
                                String msg = JSONObject.parseObject(result).getString("msg");

                                if (code == 0) {
                                    // The countdown and the enabled state change views, so they
                                    // are posted to the UI thread rather than run in the callback.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            TimeUtil.startCountDownTime(activity, tvChaptcha);
                                            // Disabling the view blocks further taps while the
                                            // countdown is running.
                                            tvChaptcha.setEnabled(false);
                                        }
                                    });
                                }
                                ToastUtil.show(activity, msg);
                            } else {
                                ToastUtil.show(activity, "网络异常");
                            }
                        }
                    });
                }else {
                    ToastUtil.show(getActivity(), "手机号错误。。。");
                }
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击绑定
                if (checkBind(editChaptcha.getText().toString())) {
                    // The code text is read again here rather than reused from checkBind. The
                    // cached uid is appended to "" to make a String, so a missing entry would be
                    // sent as the text "null".
                    HttpRequest.doBindPhone(activity, editChaptcha.getText().toString(),phoneNumber, callBackListener,BaseCache.getInstance().get("user_id") + "");

                }

            }
        });
    }
    /**
     * Receives the doBindPhone result. Success casts it to BAccountBean and reports 1000; failure
     * passes the server code and message with a new empty BAccountBean, so the listener never gets
     * a null account.
     */
    CallBackListener callBackListener = new CallBackListener() {
        @Override
        public void onSuccess(Object result) {
            CallBackToProject(1000, ((BAccountBean) result), "binding success");
        }
        @Override
        public void onFailure(int code, String msg) {
            CallBackToProject(code, new BAccountBean(), msg);
        }
    };
    /**
     * 返回绑定结果和SDK账户信息
     */
    public void CallBackToProject(int code, BAccountBean accountBean, String message) {
        BindingEventResultInfo bindingEventResultInfo = new BindingEventResultInfo();
        // 1000 maps to success, 1002 to cancel, anything else to failure; for example
        // onFailure(401, msg) yields a failure event with status code 401 and an empty account.
        if (code == 1000) {
            bindingEventResultInfo.setEventType(EventTypeCode.BINDING_PHONE_SUCCESS);
        } else if (code == 1002) {
            bindingEventResultInfo.setEventType(EventTypeCode.BINDING_PHONE_CANCEL);
        } else {
            bindingEventResultInfo.setEventType(EventTypeCode.BINDING_PHONE_FAILURE);
        }
        bindingEventResultInfo.setStatusCode(code);
        bindingEventResultInfo.setAccountBean(accountBean);
        bindingEventResultInfo.setMessage(message);
        // With no listener the result is dropped without notice.
        if (mBindingCallBackLister != null) {
            mBindingCallBackLister.onBindingEventCallBack(bindingEventResultInfo);
        }
    }

    public Boolean checkBind(String content) {
        // Only null or empty text is rejected, so whitespace passes; the toast text comes from the
        // "please_input_chapt" string resource.
        if (content == null || content.equals("")) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(SDKInflaterUtils.getStringId(getActivity(), "please_input_chapt")), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
