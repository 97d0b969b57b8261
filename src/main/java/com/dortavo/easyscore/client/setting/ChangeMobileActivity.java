/*
 * Lets the user replace their mobile number in two steps on one screen. Tapping the code button
 * checks the typed number, disables the button and posts the number to checkMobile. If the server
 * answers code 1, getAuthCode requests a code, keeps the returned authId and starts a 60-second
 * countdown driven by timeRunnable and mHandler. Tapping the change button runs checkYzm, which
 * verifies authId plus the typed code and, on code 0, calls changeMobile to submit number, authId
 * and code. All requests share one lazily created Volley queue, and onDestroy cancels the
 * countdown and stops that queue.
 */
package com.dortavo.easyscore.client.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

import eb.client.LoginUser;
import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeMobileActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etYzm)
    EditText etYzm;
    @BindView(R.id.btn_changemobile_getYzm)
    Button btnChangemobileGetYzm;
    @BindView(R.id.btn_change_mobile)
    Button btnChangeMobile;
    /**
     * Milliseconds elapsed in the current countdown; getAuthCode resets it to 0 and each tick adds
     * 1000, so it reaches exactly 60000 after sixty ticks and the equality test in timeRunnable
     * can end the countdown.
     */
    private int time = 0;
    /**
     * Verification id stored by getAuthCode on success; checkYzm and changeMobile both send it, so
     * it stays empty until a code has been sent from this activity instance.
     */
    private String authId = "";
    /**
     * Shared by all requests of this screen; created on first use and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it uses the main looper and handleMessage may touch the views; each message carries the
     * elapsed time in arg1.
     */
    private Handler mHandler = new Handler() {
        //刷新页面 Ui
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            //改变textView的值
            btnChangemobileGetYzm.setText((60000 - msg.arg1) / 1000 + "秒");
            //在此发送一个延迟消息
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };
    /**
     * One countdown tick, first posted one second after getAuthCode succeeds.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time += 1000;
            // After the sixtieth tick the button is re-enabled, which also removes timeRunnable
            // from mHandler, and no message is sent, so the countdown stops.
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
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkYzm();
            }
        });
        // Validation runs locally before any request: an empty number, then a number failing
        // RegularUtil's check, each shows a toast and sends nothing.
        btnChangemobileGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(ChangeMobileActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
                    Toast.makeText(ChangeMobileActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request so repeated taps cannot start
                    // parallel checks; the error listeners and non-success server codes of
                    // checkMobile and getAuthCode turn it back on.
                    setButtonYzmCanUse(false);
                    checkMobile(mobile);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending timeRunnable post and tick message, so no countdown
        // step runs against the views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            // Stops the shared queue's dispatchers, so requests still waiting in it are not sent.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the queue from the application context on the first call and returns that same queue
     * afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Asks the server whether the number may be used, posting it as a one-element JSON array. Only
     * code 1 leads on to getAuthCode; any other code re-enables the code button and shows the
     * server's message.
     */
    private void checkMobile(final String mobile) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/checkMobile.jsmeb";
        JSONArray ja = new JSONArray();
        ja.put(mobile);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The result member holds a JSON string that is parsed a second time to read code
                // and message; when it is null or absent nothing further happens.
                boolean result = response.isNull("result");
                try {
                    if (!result) {
                        JSONObject rs = new JSONObject(response.getString("result").toString());
                        int code = rs.getInt("code");
                        String message = rs.getString("message");
                        if (code == 1) {
                            getAuthCode(mobile);
                        } else {
                            setButtonYzmCanUse(true);
                            Toast.makeText(ChangeMobileActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setButtonYzmCanUse(true);
                Toast.makeText(ChangeMobileActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Checks number and typed code, then asks the server to match the code against authId. Checks
     * run in the order empty number, empty code, number format, and only the first failure is
     * shown. The code text is not trimmed, unlike the number.
     */
    private void checkYzm() {
        final String mobile = etMobile.getText().toString().trim();
        final String yzm = etYzm.getText().toString();
        if (Utils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(yzm)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!RegularUtil.checkNumberWithRegex(mobile)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            RequestQueue mRequestQueue = getRequestQueue();
            String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/checkAuthCode.jsmeb";
            JSONArray ja = new JSONArray();
            // The body is the two-element array of authId then the typed code.
            ja.put(authId);
            ja.put(yzm);
            MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    boolean result = response.isNull("result");
                    try {
                        if (!result) {
                            JSONObject rs = new JSONObject(response.getString("result").toString());
                            int code = rs.getInt("code");
                            String message = rs.getString("message");
                            // Success here is code 0, while checkMobile treats 1 as success.
                            // Enabling the button first also cancels a running countdown before
                            // changeMobile is sent.
                            if (code == 0) {
                                setButtonYzmCanUse(true);
                                changeMobile(mobile, yzm);
                            } else {
                                Toast.makeText(ChangeMobileActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the code button is left as it is, so a running countdown
                    // continues.
                    Toast.makeText(ChangeMobileActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            mRequestQueue.add(myJsonObjectRequest);
        }
    }

    /**
     * Submits the new number with the verified authId and code. The URL lacks the /public prefix
     * used by the other three calls and is passed through LoginUser.genSsoUrl. Code 0 shows a
     * success toast and closes the screen; another code shows the server's message; a parse error
     * or network error shows a failure toast.
     */
    private void changeMobile(final String mobile, final String yzm) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/ydf/user/changeMobile.jsmeb";
        url = LoginUser.genSsoUrl(url);
        JSONArray ja = new JSONArray();
        // The body order is number, authId, code.
        ja.put(mobile);
        ja.put(authId);
        ja.put(yzm);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                boolean result = response.isNull("result");
                try {
                    if (!result) {
                        JSONObject rs = new JSONObject(response.getString("result").toString());
                        int code = rs.getInt("code");
                        String message = rs.getString("message");
                        if (code == 0) {
                            Toast.makeText(ChangeMobileActivity.this, "手机号修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangeMobileActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(ChangeMobileActivity.this, "手机号修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ChangeMobileActivity.this, "手机号修改失败", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Requests a code for the number; it is reached only after checkMobile answers code 1, with
     * the code button already disabled.
     */
    private void getAuthCode(final String mobile) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/user/getAuthCode.jsmeb";
        JSONArray ja = new JSONArray();
        ja.put(mobile);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                boolean result = response.isNull("result");
                try {
                    if (!result) {
                        JSONObject rs = new JSONObject(response.getString("result").toString());
                        int code = rs.getInt("code");
                        String message = rs.getString("message");
                        if (code == 0) {
                            // Storing the id means a later checkYzm always sends the id of the
                            // most recently sent code.
                            authId = rs.getString("authID");
                            Toast.makeText(ChangeMobileActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                            // Resetting time to 0 and posting the first tick one second later
                            // starts a fresh 60-second countdown; setButtonYzmCanUse(false) only
                            // keeps the grey look, since it does not change the label.
                            time = 0;
                            setButtonYzmCanUse(false);
                            mHandler.postDelayed(timeRunnable, 1000);
                        } else {
                            setButtonYzmCanUse(true);
                            Toast.makeText(ChangeMobileActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setButtonYzmCanUse(true);
                Toast.makeText(ChangeMobileActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }


    /**
     * 设置获取验证码按钮状态
     */
    private void setButtonYzmCanUse(boolean can) {
        // True restores label, colours and clickability and removes any pending timeRunnable,
        // ending the countdown; false only greys the button and blocks clicks, leaving the label
        // for the countdown to overwrite.
        if (can) {
            btnChangemobileGetYzm.setClickable(true);
            btnChangemobileGetYzm.setText("获取验证码");
            btnChangemobileGetYzm.setTextColor(getResources().getColor(R.color.cus_bg_theme));
            btnChangemobileGetYzm.setBackground(getResources().getDrawable(R.drawable.bg_blue_round_white_inner));
            mHandler.removeCallbacks(timeRunnable);
        } else {
            btnChangemobileGetYzm.setClickable(false);
            btnChangemobileGetYzm.setTextColor(getResources().getColor(R.color.gray_3));
            btnChangemobileGetYzm.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
        }
    }
}
