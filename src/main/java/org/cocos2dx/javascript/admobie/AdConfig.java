/*
 * Parses a JSON reply that lists ad networks, stores each network's app id, name and code id in
 * static fields, and starts that network's SDK straight away. The fields start empty and stay
 * empty for any network missing from the reply. Code that reads them, such as GDTAdMobie,
 * therefore sees an empty code id until setAdConfig has handled a reply with status 1. The
 * top-level "type" is kept separately in SHOW_AD_TYPE.
 */
package org.cocos2dx.javascript.admobie;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.u8.sdk.U8SDK;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.admobie.tt.TTAdManagerHolder;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Set from the top-level "type" of the reply and stays 0 until a reply with status 1 arrives.
     */
    public static int SHOW_AD_TYPE = 0;


    public static String TT_APP_ID = "";
    public static String TT_APP_NAME = "";
    public static String TT_CODE_ID = "";

    public static String GDT_APP_ID = "";
    public static String GDT_APP_NAME = "";
    public static String GDT_CODE_ID = "";

    public static String KS_APP_ID = "";
    public static String KS_APP_NAME = "";
    public static String KS_CODE_ID = "";


    public static void setAdConfig(String jsonData) {
        try {
            JSONObject object = new JSONObject(jsonData);
            // A missing "status", or any other missing key, throws JSONException, and the catch
            // below only prints the stack trace.
            int status = object.getInt("status");

            if (status == 1) {
                JSONArray data = object.getJSONArray("data");
                SHOW_AD_TYPE = object.getInt("type");

                // Each entry's "type" picks the network: 1 fills the TT fields, 2 the GDT fields
                // and 3 the KS fields, while other values are skipped. If a type appears twice,
                // the later entry overwrites the fields and that SDK is started again. A bad entry
                // throws out of the loop, so the entries after it are never read, but the earlier
                // ones stay applied.
                for (int i = 0; i < data.length(); i++) {
                    int type = data.getJSONObject(i).getInt("type");
                    switch (type) {
                        case 1:// 穿山甲
                            TT_APP_ID = data.getJSONObject(i).getString("appid");
                            TT_APP_NAME = data.getJSONObject(i).getString("appname");
                            TT_CODE_ID = data.getJSONObject(i).getString("adcodeid");
                            TTAdManagerHolder.init(U8SDK.getInstance().getContext());

                            break;
                        case 2:// 广点通
                            GDT_APP_ID = data.getJSONObject(i).getString("appid");
                            GDT_APP_NAME = data.getJSONObject(i).getString("appname");
                            GDT_CODE_ID = data.getJSONObject(i).getString("adcodeid");
                            // GDT is started with the app id parsed just above, so that assignment
                            // must come first.
                            GDTADManager.getInstance().initWith(U8SDK.getInstance().getContext(), GDT_APP_ID);

                            break;
                        case 3:// 快手
                            KS_APP_ID = data.getJSONObject(i).getString("appid");
                            KS_APP_NAME = data.getJSONObject(i).getString("appname");
                            KS_CODE_ID = data.getJSONObject(i).getString("adcodeid");


                            // The Kuaishou SDK takes the Application object and is built with
                            // debug mode and download notifications turned on.
                            KsAdSDK.init(U8SDK.getInstance().getApplication(), new SdkConfig.Builder()
                                    .appId(KS_APP_ID)
                                    .appName(KS_APP_NAME)
                                    .showNotification(true) // 是否展示下载过程的通知栏
                                    .debug(true)
                                    .build());
                            break;
                        default:
                            break;
                    }
                }

            } else {
                Logger.d(U8Adapter.TAG, "广告初始化失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
