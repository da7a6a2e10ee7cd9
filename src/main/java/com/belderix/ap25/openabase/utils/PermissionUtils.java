/*
 * Checks and requests runtime permissions through EasyPermissions and opens system settings
 * screens. Each request method returns true when all of its permissions are already granted.
 * Otherwise it starts a request with its own code and returns false, and the caller gets the
 * answer through the activity's permission result callback. showPermissionRequireDialog is for the
 * case where a permission can no longer be asked for.
 */
package com.belderix.ap25.openabase.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.belderix.ap25.openabase.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {

    /**
     * These codes let the activity's result callbacks tell which request returned; the
     * write-settings code comes back through onActivityResult instead.
     */
    public static final int REQUEST_CAMERA_PERMISSION       = 100;
    public static final int REQUEST_LOCATION_PERMISSION     = 110;
    public static final int REQUEST_STORAGE_PERMISSION      = 120;
    public static final int REQUEST_CAMERA_STORAGE_PERMISSION   = 130;
    public static final int REQUEST_WRITE_SETTING_PERMISSION   = 140;

    public static void showPermissionRequireDialog(final Activity activity,String content,List<String> permissions) {
        // The dialog appears only if at least one listed permission is permanently denied;
        // otherwise nothing is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity,permissions)) {
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.permission_required))
                    .setMessage(content)
                    .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings, the only place a
                            // permanently denied permission can still be granted.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton(activity.getString(android.R.string.cancel), null)
                    .show();
        }
    }

    public static boolean showCameraPermissionRequst(Activity activity) {
        String []permission = {Manifest.permission.CAMERA};
        if(EasyPermissions.hasPermissions(activity, permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.get_camera_permisson), REQUEST_CAMERA_PERMISSION,permission);
            return false;
        }
    }

    public static boolean showCameraStoragePermissionRequst(Activity activity) {
        // One request covers camera and both storage permissions, so the result code 130 arrives
        // once for all three.
        String []permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(activity, permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.get_camera_storage_permisson), REQUEST_CAMERA_STORAGE_PERMISSION,permission);
            return false;
        }
    }

    public static boolean showStoragePermissionRequst(Activity activity) {
        String []permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(EasyPermissions.hasPermissions(activity, permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.get_storage_permisson), REQUEST_STORAGE_PERMISSION,permission);
            return false;
        }
    }

    public static boolean showLocationPermissionRequst(Activity activity) {
        String []permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if(EasyPermissions.hasPermissions(activity, permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.get_locaiton_permisson), REQUEST_LOCATION_PERMISSION,permission);
            return false;
        }
    }

    public static boolean showSettingPermissionRequest(Activity activity) {
        // Below Android 6.0 there is no runtime check here, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0动态权限申请
            if (!Settings.System.canWrite(activity)) {
                // Write-settings access cannot go through the normal permission dialog, so the
                // app's system settings page is opened and false is returned until the user allows
                // it.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_WRITE_SETTING_PERMISSION);
                return false;
            }
        }
        return true;
    }

}
