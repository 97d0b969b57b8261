/*
 * Static helpers called from an Activity. One checks a permission set and, when any permission is
 * missing, calls PermissionsActivity.startActivityForResult with request code 876. The other asks
 * the user to turn on GPS and offers a shortcut to the system location settings. The PERMISSION_
 * arrays are ready-made single-permission sets to pass to the checker.
 */
package com.dortavo.easyscore.client.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public  class PermissionsUtil {
    /**
     * Replaced with a new checker on every PermissionChecker call and shared by all callers.
     */
    private static PermissionsChecker mPermissionsChecker;
    public static final String[] PERMISSION_CAMERA = new String[]{ Manifest.permission.CAMERA};
    public static final String[] PERMISSION_VOICE = new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSION_CALL_PHONE = new String[]{Manifest.permission.CALL_PHONE};
    public static  boolean PermissionChecker(Activity ctx,String[] currentPermission){
        boolean  isLackPermission = false;
        mPermissionsChecker = new PermissionsChecker(ctx);
        // Returns true when a permission was lacking and the request was started. An exception
        // inside the check is printed and yields false, while one thrown after the flag is set
        // still yields true.
        try{
            if(mPermissionsChecker.lacksPermissions(currentPermission)){
                isLackPermission = true;
                PermissionsActivity.startActivityForResult(ctx,876,currentPermission);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isLackPermission;
    }
    public static void initGPS(final Activity ctx) {

        LocationManager alm = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        // The dialog appears only while the GPS provider is off; otherwise the method does
        // nothing.
        if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
            dialog.setMessage("未开启GPS无法找到手写板设备，请立即设置");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ctx.startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
                }
            });
            // The neutral button only closes the dialog and leaves GPS off.
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
