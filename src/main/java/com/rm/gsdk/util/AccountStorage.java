/*
 * Stores a list of AccountInfo records, most recent first, as one Gson JSON string under
 * "USERINFO". It also stores per-user float and boolean values under keys made from the username
 * plus a fixed suffix. saveAccount and removeAccount each load the whole list through
 * getAccountList, change it in memory, and write the full JSON back with putString. DeviceInfo
 * uses getString and putString to keep its generated id in the same file.
 */
package com.rm.gsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rm.gsdk.bean.AccountInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 账号存储
 */
public class AccountStorage {

	/**
	 * Every helper opens this one preferences file, so account data, pay values and DeviceInfo's
	 * generated id all live together.
	 */
	private static String PREFS_NAME = "config";
	private static int PREFS_MODE = Context.MODE_PRIVATE;

	/**
	 * 获取账号列表
	 */
	public static List<AccountInfo> getAccountList(Context context) {
		// getString returns "" rather than null for a missing key, so this check passes even when
		// nothing is stored.
		String json = getString(context, "USERINFO");
		if (json != null) {
			Type type = new com.google.gson.reflect.TypeToken<List<AccountInfo>>(){}.getType(); 
			// When nothing is stored, the empty string parses to null in Gson, so callers get null
			// rather than an empty list.
			return new com.google.gson.Gson().fromJson(json, type);
		}
		return null;
	}

	/**
	 * Drops only the first entry whose uid equals userId, then rewrites the list. With no stored
	 * list, toJson(null) writes the JSON literal null, which reads back as null.
	 */
	public static void removeAccount(Context context, String userId) {
		List<AccountInfo> accountList = getAccountList(context);

		if (accountList != null) {
			for (int i = 0; i < accountList.size(); i++) {
				AccountInfo accountInfo = accountList.get(i);
				if (accountInfo.getUid().equals(userId)) {
					accountList.remove(i);
					break;
				}
			}
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		putString(context, "USERINFO", gson.toJson(accountList));
	}

	/**
	 * Moves a same-uid entry to index 0, or prepends a new one, so the order stays most recent
	 * first; for example, saving B into [A, B, C] gives [B, A, C].
	 */
	public static void saveAccount(Context context, AccountInfo accountInfo) {
		List<AccountInfo> accountList = getAccountList(context);
		boolean find = false;
		if (accountList == null || accountList.size() == 0) {
			accountList = new ArrayList<AccountInfo>();
			accountList.add(accountInfo);
		} else {
			for (int i = 0; i < accountList.size(); i++) {
				AccountInfo s = accountList.get(i);
				if (s.getUid().equals(accountInfo.getUid())) {
					accountList.remove(i);
					accountList.add(0, accountInfo);
					find = true;
					break;
				}
			}
			if (!find) {
				accountList.add(0, accountInfo);
			}
		}

		com.google.gson.Gson gson = new com.google.gson.Gson();
		putString(context, "USERINFO", gson.toJson(accountList));
	}

	/**
	 * Unlike getAccountList, this checks for the empty default string before parsing. A stored
	 * empty array or null literal also counts as empty.
	 */
	public static boolean isAccountListEmpty(Context context) {
		String json = getString(context, "USERINFO");
		if (TextUtils.isEmpty(json)) {
			return true;
		} else {
			Type type = new com.google.gson.reflect.TypeToken<List<AccountInfo>>(){}.getType(); 
			List<AccountInfo> list = new com.google.gson.Gson().fromJson(json, type);
			return list == null || list.isEmpty();
		}
	}
	
	/**
	 * Reads, adds and writes back under username + "paycount": with 6.0 stored, adding 3.0 stores
	 * 9.0, and a new user starts from 0.
	 */
	public static void addPayCount(Context context, String username, float payCount) {
		float alreadyExistPay = getPayCount(context, username);
		putFloat(context, username+"paycount", alreadyExistPay+payCount);
	}

	public static float getPayCount(Context context, String username) {
		return getFloatPref(context, username+"paycount", 0);
	}
	
	public static boolean isPayQueried(Context context, String username) {
		return getBooleanPref(context, username+"payquery", false);
	}


	public static void putFloat(Context context, String key, float value) {
		SharedPreferences mSp = context.getSharedPreferences(PREFS_NAME,
				PREFS_MODE);
		SharedPreferences.Editor editor = mSp.edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	/**
	 * commit blocks until the disk write finishes, so the value is persisted when this returns.
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences mSp = context.getSharedPreferences(PREFS_NAME,
				PREFS_MODE);
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static boolean getBooleanPref(Context context, String key, boolean defVal) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
		return sp.getBoolean(key, defVal);
	}

	public static float getFloatPref(Context context, String key, float defVal) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
		return sp.getFloat(key, defVal);
	}

	public static String getString(Context context, String key) {
		SharedPreferences mSp = context.getSharedPreferences(PREFS_NAME,
				PREFS_MODE);
		return mSp.getString(key, "");
	}
}
