/*
 * Swaps the fragment in a container and records the swap on the back stack, so Back restores the
 * previous fragment. commit schedules the change rather than running it at once.
 */
package com.rm.gsdk.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @IdRes int containerId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }
}
