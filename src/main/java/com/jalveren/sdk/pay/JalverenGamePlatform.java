/*
 * Serves as the public payment entry point. It is a lazily created singleton whose pay method logs
 * every argument and then hands them all, unchanged and in the same order, to the pay manager
 * singleton. The method returns nothing, so the outcome of a payment can only reach the game
 * through the supplied callback. This class does no validation of its own, so optional values such
 * as sign, app_date and backUrl are passed on even when they are null.
 */
package com.jalveren.sdk.pay;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.pay.listener.PayCallback;
import com.jalveren.sdk.pay.manager.JalverenPayManger;

/**
 *  @Description：游戏支付统一接口入口
 */
public class JalverenGamePlatform implements  NotProguard{
    private static final String TAG = "pu_JalverenGamePlatform";

    private static JalverenGamePlatform instance;

    private JalverenGamePlatform() {
    }

    /**
     *  静态类获取，单例模式
     * @return 单例
     */
    public static synchronized JalverenGamePlatform getInstance() {
        // Because the method is synchronized, threads racing on the first call still create only
        // one instance. The private constructor stops any other code from creating a second
        // instance.
        if (instance == null) {
            instance = new JalverenGamePlatform();
        }
        return instance;
    }

    /**
     * @param context         调用该方法的Context
     * @param product_name    商品名称
     * @param amount          金额
     * @param gameSn          游戏订单ID
     * @param roleId          游戏角色id
     * @param gameId          游戏id
     * @param serverId        区服id
     * @param goodsId         商品id
     * @param desc            商品描述
     * @param cp_id           游戏客户ID
     * @param sourceId        渠道号
     * @param userId          游戏用户id
     * @param point           消费点
     * @param sign            传给cp的请求参数个交易验签，选填参数
     * @param app_date        透传参数，选填
     * @param backUrl         回调地址，选填
     * @param mPayListener    支付回调
     */
    @SuppressWarnings("Since15")
    public   void  pay(@NonNull Context context,
                                             @NonNull String product_name,
                                             @NonNull int amount,
                                             @NonNull String gameSn,
                                             @NonNull String roleId,
                                             @NonNull String gameId,
                                             @NonNull String serverId,
                                             @NonNull String goodsId,
                                             @NonNull String desc,
                                             String cp_id,
                                             @NonNull String sourceId,
                                             @NonNull String userId,
                                             @NonNull String point,
                                             String sign,
                                             String app_date,
                                             String backUrl,
                                             @NonNull PayCallback mPayListener) {
        // Writes each argument to logcat at error level under the PUSDK tag before forwarding.
        // Optional arguments that are null appear as the word null.
        Log.e("PUSDK", "onPay3 product_name ==" + product_name + " || amount" + amount + "|| gameSn" + gameSn
                + "|| roleId" + roleId + "|| gameId" + gameId + "|| serverId" + serverId + "|| goodsId" + goodsId + "|| desc" + desc
                + "|| cpId" + cp_id + "|| sourceId" + sourceId + "|| userId" + userId + "|| point" + point + "|| sign" + sign + "|| app_data" + app_date
                + "|| backUrl" + backUrl
        );
        // Most arguments are strings passed by position, so this order must match the manager's
        // parameter list exactly; a swapped pair would still compile. amount stays an int all the
        // way through.
        JalverenPayManger.getInstance().pay(context, product_name, amount, gameSn, roleId, gameId, serverId
                , goodsId, desc, cp_id, sourceId, userId, point, sign, app_date, backUrl, mPayListener);
    }
}
