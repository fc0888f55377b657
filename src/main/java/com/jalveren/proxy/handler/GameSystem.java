/*
 * Serves the game's system requests using device and platform helpers. Synchronous requests return
 * a string, mostly a JniManager.buildMsg result built from an action name and a ResultBase with
 * code 0. Location, copy, paste and APK install report later through GameBridge.callGame, with 0
 * for success and 1 or the installer's code otherwise. Parameters arrive as JSON strings parsed
 * with fastjson, and most methods print caught exceptions rather than rethrow them.
 */
package com.jalveren.proxy.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.basic.apkinstall.InstallHelper;
import com.jalveren.basic.apkinstall.InstallListener;
import com.jalveren.basic.local.HttpLocalInfo;
import com.jalveren.basic.local.ILocalListener;
import com.jalveren.basic.screen.ScreenUtil;
import com.jalveren.basic.sdcard.SDCardUtils;
import com.jalveren.basic.tools.ToolsBasic;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.module.log.LogUtils;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.proxy.bridge.GameBridge;
import com.jalveren.proxy.constant.ParamKey;
import com.jalveren.proxy.mgr.JniManager;
import com.jalveren.proxy.model.IGameSystem;
import com.jalveren.proxy.model.ResultBase;
import com.jalveren.sdk.cameraphoto_util.CameraUtil;
import com.jalveren.sdk.module.init.bean.LocationBean;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.util.device.DeviceUtil;
import com.jalveren.sdk.util.net.NetworkUtil;

public class GameSystem implements IGameSystem {

	public static final String TAG = "pu->GameSystem";
	/**
	 * If any helper throws, the fields already put are still returned with code 0.
	 */
	@Override
	public String appInfo(Activity workObject, String param) {
		JSONObject data = new JSONObject();
		try {
			int sourceId = MetaDataUtil.getIntMetaDataFrom(workObject, ParamKey.KEY_SOURCE_ID);
			String versionName = AppInfoUtils.getVersionName(workObject);
			
			// source_id is sent as a string, while netType keeps its int value.
			data.put(ParamKey.KEY_SOURCE_ID, String.valueOf(sourceId));
			data.put(ParamKey.KEY_VERSIONNAME, versionName);
			data.put(ParamKey.KEY_NET_TYPE, MetaDataUtil.getIntMetaDataFrom(workObject, "JALVEREN_NET_TYPE_KEY"));
			data.put(ParamKey.KEY_VERSIONCODE, AppInfoUtils.getVersionCode(workObject));
			data.put(ParamKey.KEY_IMEI_TOJS, UniqueUtil.getIMEI(workObject));  //直接通过java获取UniqueUtil的IMEI
			data.put(ParamKey.KEY_MAC_ADDRESS,UniqueUtil.getMac(workObject));
			// For example, a maker and model give "Maker,Model1".
			data.put(ParamKey.KEY_MOBILE_MODE , Build.MANUFACTURER + "," + Build.MODEL);
			data.put(ParamKey.KEY_PACKAGE_NAME , workObject.getPackageName());


		} catch (Exception e) {
			e.printStackTrace();
		}

		return JniManager.getInstance().buildMsg("getAppInfo", new ResultBase(0, data));
	}

	/**
	 * Returns the bare directory string with no buildMsg wrapping.
	 */
	@Override
	public String onGetAPKDir(Activity workObject, String param) {
		return SDCardUtils.getSelfDir(workObject);
	}

	/**
	 * If the helper throws, an empty object is still returned with code 0.
	 */
	@Override
	public String onGetNotchHeight(Activity workObject, String param) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("notch_height", ScreenUtil.screenTopHeight(workObject));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JniManager.getInstance().buildMsg("getNotchHeight", new ResultBase(0, jsonObject));

	}

	/**
	 * Returns nothing, and the result arrives when the location query calls back.
	 */
	@Override
	public void onGetLocation(Activity workObject, String param) {

		final JSONObject info = new JSONObject();
		HttpLocalInfo.queryLocation(new ILocalListener() {
			@Override
			public void onResult(int code, LocationBean message) {
				// Missing text fields become empty strings, so every key is present on success. On
				// failure the still-empty object is sent with code 1.
				if(code == 0) {	//成功
					String province = TextUtils.isEmpty(message.getProvince())?"":message.getProvince();
					String city = TextUtils.isEmpty(message.getCity())?"":message.getCity();
					String district = TextUtils.isEmpty(message.getDistrict())?"":message.getDistrict();
					String ip = TextUtils.isEmpty(message.getIp())?"":message.getIp();
					// Coordinates are sent as strings.
					String x = String.valueOf(message.getLocationX());
					String y = String.valueOf(message.getLocationY());
					info.put("province" , province);
					info.put("city" , city);
					info.put("ip" , ip);
					info.put("district" , district);
					info.put("local_x" , x);
					info.put("local_y" , y);
					GameBridge.callGame("getLocation" , 0 , info);
				}else{
					GameBridge.callGame("getLocation" , 1 , info);
				}
			}
		});

	}

	@Override
	public void onTracking(Activity workObject, String param) {

	}

	/**
	 * Returns bare JSON such as {"volume":...} without buildMsg, so it has no action or code.
	 */
	@Override
	public String onGetSystemBattery(Activity workObject, String param) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("volume", DeviceUtil.getBattery(workObject));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * Success is reported only after doCopy returns, and any exception reports code 1 under copy.
	 */
	@Override
	public void onCopy(Activity workObject, String param) {
		try {
			JSONObject jsonObject = JSON.parseObject(param);
			ToolsBasic.doCopy(workObject, jsonObject.getString("content"));
			GameBridge.callGame("copy", 0, "copy success");
		} catch (Exception e) {
			e.printStackTrace();
			GameBridge.callGame("copy", 1, "copy fail");
		}

	}

	/**
	 * Returns the incoming param object with content set to the clipboard text, so other fields
	 * the game sent come back unchanged.
	 */
	@Override
	public void onPaste(Activity workObject, String param) {
		try {
			JSONObject jsonObject = JSON.parseObject(param);
			jsonObject.put("content", ToolsBasic.doPaste(workObject));
			Log.d(TAG, "paste:"+jsonObject.toString());
			GameBridge.callGame("paste", 0, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			GameBridge.callGame("paste", 1, "paste fail");
		}

	}

	/**
	 * If the check throws, is_network is absent rather than false.
	 */
	@Override
	public String isNetworkConnected(Activity workObject, String param) {
		JSONObject data = new JSONObject();
		try {
			boolean isConnected = NetworkUtil.isNetworkConnected(workObject);
			data.put("is_network", isConnected);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return JniManager.getInstance().buildMsg("isNetworkConnected", new ResultBase(0, data));

	}

	/**
	 * No try block, so helper exceptions reach the caller. Sizes are sent as strings, for example
	 * 1080 becomes "1080".
	 */
	@Override
	public String onScreenDpi(Activity workObject, String param) {
		JSONObject info = new JSONObject();

		int w = ScreenUtil.getWidthPixels(workObject.getApplicationContext());
		int h = ScreenUtil.getHeightPixels(workObject.getApplicationContext());

		info.put("screen_width" , String.valueOf(w));
		info.put("screen_height" , String.valueOf(h));


		return JniManager.getInstance().buildMsg("screenDPI", new ResultBase(0, info));
	}

	/**
	 * Uses the getAppInfo action name but returns only netType.
	 */
	@Override
	public String onBaseConfig(Activity workObject, String param) {

		int netType = MetaDataUtil.getIntMetaDataFrom(workObject, "JALVEREN_NET_TYPE_KEY");
		JSONObject data = new JSONObject();
		data.put("netType" , netType);

		return JniManager.getInstance().buildMsg("getAppInfo", new ResultBase(0, data));

	}

	@Override
	public String onGetNetWorkType(Activity workObject, String param) {

		// If a check throws, network_type may be absent while code 0 is still sent.
		JSONObject info = new JSONObject();
		try{
			// 0 is sent when there is no connection. The wifi (1), mobile (2) and other (3)
			// checks run only when there is one.
			if(!NetworkUtil.isNetworkConnected(workObject)) {
				info.put("network_type", 0);
			}else{
				if(NetworkUtil.isWifi(workObject)){
					info.put("network_type", 1);
				}else{
					if(NetworkUtil.isMobile(workObject)){
						info.put("network_type", 2);
					}else{
						info.put("network_type", 3);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return JniManager.getInstance().buildMsg("getNetworkType", new ResultBase(0, info));
	}

	/**
	 * The installer's success and failure both report under installAPK with its code. A parse or
	 * setup error reports code 1 at once.
	 */
	@Override
	public void onInstallAPK(final Activity workObject, String param) {
		try{
			JSONObject params = JSON.parseObject(param);
			String fileName = params.getString("path");
			LogUtils.w("install apk ,"+fileName);
			InstallHelper.install(workObject, fileName, new InstallListener() {
				@Override
				public void installSuccess(int code, String message) {
					GameBridge.callGame("installAPK" , code , message);
				}

				@Override
				public void installFail(int code, String message) {
					GameBridge.callGame("installAPK" , code , message);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
			Log.d(TAG, "安装apk失败|e->"+e.toString());
			GameBridge.callGame("installAPK" , 1 , "install fail");
		}
	}

	/**
	 * A missing type reads as 0 through getIntValue, and no result is sent back from here.
	 */
	@Override
	public void onGetPhoto(final Activity workObject, String param) {
		try{
			JSONObject params = JSON.parseObject(param);
			int photoType = params.getIntValue("type");
			CameraUtil.takePhoto(workObject, photoType);
		}catch (Exception e){
			e.printStackTrace();
			Log.d(TAG, "photo|e->"+e.toString());
		}
	}

	/**
	 * period is the vibration length in milliseconds, and a missing key reads as 0.
	 */
	@Override
	public void onVibrate(Activity workObject, String param) {
		try{
			long period = JSONObject.parseObject(param).getLongValue("period");
			((Vibrator) workObject.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(period);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
