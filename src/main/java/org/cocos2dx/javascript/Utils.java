/*
 * Provides a device id that stays stable, falling back from the system's ANDROID_ID to an id
 * stored in the app's preferences.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import org.cocos2dx.javascript.u8.SharePreferenceUtils;

public class Utils {

    /**
     * The system's ANDROID_ID. A device that has none gets a random id, made once and kept in the
     * preferences, so the value stays the same across calls and launches.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // The value is read as a String because the default passed in is a String.
            id = (String) SharePreferenceUtils.get(context, "deviceId", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID with the hyphens removed leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                SharePreferenceUtils.put(context, "deviceId", id);
            }
        }
        return id;
    }
}
