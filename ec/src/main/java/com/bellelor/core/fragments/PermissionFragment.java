/*
 * Adds runtime permission handling to the fragment base through EasyPermissions. requestPermission
 * asks for permissions. The system result is passed to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied on this fragment with the original request code.
 * Denials flagged as permanent open a dialog that leads to the app settings. The camera and
 * storage constants bundle a request code, a rationale and a permission list for each group.
 */
package com.bellelor.core.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限fragment
 */
public abstract class PermissionFragment extends BaseDelegate implements EasyPermissions
        .PermissionCallbacks {

    //相机权限
    public static final int REQUEST_CAMERA = 40001;
    public static final String CAMERA_RATIONALE = "示例应用需要获取相机权限";
    /**
     * Meant to be passed with REQUEST_CAMERA and CAMERA_RATIONALE to requestPermission; the
     * storage group works the same way.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    //读取SD卡权限
    public static final int REQUEST_STORAGE = 40002;
    public static final String STORAGE_RATIONALE = "示例应用需要获取SD卡读取权限";
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The annotation makes lint flag callers that may run below API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermission(String rationale, int requestCode, String... perms) {
        // requestCode comes back unchanged in the granted and denied callbacks, so callers can
        // tell requests apart.
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls the granted or denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses override it to continue once access is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The dialog appears only for denials that the system will not ask about again. An
        // ordinary denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("提醒").setRationale("示例应用需要这些权限才能正常使用")
                    .build().show();
        }
    }

    public boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // Checks against the given context rather than this fragment's own.
        return EasyPermissions.hasPermissions(context, perms);
    }
}
