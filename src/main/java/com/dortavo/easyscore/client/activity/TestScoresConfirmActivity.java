/*
 * Shows the locally saved exam scores of one class for the paper marked on the date passed in as
 * "markdate", so the teacher can confirm them before choosing a test. It first fetches the
 * teacher's classes and students from the server. A usable reply is cached in SharedPreferences;
 * an empty or failed reply falls back to that cache. updateStudentsMessage then matches the
 * paper's class and grade to a class and keeps only the scores whose student id is a seat number
 * in it. It adds a placeholder for each student without a score and pairs students with scores by
 * index after sorting both by seat number. The resulting rows feed the list adapter and are
 * forwarded, with both dates, to SelectTestActivity.
 */
package com.dortavo.easyscore.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.dortavo.easyscore.client.adapter.StudentScoreCommitAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.StudentInfo;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TestScoresConfirmActivity extends Activity {
    /**
     * Both dates come from the launching intent: defineDate is only passed on to the next screen,
     * while markDate selects which saved scores and paper record are loaded.
     */
    private String defineDate;
    private String markDate;
    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;
    @BindView(R.id.lv_kscjqr)
    ListView lvKscjqr;
    @BindView(R.id.layout_updata)
    LinearLayout layoutUpdata;
    private StudentScoreCommitAdapter studentScoreCommitAdapter;
    /**
     * Display rows rebuilt by updateStudentsMessage, shown by the adapter and sent to the
     * selection screen as the "data" extra.
     */
    private ArrayList<StudentInfo> studentInfos = new ArrayList<>();
    /**
     * Scores read from local storage for markDate, then filtered and padded so that each student
     * of the matched class has one entry.
     */
    private List<StudentScoreInfo> studentScoreInfos = new ArrayList<>();
    /**
     * Reassigned for each loading phase; each dialog is dismissed when its phase ends.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kscjqr);
        ButterKnife.bind(this);
        defineDate = getIntent().getStringExtra("definedate");
        markDate = getIntent().getStringExtra("markdate");
        initTitle();
        getTeacherMessage();
    }

    private void initTitle() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitleName.setText("考生成绩确认");
        // The title's OK action moves on to test selection with whatever rows are built at that
        // moment.
        tvTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectTest();
            }
        });
    }

    private void getTeacherMessage() {
        loadingDialog = new LoadingDialog(this, "正在加载信息");
        loadingDialog.show();
        String url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/getTeachBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        // A fresh queue is made per call and stopped in both callbacks, since it serves only this
        // one request.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mRequestQueue.stop();
                loadingDialog.dismiss();
                Log.i("DevTag", response.toString());
                // A reply without a "result" key, or with a JSON null there, is ignored entirely:
                // no cache fallback, no list and no toast.
                if (response != null && !response.isNull("result")) {
                    try {
                        Gson gson = new Gson();
                        TeacherMessage teacherMessage = gson.fromJson(response.toString(), TeacherMessage.class);
                        // Only a reply with a non-empty class list replaces the cached copy, so
                        // the cache always holds the last usable reply.
                        if (teacherMessage != null && teacherMessage.getResult() != null && !teacherMessage.getResult().isEmpty()) {
                            SharedPreferencesUtils.getInstance(TestScoresConfirmActivity.this).putString("TEACHER_MESSAGE", response.toString());
                            updateStudentsMessage(teacherMessage);
                        } else {
                            // An empty class list falls back to the cached reply; if nothing was
                            // cached, the default empty JSON object is parsed and the list is only
                            // built when that yields a non-null result.
                            try {
                                JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(TestScoresConfirmActivity.this).getString("TEACHER_MESSAGE", "{}"));
                                Gson gson1 = new Gson();
                                TeacherMessage teacher = gson1.fromJson(jo.toString(), TeacherMessage.class);
                                if (teacher != null && teacher.getResult() != null) {
                                    updateStudentsMessage(teacher);
                                }
                            } catch (Exception e) {
                                Toast.makeText(TestScoresConfirmActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Failing to parse the fresh reply takes the same cache fallback.
                        try {
                            JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(TestScoresConfirmActivity.this).getString("TEACHER_MESSAGE", "{}"));
                            Gson gson1 = new Gson();
                            TeacherMessage teacher = gson1.fromJson(jo.toString(), TeacherMessage.class);
                            if (teacher != null && teacher.getResult() != null) {
                                updateStudentsMessage(teacher);
                            }
                        } catch (Exception e1) {
                            Toast.makeText(TestScoresConfirmActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("DevTag", error.toString());
                mRequestQueue.stop();
                loadingDialog.dismiss();
                // A network or server error also uses the cached reply, so the screen can still
                // fill while offline.
                try {
                    JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(TestScoresConfirmActivity.this).getString("TEACHER_MESSAGE", "{}"));
                    Gson gson1 = new Gson();
                    TeacherMessage teacher = gson1.fromJson(jo.toString(), TeacherMessage.class);
                    if (teacher != null && teacher.getResult() != null) {
                        updateStudentsMessage(teacher);
                    }
                } catch (Exception e) {
                    Toast.makeText(TestScoresConfirmActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    private void updateStudentsMessage(TeacherMessage teacherMessage) {
        // The reference is replaced by a new dialog; the first one was already dismissed by the
        // request callback.
        loadingDialog = new LoadingDialog(this, "正在加载学生数据");
        loadingDialog.show();
        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        List<StudentScoreInfo> infos = paperInfosUtil.getStudentScoreInfos(markDate);
        studentScoreInfos.addAll(infos);
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
        studentScoreCommitAdapter = new StudentScoreCommitAdapter(this);
        lvKscjqr.setAdapter(studentScoreCommitAdapter);
        try {
            List<TeacherMessage.ClassMessage> classMessages = teacherMessage.getResult();
            List<TeacherMessage.ClassMessage.Student> students = null;
            for (TeacherMessage.ClassMessage classMessage : classMessages) {
                // Class and grade numbers are turned into strings to compare with the paper's
                // stored classId and gradle; the first matching class supplies the students.
                if (paperMessage.getClassId().equals(classMessage.getBjh() + "") && paperMessage.getGradle().equals(classMessage.getNjh() + "")) {
                    students = classMessage.getStudents();
                    break;
                }
            }
            // Drops scores whose student id is not any student's seat number. After a removal the
            // index steps back so the element shifted into that slot is also checked.
            for (int score = 0; score < studentScoreInfos.size(); score++) {
                boolean isExitStudentId = false;
                for (int s = 0; s < students.size(); s++) {
                    if (students.get(s).getZwh().equals(studentScoreInfos.get(score).getStudentId())) {
                        isExitStudentId = true;
                        break;
                    }
                }
                if (!isExitStudentId) {
                    studentScoreInfos.remove(score);
                    score--;
                }
            }

            if (students != null) {
                // Seat numbers are compared as integers, so "10" sorts after "9".
                Collections.sort(students , new Comparator<TeacherMessage.ClassMessage.Student>() {
                    @Override
                    public int compare(TeacherMessage.ClassMessage.Student o1, TeacherMessage.ClassMessage.Student o2) {
                        if (Integer.parseInt(o1.getZwh()) < Integer.parseInt(o2.getZwh())) {
                            return -1;
                        } else if (Integer.parseInt(o1.getZwh()) > Integer.parseInt(o2.getZwh())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // Each student with no score gets a placeholder with total -1 and status
                // STUDENT_MISSING_OTHER. After this, every student has a score entry.
                for (int i = 0; i < students.size(); i++) {
                    boolean hasStudentScore = false;
                    String zwh = students.get(i).getZwh();
                    for (StudentScoreInfo info : studentScoreInfos) {
                        if (zwh.equals(info.getStudentId())) {
                            hasStudentScore = true;
                            break;
                        }
                    }
                    if (!hasStudentScore) {
                        StudentScoreInfo item = new StudentScoreInfo();
                        item.setStudentId(zwh + "");
                        item.setTotalScore(-1.0);
                        item.setStatus(String.valueOf(StudentInfo.STUDENT_MISSING_OTHER));
                        studentScoreInfos.add(item);
                    }
                }
                // 排序
                Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                    @Override
                    public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                        // An id that is not a number makes the comparison return 1.
                        try {
                            if (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) {
                                return -1;
                            } else if (Integer.parseInt(o1.getStudentId()) > Integer.parseInt(o2.getStudentId())) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } catch (NumberFormatException e) {
                            return 1;
                        }
                    }
                });
                studentInfos.clear();

                // Rows pair students and scores by position. For example, with seats 3, 1, 2 and
                // saved scores for ids 1 and 5, id 5 is dropped, placeholders are added for 2 and
                // 3, and both lists read 1, 2, 3, so index i joins each student to their own
                // score.
                for (int i = 0; i < students.size(); i++) {
                    TeacherMessage.ClassMessage.Student student = students.get(i);
                    StudentScoreInfo studentScoreInfo = studentScoreInfos.get(i);
                    StudentInfo studentInfo = new StudentInfo();
                    studentInfo.setStudenId(student.getKsh());
                    studentInfo.setZwh(student.getZwh());
                    studentInfo.setName(student.getXm());
                    studentInfo.setPgPosition(studentScoreInfo.getStudentId());
                    // A student counts as fully marked only if a score map exists and none of its
                    // values is negative.
                    boolean hasMarkAll = true;
                    if (studentScoreInfo.getScoreInfo() != null) {
                        for (double score : studentScoreInfo.getScoreInfo().values()) {
                            if (score < 0) {
                                hasMarkAll = false;
                                break;
                            }
                        }
                    } else {
                        hasMarkAll = false;
                    }
                    studentInfo.setStatus(Integer.parseInt(studentScoreInfo.getStatus()));
                    // A student who is not fully marked shows the "缺考" text when the status is
                    // STUDENT_MISSING_YES, and "未完成" otherwise.
                    if (!hasMarkAll) {
                        if (studentInfo.getStatus() == StudentInfo.STUDENT_MISSING_YES) {
                            studentInfo.setCj("缺考");
                        } else {
                            studentInfo.setCj("未完成");
                        }
                    } else {
                        // A fully marked student shows the total as a string, for example 87.5
                        // becomes "87.5".
                        studentInfo.setCj(studentScoreInfo.getTotalScore() + "");
                    }
                    studentInfo.setMap(studentScoreInfo.getScoreInfo());
                    studentInfos.add(studentInfo);
                }
                studentScoreCommitAdapter.setStudentInfos(studentInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(TestScoresConfirmActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // Reached on both success and failure, because the catch above does not return.
        loadingDialog.dismiss();
    }

    /**
     * Forwards both dates and the built rows; request code 101 brings control back to
     * onActivityResult.
     */
    private void gotoSelectTest() {
        Intent intent = new Intent(this, SelectTestActivity.class);
        intent.putExtra("definedate", defineDate);
        intent.putExtra("markdate", markDate);
        intent.putExtra("data", studentInfos);
        startActivityForResult(intent, 101);
    }

    /**
     * Any return from the selection screen, whatever its result code, closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
