/*
 * First step of binding: the user types a phone number, which is checked locally and then with
 * HttpRequest.checkMobile. Only when the response has code 0 and data.dbCode 0 is the number
 * cached as "login_phone" and the activity switched to the next fragment. A nonzero dbCode shows a
 * toast saying the number is already bound, other codes show nothing, and a failed request shows a
 * network-error toast.
 */
package com.jalveren.sdk.module.Binding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.module.Binding.callback.IMsgCallBack;
import com.jalveren.sdk.module.Binding.net.HttpRequest;
import com.jalveren.sdk.module.Binding.view.BindingActivity;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

public class BindPhoneFragment extends Fragment {

    /**
     * Captured in onCreateView and used by the asynchronous callback for runOnUiThread and toasts.
     */
    private BindingActivity activity;

    public static BindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BindPhoneFragment sdkContainerFragment = new BindPhoneFragment();
        sdkContainerFragment.setArguments(args);
        return sdkContainerFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = (BindingActivity) getActivity();
        int layoutId = SDKInflaterUtils.getLayoutId(getActivity(), "fragment_bind_phone");
        View   view         = inflater.inflate(layoutId, container, false);
        TextView nextBtn = view.findViewById(SDKInflaterUtils.getId(getActivity(), "game_sdk_bind_next_btn"));
        EditText edtPhoneNum = view.findViewById(SDKInflaterUtils.getId(getActivity(), "game_sdk_bind_phone_num_et"));

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = edtPhoneNum.getText().toString();
                // An invalid number only shows the "enter a correct phone number" toast and sends
                // no request.
                if (StringUtils.isPhoneNumberValid(phone)) {
                    HttpRequest.checkMobile(phone, new IMsgCallBack() {
                        @Override
                        public void onEventCallBack(int eventCode, Object data) {
                            // 1000 means a response body arrived; it is a JSON string, parsed
                            // again for each field read.
                            if (eventCode==1000) {
                                String result = (String) data;
                                int code = JSONObject.parseObject(result).getInteger("code");

                                if (code == 0) {
                                    // dbCode is read from the nested "data" object.
                                    // {"code":0,"data":{"dbCode":0}} moves on, while dbCode 1
                                    // shows the already-bound toast.
                                    int dbCode = JSONObject.parseObject(result).getJSONObject("data").getInteger("dbCode");
                                    if (dbCode == 0) {
                                        // The cache write and the fragment switch are posted to
                                        // the UI thread because showFragment changes views.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The number checked is cached, whatever was typed
                                                // since. It must be cached before showFragment because
                                                // BindMsgFragment reads "login_phone" when its view
                                                // is created.
                                                BaseCache.getInstance().put("login_phone", phone);
                                                activity.showFragment(1,0);
                                            }
                                        });
                                    } else {
                                            ToastUtil.show(activity, "手机号已被绑定");
                                        }
                                }
                            } else {
                                ToastUtil.show(activity, "网络异常");
                            }
                        }
                    });
                } else {
                    ToastUtil.show(getActivity(), "请输入正确的手机号");
                }
            }
        });
        return view;
    }
}
