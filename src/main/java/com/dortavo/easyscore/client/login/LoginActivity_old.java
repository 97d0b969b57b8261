/*
 * Login screen. When a password is saved, it shows the auto-login layout and runs Login.autoLogin
 * in a ProgressExecutor; on success it goes to gotoMain, and on false or an exception it shows the
 * login form. Without a saved password the form is shown at once. Setting up the form saves app
 * parameters, checks for updates and wires the button to login(). login() stores the credentials
 * in its success action and then calls gotoMain, which copies IM settings from SysparamCache and
 * opens TestScoresConfirmActivity.
 */
package com.dortavo.easyscore.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.TestScoresConfirmActivity;
import com.dortavo.easyscore.client.login.loginutil.DialogAction_Ydf;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.android.AppParam;
import eb.android.ProgressExecutor;
import eb.android.UpdateManager;
import eb.cache.android.SysparamCache;
import eb.client.ParamProviderFactory;

public class LoginActivity_old extends Activity {
	private Button btnLogin;
    private EditText etUserName;
    private EditText etUserPaw;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This layout is replaced in initCreate by either the auto-login layout or the form.
        setContentView(R.layout.activity_login);
		initCreate();
	}

	private void initCreate() {
		String pwd = SharedPreferencesUtils.getInstance(this).getString("pwd", "");
		// An empty stored password means there is no earlier login, so the form is shown directly.
		if (!pwd.isEmpty()) {
			getAutoLoginLayout();

			ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(this,
					R.drawable.progress_bar_loading) {
				@Override
				public Boolean execute() throws Exception {
					return Login.autoLogin(LoginActivity_old.this);
				}

				@Override
				public void doException(Exception ex) {
					initLoginForm();
				}

				@Override
				public void doResult(Boolean t) {
					if (t==true) {
						gotoMain();
					} else {
						initLoginForm();
					}
				}
			};
			pe.start();
		}else{
			initLoginForm();
		}
	}

	private void initLoginForm() {
		// The form layout is inflated again here, so initView must run after it to bind the fields
		// to the current views.
		setContentView(R.layout.activity_login);
		initView();
		initListener();
		UpdateManager.check(this, R.drawable.progress_bar_loading);
	}

	private void initView() {
		btnLogin = (Button) findViewById(R.id.btn_login);
		etUserName = (EditText) findViewById(R.id.et_user_name);
		etUserPaw = (EditText) findViewById(R.id.et_user_paw);

		//設置登錄參數
		AppParam.getInstance().setQy("浙江");
		AppParam.getInstance().setSpecAppUrl(BaseApplication.getSpeceUrl());
		AppParam.getInstance().setSpecImAppID("YOUR_IM_APP_ID");
		try {
			// A failure to save is only logged, and the form setup carries on.
			AppParam.getInstance().save();
		} catch (Exception e) {
			Log.i("AppLog",e.getMessage());
		}


	}


	private void initListener() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	public void getAutoLoginLayout() {
        setContentView(R.layout.activity_auto_login);
	}


	private void login() {
		String userName;
		// A missing field counts as empty, which leads to the toast instead of a login attempt.
		if (etUserName == null){
			userName = "";
		}else{
			userName = etUserName.getText().toString();
		}
		String pwd;
		if (etUserPaw == null ){
			pwd = "";
		}else{
			pwd = etUserPaw.getText().toString();
		}
		if (!userName.isEmpty() && !pwd.isEmpty()){

		final String s = userName;
		final String s1 = pwd;
		DialogAction_Ydf action = new DialogAction_Ydf() {

			@Override
			public boolean action() {


				// The stored password is what initCreate checks on the next start to decide on
				// auto-login.
				SharedPreferencesUtils.getInstance(LoginActivity_old.this).putString("username",s);
				SharedPreferencesUtils.getInstance(LoginActivity_old.this).putString("pwd",s1);

				boolean flag = gotoMain();
				return  flag;
			}

			@Override
			public boolean failure() {
				return false;
			}
		};
		Login.login(userName, pwd, false, this, action, true, R.drawable.progress_bar_loading);
		}else{
			Toast.makeText(this,"账号或密码不能为空",Toast.LENGTH_SHORT).show();
		}

	}

	private boolean gotoMain() {

		String domain = SysparamCache.cache.getValue("im", "app", "domain");
		String appid_ = SysparamCache.cache.getValue("im", "app", "prefix");


		if (domain != null) {
			// The provider's IM domain is only replaced when the cached value is present and
			// differs from it.
			String dm = ParamProviderFactory.getParamProvider().getImDomain();
			if (!domain.equals(dm)) {
				ParamProviderFactory.getParamProvider().setImDomain(domain);
			}
		}

		if (appid_ != null) {
			// The last character of the cached prefix is dropped: for example "abc_" becomes
			// "abc". When there is no prefix, an empty app id is set.
			ParamProviderFactory.getParamProvider().setImAppID(appid_.substring(0, appid_.length() - 1));
		} else {
			ParamProviderFactory.getParamProvider().setImAppID("");
		}


		Intent intent = new Intent(this, TestScoresConfirmActivity.class);
		// Forwards the two date extras this activity received. If they are absent, null values are
		// passed on.
		intent.putExtra("markdate",getIntent().getStringExtra("markdate"));
		intent.putExtra("definedate",getIntent().getStringExtra("definedate"));
		startActivity(intent);
        finish();
		return true;

	}

}
