/*
 * Gathers identifiers once in the constructor and keeps them in final fields. Each telephony call
 * sits in its own try block, so one that fails, for example for lack of permission, leaves only
 * that value "".
 */
package eb.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息：设备号、手机号、SIM卡号、型号。没有权限或没有电话服务时为""。
 */
public class DeviceInfo {
	private final String deviceId;
	private final String phone;
	private final String simId;

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public DeviceInfo(Activity ac) {
		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager) ac.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			tm = null;
		}
		String id = "";
		String ph = "";
		String sim = "";
		if (tm != null) {
			try {
				id = nn(tm.getDeviceId());
			} catch (Exception e) {
				id = "";
			}
			try {
				ph = nn(tm.getLine1Number());
			} catch (Exception e) {
				ph = "";
			}
			try {
				sim = nn(tm.getSimSerialNumber());
			} catch (Exception e) {
				sim = "";
			}
		}
		// When telephony gives no device ID, the ANDROID_ID setting is used instead, so deviceId
		// can be non-empty on devices without phone service.
		if (id.length() == 0) {
			try {
				id = nn(Settings.Secure.getString(ac.getContentResolver(), Settings.Secure.ANDROID_ID));
			} catch (Exception e) {
				id = "";
			}
		}
		deviceId = id;
		phone = ph;
		simId = sim;
	}

	/**
	 * Turns null into "", which lets the results above be checked with length() without null
	 * tests.
	 */
	private static String nn(String s) {
		return s == null ? "" : s;
	}

	public static String getModel() {
		return nn(Build.MODEL);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPhone() {
		return phone;
	}

	public String getSimId() {
		return simId;
	}
}
