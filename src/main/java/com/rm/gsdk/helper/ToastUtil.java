/*
 * Short toast on AppConfig.appContext, which must be set first; call it from the main thread.
 */
package com.rm.gsdk.helper;

import android.widget.Toast;

import com.rm.gsdk.base.AppConfig;

/**
 * Short toasts on the application context, so a page that is closing can still show one.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppConfig.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
