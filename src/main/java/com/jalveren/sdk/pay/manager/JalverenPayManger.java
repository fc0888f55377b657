/*
 * A lazily created singleton with no fields of its own. Each pay call builds a new PayParam from
 * the caller's arguments and GameSDKConfigs constants. It then passes that PayParam, with the
 * callback, to JalverenPayActivity.pay, which opens the payment screen.
 */
package com.jalveren.sdk.pay.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.sdk.pay.activity.JalverenPayActivity;
import com.jalveren.sdk.pay.bean.PayParam;
import com.jalveren.sdk.pay.config.GameSDKConfigs;
import com.jalveren.sdk.pay.listener.PayCallback;

/**
 * 支付管理：把游戏的支付参数打包成 PayParam 并打开支付界面
 */
public class JalverenPayManger {

    private static JalverenPayManger instance;

    private JalverenPayManger() {
    }

    /**
     * synchronized, so two threads making the first call at the same moment still get one
     * instance.
     */
    public static synchronized JalverenPayManger getInstance() {
        if (instance == null) {
            instance = new JalverenPayManger();
        }
        return instance;
    }

    /**
     * 参数同 JalverenGamePlatform.pay；cpId、sign 为空时用 GameSDKConfigs 的值，backUrl 为空时由支付界面使用默认地址，微信 appId 取自 meta-data SDK_WX_APPID_KEY
     */
    public void pay(Context context, String product_name, int amount, String gameSn, String roleId, String gameId,
                    String serverId, String goodsId, String desc, String cpId, String sourceId, String userId,
                    String point, String sign, String app_data, String backUrl, PayCallback payCallback) {
        PayParam payParam = new PayParam();
        payParam.product_name = product_name;
        payParam.amount = amount;
        payParam.gameSn = gameSn;
        payParam.roleId = roleId;
        payParam.gameId = gameId;
        payParam.serverId = serverId;
        payParam.goodsId = goodsId;
        payParam.desc = desc;
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the configured value; a
        // string of spaces does not fall back and is passed on unchanged.
        payParam.cpId = TextUtils.isEmpty(cpId) ? GameSDKConfigs.CPID : cpId;
        payParam.sourceId = sourceId;
        payParam.userId = userId;
        payParam.point = point;
        payParam.sign = TextUtils.isEmpty(sign) ? GameSDKConfigs.SIGN : sign;
        payParam.app_data = app_data;
        // The backUrl argument is stored in the baseUrl field.
        payParam.baseUrl = backUrl;
        // goodsType, IAPPID and returnUrl come only from GameSDKConfigs; the caller has no
        // argument to override them.
        payParam.goodsType = GameSDKConfigs.GOODSTYPE;
        payParam.IAPPID = GameSDKConfigs.IAPPID;
        payParam.returnUrl = GameSDKConfigs.RETURNURL;
        // Read again from the context's manifest meta-data on every call.
        payParam.wxappId_server = MetaDataUtil.getStringMetaData(context, "SDK_WX_APPID_KEY");
        JalverenPayActivity.pay(context, payParam, payCallback);
    }
}
