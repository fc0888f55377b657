/*
 * Wraps the SDK's account, real-name certification, anti-addiction, binding and payment calls
 * behind one process-wide instance, and turns each SDK result into a call on the game's
 * PuListener. onInit must run first: it stores the listener and game settings in fields that every
 * later handler and onPay read, and it hands the two long-lived login and switch-user handlers to
 * the SDK. The other operations register a new handler on each call and map the event type to
 * success, fail or cancel, passing the full result only on success. Event types outside those
 * three are dropped without any call.
 */
package com.jalveren.game.sdk;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;
import com.jalveren.sdk.certification_dialog.callback.AddictionCallBackLister;
import com.jalveren.sdk.certification_dialog.callback.CertificationCallBackLister;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.Binding.bean.GameInfoSetting;
import com.jalveren.sdk.module.Binding.callback.BindingCallBackLister;
import com.jalveren.sdk.module.account.SDKApi;
import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;
import com.jalveren.sdk.module.account.callback.AccountCallBackLister;
import com.jalveren.sdk.module.account.callback.InitCallBackLister;
import com.jalveren.sdk.module.account.callback.SwitchUserCallBackLister;
import com.jalveren.sdk.pay.JalverenGamePlatform;
import com.jalveren.sdk.pay.listener.PayCallback;
import com.jalveren.sdk.utils.utils_base.config.EventTypeCode;

public class JalverenPlatformApi {

    /**
     * Set by onInit and read when each result arrives. A later onInit replaces it, so handlers
     * registered earlier also report to the new listener.
     */
    private PuListener mPuListener;
    /**
     * Supplies gameId and sourceId to onPay; calling onPay before onInit fails with a
     * NullPointerException on the UI thread.
     */
    private GameInfoSetting mCpConfig;

    /**
     * The holder idiom creates the instance on the first call, and class initialization guarantees
     * a single instance even when first calls run concurrently.
     */
    public static JalverenPlatformApi getInstance() {
        return JalverenPlatHolder.mInstance;
    }


    public void onInit(final Activity activity, GameInfoSetting gameInfo, final PuListener puListener) {
        mCpConfig = gameInfo;
        mPuListener = puListener;
        // loginLister and switchUserLister are instance fields set at construction, so they
        // already exist when passed here. Later login and switch-account results arrive through
        // them.
        SDKApi.getInstance().init(activity, gameInfo, loginLister, switchUserLister,
                new InitCallBackLister() {
                    @Override
                    public void onSuccess() {
                        // The init callbacks use the puListener argument rather than the field,
                        // and report success as code 0 with "成功".
                        puListener.initCallBack(0, "成功");
                    }

                    @Override
                    public void onFailure(int errorcode, String msgError) {
                        puListener.initCallBack(errorcode, msgError);
                    }
                });
    }

    public void onLogin(Activity activity) {
        // Takes no callback; the outcome comes back through loginLister, which was registered in
        // onInit.
        SDKApi.getInstance().login(activity);
    }


    public void onCertification(Activity activity) {
        SDKApi.getInstance().certification(activity, new CertificationCallBackLister() {
            @Override
            public void onCertificationEventCallBack(CertificationEventResultInfo resultInfo) {
                // Success passes the whole result; failure and cancel pass only its status code
                // and message.
                switch (resultInfo.getEventType()) {
                    case EventTypeCode.CERTIFICATION_SUCCESS:
                        mPuListener.onCertificationSuccess(resultInfo);
                        break;
                    case EventTypeCode.CERTIFICATION_FAILURE:
                        mPuListener.onCertificationFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    case EventTypeCode.CERTIFICATION_CANCEL:
                        mPuListener.onCertificationCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onAntiAddiction(Activity activity) {
        SDKApi.getInstance().addiction(activity, new AddictionCallBackLister() {
            @Override
            public void onAddictionEventCallBack(CertificationEventResultInfo resultInfo) {
                // Same mapping as onCertification, using the ADDICTION event codes.
                switch (resultInfo.getEventType()) {
                    case EventTypeCode.ADDICTION_SUCCESS:
                        mPuListener.onAntiAddictionSuccess(resultInfo);
                        break;
                    case EventTypeCode.ADDICTION_FAILURE:
                        mPuListener.onAntiAddictionFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    case EventTypeCode.ADDICTION_CANCEL:
                        mPuListener.onAntiAddictionCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void onSwitchAccount(Activity activity) {
        // As with onLogin, results come back through switchUserLister from onInit.
        SDKApi.getInstance().switchAccount(activity);
    }


    public void onBindingAccount(Activity activity) {
        SDKApi.getInstance().binding(activity, new BindingCallBackLister() {
            @Override
            public void onBindingEventCallBack(BindingEventResultInfo resultInfo) {
                // Same mapping as onCertification, using the BINDING_PHONE event codes.
                switch (resultInfo.getEventType()) {
                    case EventTypeCode.BINDING_PHONE_SUCCESS:
                        mPuListener.onBindingSuccess(resultInfo);
                        break;
                    case EventTypeCode.BINDING_PHONE_FAILURE:
                        mPuListener.onBindingFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    case EventTypeCode.BINDING_PHONE_CANCEL:
                        mPuListener.onBindingCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onPay(
            @NonNull final Activity context,
            @NonNull final String productName,
            @NonNull final int amount,
            @NonNull final String orderNum,
            @NonNull final String roleId,
            @NonNull String serverId,
            @NonNull String goodsId,
            @NonNull final String desc,
            @NonNull final String cpId,
            @NonNull final String point,
            @NonNull final String sign, String extra, String backUrl) {
        // Logs every order field, sign included, at error level under the tag "PUSDK" before
        // paying.
        Log.e("PUSDK", "onPay2 productName ==" + productName + " || amount" + amount + "|| orderNum"
                + orderNum + "|| roleId" + roleId + "|| serverId" + serverId + "|| goodsId" + goodsId
                + "|| desc" + desc + "|| cpId" + cpId + "|| point" + point + "|| sign" + sign);
        // The SDK pay call runs on the activity's UI thread. When onPay is called from another
        // thread, it returns before that pay call starts.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // roleId fills two parameter positions, and gameId and sourceId come from the
                // settings given to onInit. extra and backUrl are passed through as given.
                JalverenGamePlatform.getInstance().pay(context, productName, amount, orderNum,
                        roleId, mCpConfig.gameId, serverId, goodsId, desc, cpId, mCpConfig.sourceId,
                        roleId, point, sign, extra, backUrl, new PayCallback() {

                            @Override
                            public void paySuccess(String gameOrderNo, String desc) {
                                mPuListener.onPaySuccess(gameOrderNo, desc);
                            }

                            @Override
                            public void payFail(int code, String substring, String cpOrderNo) {
                                // The code, message and order number are forwarded unchanged, just
                                // as paySuccess forwards its order number and message.
                                mPuListener.onPayFail(code, substring, cpOrderNo);
                            }
                        });
            }
        });
    }


    /**
     * Receives login results for both SDK accounts and third-party accounts, and both paths use
     * the LOGIN_* event codes.
     */
    AccountCallBackLister loginLister = new AccountCallBackLister() {
        @Override
        public void onAccountEventCallBack(AccountEventResultInfo resultInfo) {

            switch (resultInfo.getEventType()) {
                case EventTypeCode.LOGIN_SUCCESS:
                    mPuListener.onLoginSuccess(resultInfo);
                    break;
                case EventTypeCode.LOGIN_FAILURE:
                    mPuListener.onLoginFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                case EventTypeCode.LOGIN_CANCEL:
                    mPuListener.onLoginCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onThirdAccountEventCallBack(ThirdAccountEventResultInfo resultInfo) {
            // Third-party results go to the separate onThirdLoginEvent methods so the game can
            // tell the account kinds apart.
            switch (resultInfo.getEventType()) {
                case EventTypeCode.LOGIN_SUCCESS:
                    mPuListener.onThirdLoginEventSuccess(resultInfo);
                    break;
                case EventTypeCode.LOGIN_FAILURE:
                    mPuListener.onThirdLoginEventFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                case EventTypeCode.LOGIN_CANCEL:
                    mPuListener.onThirdLoginEventCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles switch-account results, sending third-party switches to the onSwitchThirdUser
     * methods; both paths use the SWITCH_ACCOUNT_* codes.
     */
    SwitchUserCallBackLister switchUserLister = new SwitchUserCallBackLister() {
        @Override
        public void onSwitchUserEventCallBack(AccountEventResultInfo resultInfo) {
            switch (resultInfo.getEventType()) {
                case EventTypeCode.SWITCH_ACCOUNT_SUCCESS:
                    mPuListener.onSwitchUserSuccess(resultInfo);
                    break;
                case EventTypeCode.SWITCH_ACCOUNT_FAILURE:
                    mPuListener.onSwitchUserFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                case EventTypeCode.SWITCH_ACCOUNT_CANCEL:
                    mPuListener.onSwitchUserCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onThirdSwitchUserEventCallBack(ThirdAccountEventResultInfo resultInfo) {
            switch (resultInfo.getEventType()) {
                case EventTypeCode.SWITCH_ACCOUNT_SUCCESS:
                    mPuListener.onSwitchThirdUserSuccess(resultInfo);
                    break;
                case EventTypeCode.SWITCH_ACCOUNT_FAILURE:
                    mPuListener.onSwitchThirdUserFail(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                case EventTypeCode.SWITCH_ACCOUNT_CANCEL:
                    mPuListener.onSwitchThirdUserCancel(resultInfo.getStatusCode(), resultInfo.getMessage());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * This class is loaded only on the first getInstance call, which delays construction until
     * then.
     */
    private static class JalverenPlatHolder {
        private static final JalverenPlatformApi mInstance = new JalverenPlatformApi();
    }
}
