/*
 * Logs a user in against the server, keeps the session in the global ClientLoginUser and handles
 * the case where the same user already holds a session. The Activity entry points check the
 * network and optionally upper-case the userid. They then run the blocking login in a
 * ProgressExecutor, which picks ordinary or account login, saves the login parameters to
 * SharedPreferences and lets initLoginUser turn the status into ClientLoginUser state or an
 * exception. For status 2 the user confirms, each other session is forced out under its own
 * cookie, and when the count of pending forced logouts drops to zero the original client is back
 * and login is retried. autoLogin repeats a stored login when no live session is found, and logout
 * clears the stored password and the global user.
 */
package com.dortavo.easyscore.client.login.loginutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.android.AndroidUtils;
import eb.android.DeviceInfo;
import eb.android.DialogAction;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.user.DefaultUserMsgParser;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.ParamProvider;
import eb.client.ParamProviderFactory;
import eb.entity.ConstantEntity;
import eb.http.HttpClient;
import eb.http.HttpClientManager;
import eb.io.FileUtils;
import eb.io.IOUtils;
import eb.pub.Utils;
import eb.user.AndroidLoginService;
import eb.user.IUserMsgParser;
import eb.user.LoginUser;
import eb.user.User;
import eb.user.UserService;
import eb.user.model.ClientUser;

import java.io.File;
import java.util.List;

public class Login {
	private static final String TAG = "LOGIN";

    //此对象是用来解析服务端返回的userObject对象的，请一定要将此对象的实现类编写好
	public static IUserMsgParser userMsgParser = null;
	static {
		// 尝试初始化用户自定义解析类
		ParamProvider pp = ParamProviderFactory.getParamProvider();
		// A null class name leaves userMsgParser null, so initLoginUser skips parsing; the default
		// parser is used only when the named class fails to load or cast.
		String userMsgParserImplClass = pp.getUserMsgParserImplClass();
		if (userMsgParserImplClass != null) {
			try {
				userMsgParser = (IUserMsgParser) IOUtils.newInstance(userMsgParserImplClass);
			} catch (Throwable e) {
				Log.v(TAG, "没有定义实现类,使用默认的实现类", e);
				userMsgParser = new DefaultUserMsgParser();
			}
		}
    }
	/**
	 * Shortcut for an ordinary (non-account) login with progress resource 0.
	 */
	public static void login(String userid, String pwd, boolean checkDevice,
			final Activity context, final DialogAction_Ydf loginedAction) {
		Login.login(userid, pwd, checkDevice, context, loginedAction, false, 0);
	}

	/**
	 * Same as the shortcut above but with a caller-chosen progress resource; useAccount stays
	 * false.
	 */
	public static void login(String userid, String pwd, boolean checkDevice,
			final Activity context, final DialogAction_Ydf loginedAction,int progressResource) {
		login(userid, pwd, checkDevice, context, loginedAction, false,progressResource);
	}

	/**
	 * 方法回调:登录成功以后,执行该方法
	 */
	public static void login(String userid, String pwd, boolean checkDevice,
			final Activity context,final DialogAction_Ydf loginedAction, boolean useAccount, int progressResource){
		// Device id, model, SIM id and phone number are read here and passed on, so they are sent
		// to the server and later saved for autoLogin.
		DeviceInfo device = new DeviceInfo(context);
		String deviceId = device.getDeviceId();
		String model = DeviceInfo.getModel();
		String simid = device.getSimId();

		String phone = device.getPhone();

		Login.login(context, userid, pwd, useAccount, deviceId, model, simid, phone, checkDevice, loginedAction,progressResource);
	}

	/**
	 * 方法回调:登录成功以后,执行该方法
	 */
	public static void login(final Activity context,String userid, String pwd, 
			final boolean useAccount, final String deviceid, final String model,final String sim,final String phone,
			final boolean checkDevice, final DialogAction_Ydf loginedAction,final int progressResource){
		// Without a network only a toast is shown; neither callback of loginedAction runs.
		if(!AndroidUtils.isNetworkConnect(context)){
			DialogUtils.showLongToast(context, "您的网络不给力，请检查后再试！");
		}else{
			final String loginId,loginPwd;
			ParamProvider pp = ParamProviderFactory.getParamProvider();
			// Only the userid is upper-cased, for example "ab12" becomes "AB12"; that form is used
			// for the server login, the session lookup, the forced logouts and any re-login.
			if(pp.isUseUpperUserid()){
				loginId = userid.toUpperCase();
				loginPwd=pwd;
			}else{
				loginId=userid;
				loginPwd=pwd;
			}
			
			ProgressExecutor<LoginUser> pe = new ProgressExecutor<LoginUser>(
					context, progressResource) {
				@Override
				public LoginUser execute() throws Exception {
					// Runs the blocking login, which also saves the parameters and calls
					// initLoginUser, so statuses 1, 3 and unknown values surface as exceptions
					// thrown from execute.
					LoginUser lu = Login.login(context,loginId, loginPwd, deviceid, model, sim, phone, checkDevice, useAccount);
					// 状态2：已在别处登录
					if (lu.getStatus() == 2) {
						// The other sessions are fetched here, before doResult, and kept in the
						// shared listConstant for the confirm dialog to read; the list is only
						// refreshed on status 2.
						listConstant = ClientFactory.createService(UserService.class).getOtherSession(loginId);
					}
					return lu;
				}

				@Override
				public void doResult(LoginUser lu) {
					// Status 2: the user chooses between forcing the other sessions out and giving
					// up.
					if (lu.getStatus() == 2) {
						 String msg = "您之前已登录到系统且还没退出来,\n确实要重新登录吗?\n注意,重新登录后之前登录的用户将不能使用本系统";
						final String sessionid = lu.getSessionId();
						final String sid = lu.getSid();
						if(context!=null){
							// 登录时支持切换用户
							DialogUtils.showConfirmDialog(context, "重复登录确认", msg,
								new DialogAction() {
									@Override
									public boolean action() {
										boolean hasExecute = false;
										// Each entry's string key is used as the sid and its mc as
										// the session id; exceptions from starting a forced logout
										// are swallowed so the loop reaches every entry.
										if (!Utils.isEmpty(listConstant) 
												&& listConstant.size() > 0) {
											for (int i = 0; i < listConstant.size(); i++) {
												ConstantEntity ce = listConstant.get(i);
												String sid0 = ce.getStringKey();
												String sessionId0 = ce.getMc();
												hasExecute = true;
												try {
													forceLogout(loginId, sid0, sessionId0, context, progressResource);
												} catch (Exception e) {
												}
											}
										}

										if (hasExecute) {
											// The re-login starts once the forced logouts, which end
											// on this thread, have given the client back, so that it
											// keeps its new session.
											afterForceLogout = new Runnable() {
												@Override
												public void run() {
													logout(context);
													login(loginId, loginPwd, checkDevice, context, loginedAction,progressResource);
												}
											};
											// Each forceLogout with a non-null session id raised
											// forceLogoutCount before its executor started; if
											// none did, or all have already ended, the retry runs
											// now, otherwise the last one to end runs it. With two
											// sessions the count goes 2, 1, 0 and the retry starts
											// at 0.
											if (forceLogoutCount == 0) {
												runAfterForceLogout();
											}
										} else {
											// Reached when the session list is empty, so nothing
											// is forced out and no retry happens.
											DialogUtils.showMessageDialog(context,"登录用户退出失败");
										}
										return true;
									}

								}, new DialogAction() {
									@Override
									public boolean action(){
											// Declining still logs out locally, clearing the
											// stored password and the global user.
											logout(context);
											DialogUtils.showMessageDialog(context,"您选择了不重新登录");
											return true;
									}
								}
							);
						}else{
							try {
								// Without an Activity no dialog is shown: the session named in
								// this response is forced out and login starts again straight
								// away.
								forceLogout(loginId, sid,sessionid, context, progressResource);
							} catch (Exception e) {
								DialogUtils.showMessageDialog(context,"强制之前登录用户退出失败",e);
							}
							logout(context);
							login(loginId, loginPwd, checkDevice, context, loginedAction,progressResource);
						}
					} else if (lu.getStatus() != 0) {
						if(context!=null){
							DialogUtils.showMessageDialog(context, "登录失败，返回值：" + lu.getStatus());
						}else{
							Log.d("LOGIN", "登录失败，返回值: " + lu.getStatus());
						}
					} else {
						// ClientLoginUser is already filled by initLoginUser at this point; the
						// boolean returned by action is not used.
						loginedAction.action();
					}
				}
				@Override
				public void doException(Exception ex) {
					String err = ex.getMessage();
					// failure is called before the message dialog; a null message falls back to a
					// generic text.
					loginedAction.failure();
					if (null != err) {
						DialogUtils.showMessageDialog(context, err);
					} else {
						DialogUtils.showMessageDialog(context, "登录异常");
					}
				}
			};
            pe.start();
		}
	}

	/**
	 * 此方法为初始化LoginUser对象状态，是登录过程重要方法
	 * @param lu
	 * @throws Exception
	 */
	public static void initLoginUser(LoginUser lu) throws Exception {
		// Status 0 builds the global user; 1 and 3 throw with a message for the user; 2 returns
		// quietly so the caller can run the repeated-login flow; any other value throws.
		if (lu.getStatus() == 0) {
			User user = new User();
			user.setUserid(lu.getUserid());
			user.setSid(lu.getSid());
			user.setUserName(lu.getUserName());
			user.setUty(lu.getUty());
			user.setToken(lu.getToken());
			user.setServerIp(lu.getServerIp());
			user.setServerPort(lu.getServerPort());
			user.setClientIp(lu.getClientIp());
			user.setLocalIp(IOUtils.getLocalIp());
			
			ClientUser cu = new ClientUser();
			cu.setUser(user);
			cu.setvProfile(lu.getvUserProfile());
			cu.setUserObject(lu.getUserObject());
			// Replaces the process-wide login user and records the server's login time.
			ClientLoginUser.user = cu;
			// The user directory becomes the current directory plus the userid, for example "app"
			// and userid "U7" give "app/U7" where the separator is "/", and it is created if
			// missing.
			ClientLoginUser.loginTime = lu.getServerTime();
			// 设置用户目录
            ClientLoginUser.setUserDir(ClientLoginUser.getCurDir()
					+ File.separator + user.getUserid());

			// 确保用户文件目录存在
			FileUtils.makeDir(ClientLoginUser.getUserDir());
			
			// 尝试解析 UserObject
			if(userMsgParser!=null){
				try {
					// Parser errors are only logged, so a bad user object does not fail the login.
					userMsgParser.parseUserMsg(lu.getSid(), lu.getUserObject());
				} catch (Exception e) {
					Log.i("TAG", "e=" + e.getMessage());
				}
			}

		} else if (lu.getStatus() == 1) {
			throw new Exception("系统已超过能支持的登录数,\n请与系统管理员联系!");
		} else if (lu.getStatus() == 2) {
			// 重复登录，由调用方处理
		}else if (lu.getStatus() == 3) {
			throw new Exception("您已在别的地方登录,系统不允许重复登录.\n如果有问题请联系系统管理员！");
		} else {
			throw new Exception("未知的登录状态：" + lu.getStatus());
		}
	}

	/**
	 * Other sessions of the user, written by the status-2 check and read by the confirm action.
	 */
	static List<ConstantEntity> listConstant = null;
	/**
	 * The HTTP client in use before the first pending forced logout; each forced logout puts it
	 * back when it ends.
	 */
	private static HttpClient forceLogoutClient = null;
	/**
	 * Number of forced logouts started and not yet ended; the retry waits for it to reach zero.
	 */
	private static int forceLogoutCount = 0;
	/** What runs on the main thread when the last forced logout has ended. */
	private static Runnable afterForceLogout = null;

	/**
	 * Clears the field before running, so the runnable runs once and any runnable set during its
	 * run is kept.
	 */
	private static void runAfterForceLogout() {
		Runnable r = afterForceLogout;
		afterForceLogout = null;
		if (r != null) {
			r.run();
		}
	}
	public static LoginUser login(Context context,String userid, String pwd, 
			String deviceId, String model,String sim,String phone,boolean checkDevice) throws Exception {
		// useAccount defaults to false, so an ordinary login with account-login fallback is tried.
		return login(context, userid, pwd, deviceId, model, sim, phone, checkDevice, false);
	}
	
	
	private static boolean isUseNewLogin() {
		// Read on each call, so the New or old service methods are chosen per request.
		return ParamProviderFactory.getParamProvider().useNewLogin();
	}
	
	public static LoginUser login(Context context,String userid, String pwd, 
			String deviceId, String model,String sim,String phone,boolean checkDevice,boolean useAccount) throws Exception {
		AndroidLoginService service = ClientFactory.createService(AndroidLoginService.class);
		LoginUser lu;
	    // With useAccount only account login is tried; otherwise an ordinary login is tried and
	    // any exception from it switches to account login with the same arguments, whose own
	    // exception propagates.
	    if(useAccount){
	    	if(isUseNewLogin()){
	    		lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
	    	}else{
	    		lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
	    	}
	    }else{
	       // 普通登录失败时改用账号登录
	    	try {
				if(isUseNewLogin()){
					lu = service.loginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}else{
					lu = service.login(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}
	    	} catch (Exception e) {
	    		if(isUseNewLogin()){
	    			lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
	    		}else{
	    			lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
	    		}
	    	}
	    }
		// 将登录信息保持
		SharedPreferencesUtils.getInstance(context).putBoolean(MyConstant.LOGINUSEACOUNT, useAccount);
        // The parameters are stored before initLoginUser checks the status, so they are saved even
        // when that check throws; the password is not among them, and LOGOUT is reset to false.
        SharedPreferencesUtils.getInstance(context).putString(MyConstant.LOGINACCOUNT, userid);
        SharedPreferencesUtils.getInstance(context).putString(MyConstant.LOGINDEVICEID, deviceId);
        SharedPreferencesUtils.getInstance(context).putString(MyConstant.LOGINPHONE, phone);
        SharedPreferencesUtils.getInstance(context).putString(MyConstant.LOGINMODEL, model);
        SharedPreferencesUtils.getInstance(context).putString(MyConstant.LOGINSIM, sim);
        SharedPreferencesUtils.getInstance(context).putBoolean(MyConstant.LOGINCHECKDEVICE, checkDevice);
        SharedPreferencesUtils.getInstance(context).putBoolean(MyConstant.LOGOUT, false);

		// May throw for statuses 1, 3 or unknown; status 2 is returned to the caller unchanged.
		initLoginUser(lu);
		return lu;
	}

	@SuppressWarnings("unused")
	public static void forceLogout(final String userid, final String sid, String sessionid,
			final Activity context,final int progressResource) throws Exception {
		if (sessionid != null) {
			// Post-increment: only the first forced logout of a batch saves the current client;
			// later ones reuse the saved one.
			if (forceLogoutCount++ == 0) {
				forceLogoutClient = HttpClientManager.getInstance().getHttpClient();
			}
			final HttpClient hc = forceLogoutClient;
			// The manager gets a new client whose Cookie header carries the other session's id,
			// and the UserService is created only after this switch.
			HttpClientManager.getInstance().resetHttpClient();
			HttpClientManager.getInstance().getHttpClient().addRequestHeader("Cookie", sessionid);
			
			
			final UserService us = ClientFactory.createService(UserService.class);
			ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context, progressResource) {

				@Override
				public Void execute() throws Exception {
					us.fourceLogout(userid);
					return null;
				}

				@Override
				public void doResult(Void lu) {
					// The saved client goes back before the count drops, so the retry at zero runs
					// with the original client.
					HttpClientManager.getInstance().setHttpClient(hc);
					if (--forceLogoutCount == 0) {
						forceLogoutClient = null;
						runAfterForceLogout();
					}
				}

				@Override
				public void doException(Exception ex) {
					String msg = ex.getMessage();
					HttpClientManager.getInstance().setHttpClient(hc);
					// Failure is counted like success, so one failed logout does not hold back the
					// retry.
					if (--forceLogoutCount == 0) {
						forceLogoutClient = null;
						runAfterForceLogout();
					}
					
					if (null == msg) {
						DialogUtils.showMessageDialog(context,"强制之前登录用户退出失败",ex);
					} else {
						// Only a session-lost message leads to the fallback that asks the server
						// to force out the login by sid; other errors just show a dialog. The
						// count was already decremented, so the retry may start before this
						// fallback ends.
						int idx = msg.indexOf("会话丢失");
						if (idx < 0) {
							DialogUtils.showMessageDialog(context,"强制之前登录用户退出失败",ex);
							return;
						}
						try {
							Login.setLoginUserFoceLogout(userid, sid, context, progressResource);
						} catch (Exception e) {
							DialogUtils.showMessageDialog(context,"强制之前登录用户退出失败",e);
						}
						
					}
				}
			};
			pe.start();
		}
	}

	@SuppressWarnings("unused")
	public static void setLoginUserFoceLogout(final String userid, final String sid,
			final Activity context,int progressResource) {
		// Server-side forced logout by sid and userid, with no cookie switch; success is silent
		// and failure shows a dialog.
		final UserService us = ClientFactory.createService(UserService.class);
		ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context, progressResource) {

			@Override
			public Void execute() throws Exception {
				us.setLoginUserFoceLogout(sid, userid);
				return null;
			}
			@Override
			public void doResult(Void lu) {
				// 成功没有操作
			}
			@Override
			public void doException(Exception ex) {
				DialogUtils.showMessageDialog(context, "强制之前登录用户退出失败",ex);
			}
		};
		pe.start();
	}

	/**
	 * 重登录，不检查当前会话
	 * 
	 * @param context
	 * @return
	 */
	public static boolean relogin(Context context) throws Exception {
		// check is false, so the login from stored credentials always runs, even with a live
		// session.
		return autoLogin(context, false);
	}

	/**
	 * 自动登录:可能是sssion过期了,也可能是未登录
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static boolean autoLogin(Context context) throws Exception {
		// Logs in only when no user is held or the session probe reports the session invalid.
		return autoLogin(context, true);
	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 * @param check
	 * @return
	 * @throws Exception
	 */
	private static boolean autoLogin(Context context, boolean check)
			throws Exception {
		boolean mustLogin = true;
		// With check false the probe is skipped and mustLogin stays true.
		if (check) {
			if (ClientLoginUser.user == null) {
				mustLogin = true;
			} else {
				mustLogin = isSessionInvidate();
			}
		}

		if (mustLogin) {
			// An empty stored userid or password, as logout leaves the password, means no
			// automatic login and a result of false.
			String userid = SharedPreferencesUtils.getInstance(context).getString(MyConstant.USERNAME, "");
			String pwd = SharedPreferencesUtils.getInstance(context).getString(MyConstant.PWD, "");
			if (userid == null || pwd == null || userid.length() == 0 || pwd.length() == 0) {
				return false;
			}
			boolean useAccount=SharedPreferencesUtils.getInstance(context).getBoolean(MyConstant.LOGINUSEACOUNT, false);
			String deviceId=SharedPreferencesUtils.getInstance(context).getString(MyConstant.LOGINDEVICEID, "");
			String model=SharedPreferencesUtils.getInstance(context).getString(MyConstant.LOGINMODEL, "");
			String sim=SharedPreferencesUtils.getInstance(context).getString(MyConstant.LOGINSIM,"");
			String phone=SharedPreferencesUtils.getInstance(context).getString(MyConstant.LOGINPHONE, "");
			boolean checkDevice=SharedPreferencesUtils.getInstance(context).getBoolean(MyConstant.LOGINCHECKDEVICE, false);
			LoginUser lu;
			// Same ordinary-then-account fallback as the interactive login, using the parameters
			// it saved; nothing is written back here.
			AndroidLoginService service = ClientFactory.createService(AndroidLoginService.class);
			if(useAccount){
				if(isUseNewLogin()){
					lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}else{
					lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}
			}else{
				try {
					if(isUseNewLogin()){
						lu = service.loginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}else{
						lu = service.login(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}
		    	} catch (Exception e) {
		    		Log.i("TAG", "",e);
		    		if(isUseNewLogin()){
		    			lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
		    		}else{
		    			lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
		    		}
		    	}
			}
			// initLoginUser throws for 1, 3 and unknown statuses and status 2 gives false below,
			// so true here means status 0.
			initLoginUser(lu);
			if (lu.getStatus() != 0) {
				return false;
			}
		}
		return true;
	}

	public static boolean isSessionInvidate() {
	    UserService service = ClientFactory.createService(UserService.class);
		try {
		    // Reads a session value only to probe the session: true only when the read fails with
		    // a message containing the session word or "Session"; success, other errors and a null
		    // message give false.
		    service.getValueFromSession("check");
		} catch (Exception e) {
			String msg = e.getMessage();
			if (msg != null
					&& (msg.indexOf("会话") >= 0 || msg.indexOf("Session") >= 0)) {
				return true;
			}
		}
		return false;
	}

	public static void logout(Context context) {
		// 将pwd设置为""
		try {
		    // An empty PWD makes autoLogin return false until a password is stored again.
		    SharedPreferencesUtils.getInstance(context).putString(MyConstant.PWD, "");
		    SharedPreferencesUtils.getInstance(context).putBoolean(MyConstant.LOGOUT, true);
		} catch (Exception e) {
			Log.d(TAG, "设置为正常退出", e);
		}
		// The server logout runs on the calling thread; its errors are logged and the global user
		// is cleared anyway.
		if (ClientLoginUser.user != null) {
			final UserService us = ClientFactory
					.createService(UserService.class);
			try {
				us.logout(ClientLoginUser.getSid());
			} catch (Throwable e) {
				Log.d(TAG, "注销失败", e);
			}
			ClientLoginUser.user = null;
		}
	}

	public static void logout(Activity context,int progressResource) {
		// 将pwd设置为""
		try {
		    SharedPreferencesUtils.getInstance(context).putString(MyConstant.PWD, "");
		    SharedPreferencesUtils.getInstance(context).putBoolean(MyConstant.LOGOUT, true);
		} catch (Exception e) {
			Log.d(TAG, "设置为正常退出", e);
		}
		if (ClientLoginUser.user != null) {
			// The server call's errors are caught inside execute, so doResult still clears the
			// global user after a failed logout; with no user held only the stored values change.
			ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context,
					progressResource) {
				@Override
				public Void execute() throws Exception {
					final UserService us = ClientFactory
							.createService(UserService.class);
					try {
						us.logout(ClientLoginUser.getSid());
					} catch (Throwable e) {
						Log.d(TAG, "注销失败", e);
					}
					return null;
				}

				@Override
				public void doResult(Void lu) {
					ClientLoginUser.user = null;
				}

				@Override
				public void doException(Exception ex) {
					Log.d(TAG, "注销失败", ex);
				}
			};
			pe.start();
		}
	}
}
