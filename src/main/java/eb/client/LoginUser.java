/*
 * Every accessor syncs first. Any new ClientLoginUser.user object resets role, so setRole must
 * follow setting the user, as the userObject parsing does.
 */
package eb.client;

import eb.android.AppParam;
import eb.pub.Utils;
import eb.user.User;
import eb.user.model.ClientUser;

/**
 * 客户端当前登录的用户。user跟随ClientLoginUser.user：ClientLoginUser.user换成别的对象(登录或退出)后，
 * 下一次同步就取来它的用户(或null)。登录过程设置ClientLoginUser.user后调用的ClientLoginUser.setUserDir
 * 和userObject的解析(DefaultUserMsgParser)会同步，这里的方法每次也先同步；当前会话注销
 * (UserService.logout)或eb.android.user.Login.logout()时user立即清空。
 */
public class LoginUser {
	public static User user;
	private static String role;
	/** 上次同步时的ClientLoginUser.user */
	private static ClientUser synced;

	/**
	 * ClientLoginUser.user换了对象时取来它的用户；换了用户时角色清空，等userObject解析后再设置
	 */
	public static synchronized void sync() {
		ClientUser cu = ClientLoginUser.user;
		if (cu != synced) {
			synced = cu;
			user = cu == null ? null : cu.getUser();
			role = null;
			// A new login clears the saved logout flag, and AppParam is written only when that
			// flag was set.
			if (user != null) {
				// 新的登录：不再是"已退出"状态
				AppParam p = AppParam.getInstance();
				if (p.isLogout()) {
					p.setLogout(false);
					p.save();
				}
			}
		}
	}

	/**
	 * 设置当前用户的角色名(登录返回的userObject中的role)
	 */
	public static synchronized void setRole(String roleName) {
		sync();
		// Ignored while nobody is logged in.
		role = user == null ? null : roleName;
	}

	/**
	 * 会话sid已注销：是当前用户的会话时清空当前用户
	 */
	static synchronized void sessionClosed(String sid) {
		sync();
		// Clears only when the sid is the current user's. synced is left unchanged, so a later
		// sync does not bring the same ClientUser back.
		if (user != null && sid != null && sid.equals(user.getSid())) {
			clear();
		}
	}

	/**
	 * 清空当前用户(退出)
	 */
	public static synchronized void clear() {
		user = null;
		role = null;
	}

	public static String getUserid() {
		sync();
		User u = user;
		return u == null ? null : u.getUserid();
	}

	/**
	 * 在url后加上当前用户的令牌(未登录时原样返回)
	 */
	public static String genSsoUrl(String url) {
		sync();
		User u = user;
		// Without a user the url comes back unchanged.
		return u == null ? url : Utils.genSsoUrl(url, u.getToken());
	}

	/**
	 * 当前用户的角色名，未知时为""
	 */
	public static synchronized String getRole() {
		sync();
		return role == null ? "" : role;
	}

	public static boolean isTeacher() {
		// An unknown role reads as "", so it gives false.
		return "教师".equals(getRole());
	}
}
