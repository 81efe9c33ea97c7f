/*
 * Writes a bitmap into MediaStore's images and reports whether a URL came back.
 */
package com.rm.gsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves pictures to the device's gallery.
 */
public class ImageUtil {

    /**
     * Stores the bitmap as a new gallery picture named by the current time. False when the
     * gallery refused it (for example without storage permission).
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        try {
            // Used as both title and description; two saves in the same millisecond share it.
            String name = "account_" + System.currentTimeMillis();
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
            // insertImage returns null when the insert fails without throwing.
            return url != null;
        } catch (Exception e) {
            LogUtils.logError("保存图片失败：" + e.getMessage());
            return false;
        }
    }
}
