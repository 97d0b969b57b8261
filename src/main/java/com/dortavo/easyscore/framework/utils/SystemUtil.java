package com.dortavo.easyscore.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen-unit conversion and checks for the share targets installed on the device.
 */
public class SystemUtil {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Whether the WeChat client is installed.
     */
    public static boolean isWeixinAvilible(Activity activity) {
        return isInstalled(activity, WEIXIN_PACKAGE);
    }

    /**
     * Whether the QQ client is installed.
     */
    public static boolean isQQClientAvailable(Activity activity) {
        return isInstalled(activity, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
