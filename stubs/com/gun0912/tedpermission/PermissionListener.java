// Stand-in for TedPermission 2.x (gun0912/TedPermission, not served here): the result callback of TedPermission.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
