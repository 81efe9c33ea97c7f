/*
 * Sets up the app process: installs multidex, tracks whether any activity is visible, starts the
 * ad and OAID libraries, and wipes the external cache on first run or after an upgrade. onCreate
 * runs these in order, registering the lifecycle callbacks first so the counter sees every
 * activity start, and calling clearFiles last. The started-activity count and the background flag
 * are shared by the two lifecycle callbacks. The flag starts true, so the first activity start
 * also counts as a return to the foreground.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.duoyou.ad.openapi.DyAdApi;
import com.u8.sdk.U8Application;

import org.cocos2dx.javascript.u8.OaidObject;
import org.cocos2dx.javascript.u8.SharePreferenceUtils;
import org.cocos2dx.javascript.u8.U8Adapter;

public class MyApplication extends U8Application {
    private int mAppCount = 0;
    private boolean isRunInBackground = true;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }


    /**
     * Compares the installed versionCode with the one stored in preferences, where the default 0
     * means nothing was stored yet. Example: stored 5 and installed 6 clears the cache and stores
     * 6, while stored 6 and installed 6 only writes 6 again. A downgrade such as stored 7 and
     * installed 6 keeps the cache but still stores 6.
     */
    public void clearFiles(){
        try {

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // The cast relies on the stored value coming back as an Integer for this key.
            int localCode = (int)SharePreferenceUtils.get(this,"versionCode",0);
            Logger.d(U8Adapter.TAG, "localCode is "+ localCode +"   versionCode is "+versionCode);
            if (localCode == 0){
                SharePreferenceUtils.put(this,"versionCode",versionCode);
                //第一次，清除缓存
                U8Adapter.cleanExternalCache(this);
            }else{
                if (versionCode > localCode){
                    //如果进入这里，表示是又更新版本，必须要清楚缓存
                    U8Adapter.cleanExternalCache(this);
                }
                SharePreferenceUtils.put(this,"versionCode",versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ActivityLifecycleCallbacks exist only from API 14, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            initBackgroundCallBack();
        }
        DyAdApi.getDyAdApi().init("YOUR_DY_APP_ID","YOUR_DY_APP_SECRET");

        // OAID is set up only on Android 10 and later; a failure is logged and startup carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                OaidObject.getInstance().initOaid(this);
            } catch (Exception e) {
                Log.d("OAID","OAID IS INIT FAIL");
            }
        }

        clearFiles();
    }

    /**
     * Keeps a running count of started minus stopped activities. Moving from activity A to B
     * starts B before stopping A, so the count goes 1, 2, 1 and stays above 0. Only when the last
     * visible activity stops does it reach 0 and take the background path.
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}
            @Override
            public void onActivityStarted(Activity activity) {
                mAppCount++;
                if (isRunInBackground) {
                    Logger.d(U8Adapter.TAG,"应用从后台回到前台");
                    back2App(activity);
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {}
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivityStopped(Activity activity) {
                mAppCount--;
                if (mAppCount == 0) {
                    Logger.d(U8Adapter.TAG,"应用进入后台");
                    // The panel is closed every time the app goes to the background, before the
                    // flag is set.
                    U8Adapter.closePlane();
                    leaveApp(activity);
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void back2App(Activity it) {
        isRunInBackground = false;
    }

    private void leaveApp(Activity it) {
        isRunInBackground = true;
    }
}
