/*
 * Reads connectivity, Wi-Fi strength, cellular signal and the SIM's carrier. The two signal
 * listeners register with TelephonyManager and turn each SignalStrength update into a dBm-like
 * value chosen by radio type and carrier. They bucket that value into a level from 0 to 5 and
 * store it in the shared static currDbmLv. listenSignalChanged keeps passing levels to a callback,
 * while listenStrengthsChanged reads the field and unregisters after one update. The carrier
 * lookups match either the subscriber IMSI prefix or the SIM operator code against fixed code
 * lists.
 */
package com.jalveren.sdk.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalveren.sdk.util.device.DeviceUtil;

/**
 * 网络相关工具类
 * 
 */
public class NetworkUtil {

	/** 判断是否有可用网络连接 */
	public static boolean isNetworkConnected(Context context) {
		// Any exception, such as a null ConnectivityManager, returns false.
		try {
			ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			// A network that is still connecting also counts as available.
			return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting() ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 获取网络类型，如果错误则为0 */
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			if (mNetworkInfo == null) {
				// No active network gives -1, which is kept apart from the 0 returned on an
				// exception.
				return -1;
			}
			return mNetworkInfo.getType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 获取网络强度，范围0-4 */
	public static int getWifiStrength(Context context) {
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifiMgr.getConnectionInfo();
	        // Maps RSSI into five buckets, 0 to 4; a missing Wi-Fi service throws and gives 0.
	        return WifiManager.calculateSignalLevel(info.getRssi(), 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 判断当前网络是否是Wifi，如果错误则返回false */
	public static boolean isWifi(Context context) {
		try {
			return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 判断当前网络是否是Mobile网络，如果错误则返回false */
	public static boolean isMobile(Context context) {
		try {
			return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 判断当前网络是非Wifi，如果错误则返回false */
	public static boolean isNonWifi(Context context) {
		try {
			// No active network (-1) counts as non-Wi-Fi and returns true.
			return getNetworkType(context) != ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * GSM/WCDMA ASU to dBm, 2*ASU - 113; the unknown value 99 is taken as -140, the lowest level.
	 */
	private static int gsmDbm(int asu) {
		return asu == 99 ? -140 : asu * 2 - 113;
	}

	/**
	 * 监听手机信号改变
	 * 
	 * @param listener 改变监听
	 */
	public static void listenSignalChanged(final Context context, final IPhoneStateListener listener) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each update overwrites the shared currDbmLv before calling listener, so
		// listenStrengthsChanged can also see levels written by this listener.
		tm.listen(new PhoneStateListener() {

			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				int asu = 0;
				String ssignal = signalStrength.toString();
				String[] parts = ssignal.split(" ");
				// For LTE the value is the tenth space-separated token of
				// SignalStrength.toString(); a shorter string or a non-number leaves asu at 0.
				if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) { // 4G网络 最佳范围 >-90dBm 越大越好
					try {
						asu = Integer.parseInt(parts[9]);
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) { // 3G网络
					// On 3G only the second and third operator names from getOperator get a value;
					// the first name, an empty result or any other text leaves asu at 0, which
					// lands in level 5.
					String operator = DeviceUtil.getOperator(context);
					if(!operator.equals("中国移动")) //移动2G是GSM 联通2G是CDMA
					{
						// The WCDMA path reuses gsmDbm, e.g. ASU 20 gives -73 and level 5; the
						// CDMA path takes getEvdoDbm as dBm directly.
						if (operator.equals("中国联通")) //3G联通是WCDMA电信是CDMA 移动3G是TD
							asu = gsmDbm(signalStrength.getGsmSignalStrength()); //WCDMA获取的是gsm 的信号cdmadbm -55好，-100差
                        else if(operator.equals("中国电信"))
							asu = signalStrength.getEvdoDbm(); //CDMA获取的是evdo的信号值
					}
				} else { // 2G网络
					asu = signalStrength.getGsmSignalStrength();
				    // Converts GSM ASU to dBm as 2*ASU - 113, e.g. ASU 14 gives -85; the unknown
				    // value 99 is taken as -140 and so level 0.
				    asu = gsmDbm(asu);
					//阈值-113 ASU 转换关系：在2G/3G网络中 ASU = (dbm + 113)/2 ； 4G网络中 ASU = dbm + 140。
				}
				// The thresholds read asu as dBm: -90 gives 4, -120 gives 1, and -140 (unknown
				// GSM) gives 0, while an asu left at 0 by a failed LTE parse lands in level 5.
				if (asu > -85) {
					currDbmLv = 5;
				} else if (asu <= -85 && asu > -95) {
					currDbmLv = 4;
				} else if (asu <= -95 && asu > -105) {
					currDbmLv = 3;
				} else if (asu <= -105 && asu > -115) {
					currDbmLv = 2;
				} else if (asu <= -115 && asu > -140) {
					currDbmLv = 1;
				} else {
					currDbmLv = 0;
				}
				listener.onSignalChanged(currDbmLv);
			}
		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	/**
	 * 手动监听信号改变
	 */
	static int currDbmLv = 0;

	/**
	 * Returns currDbmLv as it stands at registration; the new listener updates it once, on its
	 * first callback, and then removes itself, so this returns the previous level, 0 before any
	 * callback.
	 */
	public static int listenStrengthsChanged(final Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener() {

			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				int asu = 0;
				String ssignal = signalStrength.toString();
				String[] parts = ssignal.split(" ");
				if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) { // 4G网络 最佳范围 >-90dBm 越大越好
					try {
						asu = Integer.parseInt(parts[9]);
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) { // 3G网络
					// Calls this class's getOperator, which returns a message instead of "" when
					// no IMSI is read; that message matches neither branch, so asu stays 0.
					String operator = getOperator(context);
					if(!operator.equals("中国移动")) //移动2G是GSM 联通2G是CDMA
					{
						if (operator.equals("中国联通")) //3G联通是WCDMA电信是CDMA 移动3G是TD
							asu = gsmDbm(signalStrength.getGsmSignalStrength()); //WCDMA获取的是gsm 的信号cdmadbm -55好，-100差
                        else if(operator.equals("中国电信"))
							asu = signalStrength.getEvdoDbm(); //CDMA获取的是evdo的信号值
					}
				} else { // 2G网络

					asu = signalStrength.getGsmSignalStrength();
				    asu = gsmDbm(asu);	
					//阈值-113 ASU 转换关系：在2G/3G网络中 ASU = (dbm + 113)/2 ； 4G网络中 ASU = dbm + 140。
				}
				if (asu > -85) {
					currDbmLv = 5;
				} else if (asu <= -85 && asu > -95) {
					currDbmLv = 4;
				} else if (asu <= -95 && asu > -105) {
					currDbmLv = 3;
				} else if (asu <= -105 && asu > -115) {
					currDbmLv = 2;
				} else if (asu <= -115 && asu > -140) {
					currDbmLv = 1;
				} else {
					currDbmLv = 0;
				}
				// Unregisters this listener after one update, so each call to
				// listenStrengthsChanged refreshes currDbmLv at most once.
				tm.listen(this, PhoneStateListener.LISTEN_NONE);
			}
		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		return currDbmLv;
	}

	/**
	 * 判断是哪个运营商 中国移动 中国联通 中国电信
	 */
	public static String getOperator(Context context)
	{
		// Unlike DeviceUtil.getOperator, no IMSI (or no right to read it) returns a message
		// instead of "".
		String operator = "";
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = null;
		try {
			IMSI = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		Log.i("qweqwes","运营商代码" + IMSI);
		// An IMSI with none of the listed prefixes returns "", while a null IMSI falls through to
		// the message below.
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
			return operator;
		}
		// Reached only when the IMSI is null, whether because none was available or because
		// reading it threw SecurityException.
		return "没有获取到sim卡信息";
	}


    /**
     * 获取运营商名称
	 * 传个context.getApplicationContext()进来
     * @return
     */
    public static String getNetworkOperatorName(Context context) {
        // Both SIM lookups first require a non-empty SIM operator code, then match the whole code
        // against fixed lists.
        if (!hasSim(context.getApplicationContext())) {
            return "unknown";
        }
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        // Matches the full code exactly, unlike the IMSI prefix tests, and covers more codes than
        // getOperator; "46009", for example, gives the same name as "46001".
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) { // 中国联通
            return "中国联通";
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) { // 中国移动
            return "中国移动";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) { // 中国电信
            return "中国电信";
        } else {
            return "unknown";
        }
    }
	
	
	
	 /**
     * 获取运营商名称代号
	 * 传个context.getApplicationContext()进来
     * @return
     */
    public static int getNetworkOperatorNum(Context context) {
        if (!hasSim(context.getApplicationContext())) {
            return 0;
        }
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        // These codes differ from DeviceUtil.getIntOperator for the same groups: the 46001 group
        // gives 2 here but 3 there, and the 46003 group gives 3 here but 2 there.
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) { // 中国联通
            return 2;
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) { // 中国移动
            return 1;
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) { // 中国电信
            return 3;
        } else {
            return 0;
        }
    }
	
	/**
     * 判断是否安装sim卡
     * @param context
     * @return
     */
    private static boolean hasSim(Context context) {
        // A null or empty SIM operator code counts as no SIM, since TextUtils.isEmpty covers both.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = manager.getSimOperator();
        return !TextUtils.isEmpty(simOperator);
    }
	
}
