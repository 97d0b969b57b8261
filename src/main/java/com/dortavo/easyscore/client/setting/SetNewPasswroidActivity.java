/*
 * Finishes a password reset. It reads the number, SMS code and authId handed over by
 * FindPasswordActivity and checks the two typed passwords locally. It then POSTs [mobile, authId,
 * code, new password] to resetPassword. It owns a Volley RequestQueue, created on the first submit
 * that passes validation and stopped in onDestroy. A code-0 reply shows a success toast and calls
 * BaseApplication.finishActivity(); any other code shows the server's message.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.register.RegularUtil;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置新密码界面
 */
public class SetNewPasswroidActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ed_new_password_first)
    EditText edNewPasswordFirst;        //第一次输入的新密码
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;            //第二次输入的新密码
    @BindView(R.id.btn_new_password)
    Button btnNewPassword;            //确认按钮

    /**
     * These three stay empty until initData copies the intent extras, and all three are sent back
     * unchanged in the reset request.
     */
    private String mobile = "";   //手机号码
    private String authId = "";    //验证Id
    private String auth = "";     //验证码

    /**
     * Created on the first submit that passes validation and reused after that; it is set back to
     * null in onDestroy.
     */
    private RequestQueue mRequestQueue;   //请求队列


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_passwroid);
        ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);

        // initData runs before the listeners are attached, so any submit carries the extras rather
        // than the empty defaults.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue's cache and network dispatchers, which Volley.newRequestQueue
            // started, then drops the reference.
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // getExtras() is dereferenced directly, so the intent must carry extras. The keys mobile,
        // authId and auth match the ones FindPasswordActivity puts.
        mobile = getIntent().getExtras().getString("mobile");
        authId = getIntent().getExtras().getString("authId");
        auth = getIntent().getExtras().getString("auth");

    }

    private void initListener() {

        //返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) SetNewPasswroidActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finishing, using the back view's window token.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                SetNewPasswroidActivity.this.finish();
            }
        });

        //确定按钮
        btnNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewPassword();
            }
        });
    }

    //设置新密码
    private void setNewPassword(){
        // Neither password is trimmed, so spaces count toward the length and the equality checks.
        final String newfirstPassword = edNewPasswordFirst.getText().toString();
        final String newSecondPassword = edNewPassword.getText().toString();
        if(Utils.isEmpty(newfirstPassword)){
            Toast.makeText(SetNewPasswroidActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        }else if(Utils.isEmpty(newSecondPassword)){
            Toast.makeText(SetNewPasswroidActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        }else if(!RegularUtil.checkLengthWithRegex(newfirstPassword)){
            Toast.makeText(SetNewPasswroidActivity.this, "请输入6-16位的密码", Toast.LENGTH_SHORT).show();
        }else if(!newfirstPassword.equals(newSecondPassword)){
            Toast.makeText(SetNewPasswroidActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        }else {

            //实例化一个请求队列
            if (mRequestQueue == null) {
                // Uses the application context, so the queue holds no reference to this activity.
                mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            //每次需要设置请求URL
            String url = BaseApplication.getInstance().getSpeceUrl() + "/public/ydf/user/resetPassword.jsmeb";
            // Array order is mobile, authId, code, new password.
            JSONArray ja = new JSONArray();
            ja.put(mobile);
            ja.put(authId);
            ja.put(auth);
            ja.put(newfirstPassword);

            //构建MyJsonObjectRequest请求，并填充JSONArray参数
            MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            boolean resultIsNull = jsonObject.isNull("result");
                            try {
                                if (!resultIsNull) {
                                    JSONObject resultJson = new JSONObject(jsonObject.getString("result").toString());
                                    int code = resultJson.getInt("code");
                                    String message = resultJson.getString("message");
                                    // Success shows a toast and hands off to
                                    // BaseApplication.finishActivity(); this class calls no
                                    // finish() of its own here.
                                    if(code==0){
                                        Toast.makeText(SetNewPasswroidActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                                        BaseApplication.getInstance().finishActivity();
                                    }else{
                                        Toast.makeText(SetNewPasswroidActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures only show a toast; the user may tap confirm again to
                    // resend.
                    Toast.makeText(SetNewPasswroidActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            //将请求加入队列中
            mRequestQueue.add(myJsonObjectRequest);
        }
    }
}
