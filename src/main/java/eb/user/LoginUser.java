package eb.user;

import eb.io.Serializable;

/**
 * 登录的结果。status：0成功，1超过能支持的登录数，2已在别处登录，3不允许重复登录。
 */
public class LoginUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String sessionId;
	private String sid;
	private String userid;
	private String userName;
	private short uty;
	private String token;
	private String serverIp;
	private int serverPort;
	private String clientIp;
	private long serverTime;
	private Object vUserProfile;
	private Object userObject;

	public int getStatus() {
		return status;
	}

	/**
	 * 会话的Cookie："JSESSIONID=..."
	 */
	public String getSessionId() {
		return sessionId;
	}

	public String getSid() {
		return sid;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public short getUty() {
		return uty;
	}

	public String getToken() {
		return token;
	}

	public String getServerIp() {
		return serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	public String getClientIp() {
		return clientIp;
	}

	public long getServerTime() {
		return serverTime;
	}

	public Object getvUserProfile() {
		return vUserProfile;
	}

	public Object getUserObject() {
		return userObject;
	}
}
