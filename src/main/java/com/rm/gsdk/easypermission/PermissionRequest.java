/*
 * Checks each listed permission with ContextCompat and records the granted ones. With nothing
 * missing, or below Android 6, the callback runs at once inside request. Otherwise a view-less
 * RequestFragment gets the same result map, the missing names and the callback through package
 * fields. It asks the system in onCreate, merges the answers, removes itself and then calls back.
 */
package com.rm.gsdk.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions from any Activity. Permissions already held are answered at once;
 * the others are asked through a headless fragment, which gets the system's answer and removes
 * itself.
 */
public class PermissionRequest {
    /**
     * Shared by every request, so overlapping requests add fragments under the same tag.
     */
    private static final String FRAGMENT_TAG = "rm_permission_request";
    private static final int REQUEST_CODE = 1001;

    private Activity activity;
    /**
     * A permission added twice is checked twice but keeps one map entry.
     */
    private List<String> permissions = new ArrayList<>();

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        Map<String, PermissionResult> result = new HashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                result.put(permission, PermissionResult.GRANT);
            } else {
                missing.add(permission);
            }
        }
        // Below Android 6 checkSelfPermission already tells the install-time answer.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only below Android 6 can this list be non-empty; those entries become DENY.
            for (String permission : missing) {
                result.put(permission, PermissionResult.DENY);
            }
            // An empty permission list gives an empty map here.
            callback.onResult(result);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        fragment.missing = missing.toArray(new String[missing.size()]);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        // Allows the add after the activity has saved its state; that add may then be lost.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Carries one request to the system. After a restore it has no callback and just leaves.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Shared with request, and already holds the granted entries.
         */
        Map<String, PermissionResult> result;
        String[] missing;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields are not saved, so a fragment recreated by the system has a null callback.
            if (callback == null) {
                leave();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? PermissionResult.GRANT : PermissionResult.DENY);
            }
            // Clearing callback first sends any later delivery back at the check above, so the
            // callback runs only once.
            PermissionCallback cb = callback;
            callback = null;
            leave();
            cb.onResult(result);
        }

        private void leave() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
