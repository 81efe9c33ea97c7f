/*
 * Loads the asset u8_developer_config.properties into an SDKParams once and provides typed lookups
 * over its keys. The lazily created singleton keeps the context of the first getInstance call and
 * ignores contexts passed later. Each getter checks that the params exist and contain its key. A
 * missing key yields null, except in the channel and HS_APPID lookups, which fall back to "0".
 */
package org.cocos2dx.javascript.u8;

import android.content.Context;

import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;

import java.util.Map;

public class GameConfig {
    private static GameConfig mInstance = null;
    private SDKParams developInfo;

    private GameConfig(Context context){
        initSDKParams(context);
    }

    public static GameConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GameConfig(context);
        }
        return mInstance;
    }

    public String getAppID() {
        String curr = null;

        if (developInfo != null && developInfo.contains("APPID")) {
            curr = developInfo.getString("APPID");
        }

        return curr;
    }

    public String getBaseUrl(){
        String curr = null;

        // The system property gsdk.server replaces BASE_URL only when the BASE_URL key exists;
        // with the key absent the result is null even if the property is set.
        if (developInfo != null && developInfo.contains("BASE_URL")) {
            // The setting gsdk.server points it at a server on this machine.
            curr = System.getProperty("gsdk.server", developInfo.getString("BASE_URL"));
        }

        return curr;
    }

    public String getCurrChannel(){
        String curr = "0";

        // Returns the default "0" when the params lack U8_Channel.
        if (developInfo != null && developInfo.contains("U8_Channel")) {
            curr = developInfo.getString("U8_Channel");
        }

        return curr;
    }

    public String getHuoSuAppId(){
        String curr = "0";

        if (developInfo != null && developInfo.contains("HS_APPID")) {
            curr = developInfo.getString("HS_APPID");
        }

        return curr;
    }

    public String getIsJz(){
        String curr = null;

        if (developInfo != null && developInfo.contains("JIUZI")) {
            curr = developInfo.getString("JIUZI");
        }

        return curr;
    }

    public String getNeedChangeUI(){
        String curr = null;

        if (developInfo != null && developInfo.contains("NEEDCHANGEUI")) {
            curr = developInfo.getString("NEEDCHANGEUI");
        }

        return curr;
    }

    public String getSDKChannT(){
        String curr = null;

        if (developInfo != null && developInfo.contains("SDKCHANNT")) {
            curr = developInfo.getString("SDKCHANNT");
        }

        return curr;
    }

    /**
     * Public, so calling it again rereads the asset and replaces the cached params.
     */
    public void initSDKParams(Context context){
        Map<String, String> propConfig = SDKTools.getAssetPropConfig(context, "u8_developer_config.properties");
        developInfo = new SDKParams(propConfig);
    }
}
