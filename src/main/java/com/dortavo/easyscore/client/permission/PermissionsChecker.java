/*
 * Reports which runtime permissions the app lacks. Every query ends in the static hasPermission,
 * which treats all permissions as held below Android M and otherwise needs both the app-op check
 * and checkSelfPermission to pass. The instance methods wrap one permission at a time into a list
 * and negate that answer.
 */
package com.dortavo.easyscore.client.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {

    /**
     * Keeps the application context rather than the one passed in, so a checker stored in a static
     * field does not hold on to an Activity.
     */
    private final Context mContext;
    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first lacking permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermission(String permission) {
        List<String> permissions = new ArrayList<>();
        permissions.add(permission);
        return !hasPermission(mContext, permissions);
    }
    /**
     * Returns false as soon as any permission fails. Permissions with no matching app-op (empty
     * op) are skipped and count as granted, and an empty list returns true.
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull List<String> perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String perm : perms) {
                String op = AppOpsManagerCompat.permissionToOp(perm);
                if(!TextUtils.isEmpty(op)) {
                    int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
                    // MODE_IGNORED from the app-op check counts as missing before the ordinary
                    // grant check is consulted.
                    if(result == AppOpsManager.MODE_IGNORED) {
                        return false;
                    }

                    if(ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
    /**
     * Collects only the missing permissions, in argument order.
     */
    public String[] lacksPartPermissions(String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String per:permissions) {

            if (lacksPermission(per)) {
                permissionList.add(per);
            }
        }
        // Returns null, not an empty array, when nothing is missing, so callers must check for
        // null.
        if(!permissionList.isEmpty()){
            int size = permissionList.size();
            return (String[])permissionList.toArray(new String[size]);
        }else {
            return null;
        }
    }

}
