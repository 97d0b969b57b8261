package eb.user;

/**
 * 解析登录时服务端返回的userObject
 */
public interface IUserMsgParser {
	void parseUserMsg(String sid, Object userObject) throws Exception;
}
