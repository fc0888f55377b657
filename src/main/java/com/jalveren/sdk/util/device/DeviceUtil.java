/*
 * Static helpers that read device, power and SIM facts from the platform; the tracking upload uses
 * the model string. The root, battery, phone-number and carrier readers catch exceptions and fall
 * back to false, 0 or an empty string. The root check caches its first answer in a static field
 * for the life of the process.
 */
package com.jalveren.sdk.util.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.scottyab.rootbeer.RootBeer;

import java.util.Locale;

/**
 * 设备相关工具
 */

public class DeviceUtil {

	/**
	 * 获取手机厂牌
	 * 
	 * @return 手机厂牌
	 */
	public static String getPhoneBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return 手机型号
	 */
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取cpu 架构
	 * 
	 * @return cpu 架构
	 */
	public static String getCPUAbis() {
		String[] abis;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			abis = Build.SUPPORTED_ABIS;
		} else {
			abis = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
		}
		// Joins the ABIs with commas and cuts the trailing one, e.g. [arm64-v8a, armeabi-v7a]
		// gives "arm64-v8a,armeabi-v7a".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < abis.length; i++) {
			sb.append(abis[i].trim() + ",");
		}
		String resultCpuAbi = sb.toString();
		resultCpuAbi = resultCpuAbi
				.substring(0, resultCpuAbi.length() - 1);
		return resultCpuAbi;
	}

	/**
	 * Cache for isRoot: null means not yet checked, and once set it is never recomputed.
	 */
	private static Boolean ROOTED;

	public static boolean isRoot(Context context) {

		if (ROOTED != null) {
			return ROOTED;
		}

		try {
			RootBeer rootBeer = new RootBeer(context);
			
			rootBeer.setLogging(true);
			// Busybox detection is skipped; if the check throws, the catch below caches false.
			ROOTED = rootBeer.isRootedWithoutBusyBoxCheck();
			if (ROOTED) {
				Log.w("JalverenTAG","Device rooted.");
			}
		} catch (Exception e) {
			Log.w("JalverenTAG","Check root failed."+e);
			
			ROOTED = false;
		}

		return ROOTED;
	}
	
	
	/** 是否为Pad */
	public static boolean isPad(Context context) {
		// Masks the size bits of screenLayout, so both large and xlarge count as a pad.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** 获取系统语言 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 获取当前电量，如果错误则返回0 */
	public static int getBattery(Context context) {
		int battery = 0;
		try {
			Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Percent of a full charge, e.g. level 45 with scale 50 gives 90. A null intent or a
            // scale of 0 throws, and the method returns 0.
            battery = level * 100 / scale;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("JalverenTAG","get battery is error ="+e);
		}
		return battery;
	}

	/** 获取当前手机号，如果错误则返回0 */
	public static long getPhoneNum(Context context) {
		long num=0;
		try{
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			if(mTelephonyManager==null){
				return 0;
			}
			String str = mTelephonyManager.getLine1Number();
			// Drops a leading +86 so the rest can parse as a number. A value that is not a plain
			// number fails parsing, and so does a missing permission; both return 0.
			if (!TextUtils.isEmpty(str) && str.startsWith("+86")) {
				str = str.substring(3);
			}
			num = Long.parseLong(TextUtils.isEmpty(str) ? "0" : str);
		}catch(Exception e){
			e.printStackTrace();
		}
		return num;
	}
	
	public static String getOperator(Context context)
	{
		try {
			String operator = "";
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = telephonyManager.getSubscriberId();
			// An IMSI matching none of the prefixes returns "", and so does any exception, such as
			// a missing permission.
			if (IMSI != null) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
				{
					operator = "中国移动";
				}
				else if (IMSI.startsWith("46001") || IMSI.startsWith("46006"))
				{
					operator = "中国联通";
				}
				else if (IMSI.startsWith("46003"))
				{
					operator = "中国电信";
				}
			}
			return operator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Uses the same prefix test as getOperator, but the first, second and third prefix groups give
	 * 1, 3 and 2, and no match or a failure gives 0.
	 */
	public static int getIntOperator(Context context)
	{
		try {
			int operator = 0;
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = telephonyManager.getSubscriberId();
			if (IMSI != null) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
				{
					operator = 1;
				}
				else if (IMSI.startsWith("46001") || IMSI.startsWith("46006"))
				{
					operator = 3;
				}
				else if (IMSI.startsWith("46003"))
				{
					operator = 2;
				}
			}
			return operator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
