/*
 * Central dispatcher for engine requests, kept as a singleton that holds the current activity, a
 * message handler and at most one module per area: platform, other libraries, game system, adverts
 * and push. InitJniHandler must run before asynchronous calls, since receiveAsynchronousCall
 * refuses them while no handler exists. An asynchronous call is packed into a Bundle and posted to
 * the handler, whose handleMessage unpacks it and routes the action to the matching module method.
 * Synchronous calls run on the caller's thread and return the game-system module's string
 * directly.
 */
package com.jalveren.proxy.mgr;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.proxy.bridge.GameBridge;
import com.jalveren.proxy.model.IAdvert;
import com.jalveren.proxy.model.IGameSystem;
import com.jalveren.proxy.model.IOtherLib;
import com.jalveren.proxy.model.IPlatForm;
import com.jalveren.proxy.model.IPushModel;
import com.jalveren.proxy.trackinggame.TrackingGame;
import com.jalveren.sdk.JPush;
import com.jalveren.sdk.JPushCallback;

public class MsgManager {

	private static class MsgManagerSelf {
		public static final MsgManager INSTANCE = new MsgManager();
	}

	public static MsgManager getInstance() {
		return MsgManagerSelf.INSTANCE;
	}

	/**
	 * Bundle keys shared by the sender in receiveAsynchronousCall and the reader in handleMessage.
	 */
	public static final String ANDROID_MESSAGE_ACTION = "ActionOfMessage";
	public static final String ANDROID_MESSAGE_VALUE = "ValueOfMessage";
	public Handler mJniHandler;
	public Activity mActivity;
	public IPlatForm mPlatFormModule;
	public IOtherLib mOtherModule;
	public IGameSystem mGameFormModule;
	public IAdvert mAdvertModule;
	public IPushModel mPushModule;

	/**
	 * A null activity keeps the previous one, and the handler is built only once, so the looper
	 * given on later calls is ignored.
	 */
	public void InitJniHandler(Activity activity, Looper looper) {
		if (null != activity) {
			this.mActivity = activity;
		}

		if (null == mJniHandler) {
			// Messages are handled on the given looper's thread, which need not be the caller's.
			mJniHandler = new Handler(looper) {
				@Override
				public void handleMessage(Message message) {
					super.handleMessage(message);
					Bundle jniMsg = message.getData();
					String action = jniMsg.getString(ANDROID_MESSAGE_ACTION);
					String param = jniMsg.getString(ANDROID_MESSAGE_VALUE);
					try {
						dispatchJniAsynchronousCall(action, param);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}
	}

	/**
	 * Only the first non-null module is kept; later registrations are ignored while one is set.
	 */
	public void addAdModule(IAdvert module) {
		if (null == mAdvertModule) {
			this.mAdvertModule = module;
		}
	}

	public void addOtherModule(IOtherLib module) {
		if (null == mOtherModule) {
			this.mOtherModule = module;
		}
	}

	public void addPlatformModule(IPlatForm module) {
		if (null == mPlatFormModule) {
			this.mPlatFormModule = module;
		}

	}

	public void addPushModule(IPushModel module) {
		if (null == mPushModule) {
			this.mPushModule = module;
		}
	}

	public void addSysModule(IGameSystem module) {
		if (null == mGameFormModule) {
			this.mGameFormModule = module;
		}
	}

	/**
	 * 异步接口调用
	 */
	private void dispatchJniAsynchronousCall(String action, String param) {
		// Exceptions from any module call, including a call on a module that was never registered,
		// are printed and swallowed here.
		try {
			switch (action) {
				case "init":
					mPlatFormModule.onPlatFormInit(mActivity, param);
					break;
				case "login":
					// Both login and wxlogin record a tracking login event before the request goes
					// to its module.
					TrackingGame.appLogin ();
					mPlatFormModule.onLoginPlatForm(mActivity, param);
					break;
				case "switchAccount":
					mPlatFormModule.onSwitchAccount(mActivity, param);
					break;
				case "accountBind":
					mPlatFormModule.onBindAccount(mActivity, param);
					break;
				case "logout":
					mPlatFormModule.onLogoutPlatForm(mActivity, param);
					break;
				case "pay":
					mPlatFormModule.onPayOrder(mActivity, param);
					break;
				case "exit":
					mPlatFormModule.onExitPlatform(mActivity, param);
					break;
				case "installAPK":
					mGameFormModule.onInstallAPK(mActivity, param);
					break;
				case "wxShare":
					mOtherModule.onShare(mActivity, param);
					break;
				case "gameBox":
					mOtherModule.onGameBox(mActivity, param);
					break;
				case "getPhoto":
					mGameFormModule.onGetPhoto(mActivity, param);
					break;
				case "copy":
					mGameFormModule.onCopy(mActivity, param);
					break;
				case "paste":
					mGameFormModule.onPaste(mActivity, param);
					break;
				case "vibrate":
					mGameFormModule.onVibrate(mActivity, param);
					break;
				case "record":
					mOtherModule.onGvoice(mActivity, param);
					break;
				case "getLocation":
					mGameFormModule.onGetLocation(mActivity, param);
					break;
				case "displayGameUI":
					// Handled without a module: the flag is stored in shared preferences for the
					// activity.
					SharedPrefs.putValue(mActivity, "isDisplayGameUi", true);
					break;
				case "onAdLoad":
					mAdvertModule.onLoad(mActivity, param);
					break;
				case "onAdInit":
					mAdvertModule.onInit(mActivity, param);
					break;
				case "onAdShow":
					mAdvertModule.onShow(mActivity, param);
					break;
				case "onAdClose":
					mAdvertModule.onClose(mActivity, param);
					break;
				case "localPush":
					mPushModule.onPushLocal(mActivity, param);
					break;
				case "jpush":
					// jpushType selects the push operation; JPush answers the game under jpush with
					// each result (an unknown type answers nothing).
					JPush.getInstance().jPush(mActivity, param, new JPushCallback() {
						@Override
						public void onResult(int resultId, Object object) {
							GameBridge.callGame("jpush", resultId, object);
						}
					});
					// 推送处理之后总会再走一次本地推送
					mPushModule.onPushLocal(mActivity, param);
					break;
				case "wxlogin":
					TrackingGame.appLogin ();
					mOtherModule.onWxLogin(mActivity, param);
					break;
				case "bingWechat":
					mOtherModule.onBindWeChat(mActivity, param);
					break;
				case "onRealName":
					mPlatFormModule.onRealName(mActivity, param);
					break;
				// Anti-addiction falls through to default, which only breaks.
				case "AntiAddiction":
					mPlatFormModule.onAntiAddiction(mActivity, param);
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步接口调用
	 */
	public boolean receiveAsynchronousCall(String action, String param) {
		// Without InitJniHandler the call is refused with false and nothing is queued.
		if (mJniHandler == null) {
			return false;
		}

		try {
			Bundle messageBundle = new Bundle();
			messageBundle.putString(ANDROID_MESSAGE_ACTION, action);
			messageBundle.putString(ANDROID_MESSAGE_VALUE, param);
			// Message.obtain takes a message from the platform pool; sendMessage queues it behind
			// earlier ones, so calls are handled in arrival order.
			Message message = Message.obtain();
			message.setData(messageBundle);
			mJniHandler.sendMessage(message);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 同步接口调用
	 */
	public String receiveSynchronousCall(String action, String param) {
		// Runs on the caller's thread; every action here is answered by the game-system module.
		try {
			switch (action) {
				// 获取总配置
				case "baseConfig":
					return mGameFormModule.onBaseConfig(mActivity, param);
				case "screenDPI":
					return mGameFormModule.onScreenDpi(mActivity, param);
				case "getAPKDir":
					return mGameFormModule.onGetAPKDir(mActivity, param);
				case "getAppInfo":
					return mGameFormModule.appInfo(mActivity, param);
				case "getBattery":
					return mGameFormModule.onGetSystemBattery(mActivity, param);
				case "getNetworkType":
					return mGameFormModule.onGetNetWorkType(mActivity, param);
				case "isNetworkConnected":
					return mGameFormModule.isNetworkConnected(mActivity, param);
				case "getNotchHeight":
					return mGameFormModule.onGetNotchHeight(mActivity, param);
				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unknown actions and failed calls both answer invalid, the same string JniManager uses.
		return "invalid";
	}
}
