/*
 * Checks the write storage permission for GalleryFragment and requests it if missing.
 * onStoragePermitted runs at once when the permission is held, or after request code 1 returns
 * with every result granted.
 */
package com.cysatix.cysatix2.ui;

import permissions.dispatcher.PermissionUtils;

final class GalleryFragmentPermissionsDispatcher {
    private static final String[] storagePermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(GalleryFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
            target.onStoragePermitted();
        } else {
            // Request code 1 must match the case in onPermissionResult.
            target.requestPermissions(storagePermissions, 1);
        }
    }

    static void onPermissionResult(GalleryFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 1:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onStoragePermitted();
            }
        default:
        }
    }
}
