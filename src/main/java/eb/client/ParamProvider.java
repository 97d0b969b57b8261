/*
 * Login options and instant-messaging settings; ParamProviderFactory supplies one fixed
 * implementation.
 */
package eb.client;

/**
 * 客户端的登录和IM参数
 */
public interface ParamProvider {
	/** 是否使用新的登录方法(loginNew/accountLoginNew) */
	boolean useNewLogin();

	/** 登录时是否把用户号转为大写 */
	boolean isUseUpperUserid();

	/** 解析登录返回的userObject的类(eb.user.IUserMsgParser的实现类)的类名 */
	String getUserMsgParserImplClass();

	String getImDomain();

	void setImDomain(String imDomain);

	void setImAppID(String imAppID);
}
