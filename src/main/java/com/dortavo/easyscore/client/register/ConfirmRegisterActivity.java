/*
 * Final registration screen. initData reads a RegisterTeacherModel from the "teacher" extra and
 * shows its name fields in two TextViews. When the register button is tapped, the model's fields
 * are posted to the register endpoint. A code 0 reply calls login(), which passes the same mobile
 * and password to Login.login together with a DialogAction_Ydf callback; its success path saves
 * the credentials and opens MainActivity. One RequestQueue is created on the first tap and stopped
 * in onDestroy.
 */
package com.dortavo.easyscore.client.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.loginutil.DialogAction_Ydf;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmRegisterActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_jb_km)
    TextView tvJbKm;
    @BindView(R.id.tv_sx_cs_qh_xx)
    TextView tvSxCsQhXx;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Set once by initData in onCreate; read later by the register click handler and by login().
     */
    private RegisterTeacherModel registerTeacherModel;
    /**
     * Stays null until the register button is first tapped, which is why onDestroy checks it
     * before calling stop().
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_register);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue's dispatcher threads when the screen is destroyed.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 显示数据
     */
    private void initData() {
        // Requires intent extras holding a Serializable RegisterTeacherModel under the key
        // "teacher". With no extras at all, getExtras() returns null and this line throws
        // NullPointerException.
        registerTeacherModel = (RegisterTeacherModel) getIntent().getExtras().getSerializable("teacher");
        // Names are joined with no separator, and a null field is rendered as the text "null" by
        // string concatenation.
        tvJbKm.setText(registerTeacherModel.getJbmc() + registerTeacherModel.getKmmc());
        tvSxCsQhXx.setText(registerTeacherModel.getSxmc() + registerTeacherModel.getCsmc()
                + registerTeacherModel.getQmc() + registerTeacherModel.getXxmc());
    }

    /**
     * 监听事件
     */
    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmRegisterActivity.this.finish();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue is created lazily on the first tap and reused on any later tap.
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/register.jsmeb";
                // The request body is a positional JSON array of eight values, so order carries
                // the meaning: index 0 is mobile, 3 is authID, 4 is auth, and 7 is xxh. Reordering
                // these puts changes what the server receives in each slot.
                JSONArray ja = new JSONArray();
                ja.put(registerTeacherModel.getMobile());
                ja.put(registerTeacherModel.getName());
                ja.put(registerTeacherModel.getPassword());
                ja.put(registerTeacherModel.getAuthID());
                ja.put(registerTeacherModel.getAuth());
                ja.put(registerTeacherModel.getJb());
                ja.put(registerTeacherModel.getKmh());
                ja.put(registerTeacherModel.getXxh());
                MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // If "result" is missing or JSON null, nothing is shown. Otherwise
                                // its string form is parsed again as a JSON object carrying "code"
                                // and "message".
                                boolean isNull = response.isNull("result");
                                try {
                                    if (!isNull) {
                                        JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                                        int code = jsonObject.getInt("code");
                                        String message = jsonObject.getString("message");
                                        // Code 0 shows success and logs in with the mobile and
                                        // password just registered; -9 shows a fixed
                                        // already-registered toast; any other code shows the
                                        // server's own message.
                                        if (code == 0) { // 0:注册成功
                                            Toast.makeText(ConfirmRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                            login(registerTeacherModel.getMobile(), registerTeacherModel.getPassword());
                                        } else if (code == -9) { // -9:手机号已注册
                                            Toast.makeText(ConfirmRegisterActivity.this, "手机号已被注册", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ConfirmRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                } catch (Exception e) {

                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, whether network or HTTP, shows only a generic failure
                        // toast; no retry is made.
                        Toast.makeText(ConfirmRegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    }
                });
                mRequestQueue.add(myJsonObjectRequest);
            }
        });
    }

    /**
     * 注册成功后登录
     */
    private void login(String userName, String password) {
        // On action(), the mobile is stored under "username" and the password under "pwd",
        // MainActivity is started, and finishActivity() and finish() close this screen. failure()
        // also calls finishActivity() and finish(), but opens nothing.
        DialogAction_Ydf action = new DialogAction_Ydf() {

            @Override
            public boolean action() {
                SharedPreferencesUtils.getInstance(ConfirmRegisterActivity.this).putString("username", userName);
                SharedPreferencesUtils.getInstance(ConfirmRegisterActivity.this).putString("pwd", password);
                Intent intent = new Intent(ConfirmRegisterActivity.this, MainActivity.class);
                startActivity(intent);
                BaseApplication.getInstance().finishActivity();
                finish();
                return true;
            }

            @Override
            public boolean failure() {
                BaseApplication.getInstance().finishActivity();
                finish();
                return false;
            }
        };

        // The credentials, this activity as context, the callback and a loading drawable are
        // handed to Login.login; which of action() or failure() runs is decided inside that call.
        Login.login(userName, password, false, this, action, true, R.drawable.progress_bar_loading);
    }


}
