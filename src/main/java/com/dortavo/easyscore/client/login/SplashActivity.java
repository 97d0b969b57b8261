/*
 * Start-up screen. It checks the listed permissions and, when none are missing, runs an update
 * check whose action calls initCreate. After an 800 ms delay, initCreate tries auto-login with a
 * saved password. On success it fetches the teacher data and opens MainActivity; otherwise it
 * opens LoginActivity_Common for a result. onActivityResult handles the results coming back from
 * there.
 */
package com.dortavo.easyscore.client.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.permission.PermissionsUtil;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.framework.base.BaseActivity;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import eb.android.DialogAction;
import eb.android.ProgressExecutor;
import eb.android.UpdateManager;
import eb.client.LoginUser;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * These are the permissions handed to PermissionsUtil.PermissionChecker in onCreate.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_FINE_LOCATION",

    };

    private LoadingDialog loadingTestDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When isLack is true, onCreate starts nothing more, and the flow continues only through
        // onActivityResult.
        boolean isLack = PermissionsUtil.PermissionChecker(SplashActivity.this, PERMISSIONS);

        if (!isLack){
            UpdateManager.check(this, new DialogAction() {
                @Override
                public boolean action() {
                    initCreate();
                       return false;
                }
            }, R.drawable.progress_bar_loading);

        }

    }

    private void initCreate() {
        // Waits 800 ms on the main thread before choosing between auto-login and the login screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String pwd = SharedPreferencesUtils.getInstance(SplashActivity.this).getString("pwd", "");

                if (pwd != null && !TextUtils.isEmpty(pwd)) {
                    ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(SplashActivity.this,
                            R.drawable.progress_bar_loading) {
                        @Override
                        public Boolean execute() throws Exception {
                            return Login.autoLogin(SplashActivity.this);
                        }

                        @Override
                        public void doException(Exception ex) {

                            // After an exception the saved password is cleared, so the next start
                            // goes straight to the login screen. A plain false result keeps it.
                            SharedPreferencesUtils.getInstance(SplashActivity.this).putString("pwd", "");
                            Intent intent = new Intent(SplashActivity.this,LoginActivity_Common.class);
                            startActivityForResult(intent,LoginActivity_Common.REQUEST_LOGIN);
                        }

                        @Override
                        public void doResult(Boolean t) {
                            if (t==true) {
                                getTeacherMessage();
                            } else {


                                Intent intent = new Intent(SplashActivity.this,LoginActivity_Common.class);
                                startActivityForResult(intent,LoginActivity_Common.REQUEST_LOGIN);
                            }
                        }
                    };
                    pe.start();
                } else {
                    Intent intent = new Intent(SplashActivity.this,LoginActivity_Common.class);
                    startActivityForResult(intent,LoginActivity_Common.REQUEST_LOGIN);
                }


            }

        }, 800);
    }

    private  void getTeacherMessage(){
        loadingTestDialog = new LoadingDialog(this, "正在加载信息");
        loadingTestDialog.show();
        // The endpoint is built on the base URL and then passed through LoginUser.genSsoUrl.
        String url = BaseApplication.getSpeceUrl()+"/ydf/dataUpload/getTeachBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingTestDialog.dismiss();
                Log.i("AppLog",response.toString());

                //如果返回的response为空  就直接跳转
                if (response!=null&&!response.isNull("result")){
                    try{
                        Gson gson = new Gson();
                        TeacherMessage teacherMessage = gson.fromJson(response.toString(),TeacherMessage.class);
                        if (teacherMessage!=null&&teacherMessage.getResult()!=null&&!teacherMessage.getResult().isEmpty()){
                            SharedPreferencesUtils.getInstance(SplashActivity.this).putString("TEACHER_MESSAGE",response.toString());
                        }
                    }catch (Exception e){

                    }

                }

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("AppLog",error.toString());
                loadingTestDialog.dismiss();
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        HttpUtils.requestQueueAddRequest(this, myJsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 876, result 556 closes the splash, and result 555 runs the update check and
        // initCreate again.
        if (requestCode==876&&resultCode==556){
            finish();
        }else if (requestCode==876&&resultCode==555){

            UpdateManager.check(this, new DialogAction() {
                @Override
                public boolean action() {
                    initCreate();
                    return false;
                }
            }, R.drawable.progress_bar_loading);
        }

        // Any return from the login screen opens MainActivity, whatever the result code.
        if (requestCode==LoginActivity_Common.REQUEST_LOGIN){
            Log.i("push","Splaching");
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
