/*
 * Changes the user's password. onCreate inflates the layout and binds the views, then makes the
 * back row close the screen and the button call updatePassword. updatePassword checks the three
 * fields and shows a toast for the first rule broken. Only when every check passes does it POST
 * the old and new password on a Volley queue that is created on first use. The screen closes on
 * result code 0, otherwise the server's message is shown, and onDestroy stops the queue.
 */
package com.dortavo.easyscore.client.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class UpadatePasswordActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ed_old_password)
    EditText edOldPassword;
    @BindView(R.id.ed_new_password_first)
    EditText edNewPasswordFirst;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.btn_update_password)
    Button btnUpdatePassword;
    /**
     * Stays null until the first submit that passes validation and is then reused for later
     * attempts, which is why onDestroy checks it for null.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upadate_password);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; the listeners below would dereference null fields otherwise.
        ButterKnife.bind(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void updatePassword() {
        String oldPassword = edOldPassword.getText().toString();
        String newfirstPassword = edNewPasswordFirst.getText().toString();
        String newSecondPassword = edNewPassword.getText().toString();
        // The checks stop at the first failure, so only one toast appears; with an empty old
        // password and two different new passwords, only the empty-old-password toast is shown.
        if (Utils.isEmpty(oldPassword)) {
            Toast.makeText(UpadatePasswordActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(newfirstPassword)) {
            Toast.makeText(UpadatePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(newSecondPassword)) {
            Toast.makeText(UpadatePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!RegularUtil.checkLengthWithRegex(newfirstPassword)) {
            Toast.makeText(UpadatePasswordActivity.this, "请输入6-16位的密码", Toast.LENGTH_SHORT).show();
        } else if (!newfirstPassword.equals(newSecondPassword)) {
            Toast.makeText(UpadatePasswordActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            String url = BaseApplication.getSpeceUrl() + "/ydf/user/changePassword.jsmeb";
            url = LoginUser.genSsoUrl(url);
            // The body is a JSON array of two strings, old password first and new password second,
            // so the server receives them by position.
            JSONArray params = new JSONArray();
            params.put(oldPassword);
            params.put(newfirstPassword);
            MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // This is true when "result" is absent or JSON null; in that case nothing is
                    // shown and the screen stays open.
                    boolean result = response.isNull("result");
                    try {
                        if (!result) {
                            // The "result" value is read as a string and parsed again as an object
                            // holding code and message; a malformed value or a missing key throws
                            // and is only logged.
                            JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 0) {
                                Toast.makeText(UpadatePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Any non-zero code leaves the fields as typed so the user can
                                // correct them and resubmit.
                                Toast.makeText(UpadatePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("push", "changePassword response", e);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("push", "error");
                    // Every Volley failure, such as a timeout or an HTTP error status, ends in
                    // this one generic retry toast.
                    Toast.makeText(UpadatePasswordActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            mRequestQueue.add(myJsonObjectRequest);
        }
    }
}
