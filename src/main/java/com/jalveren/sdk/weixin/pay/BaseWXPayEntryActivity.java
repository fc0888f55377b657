/*
 * Receives WeChat pay results and republishes them as WxPayEventModel events on EventBus. onCreate
 * builds an IWXAPI from ParamModel's app id and passes the launching intent to handleIntent, which
 * calls onResp. onResp posts an event only for responses of type COMMAND_PAY_BY_WX and finishes
 * the activity in every case. A user cancel posts two events, PAY_CANCLE and then FAIL, so
 * listeners must expect both.
 */
package com.jalveren.sdk.weixin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalveren.module.log.LogUtils;
import com.jalveren.sdk.weixin.model.ParamModel;
import com.jalveren.sdk.weixin.util.WXRetCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调入口
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;
    private String mAppId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppId = ParamModel.getInstance().getAppId();
        mApi = WXAPIFactory.createWXAPI(this, mAppId, false);

        try {
            // A false result means the intent is not a WeChat callback, so the activity closes at
            // once.
            if (!mApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent() afterwards returns the latest callback intent.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.w("wx resp code -> " + baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    //分享类的回调在 WXEntryActivity 里处理
                    finish();
                } else {
                    EventBus.getDefault().post(new WxPayEventModel(WXRetCode.SUCCESS, "微信支付成功"));
                    finish();
                }
                break;
            }
            // No break: after PAY_CANCLE the code falls through to default, which also posts FAIL.
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    EventBus.getDefault().post(new WxPayEventModel(WXRetCode.PAY_CANCLE, "微信支付取消"));
                }
                // 继续执行 default，同时发送失败事件
            }
            // Any other error code posts a single FAIL event for pay responses.
            default: {
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    EventBus.getDefault().post(new WxPayEventModel(WXRetCode.FAIL, "微信支付失败"));
                }
                finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
