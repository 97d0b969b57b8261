/*
 * Shows the teacher's classes for the chosen term and routes taps either to class creation or to
 * one of two class-detail screens. On each resume it reads the chosen term number from
 * SharedPreferences. If none is stored, getTrem fetches the term list, stores the first entry as
 * both the chosen and the latest term, and then calls getTeacherMessage, which loads the classes
 * into allModelList. Every delivered class load, success or error, ends in initData, which sets
 * button and list visibility and builds a fresh adapter, and initListener, which attaches the
 * click handlers. All requests share one lazily created Volley queue that onDestroy stops.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.register.RegisterTeacherModel;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.android.AppParam;
import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerClassActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_create_class)
    Button btnCreateClass;
    @BindView(R.id.ll_no_class)
    LinearLayout llNoClass;
    @BindView(R.id.lv_class_list)
    ListView lvClassList;
    private List<ClassModel> allModelList = new ArrayList<ClassModel>();//年级班级列表数据
    /**
     * Term number whose classes are shown; it is read from the XD_MESSAGE preference or set from
     * the first fetched term, and is sent as the only element of the getTeacherMessage request
     * body.
     */
    private String xdh = "";
    /**
     * Latest term number, from XD_LATEST_MESSAGE or from getTrem; creating a class is allowed only
     * while xdh equals it.
     */
    private String latestxdh = "";
    /**
     * True when the app's special URL matches one fixed value; the create button and the class
     * code column are then hidden, and the flag is passed on to both detail screens.
     */
    private boolean isHideen;
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy, so any later
     * call would build a new queue.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Using the application context means the queue does not hold this activity as its
            // context.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference before the activity is torn down.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_class);
        // Fills the four @BindView fields through ManagerClassActivity_ViewBinding; they must be
        // set before any request callback reaches initData.
        ButterKnife.bind(this);

        //1. 默认请求用户选择的学期-如果没选有最新学期-如果有选择根据学期，请求班级
        xdh = SharedPreferencesUtils.getInstance(this).getString("XD_MESSAGE", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the term again on every resume picks up a term that another screen stored while
        // this one was paused.
        xdh = SharedPreferencesUtils.getInstance(this).getString("XD_MESSAGE", "");
        // With no stored term, the term list is fetched first, and getTrem then calls
        // getTeacherMessage itself.
        if (Utils.isEmpty(xdh)) {
            getTrem();
        } else {
            // The latest term is read only on this branch; on the other branch getTrem sets it
            // from the first term it receives.
            latestxdh = SharedPreferencesUtils.getInstance(this).getString("XD_LATEST_MESSAGE", "");
            getTeacherMessage();
        }

    }

    private void initData() {
        // Creating a class is offered only for the latest term; for example, xdh "5" with
        // latestxdh "6" hides the button.
        if (!xdh.equals(latestxdh)) {
            btnCreateClass.setVisibility(View.GONE);
        } else {
            btnCreateClass.setVisibility(View.VISIBLE);
        }
        //特殊处理
        isHideen = AppParam.getInstance().getSpecAppUrl().equals("http://campus-portal.example/res_m");
        // This check runs after the term check and overrides it, so the button stays hidden for
        // this URL even on the latest term.
        if (isHideen) {
            btnCreateClass.setVisibility(View.GONE);
        }

        // An empty list shows the no-class panel in place of the list.
        if (Utils.isEmpty(allModelList)) {
            llNoClass.setVisibility(View.VISIBLE);
            lvClassList.setVisibility(View.GONE);
        } else {
            llNoClass.setVisibility(View.GONE);
            lvClassList.setVisibility(View.VISIBLE);
            // A new adapter is built on each call and keeps allModelList itself rather than a
            // copy, so its rows follow the activity's list.
            ManagerClassAdapter managerClassAdapter = new ManagerClassAdapter(this, isHideen);
            lvClassList.setAdapter(managerClassAdapter);
            managerClassAdapter.setDatas(allModelList);
        }

    }

    /**
     * Called after each class load; each setter replaces the earlier listener, so repeated calls
     * still leave one handler per view.
     */
    private void initListener() {
        btnCreateClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When classes exist, the first class's grade number becomes the grade for the new
                // class; when there are none, getTeacherNjInfo asks the server for it.
                if (xdh.equals(latestxdh)) {
                    if (!Utils.isEmpty(allModelList)) {
                        Intent intent = new Intent(ManagerClassActivity.this, CreateClassActivity.class);
                        Bundle bundle = new Bundle();
                        RegisterTeacherModel registerTeacherModel = new RegisterTeacherModel();
                        registerTeacherModel.setJb(String.valueOf(allModelList.get(0).getNjh()));
                        bundle.putSerializable("teacher", registerTeacherModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        getTeacherNjInfo();
                    }
                } else {
                    Toast.makeText(ManagerClassActivity.this, "请到设置-学期设置那里设置最新的学期，才可以创建班级", Toast.LENGTH_SHORT).show();
                }

            }
        });

        lvClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//检测学生
                // Position i indexes allModelList directly, which matches the rows because the
                // adapter reads that same list.
                ClassModel message = allModelList.get(i);

                // A stuNum of "-1" marks a class whose count the server did not send, so the
                // student list is fetched to pick the screen; "0" goes straight to the no-student
                // screen, and any other count goes to the with-student screen.
                if (message.getStudentnum().equals("-1")) {
                    getStudentInfo(message, message.getXxh(), message.getXdh(), message.getNjh(), message.getBjh());
                } else if (message.getStudentnum().equals("0")) {
                    Intent intent = new Intent(ManagerClassActivity.this, ManageClassByNoStudent.class);
                    intent.putExtra("isHidden", isHideen);
                    intent.putExtra("teacher", message);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ManagerClassActivity.this, ManagerClassByHaveStudent.class);
                    intent.putExtra("isHidden", isHideen);
                    intent.putExtra("teacher", message);
                    startActivity(intent);
                }

            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 获取学期*
     */
    private void getTrem() {
        // Posts with no body to getXd through genSsoUrl. On code 0 only the first entry of the xd
        // array is used, and an empty array leads to nothing further.
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getXd.jsmeb";
        url = LoginUser.genSsoUrl(url);
        // Volley delivers these listeners on the main thread, which is why toasts and view changes
        // are made directly inside them.
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The result field is itself a JSON string and is parsed a second time; code 0
                // means success, and any other code shows the server's message.
                if (!response.isNull("result")) {
                    try {
                        JSONObject newsJSONObjectr = new JSONObject(response.getString("result").toString());
                        int code = newsJSONObjectr.getInt("code");
                        String message = newsJSONObjectr.getString("message");
                        if (code == 0) {
                            JSONArray rows = newsJSONObjectr.getJSONArray("xd");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject xd = rows.getJSONObject(i);
                                if (i == 0) {
                                    xdh = xd.getString("xdh");
                                    latestxdh = xd.getString("xdh");

                                    // Once these are saved, the next onResume takes the
                                    // stored-term branch and skips this request.
                                    SharedPreferencesUtils.getInstance(ManagerClassActivity.this).putString("XD_LATEST_MESSAGE", xd.getString("xdh"));
                                    SharedPreferencesUtils.getInstance(ManagerClassActivity.this).putString("XD_MESSAGE", xd.getString("xdh"));
                                    SharedPreferencesUtils.getInstance(ManagerClassActivity.this).putString("XD_MESSAGE_NAME", xd.getString("mc"));
                                    getTeacherMessage();
                                    break;
                                }
                            }

                        } else {
                            // On a nonzero code, a parse error or a missing result only a toast
                            // appears; initData and initListener run here only on the
                            // network-error branch.
                            Toast.makeText(ManagerClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(ManagerClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(ManagerClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ManagerClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
                // A network failure still sets up the views and listeners, with whatever
                // allModelList holds at that point.
                initData();
                initListener();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * 获取老师信息*
     */
    private void getTeacherMessage() {
        // Posts [xdh] to getTeachBj, rebuilds allModelList from the bj array, and caches the raw
        // array under XD_TEACHER_MESSAGE.
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getTeachBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        RequestQueue mRequestQueue = getRequestQueue();
        JSONArray requestBody = new JSONArray();
        requestBody.put(xdh);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && !response.isNull("result")) {
                    try {
                        JSONObject newsJSONObjectr = new JSONObject(response.getString("result").toString());
                        int code = newsJSONObjectr.getInt("code");
                        if (code != 0) {
                            String message = newsJSONObjectr.getString("message");
                            Toast.makeText(ManagerClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray bjArray = newsJSONObjectr.getJSONArray("bj");
                            SharedPreferencesUtils.getInstance(ManagerClassActivity.this).putString("XD_TEACHER_MESSAGE", bjArray.toString());
                            // The clear happens only after a code-0 response, so an error code
                            // keeps the previous classes; a parse error partway through the loop
                            // leaves the rows added so far.
                            allModelList.clear();
                            for (int i = 0; i < bjArray.length(); i++) {
                                JSONObject teachBj = bjArray.getJSONObject(i);
                                ClassModel teachers = new ClassModel();
                                teachers.setXxh(teachBj.getString("xxh"));
                                teachers.setXdh(teachBj.getString("xdh"));
                                teachers.setNjh(teachBj.getString("njh"));
                                teachers.setBjh(teachBj.getString("bjh"));
                                teachers.setMc(teachBj.getString("mc"));
                                teachers.setAdmin(teachBj.getString("admin"));
                                // The code field is optional; when it is absent, the adapter shows
                                // bjh instead.
                                if (teachBj.has("code")) {
                                    teachers.setCode(teachBj.getString("code"));
                                }
                                if (teachBj.has("stuNum")) {
                                    teachers.setStudentnum(teachBj.getString("stuNum"));
                                } else {
                                    // A missing stuNum is stored as "-1", which the item click
                                    // treats as unknown and the adapter displays as 0.
                                    teachers.setStudentnum("-1");
                                }

                                allModelList.add(teachers);

                            }

                        }
                    } catch (Exception e) {
                        Toast.makeText(ManagerClassActivity.this, "获取班级失败", Toast.LENGTH_SHORT).show();
                    }

                }
                // This runs for every response that reaches the listener, even with a null result,
                // an error code, or a parse exception. A network error also sets up the list view
                // and the listeners.
                initData();
                initListener();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("ManagerClassActivity", error.toString());
                Toast.makeText(ManagerClassActivity.this, "获取班级失败", Toast.LENGTH_SHORT).show();
                initData();
                initListener();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Fetches the teacher's grade from getInfo so that class creation can open when no class
     * exists yet; a delivered response also refreshes the views, while a network error only shows
     * a toast.
     */
    private void getTeacherNjInfo() {
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getInfo.jsmeb";
        url = LoginUser.genSsoUrl(url);
        RequestQueue mRequestQueue = getRequestQueue();
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && !response.isNull("result")) {
                    try {
                        JSONObject newsJSONObjectr = new JSONObject(response.getString("result").toString());
                        int code = newsJSONObjectr.getInt("code");
                        if (code != 0) {
                            String message = newsJSONObjectr.getString("message");
                            Toast.makeText(ManagerClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // getInt throws when jb is missing or not numeric, which lands in the
                            // catch and shows the grade toast.
                            int jb = newsJSONObjectr.getInt("jb");
                            // Any grade outside 1 to 12 is replaced with 10; for example, 0 and 13
                            // both become 10, while 7 is kept.
                            if (jb <= 0 || jb > 12) {
                                jb = 10;
                            }
                            Intent intent = new Intent(ManagerClassActivity.this, CreateClassActivity.class);
                            Bundle bundle = new Bundle();
                            RegisterTeacherModel registerTeacherModel = new RegisterTeacherModel();
                            registerTeacherModel.setJb(String.valueOf(jb));
                            bundle.putSerializable("teacher", registerTeacherModel);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    } catch (Exception e) {
                        Toast.makeText(ManagerClassActivity.this, "获取年级失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every delivered response, whether the code is zero or not.
                initData();
                initListener();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ManagerClassActivity.this, "获取年级失败", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }


    /**
     * 获取学生信息信息*
     */
    private void getStudentInfo(ClassModel messageData, String xxh, String xdh, String njh, String bjh) {
        // Posts [xxh, xdh, njh, bjh] in that order to getBjStudent; the xdh here is the tapped
        // class's own value, and this parameter shadows the field.
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getBjStudent.jsmeb";
        url = LoginUser.genSsoUrl(url);
        RequestQueue mRequestQueue = getRequestQueue();
        JSONArray requestBody = new JSONArray();
        requestBody.put(xxh);
        requestBody.put(xdh);
        requestBody.put(njh);
        requestBody.put(bjh);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && !response.isNull("result")) {
                    try {
                        JSONObject newsJSONObjectr = new JSONObject(response.getString("result").toString());
                        int code = newsJSONObjectr.getInt("code");
                        if (code != 0) {
                            String message = newsJSONObjectr.getString("message");
                            Toast.makeText(ManagerClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray bjArray = newsJSONObjectr.getJSONArray("student");

                            // Only the length of the student array matters: a non-empty array
                            // opens the with-student screen and an empty one opens the no-student
                            // screen, each with the same extras as a direct tap.
                            if (bjArray.length() > 0) {
                                Intent intent = new Intent(ManagerClassActivity.this, ManagerClassByHaveStudent.class);
                                intent.putExtra("isHidden", isHideen);
                                intent.putExtra("teacher", messageData);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ManagerClassActivity.this, ManageClassByNoStudent.class);
                                intent.putExtra("isHidden", isHideen);
                                intent.putExtra("teacher", messageData);
                                startActivity(intent);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ManagerClassActivity.this, "获取学生信息失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ManagerClassActivity.this, "获取学生信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);

    }
}
