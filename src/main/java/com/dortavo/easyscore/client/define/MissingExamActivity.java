/*
 * Lets a teacher mark which students of a class missed an exam before the papers are marked.
 * onCreate reads the define date, mark date and class id from the intent. When no mark date is
 * passed, it creates a mark date from the current time and saves a paper row under it. It then
 * loads the paper's small topics into a default score map and fetches the teacher's class roster
 * over HTTP, falling back to a copy cached in shared preferences. The roster is merged with stored
 * score records into studentInfos for the list. Checkbox toggles write each student's missing
 * status, and the next button opens MarkPaperAcivity with the same three extras.
 */
package com.dortavo.easyscore.client.define;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentInfo;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MissingExamActivity extends AppCompatActivity {

    @BindView(R.id.btnNext)
    Button btnNext;
    private String defineDate;
    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    private MissingExamAdapter missingExamAdapter;
    /**
     * Rows shown in the list, in ascending integer zwh order once updateStudentsMessage has filled
     * it. The adapter holds the same StudentInfo objects in the same order, so a position from its
     * callback indexes this list.
     */
    private ArrayList<StudentInfo> studentInfos = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private String classId;
    /**
     * Stored score records for markDate, trimmed to the roster and padded with placeholders in
     * updateStudentsMessage before they are paired with students by index.
     */
    private List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
    private List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
    /**
     * Default per-topic scores keyed by topic index, every value -1, sent with each missing-status
     * change. Insertion order keeps the topics in the order the database returned them.
     */
    private LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
    @BindView(R.id.lv_all_ks)
    ListView lvAllKs;
    @BindView(R.id.ll_list_top)
    LinearLayout llListTop;
    /**
     * Empty until it is taken from the intent or generated in onCreate. It keys this marking
     * session's paper row and score rows.
     */
    private String markDate = "";
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_exam);
        ButterKnife.bind(this);

        defineDate = getIntent().getStringExtra("definedate");        //获得定义的批次主键（时间）
        if(getIntent().hasExtra("markdate")) {
            markDate = getIntent().getStringExtra("markdate");
        }
        classId = getIntent().getStringExtra("classid");

        // With no incoming mark date this is a new session. The current time in milliseconds, as a
        // decimal string, becomes its key, and the paper row is inserted at once because
        // updateStudentsMessage later reads that row back by markDate.
        if (TextUtils.isEmpty(markDate)) {
            markDate = String.valueOf(System.currentTimeMillis());
            saveMarkData();
        }
        // initData has to run before getTeacherMessage, because the response handler fills
        // missingExamAdapter and initData is what creates it.
        initData();
        initListener();
        getTeacherMessage();
    }

    /**
     * Copies grade, subject and type from the definition record for defineDate into a new paper
     * row keyed by markDate. Paper index and student id are both 1, and the logged-in user is the
     * teacher. A definition record must exist for defineDate, or getGradle throws
     * NullPointerException.
     */
    private void saveMarkData() {
        //Insert 数据库
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        String njh = defineInfo.getGradle();
        String kmh = defineInfo.getSubject();
        String lxh = defineInfo.getType();
        PaperMessage paperMessage = new PaperMessage();
        paperMessage.setMarkDate(markDate);
        paperMessage.setDefineDate(defineDate);
        paperMessage.setGradle(njh);
        paperMessage.setClassId(classId);
        paperMessage.setSubject(kmh);
        paperMessage.setType(lxh);
        paperMessage.setPaperIndex(1);
        paperMessage.setStudentId(1);
        paperMessage.setTeacherId(LoginActivity_Common.getUserId(this));
        paperMessageUtil.insert(paperMessage);
    }

    /**
     * Builds the default score map from the definition's small topics and wires up the list
     * adapter. With no topics the map still gets the single entry "1" mapped to -1, so the map
     * passed on status changes is never empty.
     */
    private void initData() {
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> topics = paperSmallTopicUtil.getSmallTopicList(defineDate);
        if (topics != null && !topics.isEmpty()) {
            smallTopicMessages.addAll(topics);
        }
        //设置默认值
        if (!Utils.isEmpty(smallTopicMessages)) {
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                scoreInfo.put(smallTopicMessage.getTopicIndex(), -1D);
            }
        }else{
            scoreInfo.put("1",-1D);

        }
        missingExamAdapter = new MissingExamAdapter(this);
        lvAllKs.setAdapter(missingExamAdapter);

        // The StudentInfo changed here is the same object the adapter draws, so its new status
        // shows after notifyDataSetChanged. The database call receives the student's zwh and the
        // default map in which every topic is -1.
        missingExamAdapter.setOnButtonClickCallBack(new MissingExamAdapter.OnButtonClickCallBack() {
            @Override
            public void onButtonClick(int isChecked, int position) {
                StudentInfo studentInfo = studentInfos.get(position);
                studentInfo.setStatus(isChecked);
                StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
                paperInfosUtil.updateStudentMissingExam(isChecked, markDate, studentInfo.getZwh(), scoreInfo);
                missingExamAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        // Before leaving, writes the zwh of the first student whose status is not
        // STUDENT_MISSING_YES against markDate and page 1. If every student is marked missing,
        // nothing is written. A zwh must be a decimal integer or parseInt throws.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从第一个未缺考的学生开始批阅
                PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                for (StudentInfo studentInfoTemp : studentInfos) {
                    if (studentInfoTemp.getStatus() != StudentInfo.STUDENT_MISSING_YES) {
                        paperMessageUtil.updateInfo(markDate, 1, Integer.parseInt(studentInfoTemp.getZwh()));
                        break;
                    }
                }
                Intent intent = new Intent(MissingExamActivity.this, MarkPaperAcivity.class);
                intent.putExtra("definedate", defineDate);        //传递definedate参数
                intent.putExtra("markdate", markDate);        //传递markdate参数
                intent.putExtra("classid", classId);        //传递classid参数

                startActivity(intent);
                // Finishing removes this screen from the back stack, so backing out of marking
                // does not return here.
                MissingExamActivity.this.finish();
            }
        });

        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MissingExamActivity.this.finish();
            }
        });
    }

    /**
     * Posts to the teacher-class endpoint, using a URL passed through LoginUser.genSsoUrl, and
     * hands the parsed TeacherMessage to updateStudentsMessage. A non-empty result list is cached
     * under TEACHER_MESSAGE before use. An empty result, a parse failure or a network error
     * replays the cached copy instead. An empty cache yields "{}", and only a cached copy with a
     * non-null result is applied.
     */
    private void getTeacherMessage() {
        loadingDialog = new LoadingDialog(this, "正在加载信息");
        loadingDialog.show();
        String url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/getTeachBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        //注意此处使用的是自定义的JsonObjectRequest
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(com.android.volley.Request.Method.POST, url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingDialog.dismiss();
                        // A null response, or a result field that is absent or JSON null, skips
                        // both the fresh data and the cached data; only the dialog is dismissed.
                        if (response != null && !response.isNull("result")) {
                            try {
                                Gson gson = new Gson();
                                TeacherMessage teacherMessage = gson.fromJson(response.toString(), TeacherMessage.class);
                                if (teacherMessage != null && teacherMessage.getResult() != null && !teacherMessage.getResult().isEmpty()) {//老师实时数据不为空，才能去更新，否则还是用上次的
                                    SharedPreferencesUtils.getInstance(MissingExamActivity.this).putString("TEACHER_MESSAGE", response.toString());
                                    updateStudentsMessage(teacherMessage);
                                } else {//将上次的老师实时数据进行操作
                                    try {
                                        JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(MissingExamActivity.this).getString("TEACHER_MESSAGE", "{}"));
                                        TeacherMessage teacher = new Gson().fromJson(jo.toString(), TeacherMessage.class);
                                        if (teacher != null && teacher.getResult() != null) {
                                            updateStudentsMessage(teacher);
                                        }
                                    } catch (Exception ex) {
                                        Toast.makeText(MissingExamActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception ex) {//将上次的老师实时数据进行操作
                                try {
                                    JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(MissingExamActivity.this).getString("TEACHER_MESSAGE", "{}"));
                                    TeacherMessage teacher = new Gson().fromJson(jo.toString(), TeacherMessage.class);
                                    if (teacher != null && teacher.getResult() != null) {
                                        updateStudentsMessage(teacher);
                                    }
                                } catch (Exception ex1) {
                                    Toast.makeText(MissingExamActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("KingSton", error.toString());
                loadingDialog.dismiss();
                try {
                    JSONObject jo = new JSONObject(SharedPreferencesUtils.getInstance(MissingExamActivity.this).getString("TEACHER_MESSAGE", "{}"));
                    TeacherMessage teacher = new Gson().fromJson(jo.toString(), TeacherMessage.class);
                    if (teacher != null && teacher.getResult() != null) {
                        updateStudentsMessage(teacher);
                    }
                } catch (Exception ex) {
                    Toast.makeText(MissingExamActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 将请求加入到RequestQueue
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Joins the class roster in teacherMessage with the stored score records for markDate to build
     * one StudentInfo row per student, then gives the rows to the adapter. The class is picked by
     * comparing the paper row's class id and grade, as strings, with each class's bjh and njh. If
     * no class matches, students stays null and only an error toast is shown.
     */
    private void updateStudentsMessage(TeacherMessage teacherMessage) {
        loadingDialog = new LoadingDialog(this, "正在加载学生数据");
        loadingDialog.show();
        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        List<StudentScoreInfo> infos = paperInfosUtil.getStudentScoreInfos(markDate);
        studentScoreInfos.addAll(infos);
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        // If no paper row exists for markDate, the first getClassId call inside the try throws and
        // the method ends in the error toast.
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);

        try {
            List<TeacherMessage.ClassMessage> classMessages = teacherMessage.getResult();
            List<TeacherMessage.ClassMessage.Student> students = null;
            for (TeacherMessage.ClassMessage classMessage : classMessages) {
                if (paperMessage.getClassId().equals("" + classMessage.getBjh()) && paperMessage.getGradle().equals("" + classMessage.getNjh())) {
                    students = classMessage.getStudents();
                    break;
                }
            }

            //删除不在当前班级的评分信息
            for (int score = 0; students != null && score < studentScoreInfos.size(); score++) {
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
                //根据zwh对students进行排序
                Collections.sort(students, new Comparator<TeacherMessage.ClassMessage.Student>() {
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

                //为没有评分信息的学生补充默认记录
                for (int i = 0; i < students.size(); i++) {
                    boolean hasStudentScore = false;
                    String zwh = students.get(i).getZwh();            //获取考试顺序号
                    for (StudentScoreInfo info : studentScoreInfos) {
                        if (zwh.equals(info.getStudentId())) {
                            hasStudentScore = true;
                            break;
                        }
                    }

                    // The placeholder has a total of -1 and status STUDENT_MISSING_OTHER, and no
                    // score map is set on it here.
                    if (!hasStudentScore) {
                        StudentScoreInfo item = new StudentScoreInfo();
                        item.setStudentId(zwh + "");
                        item.setTotalScore(-1D);
                        item.setStatus(String.valueOf(StudentInfo.STUDENT_MISSING_OTHER));
                        studentScoreInfos.add(item);
                    }
                }
                //根据zwh进行排序
                Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                    @Override
                    public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                        try {
                            return (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) ? -1 : (Integer.parseInt(o1.getStudentId()) <= Integer.parseInt(o2.getStudentId())) ? 0 : 1;
                        } catch (NumberFormatException ex) {
                            return 1;
                        }
                    }
                });


                studentInfos.clear();
                // Pairs each roster student with the record at the same position. This relies on
                // both lists being sorted alike and holding one record per student. A shorter
                // record list throws IndexOutOfBoundsException, which ends in the error toast.
                for (int i = 0; i < students.size(); i++) {
                    TeacherMessage.ClassMessage.Student student = students.get(i);
                    StudentScoreInfo studentScoreInfo = studentScoreInfos.get(i);
                    StudentInfo studentInfo = new StudentInfo();
                    studentInfo.setStudenId(student.getKsh());
                    studentInfo.setZwh(student.getZwh());
                    studentInfo.setName(student.getXm());
                    studentInfo.setPgPosition(studentScoreInfo.getStudentId());
                    // The total is shown only when every stored per-topic score is non-negative. A
                    // null map or any -1 default shows "未完成" instead. For example, topic scores 4,
                    // 3 and -1 show unfinished even if a total is stored.
                    boolean hasMarkAll = true;
                    if (studentScoreInfo.getScoreInfo() != null) {
                        for (double scoreInfo : studentScoreInfo.getScoreInfo().values()) {
                            if (scoreInfo < 0) {//小于0的时候
                                hasMarkAll = false;
                                break;
                            }
                        }
                    }else{
                        hasMarkAll=false;
                    }

                    if(!hasMarkAll){
                        studentInfo.setCj("未完成");
                    }else{
                        studentInfo.setCj(studentScoreInfo.getTotalScore()+"");
                    }

                    studentInfo.setMap(studentScoreInfo.getScoreInfo());
                    if (Utils.isEmpty(studentScoreInfo.getStatus())) {//未设置缺考
                        studentInfo.setStatus(StudentInfo.STUDENT_MISSING_OTHER);
                    } else {
                        // A stored status must be a decimal integer, or parseInt throws and the
                        // method ends in the error toast.
                        studentInfo.setStatus(Integer.parseInt(studentScoreInfo.getStatus()));
                    }
                    studentInfos.add(studentInfo);
                }
                missingExamAdapter.setStudentInfos(studentInfos);
            } else {
                Toast.makeText(MissingExamActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(MissingExamActivity.this, "获取学生数据失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // Reached after success and after any caught failure, so the dialog shown at the top of
        // this method is always dismissed.
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }


}
