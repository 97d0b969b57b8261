/*
 * Keeps client settings in one shared instance that loads them from SharedPreferences when it is
 * created, changes them only in memory through the setters, and writes them back when save() is
 * called. getInstance looks up the running application's context by reflection and builds a new
 * instance when that context differs from the current instance's, so unsaved changes are dropped
 * then. With a null context the values keep their empty defaults and save() does nothing. The
 * setters store "" in place of null.
 */
package eb.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客户端的设置：所在地区(qy)、地区的服务地址(specAppUrl)和IM应用ID(specImAppID)、记住的密码、是否已正常退出。
 * 保存在应用的SharedPreferences "eb_app_param"中，save()写回。
 */
public class AppParam {
	private static final String PREFS = "eb_app_param";
	private static AppParam instance;

	private Context context;
	private String qy = "";
	private String specAppUrl = "";
	private String specImAppID = "";
	private String rememberPassword = "";
	private boolean logout = false;

	private AppParam(Context context) {
		this.context = context;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			qy = sp.getString("qy", "");
			specAppUrl = sp.getString("specAppUrl", "");
			specImAppID = sp.getString("specImAppID", "");
			rememberPassword = sp.getString("rememberPassword", "");
			logout = sp.getBoolean("logout", false);
		}
	}

	/**
	 * 读取当前应用的设置(应用换了时重新读取)
	 */
	public static synchronized AppParam getInstance() {
		Context c = getApplicationContext();
		// Contexts are compared by identity, so a new application object forces the settings to be
		// read again.
		if (instance == null || instance.context != c) {
			instance = new AppParam(c);
		}
		return instance;
	}

	/**
	 * 当前应用的Context，没有运行中的应用时为null
	 */
	public static Context getApplicationContext() {
		try {
			Class<?> at = Class.forName("android.app.ActivityThread");
			// ActivityThread.currentApplication is a hidden platform method called by reflection;
			// any failure yields null.
			return (Context) at.getMethod("currentApplication").invoke(null);
		} catch (Throwable e) {
			return null;
		}
	}

	public synchronized void save() {
		if (context == null) {
			return;
		}
		// commit() writes synchronously; its boolean result is ignored.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("qy", qy)
				.putString("specAppUrl", specAppUrl)
				.putString("specImAppID", specImAppID)
				.putString("rememberPassword", rememberPassword)
				.putBoolean("logout", logout)
				.commit();
	}

	public String getQy() {
		return qy;
	}

	public void setQy(String qy) {
		this.qy = qy == null ? "" : qy;
	}

	public String getSpecAppUrl() {
		return specAppUrl;
	}

	public void setSpecAppUrl(String specAppUrl) {
		this.specAppUrl = specAppUrl == null ? "" : specAppUrl;
	}

	public String getSpecImAppID() {
		return specImAppID;
	}

	public void setSpecImAppID(String specImAppID) {
		this.specImAppID = specImAppID == null ? "" : specImAppID;
	}

	public void setRememberPassword(String rememberPassword) {
		this.rememberPassword = rememberPassword == null ? "" : rememberPassword;
	}

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}
}
