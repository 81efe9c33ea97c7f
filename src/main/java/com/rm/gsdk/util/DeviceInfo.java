/*
 * Reads device details: the API level and release string from Build, the IMEI when phone-state
 * permission is granted, a URL-encoded model name, and a generated id kept in AccountStorage's
 * preferences.
 */
package com.rm.gsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class DeviceInfo {
	/**
	 * 获取sdk版本号
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}



	/**
	 * 获取版本号
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取imei
	 */
	public static String getImei(Context context) {
		// Without the permission, or if the lookup throws, this stays null and becomes an empty
		// string below.
		String imei = null;
		try {
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager mTm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = mTm.getDeviceId();
			}
		} catch (Exception e) {
		}
		if (imei == null) {
			imei = "";
		}
		return imei;
	}

	/**
	 * 获取手机型号
	 */
	public static String getPhoneModel() {
		try {
			// URL encoding rewrites characters such as spaces; a space becomes '+'.
			return URLEncoder.encode(Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取一个虚拟的imei
	 */
	public static String getOrCreateRandomId(Context context) {
		String ret = AccountStorage.getString(context, "randomIMEI");
		if (!TextUtils.isEmpty(ret)) {
			return ret;
		}
		UUID randomUUID = UUID.randomUUID();
		// A char plus a String concatenates, giving "*" followed by the 36-character UUID, 37
		// characters in all. Storing it under "randomIMEI" makes later calls return the same
		// value.
		String id = '*' + randomUUID.toString();
				
		if (!TextUtils.isEmpty(randomUUID.toString())) {
			AccountStorage.putString(context, "randomIMEI", id);
		}
		return id;
	}


}
