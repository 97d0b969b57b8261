/*
 * Shows an edit form for one student received through the launching intent, prefilled from its
 * getXm, getXjh and getZwh values, and posts the changed values to the server. The save button
 * validates the three fields in a fixed order and reports only the first failure as a toast; only
 * when every check passes does updateStudent send the request. A reply whose result code is 0
 * closes the screen, and any other outcome leaves it open with a message. The request queue is
 * created on the first save and stopped in onDestroy.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.os.Bundle;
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
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.register.RegularUtil;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.RegexUtil;

import eb.client.LoginUser;
import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditStudentActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_editstudent_name)
    EditText etEditstudentName;
    @BindView(R.id.et_editstudent_xjh)
    EditText etEditstudentXjh;
    @BindView(R.id.et_editstudent_zwh)
    EditText etEditstudentZwh;
    @BindView(R.id.btn_save_student)
    Button btnSaveStudent;
    /**
     * Set in initData from the "student" extra; its getKsh value is sent as the first element of
     * the update request.
     */
    private TeacherMessage.ClassMessage.Student studentInfo;
    /**
     * Taken unchanged from the "xdh" extra and sent as the second element of the request body.
     */
    private String xdh;
    /**
     * Null until the first save, then reused for every later save on this screen.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student);
        // Binding must happen before initData, which writes into the bound text fields; without it
        // those fields would still be null.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        // The intent must carry both extras: getExtras() returns null when there are none, and a
        // missing "student" leaves studentInfo null, so the setText calls below would throw.
        studentInfo = (TeacherMessage.ClassMessage.Student) getIntent().getExtras().getSerializable("student");
        xdh = getIntent().getExtras().getString("xdh");
        etEditstudentName.setText(studentInfo.getXm());
        etEditstudentXjh.setText(studentInfo.getXjh());
        etEditstudentZwh.setText(studentInfo.getZwh());
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        /**
         * 左上角的返回点击事件
         */
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 保存学生信息
         */
        btnSaveStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: emptiness of name, xjh and zwh as judged by
                // Utils.isEmpty, then the name format through RegularUtil, then numeric checks on
                // xjh and zwh. For example, an empty xjh together with a badly formatted name
                // reports only the xjh message.
                String xm = etEditstudentName.getText().toString();
                String xjh = etEditstudentXjh.getText().toString();
                String zwh = etEditstudentZwh.getText().toString();
                if (Utils.isEmpty(xm)){
                    Toast.makeText(EditStudentActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                }else if(Utils.isEmpty(xjh)){
                    Toast.makeText(EditStudentActivity.this,"学籍号不能为空",Toast.LENGTH_SHORT).show();
                }else if(Utils.isEmpty(zwh)){
                    Toast.makeText(EditStudentActivity.this,"座位号不能为空",Toast.LENGTH_SHORT).show();
                }else if(! RegularUtil.checkNameWithRegex(xm)){
                    Toast.makeText(EditStudentActivity.this,"姓名的格式不正确",Toast.LENGTH_SHORT).show();
                }else if (! RegexUtil.isNumeric(xjh)){
                    Toast.makeText(EditStudentActivity.this,"学籍号只能是数字",Toast.LENGTH_SHORT).show();
                }else if (! RegexUtil.isNumeric(zwh)){
                    Toast.makeText(EditStudentActivity.this,"座位号只能是数字",Toast.LENGTH_SHORT).show();
                }else {
                    updateStudent(xm, xjh, zwh);
                }
            }
        });
    }
    /**
     * 将修改后的学生信息提交到后台
     * @param xm
     * @param xjh
     * @param zwh
     */
    private void updateStudent(String xm, String xjh, String zwh) {
        // Sends through one request queue per screen, with a positional JSON array body: [ksh, xdh, {xm,
        // xjh, zwh}]. The order of the three puts must match what the endpoint reads.
        String url = BaseApplication.getSpeceUrl()+"/ydf/teachInfo/updateKs.jsmeb";
        url = LoginUser.genSsoUrl(url);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(studentInfo.getKsh());
            jsonArray.put(xdh);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("xm",xm);
            jsonObject.put("xjh",xjh);
            jsonObject.put("zwh",zwh);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            // A JSONException is only logged, so the request still goes out with whatever elements
            // were added before the failure.
            e.printStackTrace();
        }

        // The body is sent as a JSON array through MyJsonObjectRequest, while the reply is handled
        // as a JSONObject.
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null reply, or one without a "result" field, produces no toast and leaves the
                // screen open.
                if (jsonObject != null && !jsonObject.isNull("result")){
                    try {
                        // The "result" value is read as a string and parsed again as an object
                        // that must hold an int code and a string message. For example,
                        // {"code":0,"message":"ok"} closes the screen, while code 1 shows the
                        // server's message. Both fields must be present even on success, because a
                        // missing one throws.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                        int code = jsonObject1.getInt("code");
                        String message = jsonObject1.getString("message");
                        if (code == 0){
                            Toast.makeText(EditStudentActivity.this,"编辑成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(EditStudentActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse problem, including a missing code or message, ends here with
                        // the generic edit-failed toast.
                        Toast.makeText(EditStudentActivity.this,"编辑失败",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports network failures and error HTTP statuses here, and both get the
                // same generic toast.
                Toast.makeText(EditStudentActivity.this,"编辑失败",Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }




    @Override
    protected void onDestroy() {
        // The queue only exists if the user saved at least once, hence the null check; stopping it
        // halts its cache and network dispatchers.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }


}
