/*
 * Callback of PermissionRequest, called at most once per request, mapping each asked permission to
 * GRANT or DENY.
 */
package com.rm.gsdk.easypermission;

import java.util.Map;

/**
 * Gets every requested permission with its answer.
 */
public interface PermissionCallback {
    void onResult(Map<String, PermissionResult> result);
}
