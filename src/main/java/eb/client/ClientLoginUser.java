/*
 * Static holder for the logged-in ClientUser. getSid reads user once into a local so both null
 * checks see the same object. setUserDir also syncs LoginUser, which picks up a newly set user.
 */
package eb.client;

import android.content.Context;

import eb.android.AppParam;
import eb.user.model.ClientUser;

import java.io.File;

/**
 * 客户端登录的用户(登录后由登录过程设置，退出后为null)
 */
public class ClientLoginUser {
	public static ClientUser user;
	/** 登录时服务端的时间(毫秒) */
	public static long loginTime;
	private static String userDir;

	/**
	 * 当前会话的sid，未登录时为null
	 */
	public static String getSid() {
		ClientUser cu = user;
		return cu == null || cu.getUser() == null ? null : cu.getUser().getSid();
	}

	/**
	 * 客户端的文件目录(应用的files目录)
	 */
	public static String getCurDir() {
		Context c = AppParam.getApplicationContext();
		// Without an application context, falls back to the JVM's temporary directory.
		File dir = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		return dir.getAbsolutePath();
	}

	public static String getUserDir() {
		return userDir;
	}

	/**
	 * 设置当前登录用户的目录(登录过程在设置user之后调用)
	 */
	public static void setUserDir(String dir) {
		userDir = dir;
		LoginUser.sync();
	}
}
