// Stand-in for TedPermission 2.x (gun0912/TedPermission, not served here): reads the permission state, shows no UI and requests nothing.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The real library shows this message when a permission is denied; no UI is shown here.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Answers at once from the current permission state: granted when every permission is
         * held, otherwise denied with the permissions that are not.
         */
        public void check() {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                // Nothing is requested: a permission not yet held is reported denied at once,
                // where the library would first ask the user.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(deniedPermissions);
            }
        }
    }
}
