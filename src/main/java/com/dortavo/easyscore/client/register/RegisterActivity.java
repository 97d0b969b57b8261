/*
 * First registration step, covering name, mobile, password and SMS code. Tapping the code button
 * checks the mobile locally, then checkMobile asks the server whether it is free, and only on code
 * 1 does getYzm request a code. getYzm stores the returned authId and starts a 60-second countdown
 * on btnGetYzm. The Next button validates all fields and calls checkYzm, which sends authId with
 * the typed code; on success it hands a RegisterTeacherModel to ClassInfomationActivity. State
 * shared by these steps: authId, time, one lazily built RequestQueue, and the
 * mHandler/timeRunnable loop.
 */
package com.dortavo.easyscore.client.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.dortavo.easyscore.client.view.VertificationCodeDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.edUserId)
    EditText edUserId;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.btn_getYzm)
    Button btnGetYzm;
    @BindView(R.id.edPwd)
    EditText edPwd;
    @BindView(R.id.etYzm)
    EditText etYzm;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tv_yzm_problem)
    TextView tvYzmProblem;
    /**
     * Elapsed countdown time in milliseconds. It is reset to 0 when a code is sent and grows by
     * 1000 on each tick.
     */
    private int time = 0;
    /**
     * Only a successful getYzm reply sets this. checkYzm sends whatever the latest value is, so
     * requesting a new code replaces the id that earlier codes were checked against.
     */
    private String authId = "";       // 验证码id
    private RequestQueue requestQueue;
    /**
     * mHandler and timeRunnable call each other once per second. The runnable adds 1000 to time
     * and sends a message; handleMessage shows the remaining seconds and reschedules the runnable.
     * Example: time 1000 shows (60000-1000)/1000 = "59秒", and time 59000 shows "1秒". The Handler
     * is built in a field initializer on the main thread, so these callbacks may touch btnGetYzm.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btnGetYzm.setText((60000 - msg.arg1) / 1000 + "秒");
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time = time + 1000;
            // Time starts at 0 and only grows in steps of 1000, so it reaches exactly 60000 after
            // the 60th tick. At that point the button is re-enabled, which also removes the
            // pending runnable and ends the loop.
            if (time == 60000) {
                setButtonYzmCanUse(true);
            } else {
                Message message = new Message();
                message.what = 1;
                message.arg1 = time;
                mHandler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // These two calls run before any request builds its URL from
        // BaseApplication.getSpeceUrl().
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setYdfUrl();
        initListener();
    }

    /**
     * 点击事件
     */
    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the tapped view's window token.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and only the first failing one shows a toast; checkYzm
                // runs only when all pass. This mobile is not trimmed, so "13800000000 " with a
                // trailing space fails the format check here, though the code button accepts it.
                String userName = edUserId.getText().toString();
                String mobile = etMobile.getText().toString();
                String password = edPwd.getText().toString();
                String yzm = etYzm.getText().toString();
                if (Utils.isEmpty(userName)) {
                    Toast.makeText(RegisterActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(mobile)) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(password)) {
                    Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(yzm)) {
                    Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                    Toast.makeText(RegisterActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNameWithRegex(userName)) {
                    Toast.makeText(RegisterActivity.this, "姓名不能包含特殊字符", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkLengthWithRegex(password)) {
                    Toast.makeText(RegisterActivity.this, "请输入6-16位的数字或字母的密码", Toast.LENGTH_SHORT).show();
                } else {
                    checkYzm(userName, mobile, password, yzm);
                }
            }
        });
        btnGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile is trimmed before validation, unlike in the Next handler.
                String mobile = etMobile.getText().toString().trim();
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                    Toast.makeText(RegisterActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the network call, so repeated taps cannot
                    // start a second check while one is pending. The error paths of checkMobile
                    // and getYzm enable it again.
                    setButtonYzmCanUse(false);
                    checkMobile(mobile);
                }
            }
        });
        tvYzmProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VertificationCodeDialog dialog = new VertificationCodeDialog(RegisterActivity.this);
                dialog.show();
            }
        });
    }

    /**
     * 检查手机号是否被注册过 -----获取验证码前
     */
    private void checkMobile(String mobile) {
        // Server code 1 means the mobile may continue and chains straight into getYzm. Codes 2, -2
        // and -1 restore the button and show a toast, and a Volley error also restores the button.
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/checkMobile.jsmeb";
        JSONArray ja = new JSONArray();
        ja.put(mobile);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean isNull = response.isNull("result");
                        try {
                            if (!isNull) {
                                // The "result" value is JSON text and is parsed into a second
                                // object; a missing or null result leaves everything unchanged.
                                JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 2) { // 2:手机号已注册
                                    setButtonYzmCanUse(true);
                                    Toast.makeText(RegisterActivity.this, "手机号已注册", Toast.LENGTH_SHORT).show();
                                } else if (code == -2) { // -2:手机号码错误
                                    setButtonYzmCanUse(true);
                                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                                } else if (code == -1) { // -1:验证码发送次数已达到上限，请换号或者明天再来
                                    setButtonYzmCanUse(true);
                                    Toast.makeText(RegisterActivity.this, "验证码发送次数已达上限，请换号或者明天再来", Toast.LENGTH_SHORT).show();
                                } else if (code == 1) {
                                    getYzm(mobile);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setButtonYzmCanUse(true);
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * 获取验证码
     */
    private void getYzm(String mobile) {
        // On code 0, the authID is stored, the countdown is reset, and the button stays disabled.
        // On any other code, the button is restored and the server's message is shown.
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/getAuthCode.jsmeb";
        JSONArray ja = new JSONArray();
        ja.put(mobile);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean isNull = response.isNull("result");
                        try {
                            if (!isNull) {
                                JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 0) { // 0:发送成功
                                    authId = jsonObject.getString("authID");
                                    Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                    time = 0;
                                    setButtonYzmCanUse(false);
                                    // The first tick runs one second later, so the label first
                                    // reads "59秒" after one second.
                                    mHandler.postDelayed(timeRunnable, 1000);
                                } else {
                                    setButtonYzmCanUse(true);
                                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setButtonYzmCanUse(true);
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * 检查验证码,成功进入下一个注册页面
     */
    private void checkYzm(final String name, final String mobile, final String password, final String yzm) {
        // The body holds authId and the typed code, in that order. On code 0, the countdown stops,
        // the button is restored, and a model with name, mobile, password, auth and authID starts
        // ClassInfomationActivity; this screen stays open underneath. -2 reports an expired code,
        // and other codes report a wrong code.
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/checkAuthCode.jsmeb";
        JSONArray ja = new JSONArray();
        ja.put(authId);
        ja.put(yzm);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean isNull = response.isNull("result");
                        try {
                            if (!isNull) {
                                JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 0) { // 0:验证通过
                                    setButtonYzmCanUse(true);
                                    Intent intent = new Intent(RegisterActivity.this, ClassInfomationActivity.class);
                                    RegisterTeacherModel teacherModel = new RegisterTeacherModel();
                                    teacherModel.setName(name);
                                    teacherModel.setMobile(mobile);
                                    teacherModel.setPassword(password);
                                    teacherModel.setAuth(yzm);
                                    teacherModel.setAuthID(authId);
                                    Bundle bundle = new Bundle();
                                    // "teacher" is the same key that ConfirmRegisterActivity reads
                                    // its model from.
                                    bundle.putSerializable("teacher", teacherModel);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (code == -2) { // -2:验证码已失效
                                    Toast.makeText(RegisterActivity.this, "验证码已失效", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * 获取验证码按钮的样式和开关
     */
    private void setButtonYzmCanUse(boolean yesOrNo) {
        // true makes the button clickable, restores the default label and theme colours, and
        // cancels any pending tick. false only greys it out and blocks clicks, leaving the label
        // for the countdown handler to overwrite with seconds.
        if (yesOrNo) {
            btnGetYzm.setClickable(true);
            btnGetYzm.setText("获取验证码");
            btnGetYzm.setTextColor(getResources().getColor(R.color.cus_bg_theme));
            btnGetYzm.setBackground(getResources().getDrawable(R.drawable.bg_blue_round_white_inner));
            mHandler.removeCallbacks(timeRunnable);
        } else {
            btnGetYzm.setClickable(false);
            btnGetYzm.setTextColor(getResources().getColor(R.color.gray_3));
            btnGetYzm.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
        }

    }

    /**
     * One queue is built lazily from the application context and shared by checkMobile, getYzm and
     * checkYzm.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and runnable, so no countdown tick touches
        // the views after destruction. The queue is then stopped if it was ever built.
        mHandler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
