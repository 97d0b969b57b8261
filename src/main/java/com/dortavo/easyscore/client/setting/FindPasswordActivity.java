/*
 * Runs the first half of a password reset. The user enters a phone number and the server confirms
 * it. An SMS code is then requested and checked, and only then does SetNewPasswroidActivity open
 * with the number, the typed code and the server's authId. Each step is a Volley POST whose body
 * is a JSON array of strings, and each listener parses a nested "result" JSON string for a code
 * and a message. isCheckedMobile lets the get-code button skip the number check after one has
 * passed, and authId carries the getAuthCode reply into checkAuthCode. The get-code button stays
 * disabled while a request is in flight and during a 60-second countdown, in which timeRunnable
 * and mHandler post each other once a second.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.register.RegularUtil;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找回密码界面
 */
public class FindPasswordActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.etMobile)
    EditText etMobile;       //手机号
    @BindView(R.id.etYzm)
    EditText etYzm;          //验证码
    @BindView(R.id.btn_change_mobile)
    Button btnChangeMobile;  //确认
    @BindView(R.id.btn_changemobile_getYzm)
    Button btnChangemobileGetYzm;


    /**
     * Milliseconds elapsed in the countdown, raised by 1000 per tick. getYzm resets it to 0 before
     * the first tick, and the tick that reaches 60000 ends the countdown.
     */
    private int time = 0;

    /**
     * Filled from the authID field of a successful getAuthCode reply. It is sent as the first item
     * to checkAuthCode and passed on to the next screen.
     */
    private String authId = "";     //重置密码唯一码

    /**
     * Set only by checkMobile's reply: true on code 2, false on any other code. While it is true,
     * the get-code button goes straight to getYzm.
     */
    private boolean isCheckedMobile = false; //手机号码是否存在


    /**
     * Views must be bound before initListener, which dereferences the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);
        BaseApplication.getInstance().setYdfUrl();

        initListener();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending timeRunnable post and tick message, so the countdown cannot touch
        // the views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The keyboard action and the get-code button run the same empty check and then the format
     * check before any request is made.
     */
    private void initListener() {
        //监听键盘下一步键
        etMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Returning true consumes the Next action, so focus does not advance when a valid
                // number starts a check. An empty or badly formed number returns false, and the
                // default Next behaviour proceeds.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    String mobile = etMobile.getText().toString().trim();
                    if (Utils.isEmpty(mobile)) {
                        Toast.makeText(FindPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                        Toast.makeText(FindPasswordActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        // With sendYzm false this only records whether the number passed; no SMS
                        // is sent.
                        checkMobile(mobile,false);
                        result = true;
                    }
                }
                return result;
            }
        });



        //获取短信验证码
        btnChangemobileGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();

                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(FindPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                    Toast.makeText(FindPasswordActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling first stops repeated taps from starting a second request. The
                    // error listeners and the non-success codes in checkMobile and getYzm
                    // re-enable it.
                    setButtonYzmCanUse(false);
                    // Once a check has passed, the server check is skipped and the SMS is
                    // requested at once. Otherwise checkMobile requests it when its reply has code
                    // 2.
                    if (isCheckedMobile) {
                        getYzm(mobile);
                    } else {
                        checkMobile(mobile, true);
                    }
                }
            }
        });


        //确定
        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = etMobile.getText().toString().trim();
                // Unlike the number, the code is not trimmed, so surrounding spaces are sent as
                // typed.
                String yzm = etYzm.getText().toString();

                // Checks run in the order empty number, empty code, number format, so only the
                // first rule that fails is shown.
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(FindPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(yzm)) {
                    Toast.makeText(FindPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                    Toast.makeText(FindPasswordActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    checkYzm(mobile, yzm);
                }
            }
        });


        //返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Hides the soft keyboard using the back view's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }


    //查询手机号码是否存在
    private void checkMobile(final String mobile, final boolean sendYzm){
        //每次需要设置请求URL
        String url = BaseApplication.getInstance().getSpeceUrl() + "/public/ydf/user/checkMobile.jsmeb";
        // The body is a one-item JSON array holding the trimmed number.
        JSONArray ja = new JSONArray();
        ja.put(mobile);

        //构建MyJsonObjectRequest请求，并填充JSONArray参数
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The reply holds its outcome as a JSON string under "result", which is
                        // parsed a second time to reach code and message. When "result" is null
                        // the handler changes nothing.
                        boolean resultIsNull = jsonObject.isNull("result");
                        try {
                            if (!resultIsNull) {
                                JSONObject resultJson = new JSONObject(jsonObject.getString("result").toString());
                                int code = resultJson.getInt("code");
                                String message = resultJson.getString("message");

                                // Code 2 is the accepted reply here. With sendYzm true (the
                                // get-code button path) it goes on to request the SMS; with false
                                // (the keyboard path) it only sets the flag.
                                if (code == 2) {
                                    isCheckedMobile = true;
                                    if(sendYzm){
                                        getYzm(mobile);
                                    }
                                } else {
                                    // Any other code re-enables the button and clears the flag, so
                                    // the next tap checks again, then shows the server's message.
                                    setButtonYzmCanUse(true);
                                    isCheckedMobile = false;
                                    Toast.makeText(FindPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }


                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure re-enables the button, and isCheckedMobile keeps its
                // previous value.
                setButtonYzmCanUse(true);
                Toast.makeText(FindPasswordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        //将请求加入队列中
        HttpUtils.requestQueueAddRequest(this, myJsonObjectRequest);
    }

    //获取短信验证码
    private void getYzm(String mobile) {
        //每次需要设置请求URL
        String url = BaseApplication.getInstance().getSpeceUrl() + "/public/ydf/user/getAuthCode.jsmeb";
        // The body is the number alone, as in checkMobile.
        JSONArray ja = new JSONArray();
        ja.put(mobile);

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

                                // Code 0 starts the countdown. time resets to 0, the button stays
                                // disabled, and the first tick runs one second later: time becomes
                                // 1000, so the label reads 59秒.
                                if (code == 0) {
                                    // authID is read before the toast and countdown, so a reply
                                    // without it throws into the catch and none of the success
                                    // steps after it run.
                                    authId = resultJson.getString("authID");
                                    Toast.makeText(FindPasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                    time = 0;
                                    setButtonYzmCanUse(false);
                                    mHandler.postDelayed(timeRunnable, 1000);
                                } else {
                                    // Failure re-enables the button so the user can try again.
                                    setButtonYzmCanUse(true);
                                    Toast.makeText(FindPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }


                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setButtonYzmCanUse(true);
                Toast.makeText(FindPasswordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        //将请求加入队列中
        HttpUtils.requestQueueAddRequest(this, myJsonObjectRequest);
    }



    //校验验证码
    private void checkYzm(final String mobile, final String yzm) {
        //每次需要设置请求URL
        String url = BaseApplication.getInstance().getSpeceUrl() + "/public/ydf/user/checkAuthCode.jsmeb";
        JSONArray ja = new JSONArray();
        // The body is [authId, typed code]. The number is not sent here; it is only forwarded to
        // the next screen.
        ja.put(authId);
        ja.put(yzm);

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

                                // On code 0 the button is re-enabled, which also cancels any
                                // pending countdown tick. The next screen then receives the
                                // number, the typed code and authId, while this activity stays in
                                // the back stack.
                                if (code == 0) {
                                    setButtonYzmCanUse(true);
                                    Intent intent = new Intent(FindPasswordActivity.this, SetNewPasswroidActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    intent.putExtra("auth", yzm);
                                    intent.putExtra("authId", authId);
                                    startActivity(intent);
                                } else {
                                    // A rejected code shows the server's message and leaves the
                                    // get-code button as it is.
                                    Toast.makeText(FindPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FindPasswordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        //将请求加入队列中
        HttpUtils.requestQueueAddRequest(this, myJsonObjectRequest);
    }


    //设置获取验证码按钮状态
    private void setButtonYzmCanUse(boolean flag) {
        // true restores the idle text and colours and removes pending timeRunnable posts. false
        // only greys the button and leaves its text, so the countdown label replaces it on the
        // next tick.
        if (flag) {
            btnChangemobileGetYzm.setClickable(true);
            btnChangemobileGetYzm.setText("获取验证码");
            btnChangemobileGetYzm.setTextColor(getResources().getColor(R.color.cus_bg_theme));
            btnChangemobileGetYzm.setBackground(getResources().getDrawable(R.drawable.bg_blue_round_white_inner));
            // Removing timeRunnable here is what stops the tick chain, whether the countdown ran
            // out or a later request finished first.
            mHandler.removeCallbacks(timeRunnable);
        } else {
            btnChangemobileGetYzm.setClickable(false);
            btnChangemobileGetYzm.setTextColor(getResources().getColor(R.color.gray_3));
            btnChangemobileGetYzm.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
        }
    }


    /**
     * Each tick adds 1000 ms. At exactly 60000 the button is restored; otherwise a what=1 message
     * carrying the elapsed time goes to mHandler. Because time starts at 0 and moves in steps of
     * 1000, it reaches 60000 on the 60th tick.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time = time + 1000;
            if (time == (60000)) {
                setButtonYzmCanUse(true);
            } else {
                Message message = new Message();
                message.what = 1;
                message.arg1 = time;
                mHandler.sendMessage(message);
            }
        }
    };


    /**
     * Built with no arguments during activity construction, so it uses the main thread's looper
     * and the label updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the remaining whole seconds: for example, arg1 = 15000 gives (60000 - 15000) /
            // 1000 = 45, displayed as 45秒.
            btnChangemobileGetYzm.setText((60000 - msg.arg1) / 1000 + "秒");
            // Posting from here keeps one tick per second. The chain ends at 60000 in timeRunnable,
            // through setButtonYzmCanUse(true) or in onDestroy.
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };
}
