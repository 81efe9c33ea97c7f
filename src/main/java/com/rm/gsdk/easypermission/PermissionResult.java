/*
 * Two-valued answer; a permission still not granted after asking counts as DENY.
 */
package com.rm.gsdk.easypermission;

/**
 * Answer for one permission of a PermissionRequest.
 */
public enum PermissionResult {
    GRANT, DENY
}
