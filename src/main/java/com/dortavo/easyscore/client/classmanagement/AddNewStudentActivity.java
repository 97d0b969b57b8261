/*
 * Lets a user enter one student for the class passed in by the launching intent, and posts that
 * student to the server. onCreate reads the ClassModel extra, binds the views and wires the
 * listeners. The save listener validates the three text fields and only then calls addNewStudent.
 * addNewStudent builds a JSON array from the class fields and the entered values, and queues a
 * POST on a RequestQueue created on the first save. The response handler either clears the form
 * for the next entry or shows an error toast, and onDestroy stops the queue.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Intent;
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
import com.dortavo.easyscore.client.register.RegularUtil;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.RegexUtil;

import eb.client.LoginUser;
import eb.pub.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewStudentActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_addstudent_name)
    EditText etAddstudentName;
    @BindView(R.id.et_addstudent_xjh)
    EditText etAddstudentXjh;
    @BindView(R.id.et_addstudent_zwh)
    EditText etAddstudentZwh;
    @BindView(R.id.btn_save_student)
    Button btnSaveStudent;
    /**
     * Set once in onCreate from the "teacher" extra; its four identifier fields head every request
     * body built in addNewStudent.
     */
    private ClassModel classMessage;
    /**
     * Created lazily on the first save and reused by later saves; it stays null if the user never
     * saves, which onDestroy checks before stopping it.
     */
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_student);
        // Binding must follow setContentView so the layout's views exist, and must precede
        // initListener, which dereferences the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        classMessage = (ClassModel) bundle.getSerializable("teacher");
        initListener();

    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue's cache and network dispatchers when the screen is destroyed.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void initListener() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewStudentActivity.this.finish();
            }
        });
        btnSaveStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String xm = etAddstudentName.getText().toString();
                String xjh = etAddstudentXjh.getText().toString();
                String zwh = etAddstudentZwh.getText().toString();

                // Checks run in a fixed order, and the first failure shows its toast and ends the
                // click. All three emptiness checks come before any format check, so with the
                // second field empty and the third non-numeric, only the second field's emptiness
                // message appears.
                if (Utils.isEmpty(xm)) {// 姓名不能为空
                    Toast.makeText(AddNewStudentActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(xjh)) {// 学籍号不能为空
                    Toast.makeText(AddNewStudentActivity.this, "学籍号不能为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(zwh)) {// 座位号不能为空
                    Toast.makeText(AddNewStudentActivity.this, "座位号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!RegularUtil.checkNameWithRegex(xm)) {
                    Toast.makeText(AddNewStudentActivity.this, "姓名的格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtil.isNumeric(xjh)) {
                    Toast.makeText(AddNewStudentActivity.this, "学籍号只能是数字", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtil.isNumeric(zwh)) {
                    Toast.makeText(AddNewStudentActivity.this, "座位号只能是数字", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when every check above passes; the raw field text is sent
                    // unchanged, with no trimming.
                    addNewStudent(xm, xjh, zwh);
                }
            }
        });

    }

    private void addNewStudent(String xm, String xjh, String zwh) {
        // The endpoint path is appended to the base from BaseApplication, and the result is passed
        // through LoginUser.genSsoUrl before use.
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/addStudent.jsmeb";
        url = LoginUser.genSsoUrl(url);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }

        // The body is positional: four class identifiers, then a nested array holding one student
        // object, e.g. ["a","b","c","d",[{"xm":"…","xjh":"1001","zwh":"7"}]].
        JSONArray jsonArray = new JSONArray();

        try {
            jsonArray.put(classMessage.getXxh());
            jsonArray.put(classMessage.getXdh());
            jsonArray.put(classMessage.getNjh());
            jsonArray.put(classMessage.getBjh());

            JSONArray jsonArray1 = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("xm", xm);
            jsonObject.put("xjh", xjh);
            jsonObject.put("zwh", zwh);
            jsonArray1.put(jsonObject);
            jsonArray.put(jsonArray1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST,
                url, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // A missing or JSON-null result ends the handler silently, without any
                        // toast.
                        if (response.isNull("result")) {
                            return;
                        }
                        // getString yields text whether result arrives as a nested object or as a
                        // JSON-encoded string, so re-parsing it handles both forms.
                        JSONObject jsonob = new JSONObject(response.getString("result").toString());
                        int code = jsonob.getInt("code");
                        String message = jsonob.getString("message");
                        // A code of 0 means success; any other code shows the server's message
                        // text.
                        if (code == 0) {
                            Toast.makeText(AddNewStudentActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            etAddstudentName.setText("");
                            etAddstudentXjh.setText("");
                            etAddstudentZwh.setText("");
                            // Making the name field focusable and focusing it readies the form for
                            // the next student of the same class.
                            etAddstudentName.setFocusable(true);
                            etAddstudentName.setFocusableInTouchMode(true);
                            etAddstudentName.requestFocus();
                        } else {
                            Toast.makeText(AddNewStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A missing code or message key, or result text that does not parse as
                        // JSON, lands here and shows the failure toast.
                        Toast.makeText(AddNewStudentActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP failures reported by Volley show the same failure
                // toast as a malformed response.
                Toast.makeText(AddNewStudentActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both callbacks on the main thread, which the Toast and EditText calls
        // inside them rely on.
        mRequestQueue.add(myJsonObjectRequest);
    }
}
