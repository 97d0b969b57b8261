/*
 * Carries one user's session and profile data, with most fields public and only some wrapped in
 * accessors. Identity rests on userid alone: equals and hashCode both read it, so two objects with
 * the same userid match even if every other field differs. userSid and userUid are static, so they
 * are shared by every instance rather than held per user. isSuper looks only at the userRids
 * array, not at vRole.
 */
package eb.user;

import eb.io.Serializable;

import java.sql.Date;
import java.util.List;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, yet written by the instance method setUserSid, so a call on any User changes the
	 * value that every caller of getUserSid sees.
	 */
	private static String userSid = null; //服务端生成的SID
	/**
	 * Starts at this fixed default until setUserUid overwrites it for all instances.
	 */
	private static String userUid = "755A.00001";//默认用户ID
	private String sid;
	public String userid;
	private String userName;
	private String clientIp;
	private String serverIp;
	private int serverPort;
	private short uty;
	public String userDno;
	private String token;
	private String account;
	private int flag; //标记
	private String sysid;
	//通用的用户信息
	public  String ename;
	public  String userGid;
	public  String userZno = null;
	public  String userLang = "CHI";
	public  short userCur = 1; //用户币种
	public  int userType;
	public  int userStatus;
	public  String userManZno;
	public  int errorCode = 0;
	private String userPwd;
	private String localIp;
	public  String mobile;
	public  String email;
	public  String tel;
	public  String userdw;
	public  String position;
	public  String userBarMenu;  //用户命令菜单
	public  String userSearchMenu;  //用户搜索命令
	//不常用用户信息
	public  Date empdate;
	public  Date disdate;
	public boolean isLoginLocal = false;
	public String sfz;
	public String certno;
	public short certflag;
	public String note;//备注
	public String addr;//联系地址
	public String zip;//邮编
	public String[] userRids; //角色数组
	public List<String> vRole; //角色向量表 
	
	public List<String> getvRole() {
		return vRole;
	}
	public void setvRole(List<String> vRole) {
		this.vRole = vRole;
	}
	public static String getUserSid() {
		return userSid;
	}
	public static String getUserUid() {
		return userUid;
	}
	/**
	 * An instance method that writes a static field, so the receiver object makes no difference to
	 * the result.
	 */
	public void setUserSid(String userSid) {
		User.userSid = userSid;
	}
	public void setUserUid(String userUid) {
		User.userUid = userUid;
	}
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public String getServerIp() {
		return serverIp;
	}
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	public int getServerPort() {
		return serverPort;
	}
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	public short getUty() {
		return uty;
	}
	public void setUty(short uty) {
		this.uty = uty;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getLocalIp() {
		return localIp;
	}
	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}
	public String[] getUserRids() {
		return userRids;
	}
	public void setUserRids(String[] userRids) {
		this.userRids = userRids;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getSysid() {
		return sysid;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	/**
	 * The hash comes from userid only, and is 0 when userid is null. This matches equals, so users
	 * work as HashMap or HashSet keys as long as userid stays unchanged while they are stored.
	 */
	@Override
	public int hashCode() {
		return userid==null?0:userid.hashCode();
	}
	/**
	 * Returns userName, which may be null because nothing sets it at construction.
	 */
	@Override
	public String toString() {
		return getUserName();
	}
	/**
	 * True only when this userid is non-null and equal to the other User's userid. With a null
	 * userid, even u.equals(u) is false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (userid != null && obj instanceof User) {
			User u = (User) obj;
			isEqual = userid.equals(u.userid);
		} 
		return isEqual;
	}
	/**
	 * Scans userRids for a role "super", ignoring case, so "Super" counts. A null array, or one
	 * without that role, gives false. Null elements just compare false because the literal is the
	 * receiver of equalsIgnoreCase.
	 */
	public boolean isSuper(){
		if ( userRids == null) {
			return false;
		} else {
			for(int i=0;i<userRids.length;i++){
				if ("super".equalsIgnoreCase(userRids[i])){
					return true;
				}
			}
			return false;
		}
		
	}
	public String getUserGid() {
		return userGid;
	}
	public String getUserZno() {
		return userZno;
	}
	public String getUserLang() {
		return userLang;
	}
	public int getUserStatus() {
		return userStatus;
	}
	public int getUserType() {
		return userType;
	}
	public String getUserManZno() {
		return userManZno;
	}
	public void setUserZno(String userZno) {
		this.userZno = userZno;
	}
	
	/**
	 * Getter over the public isLoginLocal field, which starts as false.
	 */
	public boolean isLoginLocal() {
		return isLoginLocal;
	}
	public void setLoginLocal(boolean isLoginLocal) {
		this.isLoginLocal = isLoginLocal;
	}
	public void setUserDno(String userDno) {
		this.userDno = userDno;
	}
	public String getUserDno() {
		return userDno;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
}
