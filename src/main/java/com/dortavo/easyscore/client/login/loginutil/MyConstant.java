/*
 * Key names for the SharedPreferences values Login uses: USERNAME and PWD hold the credentials
 * autoLogin reads, LOGOUT marks an explicit logout, and the LOGIN keys keep the last login's
 * parameters so autoLogin can repeat it.
 */
package com.dortavo.easyscore.client.login.loginutil;

public class MyConstant {
	public final static String APPNAME = "easyscore";
	
    // SharedPreferencesUtils关键字
    public final static String USERNAME = "username";
    public final static String PWD = "pwd";
    public final static String LOGOUT = "LOGOUT";
    public final static String LOGINUSEACOUNT = "LOGINUSEACOUNT";
    public final static String LOGINACCOUNT = "LOGINACCOUNT";
    public final static String LOGINDEVICEID = "LOGINDEVICEID";
    public final static String LOGINPHONE = "LOGINPHONE";
    public final static String LOGINMODEL = "LOGINMODEL";
    public final static String LOGINSIM = "LOGINSIM";
    public final static String LOGINCHECKDEVICE = "LOGINCHECKDEVICE";
    
}
