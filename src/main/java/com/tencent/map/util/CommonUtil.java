/*
 * Static helpers that read device, package and network data from Android services and assemble
 * identifier strings sent with requests. Most lookups guard against a null context or a missing
 * service and fall back to a fixed string. getNetworkType hands mobile connections to
 * getNetWorkClass. getSDKInfo and getOSversion compute their string once and cache it in a static
 * field.
 */
package com.tencent.map.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.map.log.TLog;

public class CommonUtil {

	public static final String NAVISDK_VERSION = "5.0.5.0";
	private static String strPackageName = null;
	private static long destinationId = 0;
	private static String phoneNumber = "";
	private static String sdkInfo = null;
	private static String osVersion = null;

	/**
	 * Puts "navid=" before phoneNumber, destinationId and strPackageName, joined with commas, then
	 * appends the SDK version; text longer than 100 characters is cut to its first 99, so 120
	 * characters become 99, while exactly 100 is kept.
	 */
	public static String getExtraString() {
		String pkgInfo = phoneNumber + "," + destinationId + "," + strPackageName;
		String tempStr = "navid=" + pkgInfo + "," + NAVISDK_VERSION;
		if (tempStr.length() > 100) {
			tempStr = tempStr.substring(0, 99);
		}
		return tempStr;
	}
	public String getDevicePlatform() {
		return PLATFORM;
	}

	public static final String PLATFORM = "sdk_meituan";

	/**
	 * Returns "" for a null context but null if the label lookup throws, since the exception is
	 * only logged.
	 */
	private static String getAppName(Context context) {

		if (context == null) {
			return "";
		}

		PackageManager pm = context.getPackageManager();
		String sAppName = null;

		try {
			sAppName = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			TLog.e("Common", 1, e);
		} catch (Exception e) {
			TLog.e("Common", 1, e);
		}

		return sAppName;
	}

	/**
	 * Returns the text "NULL" when context or the telephony service is missing or getDeviceId
	 * throws; otherwise returns whatever getDeviceId gives.
	 */
	public static String getImei(Context context) {

		if (context == null) {
			return "NULL";
		}
		String imei  = "NULL";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return imei;
		}

		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
		} catch (Exception e) {
		}

		return imei;

	}

	public static String getPackageName(Context context) {

		if (context == null) {
			return "unknown";
		}

		return context.getPackageName();
	}

	/**
	 * Returns an empty string when there is no context, connectivity service or active network;
	 * wifi maps to "wifi", mobile to a generation from getNetWorkClass, and any other type to
	 * "other".
	 */
	public static String getNetworkType(Context context) {
		String res = "";

		if (context == null) {
			return res;
		}

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return res;
		}

		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null) {
			return res;
		}

		int typeID = info.getType();
		switch (typeID) {
			case ConnectivityManager.TYPE_MOBILE:
				res = getNetWorkClass(context);
				break;
			case ConnectivityManager.TYPE_WIFI:
				res = "wifi";
				break;
			default:
				res = "other";
				break;
		}

		return res;
	}

	/**
	 * Does not check context for null; getNetworkType calls it only after its own null check.
	 */
	public static String getNetWorkClass(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			return "unknown";
		}

		switch (telephonyManager.getNetworkType()) {

			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";

			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3g";

			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			default:
				return "other";
		}

	}

	/**
	 * Built once from the first caller's package name and cached, so later calls ignore their
	 * context; the first call needs a non-null context.
	 */
	public static String getSDKInfo(Context context) {
		if (sdkInfo == null)
			sdkInfo = "navi" + CommonUtil.NAVISDK_VERSION + "_" + context.getPackageName();

		return sdkInfo;
	}

	/**
	 * Caches "A" plus the Android release string, so release 10 gives "A10".
	 */
	public static String getOSversion() {
		if (osVersion == null) {
			osVersion = "A" + Build.VERSION.RELEASE;
		}

		return osVersion;
	}

	public static String getSDKVersion() {
		return NAVISDK_VERSION;
	}
}
