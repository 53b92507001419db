/*
 * Callbacks for a permission request's result: granted, with or without names, or denied.
 */
package com.beltania.moodshow;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);

}
