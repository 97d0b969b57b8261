/*
 * Declares the remote session operations for one user: listing the user's other sessions, ending a
 * session by request cookie or by sid, reading a current-session value, and logging out by sid.
 */
package eb.user;

import eb.entity.ConstantEntity;

import java.util.List;

/**
 * 用户会话服务(远程调用，见eb.client.ClientFactory)
 */
public interface UserService {
	/**
	 * 该用户的其它会话：stringKey为sid，mc为"JSESSIONID=..."
	 */
	List<ConstantEntity> getOtherSession(String userid) throws Exception;

	/**
	 * 结束本次请求所带Cookie的会话
	 */
	void fourceLogout(String userid) throws Exception;

	/**
	 * 结束会话sid
	 */
	void setLoginUserFoceLogout(String sid, String userid) throws Exception;

	/**
	 * 当前会话中key的值，会话已失效时抛出"会话丢失"
	 */
	Object getValueFromSession(String key) throws Exception;

	void logout(String sid) throws Exception;
}
