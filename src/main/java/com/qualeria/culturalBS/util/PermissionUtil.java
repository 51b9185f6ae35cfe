/*
 * Handles runtime permissions for one activity, the one passed at construction. checkPermissions
 * tests whether all given permissions are held. permissionsGet asks the system for them under a
 * request code, and that activity receives the answer. showMissingPermissionDialog sends the user
 * to this app's system settings page when permissions are still missing.
 */
package com.qualeria.culturalBS.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    private Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission is already granted.
     */
    public boolean checkPermissions(String... permissions) {
        // Stops at the first permission that is not granted. With no arguments the loop never runs
        // and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void permissionsGet(String[] permissions, int requestCode) {
        // The outcome arrives later in the activity's onRequestPermissionsResult, tagged with this
        // requestCode, not as a return value.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the user a permission is missing and offers the app's settings page.
     */
    public void showMissingPermissionDialog() {
        // The cancel button only closes the dialog. setCancelable(false) blocks dismissal by the
        // back key, so the user must press one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI makes the details screen open for this app.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
