/*
 * Serializable holder for one client-side login, pairing a User with two untyped objects, a
 * profile and a server reply object, through plain accessors.
 */
package eb.user.model;

import eb.io.Serializable;
import eb.user.User;

/**
 * 客户端登录的用户：用户、用户档案和服务端返回的userObject
 */
public class ClientUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private User user;
	/**
	 * Typed as Object, so any profile type can be stored here and a reader must cast it.
	 */
	private Object vProfile;
	private Object userObject;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setvProfile(Object vProfile) {
		this.vProfile = vProfile;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}
}
