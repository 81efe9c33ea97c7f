// Stand-in for the Duoyou (多游) ad-wall SDK's com.duoyou.ad.openapi.DyAdApi: init remembers the app's
// id and secret; opening the ad list starts nothing here, it only logs the request.
package com.duoyou.ad.openapi;

import android.app.Activity;
import android.util.Log;

public class DyAdApi {
    private static final String TAG = "DyAdApi";
    private static final DyAdApi INSTANCE = new DyAdApi();

    private String appId;
    private String appSecret;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        Log.d(TAG, "init appId=" + appId);
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        Log.d(TAG, "jumpAdList appId=" + appId + " userId=" + userId + " type=" + type);
    }
}
