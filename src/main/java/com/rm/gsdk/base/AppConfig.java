/*
 * Process-wide static state for the SDK: the game's settings read from the assets, the switches
 * taken from the init answer, and the logged-in user. All fields are static and unsynchronized;
 * they live as long as the process and are empty again after a restart until initSdk and init run
 * again. getDeviceId needs the context that initSdk sets.
 */
package com.rm.gsdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.util.DeviceInfo;
import com.rm.gsdk.util.LogUtils;

import org.cocos2dx.javascript.u8.OaidObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK-wide state. The game's settings (app id, app key, secret, channel, device key) ship in
 * assets/gsdk_config.properties and are read by loadSettings from RmGame.initSdk; the switches
 * below are set from the init response by AppInitHelper.
 */
public class AppConfig {
    public static final String SETTINGS_FILE = "gsdk_config.properties";

    public static Context appContext;

    /** isFloatDisable = "1": the float icon is not shown. */
    public static boolean floatDisabled;
    /** customer service QQ (linkQq) */
    public static String linkQq;
    /** sdk_ui */
    public static String sdkUi;
    /** pay_type */
    public static String payType;
    /** auth: real-name check on */
    public static boolean authEnabled;
    /** risk_report */
    public static boolean riskReportEnabled;
    /** redpacket: the float window opens on the red-packet page */
    public static boolean redPacketEnabled;
    /** taskId of the red-packet activity */
    public static String taskId;
    /** conn_customer: customer service link shown */
    public static boolean customerServiceEnabled;
    /** alipay_auth_appid */
    public static String partnerAppId;
    /** official account text shown on the customer page */
    public static String officialAccount;
    /** tdid sent in every request header */
    public static String tdid;

    private static String appId;
    private static String appKey;
    private static String secret;
    private static String channel;
    private static String deviceKey;

    /**
     * Starts as an empty AccountInfo; getUser hands out this same object, so changes such as
     * commitRoleInfo's role fields stay on it until setUser replaces it.
     */
    private static AccountInfo user = new AccountInfo();

    /**
     * Reads the settings file from the assets. A missing file or key leaves the value null.
     */
    public static void loadSettings(Context context) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(SETTINGS_FILE);
            // If the file can't be opened or read, the error is only logged and props stays empty,
            // so all five settings below become null.
            props.load(in);
        } catch (IOException e) {
            LogUtils.logAlways("读取配置失败：" + SETTINGS_FILE);
        } finally {
            // The stream is closed in every case; a failure to close is ignored because the values
            // are already loaded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Each call overwrites all five values, so loading again replaces earlier settings
        // entirely.
        appId = props.getProperty("APP_ID");
        appKey = props.getProperty("APP_KEY");
        secret = props.getProperty("SECRET");
        channel = props.getProperty("CHANNEL");
        deviceKey = props.getProperty("DEVICE_KEY");
    }

    /**
     * The logged-in user; an empty AccountInfo before login and after logout.
     */
    public static AccountInfo getUser() {
        return user;
    }

    public static void setUser(AccountInfo accountInfo) {
        user = accountInfo;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceKey() {
        return deviceKey;
    }

    /**
     * The IMEI when it may be read, otherwise a random id kept in the preferences.
     */
    public static String getDeviceId() {
        // Uses appContext, so initSdk must have run; a null or empty IMEI falls back to the random
        // id.
        String imei = DeviceInfo.getImei(appContext);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return DeviceInfo.getOrCreateRandomId(appContext);
    }

    /**
     * The OAID the device-id SDK handed to OaidObject, null or "" until it has answered.
     */
    public static String getOaid() {
        return OaidObject.getInstance().getOaid();
    }
}
