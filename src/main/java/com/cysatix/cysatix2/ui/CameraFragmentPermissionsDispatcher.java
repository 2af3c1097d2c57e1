/*
 * Handles the camera permission for CameraFragment with a single request code. requestPermission
 * starts the camera at once if the permission is held, or else asks for it. handlePermissionResult
 * is fed from onRequestPermissionsResult and either starts the camera or shows the permission
 * button in place of the shutter.
 */
package com.cysatix.cysatix2.ui;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;

import permissions.dispatcher.PermissionUtils;

final class CameraFragmentPermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = new String[] {Manifest.permission.CAMERA};
    /**
     * The code that handlePermissionResult matches; any other code is ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 0;


    static void requestPermission(@NonNull CameraFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.startCamera();
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_REQUESTPERMISSION);
        }
    }

    static void handlePermissionResult(@NonNull CameraFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // On denial the user is left with the cameraPermissions button, whose click either
                // asks again or calls handleMissingPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    target.binding.cameraPermissions.setVisibility(View.VISIBLE);
                    target.binding.takePicture.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
