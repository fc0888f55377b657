/*
 * Signs the user in through WeChat and reports the outcome to the listeners registered with
 * AccountManager. initUI reads the WeChat app id from manifest meta-data and ticks the agreement
 * box. Clicking the login row, with the box ticked and an app id present, shows a loading view and
 * starts WxLogin. The result callback hides the loading view, sends success or general failure
 * through CallBackToProject and finishes the activity, while cancel and missing-app only show a
 * toast. CallBackToProject picks normal-login or switch-account event codes from the
 * is_switch_login cache flag.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.sdk.WxLogin;
import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdPlayerInfo;
import com.jalveren.sdk.module.account.constant.ConstantsChannelId;
import com.jalveren.sdk.module.account.constant.FragKeyConstant;
import com.jalveren.sdk.module.account.constant.SDKManifestHolder;
import com.jalveren.sdk.module.account.constant.SharedprefsKeyConstant;
import com.jalveren.sdk.module.account.widgets.PushMsgView;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;
import com.jalveren.sdk.weixin.login.ILoginCallBack;
import com.jalveren.sdk.weixin.login.WxLoginEventModel;
import com.jalveren.sdk.weixin.util.WXRetCode;

/**
 * 微信登陆类
 */
public class WxLoginFragment extends BaseFragment {

    private LinearLayout llWxLogin;
    private CheckBox cbProto;//判断是否同意协议
    private TextView tvProto;
    /**
     * Read once in initUI; an empty value makes every login click stop with a configuration-error
     * toast.
     */
    private String wxAppid;

    public WxLoginFragment() {

    }

    public static WxLoginFragment newInstance() {
        Bundle fragmentArgs = new Bundle();
        WxLoginFragment fragment = new WxLoginFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public void onResume() {
        // Hides the loading view whenever the fragment resumes, so one shown by the login click
        // does not stay up once this screen is back in the foreground.
        super.onResume();
        PushMsgView.getInstance().dismissLoading(mActivity);
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_wx_login");
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        llWxLogin = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "ll_wx_login_type"));
        cbProto = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_agree_btn"));
        tvProto = rootView.findViewById(SDKInflaterUtils.getId(mActivity, "game_sdk_reg_protocol_text"));
        // The agreement box starts ticked, so login works without the user touching it.
        cbProto.setChecked(true);
        wxAppid = MetaDataUtil.getStringMetaData(mActivity, SDKManifestHolder.HOLDER_SDK_WX_APPID_KEY);
    }

    @Override
    public void initListener() {
        llWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement box, then app id, then the login call.
                if (!cbProto.isChecked()) {
                    // 未勾选协议
                    Toast.makeText(mActivity, SDKInflaterUtils.getStringId(mActivity, "login_register_check_toast"), Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isEmpty(wxAppid)) {
                        ToastUtil.show(mActivity, "微信参数配置错误");
                    } else {
                        // The loading view is shown before the asynchronous call; the callback
                        // hides it before looking at the result.
                        PushMsgView.getInstance().loadingShow(mActivity, "");
                        // The game id sent with the login request comes from BaseCache.
                        WxLogin.getInstance().onLogin(mActivity, wxAppid, BaseCache.getInstance().getGameId(), new ILoginCallBack() {
                            @Override
                            public void onResult(int code, WxLoginEventModel wxloginEventModel) {
                                // The log uses the code parameter, but every branch below tests
                                // the code held in wxloginEventModel.
                                LogUtils.debug_d("==wx>" + code + wxloginEventModel.getMsg());
                                PushMsgView.getInstance().dismissLoading(mActivity);
                                // On success every field WeChat returned is copied into
                                // ThirdPlayerInfo with the WeChat channel id and this app id.
                                if (wxloginEventModel.getCode() == WXRetCode.SUCCESS) {
                                    ThirdPlayerInfo thirdPlayerInfo = new ThirdPlayerInfo();
                                    thirdPlayerInfo.setChannelID(ConstantsChannelId.CHANNELID_WX);
                                    thirdPlayerInfo.setMessge(wxloginEventModel.getMsg());
                                    thirdPlayerInfo.setWxAppid(wxAppid);
                                    thirdPlayerInfo.setUnionid(wxloginEventModel.getUnionid());
                                    thirdPlayerInfo.setOpenid(wxloginEventModel.getOpenid());
                                    thirdPlayerInfo.setNickname(wxloginEventModel.getNickname());
                                    thirdPlayerInfo.setHeadimgurl(wxloginEventModel.getHeadimgurl());
                                    thirdPlayerInfo.setWxloginCode(wxloginEventModel.getWxloginCode());
                                    // 单独回调给项目方
                                    CallBackToProject(1000, thirdPlayerInfo, "third login success");
                                    ToastUtil.show(mActivity, "登录成功");
                                    // Finishing comes after the callback, so the listener runs
                                    // while the activity is still open.
                                    mActivity.finish();
                                } else if (wxloginEventModel.getCode() == WXRetCode.CANCLE_WX) {
                                    // Cancel only shows a toast; no callback is sent and the
                                    // screen stays open.
                                    ToastUtil.show(mActivity, "登录取消");
                                } else if (wxloginEventModel.getCode() == WXRetCode.NO_WX_APP) {
                                    // The message arrives Base64-encoded; it is decoded with
                                    // NO_WRAP and turned into a String with the platform default
                                    // charset, and no callback or finish follows.
                                    ToastUtil.show(mActivity, new String(Base64.decode(wxloginEventModel.getMsg().getBytes(), Base64.NO_WRAP)));
                                } else {
                                    // Any other code decodes the same message, logs it, shows it
                                    // and sends it as a failure with an empty ThirdPlayerInfo,
                                    // then finishes the activity.
                                    LogUtils.debug_d(wxloginEventModel.getCode() + "====>" + new String(Base64.decode(wxloginEventModel.getMsg().getBytes(), Base64.NO_WRAP)));
                                    ToastUtil.show(mActivity, new String(Base64.decode(wxloginEventModel.getMsg().getBytes(), Base64.NO_WRAP)));
                                    // 微信登录失败回调
                                    CallBackToProject(wxloginEventModel.getCode(), new ThirdPlayerInfo(), new String(Base64.decode(wxloginEventModel.getMsg().getBytes(), Base64.NO_WRAP)));
                                    mActivity.finish();
                                }
                            }
                        });
                    }

                }
            }
        });
        // The protocol link in the config must be non-empty before the protocol screen is opened.
        tvProto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(BaseConfigModule.getInstance().getmConfigBean().getProto())) {
                    ToastUtil.show(mActivity, "协议链接异常");
                } else {
                    // Opens the protocol fragment and passes this fragment's key as the second
                    // argument.
                    mActivity.showFragment(
                            FragKeyConstant.ARG_KEY_PROTO_FRAGMENT,
                            FragKeyConstant.ARG_KEY_WX_LOGIN_FRAGMENT
                    );
                }
            }
        });
    }

    /**
     * 微信登录回调
     */
    public void CallBackToProject(int statusCode, ThirdPlayerInfo thirdPlayerInfo, String message) {
        // Status mapping: when is_switch_login is 0, 1000 and 1002 pass through and anything else
        // becomes 1001. Otherwise they become 2000, 2002 and 2001. For example, 20016 with the
        // flag at 1 gives 2001. The login state is stored as true after a success only.
        ThirdAccountEventResultInfo accountEventResultInfo = new ThirdAccountEventResultInfo();
        // statusCode keeps the raw code while the event type gets the mapped one; for example,
        // 1000 with the flag at 0 sets both to 1000.
        accountEventResultInfo.setStatusCode(statusCode);
        accountEventResultInfo.setThirdPlayerInfo(thirdPlayerInfo);
        accountEventResultInfo.setMessage(message);
        // The cached flag is cast to Integer and unboxed, so an Integer must be stored under
        // is_switch_login before this runs.
        if ((Integer) BaseCache.getInstance().get("is_switch_login") == 0) {
            // 普通登录回调
            if (statusCode == 1000) {
                accountEventResultInfo.setEventType(1000);
            } else if (statusCode == 1002) {
                accountEventResultInfo.setEventType(1002);
            } else {
                accountEventResultInfo.setEventType(1001);
            }
            // If no listener is registered, the event is dropped, but a success is still
            // recorded.
            if (AccountManager.getInstance().getProjectLoginCallBackListener() != null) {
                AccountManager.getInstance().getProjectLoginCallBackListener().onThirdAccountEventCallBack(accountEventResultInfo);
            }
        } else {
            // 切换账号回调
            if (statusCode == 1000) {
                accountEventResultInfo.setEventType(2000);
            } else if (statusCode == 1002) {
                accountEventResultInfo.setEventType(2002);
            } else {
                accountEventResultInfo.setEventType(2001);
            }
            // As in the normal branch, a missing switch-account listener means the event is
            // dropped.
            if (AccountManager.getInstance().getSwitchUserCallBackLister() != null) {
                AccountManager.getInstance().getSwitchUserCallBackLister().onThirdSwitchUserEventCallBack(accountEventResultInfo);
            }
        }
        // 记录登录状态
        if (statusCode == 1000) {
            // Only success writes the login status, as true; a failure leaves any earlier value in
            // place.
            SharedPrefs.putValue(mActivity, SharedprefsKeyConstant.ARG_SHAREPREFS_LOGIN_STATUS_KEY, true);
        }
    }
}
