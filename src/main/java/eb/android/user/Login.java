/*
 * autoLogin syncs LoginUser, then probes the server session with a getValueFromSession call; any
 * exception counts as an expired session. logout ends the server session but clears local state
 * whether or not that request failed.
 */
package eb.android.user;

import android.util.Log;

import eb.android.AppParam;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.user.UserService;

/**
 * 框架的登录状态操作(在后台线程中调用)
 */
public class Login {
	private static final String TAG = "LOGIN";

	/**
	 * 客户端已登录且会话在服务端仍有效时为true
	 */
	public static Boolean autoLogin() {
		LoginUser.sync();
		if (ClientLoginUser.user == null) {
			return false;
		}
		try {
			ClientFactory.createService(UserService.class).getValueFromSession("check");
			return true;
		} catch (Exception e) {
			Log.d(TAG, "会话已失效", e);
			return false;
		}
	}

	/**
	 * 注销当前会话，清空登录的用户，记下已正常退出
	 */
	public static void logout() {
		if (ClientLoginUser.user != null) {
			try {
				ClientFactory.createService(UserService.class).logout(ClientLoginUser.getSid());
			} catch (Exception e) {
				Log.d(TAG, "注销失败", e);
			}
			ClientLoginUser.user = null;
		}
		// After user is nulled, sync picks up the change; clear then empties user and role even if
		// sync saw nothing new.
		LoginUser.sync();
		LoginUser.clear();
		AppParam p = AppParam.getInstance();
		p.setLogout(true);
		p.save();
	}
}
