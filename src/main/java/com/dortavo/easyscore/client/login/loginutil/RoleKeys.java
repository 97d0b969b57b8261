/*
 * String keys for the default role, its server and the role-selection result, used as
 * SharedPreferences entries; SHAREDPREFERENCES holds a file name equal to MyConstant.APPNAME.
 */
package com.dortavo.easyscore.client.login.loginutil;

/**
 * 存放各个角色键值信息
 */
public class RoleKeys {

	/**手机软件应用的一个文件的名称**/
    public static final String SHAREDPREFERENCES = "easyscore";
    
    // Role
    public final static String DEFAULT_ROLE_NAME = "defaultRoleName";
    public final static String DEFAULT_ROLE_ID = "defaultRoleId";
    public final static String DEFAULT_ROLE_URL = "defaultRoleUrl";
    public final static String DEFAULT_ROLE_PASSWORD = "defaultRolePassword";
    public final static String DEFAULT_ROLE_INPUTUSERNAME = "defaultRoleInputUserName";
	//system info
	public final static String DEFAULT_ROLE_SERVER_NAME = "defaultRoleServerName";
	public final static String DEFAULT_ROLE_SERVER_ID = "defaultRoleServerId";
	public final static String DEFAULT_ROLE_SERVER_URL = "defaultRoleServerUrl";
    
	//角色选择
    public final static String RESULT_USER_JSON = "resultUsersJson";
    
	public final static String STUDENT_ROLE_CANGOTOMAIN = "studentRoleCanGotoMain";

}
