/*
 * Shows the students of one class and lets an admin add, edit or delete them. onCreate binds the
 * views, reads the class and the isHidden flag from the intent extras, and attaches the adapter.
 * onResume then posts the class identifiers to the server and hands the parsed student list to the
 * adapter, so the list is reloaded each time the screen returns to the front, including after the
 * add or edit screens close. One Volley queue is created lazily, reused across reloads and stopped
 * in onDestroy. When isHidden is true, the create button, the operate label and the adapter's
 * per-row buttons are all hidden.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerClassByHaveStudent extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.btn_create_student)
    Button btnCreateStudent;
    @BindView(R.id.lv_manager_class_students)
    ListView lvManagerClassStudents;
    @BindView(R.id.tv_manager_class_operate)
    TextView tvManagerClassOperate;
    /**
     * Class passed in under the "teacher" extra. Its mc is the title, its xxh, xdh, njh and bjh
     * select the students, and its admin value gates the add, edit and delete actions.
     */
    private ClassModel classMessage;
    /**
     * Working list rebuilt on each successful load. The adapter copies it into its own list, so
     * later changes here do not reach the adapter until setStudentInfos is called again.
     */
    private List<TeacherMessage.ClassMessage.Student> studentInfos = new ArrayList<>();
    private ManagerClassByHaveStudentAdapter managerClassByHaveStudentAdapter;
    private LoadingDialog loadingTestDialog;
    private boolean isHidden;
    /**
     * Created on the first load and kept for the activity's life, so repeated onResume calls do
     * not build a new queue each time.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_class_by_have_student);
        // Must follow setContentView, since binding looks the annotated views up in the window's
        // decor view.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStudentInfo();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the queue's dispatchers so that no request still waiting in it is handled
            // after the activity is gone.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void initData() {
        // getExtras() must not be null and must hold a ClassModel under "teacher". A missing
        // isHidden reads as false, so the edit controls stay visible.
        classMessage = (ClassModel) getIntent().getExtras().getSerializable("teacher");
        isHidden = getIntent().getExtras().getBoolean("isHidden");
        if (isHidden) {
            btnCreateStudent.setVisibility(View.GONE);
            tvManagerClassOperate.setVisibility(View.GONE);
        }
        tvTopTitle.setText(classMessage.getMc());
        // The adapter gets the same isHidden flag, so each row's operate layout matches the hidden
        // header controls.
        managerClassByHaveStudentAdapter = new ManagerClassByHaveStudentAdapter(this, isHidden);
        lvManagerClassStudents.setAdapter(managerClassByHaveStudentAdapter);
    }

    private void getStudentInfo() {

        // A new dialog is built on each load and dismissed in both the success and the error
        // listener.
        loadingTestDialog = new LoadingDialog(this, "正在加载信息");
        loadingTestDialog.show();
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getBjStudent.jsmeb";
        url = LoginUser.genSsoUrl(url);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The body is a bare JSON array, so the values are identified only by their order: xxh,
        // xdh, njh, bjh.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(classMessage.getXxh());
        jsonArray.put(classMessage.getXdh());
        jsonArray.put(classMessage.getNjh());
        jsonArray.put(classMessage.getBjh());
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingTestDialog.dismiss();
                        if (response != null && !response.isNull("result")) {
                            try {
                                // The result field holds a JSON document as a string, so it is
                                // parsed a second time to reach code, message and student.
                                JSONObject jsonObject1 = new JSONObject(response.getString("result")
                                        .toString());
                                int code = jsonObject1.getInt("code");
                                // Any non-zero code shows the server's message as a toast and
                                // leaves the current list untouched.
                                if (code != 0) {
                                    String message = jsonObject1.getString("message");
                                    Toast.makeText(ManagerClassByHaveStudent.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonArraysx =jsonObject1.getJSONArray("student");
                                    // Cleared before refilling so a reload replaces rather than
                                    // appends. If a later entry lacks ksh, xjh, zwh or xm,
                                    // getString throws and the catch shows the failure toast. The
                                    // adapter then keeps its previous copy because setStudentInfos
                                    // is never reached.
                                    studentInfos.clear();
                                    for (int i = 0; i < jsonArraysx.length(); i++) {
                                        JSONObject jsonObject2 = jsonArraysx.getJSONObject(i);
                                        TeacherMessage.ClassMessage.Student student1 = new TeacherMessage.ClassMessage.Student();
                                        student1.setKsh(jsonObject2.getString("ksh"));
                                        student1.setXjh(jsonObject2.getString("xjh"));
                                        student1.setZwh(jsonObject2.getString("zwh"));
                                        student1.setXm(jsonObject2.getString("xm"));
                                        studentInfos.add(student1);
                                    }
                                    // xdh is passed as text, and admin is passed along so the row
                                    // buttons can apply the same admin check as the create button.
                                    managerClassByHaveStudentAdapter.setStudentInfos(studentInfos,String.valueOf(classMessage.getXdh()),classMessage.getAdmin());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ManagerClassByHaveStudent.this, "加载信息失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingTestDialog.dismiss();
                    }
                });

        mRequestQueue.add(myJsonObjectRequest);


    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCreateStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an admin value of exactly "1" opens the add screen; any other value shows a
                // toast instead. The class goes along under the same "teacher" key this activity
                // reads.
                if(classMessage.getAdmin().equals("1")) {
                    Intent intent = new Intent(ManagerClassByHaveStudent.this, AddNewStudentActivity.class);
                    intent.putExtra("teacher", classMessage);
                    startActivity(intent);
                }else {
                    Toast.makeText(ManagerClassByHaveStudent.this, "只有管理员才有权限增加学生", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}
