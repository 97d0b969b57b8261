/*
 * Reads the default display's metrics from the activity's window manager and copies the width and
 * height in pixels into a new two-element array.
 */
package com.dortavo.zntk.main.shared;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 界面工具
 */
public class AppUtil {

	/**
	 * 屏幕的宽和高(像素)：{宽, 高}
	 */
	public static int[] getWidthandHeight(Activity ac) {
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
