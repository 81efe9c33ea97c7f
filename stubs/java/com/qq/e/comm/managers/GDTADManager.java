// Stand-in for the GDT (广点通, Tencent) ad SDK's com.qq.e.comm.managers.GDTADManager: remembers the
// app id the SDK was initialized with.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        Log.d("GDTADManager", "initWith appId=" + appId);
        this.appId = appId;
        // Always true: unlike the GDT SDK, only the id is kept.
        return true;
    }

    /**
     * Null until initWith has been called.
     */
    public String getAppId() {
        return appId;
    }
}
