/*
 * Lets the user pick an exam for a marking session, then uploads the answer-sheet template and
 * every student's scores to that exam. onCreate reads the define date, mark date and student list
 * from the Intent. initView wires the list and reads grade, exam type and subject for the mark
 * date from the local database. getPaperList then posts these values to the server, fills the list
 * and preselects the exam whose id the database already holds. Commit sends the chosen exam with
 * the template from createTmdys and the scores from createStudentScores; on success the returned
 * exam id is saved and the screen finishes with RESULT_OK.
 */
package com.dortavo.easyscore.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.SelectTestAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.model.PaperInfo;
import com.dortavo.easyscore.client.model.PaperListMessage;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentInfo;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.servermodel.UploadPaperResult;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.UploadPaperDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.google.gson.Gson;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择考试界面
public class SelectTestActivity extends Activity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;
    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.lv_selecttest)
    ListView lvSelecttest;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_content)
    LinearLayout llContent;


    /**
     * Shown while the exam list loads; getPaperList dismisses it on success and on error.
     */
    private LoadingDialog loadingTestDialog;

    private String url = "http:/xxxxx";

    /**
     * defineDate keys the topic and small-topic tables read by createTmdys, while markDate keys
     * the paper record that holds grade, type, subject and the joined exam id.
     */
    private String defineDate;
    private String markDate;
    /**
     * Grade, exam type and subject start as empty strings, so the list request still carries
     * strings when no paper record exists for markDate.
     */
    private String njh = "";
    private String kslb = "";
    private String kmh = "";
    /**
     * Stays null until an exam is tapped or preselected; commit refuses to upload while it is
     * null.
     */
    private PaperInfo paperInfo;// 当前选中的考试


    private SelectTestAdapter mAdapter;
    private ArrayList<StudentInfo> studentInfos = new ArrayList<>();
    private UploadPaperDialog uploadingDialog;
    private RequestQueue requestQueue;

    /**
     * Builds one queue lazily from the application context and shares it between both requests;
     * onDestroy stops it and clears the field.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        return requestQueue;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttest);
        ButterKnife.bind(this);

        defineDate = getIntent().getStringExtra("definedate");
        markDate = getIntent().getStringExtra("markdate");
        // The "data" extra must hold a List of StudentInfo, because addAll on a null collection
        // throws NullPointerException.
        studentInfos.addAll((List<StudentInfo>) getIntent().getSerializableExtra("data"));
        // initView must run before getPaperList, since it creates the loading dialog that
        // getPaperList shows and sets njh, kslb and kmh, which go into the request.
        initTitle();
        initView();
        // 获取考试信息
        getPaperList();

    }


    // 初始化listener
    private void initTitle() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitleName.setText("选择考试");
        tvTitleOk.setText("创建考试");
        tvTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTest();
            }
        });
    }


    private void initView() {

        loadingTestDialog = new LoadingDialog(this, "正在加载考试");


        uploadingDialog = new UploadPaperDialog(this);


        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paperInfo == null) {
                    Toast.makeText(SelectTestActivity.this, "请先选择考试", Toast.LENGTH_SHORT).show();
                } else {
                    uploadTest(paperInfo);

                }
            }
        });


        mAdapter = new SelectTestAdapter(this);
        lvSelecttest.setAdapter(mAdapter);
        lvSelecttest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped exam as the upload target and asks the adapter to highlight
                // that row.
                paperInfo = mAdapter.getItem(position);
                mAdapter.setSelectIndex(position);


            }
        });


        // 取数据库的数据
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        // If no paper is stored for markDate, the three filter fields keep their empty defaults.
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);

        if (paperMessage != null) {
            njh = paperMessage.getGradle();
            kslb = paperMessage.getType();
            kmh = paperMessage.getSubject();
        }

    }


    // 获取试卷列表
    private void getPaperList() {
        loadingTestDialog.show();
        // Builds the address on every call and overwrites the field's initial value before it is
        // ever used.
        url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/getTests.jsmeb";
        url = LoginUser.genSsoUrl(url);
        RequestQueue mRequestQueue = getRequestQueue();
        // The server reads the parameters by position: user id, grade, exam type, subject,
        // template array and, when present, the first student's id, so this order must be kept.
        JSONArray ja = new JSONArray();
        ja.put(LoginUser.getUserid());
        ja.put(njh);
        ja.put(kslb);
        ja.put(kmh);
        ja.put(createTmdys());
        // The sixth element is added only when at least one student was passed in.
        if (studentInfos != null && !studentInfos.isEmpty()) {
            ja.put(studentInfos.get(0).getStudenId());
        }
        Log.e("赵一添加", "获取考试信息json：" + ja.toString());


        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(com.android.volley.Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingTestDialog.dismiss();
                Log.i("KingSton", response.toString());

                if (response != null) {
                    // When "result" is absent or null, neither the empty panel nor the content
                    // panel is changed.
                    if (!response.isNull("result")) {
                        try {

                            Gson gson = new Gson();
                            PaperListMessage paperListMessage = gson.fromJson(response.toString(), PaperListMessage.class);

                            // A non-empty result shows the list; a null or empty result switches
                            // to the empty panel.
                            if (paperListMessage != null && paperListMessage.getResult() != null && !paperListMessage.getResult().isEmpty()) {


                                llEmpty.setVisibility(View.GONE);
                                llContent.setVisibility(View.VISIBLE);


                                // 设置模板id，表明当前考试
                                PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                                // The paper record is read again to get the stored exam id, so an
                                // exam already joined for this mark date is highlighted and
                                // preselected.
                                PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
                                String testId = paperMessage != null ? paperMessage.getPaperId() : null;

                                mAdapter.setTestNames(paperListMessage.getResult(), testId);


                                for (int i = 0; i < paperListMessage.getResult().size(); i++) {
                                    PaperInfo paperInfo = paperListMessage.getResult().get(i);
                                    // The first exam whose id equals the stored one becomes the
                                    // selection. If none matches, for example when no id is
                                    // stored, paperInfo is left unchanged and the user must tap a
                                    // row before committing.
                                    if (paperInfo.getTesth().equals(testId)) {
                                        SelectTestActivity.this.paperInfo = paperInfo;
                                        break;
                                    }
                                }


                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                llContent.setVisibility(View.GONE);

                            }

                        } catch (Exception e) {
                            Log.i("KingSton", "解析异常");
                        }

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog closes and both panels keep their current
                // visibility.
                loadingTestDialog.dismiss();
                Log.i("KingSton", error.toString());
            }
        });
        mRequestQueue.add(myJsonObjectRequest);


    }

    //上传考试成绩
    private void uploadTest(final PaperInfo paperInfo) {
        uploadingDialog.show();

        RequestQueue mRequestQueue = getRequestQueue();
        // 此接口将试卷信息和所有考生的成绩一起上传。
        JSONArray ja = new JSONArray();
        // The parameters are read by position: user id, chosen exam id, subject, template built
        // from the topic tables and the per-student score list.
        ja.put(LoginUser.getUserid());
        ja.put(paperInfo.getTesth()); //考试唯一标识
        ja.put(kmh);
        // 4 、参数三：试卷模板
        // 传递参数变为选题选点后的集合
        ja.put(createTmdys());


        // 5 、参数四：考生成绩集合
        ja.put(createStudentScores());

        Log.e("赵一添加，上传参数", "ja:" + ja.toString());

        String url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/joinTestAndUpload.jsmeb";
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(com.android.volley.Request.Method.POST, url, ja, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.e("赵一添加，上传返回结果", "jo:" + jsonObject.toString());

                if (jsonObject.has("result")) {
                    try {


                        Gson gson = new Gson();
                        UploadPaperResult uploadPaperResult = gson.fromJson(jsonObject.toString(), UploadPaperResult.class);

                        if (uploadPaperResult != null && uploadPaperResult.getResult() != null
                                && !TextUtils.isEmpty(uploadPaperResult.getResult().getTesth())) {
                            // The exam id the server returns is stored as the paper id for this
                            // session.
                            String paperId = uploadPaperResult.getResult().getTesth();

                            // 将数据库中的paperId更新
                            PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                            // Saving it under markDate lets a later getPaperList preselect this
                            // exam.
                            paperMessageUtil.updatePaperId(markDate, paperId);

                            uploadingDialog.setText("上传成功");
                            // Volley delivers responses on the main thread, so this Handler posts
                            // there; the 2000 ms delay keeps the success text visible before the
                            // screen returns RESULT_OK and closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    uploadingDialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            uploadingDialog.dismiss();
                            // Each failure path restores the dialog's label, so the next upload
                            // shows it again whatever text was set before.
                            uploadingDialog.setText("上传中...");
                            Toast.makeText(SelectTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        uploadingDialog.dismiss();
                        uploadingDialog.setText("上传中...");
                        Toast.makeText(SelectTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    uploadingDialog.dismiss();
                    uploadingDialog.setText("上传中...");
                    Toast.makeText(SelectTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                uploadingDialog.dismiss();
                uploadingDialog.setText("上传中...");
                Toast.makeText(SelectTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

        mRequestQueue.add(myJsonObjectRequest);
    }


    private void createTest() {
        // 跳 转 到 创建 考 试界面
        Intent intent = new Intent(SelectTestActivity.this, CreateTestActivity.class);
        intent.putExtra("definedate", defineDate);
        intent.putExtra("markdate", markDate);
        intent.putExtra("data", studentInfos);
        // Request code 102 is not checked in onActivityResult.
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the create screen, whatever its request or result code, closes this
        // screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts requests it has not yet sent, and clearing the field means a
        // later getRequestQueue call would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    /**
     * 将数据库中加框选点的数据导出至JSONArray中，以便上传
     */
    private JSONArray createTmdys() {
        // Loads the main topics and small topics saved under defineDate and attaches each small
        // topic to the topic it belongs to before serialising them.
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        List<TopicMessage> topicMessages = paperTopicUtil.getTopicMessageList(defineDate);

        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);


        // 填充主体和小题
        for (TopicMessage topicMessage : topicMessages) {

            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                // A small topic belongs to a topic when its index is equal to the topic's index or
                // starts with that index plus a dot. For topic "3", the small topics "3", "3.1"
                // and "3.2" match, but "31" does not.
                if (smallTopicMessage.getTopicIndex().equals(topicMessage.getTopicIndex())
                        || (smallTopicMessage.getTopicIndex().contains(".") && smallTopicMessage.getTopicIndex().startsWith(
                        topicMessage.getTopicIndex() + "."))) {

                    // Appends to the topic's existing small-topic list when there is one,
                    // otherwise creates the list and sets it on the topic.
                    ArrayList<SmallTopicMessage> smallTopics = topicMessage.getSmallTopicMessages();
                    if (smallTopics == null) {
                        smallTopics = new ArrayList<SmallTopicMessage>();
                        smallTopics.add(smallTopicMessage);
                        topicMessage.setSmallTopicMessages(smallTopics);
                    } else {
                        smallTopics.add(smallTopicMessage);
                    }
                }

            }
        }

        // Sorts by numeric value, so "9" comes before "10", which a string sort would reverse.
        // Every topic index must parse as a number, because this comparator is outside the try
        // block.
        Collections.sort(topicMessages, new Comparator<TopicMessage>() {
            @Override
            public int compare(TopicMessage o1, TopicMessage o2) {
                double oneTopicIndex = Double.parseDouble(o1.getTopicIndex());
                double twoTopicIndex = Double.parseDouble(o2.getTopicIndex());
                return (oneTopicIndex == twoTopicIndex) ? 0 : (oneTopicIndex < twoTopicIndex ? -1 : 1);
            }
        });

        // On a JSONException the method returns null instead of a partial array.
        JSONArray tmdysJa = null;
        try {
            tmdysJa = new JSONArray();
            for (TopicMessage topicMessage : topicMessages) {
                JSONObject jo = new JSONObject();
                jo.put("th", topicMessage.getTopicIndex());
                jo.put("mfz", topicMessage.getScore());
                // The "qy" area list is written only when the topic has rectangles.
                if (topicMessage.getRectTopic() != null) {
                    JSONArray rectJa = new JSONArray();
                    for (int i = 0; i < topicMessage.getRectTopic().size(); i++) {
                        Rectangle rect = topicMessage.getRectTopic().get(i);
                        JSONObject joRect = new JSONObject();
                        // Rectangle i is given page pageIndex + i, so the rectangles are taken to
                        // lie on consecutive pages: pageIndex 2 with three rectangles gives pages
                        // 2, 3 and 4.
                        joRect.put("ym", topicMessage.getPageIndex() + i);
                        joRect.put("xleft", rect.left);
                        joRect.put("xright", rect.right);
                        joRect.put("ytop", rect.top);
                        joRect.put("ybelow", rect.bottom);
                        rectJa.put(joRect);
                    }
                    jo.put("qy", rectJa);
                }

                // "xt" is always written, as an empty array when the topic has no small topics.
                JSONArray smallTopicJa = new JSONArray();
                for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages() != null ? topicMessage.getSmallTopicMessages() : new ArrayList<SmallTopicMessage>()) {
                    JSONObject joSmallTopic = new JSONObject();
                    joSmallTopic.put("th", smallTopicMessage.getTopicIndex());
                    joSmallTopic.put("mfz", smallTopicMessage.getScore());

                    joSmallTopic.put("tx", smallTopicMessage.getType());
                    joSmallTopic.put("sth", smallTopicMessage.getSth());

                    smallTopicJa.put(joSmallTopic);
                }
                jo.put("xt", smallTopicJa);
                tmdysJa.put(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tmdysJa = null;
        }
        return tmdysJa;
    }

    private JSONArray createStudentScores() {
        // Returns null on a JSONException; otherwise returns one entry for each student who is not
        // skipped.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (int i = 0; i < studentInfos.size(); i++) {
                StudentInfo item = studentInfos.get(i);
                JSONObject jsonObject = new JSONObject();
                // An absent student is sent with the status, the student id and an empty score
                // list.
                if (item.getStatus() == StudentInfo.STUDENT_MISSING_YES) {
                    jsonObject.put("qk", item.getStatus());
                    jsonObject.put("ksh", item.getStudenId());
                    JSONArray scoreJSONArray = new JSONArray();
                    jsonObject.put("xtcj", scoreJSONArray);
                } else if (item.getStatus() == StudentInfo.STUDENT_MISSING_OTHER) {
                    // Students with STUDENT_MISSING_OTHER are left out of the upload entirely.
                    continue;
                } else {
                    jsonObject.put("qk", item.getStatus());
                    jsonObject.put("ksh", item.getStudenId());
                    JSONArray scoreJSONArray = new JSONArray();
                    if (item != null && item.getMap() != null) {
                        // Each key of the student's score map is a topic index; entries are
                        // written in the map's iteration order.
                        Iterator<String> topicIndexs = item.getMap().keySet().iterator();
                        while (topicIndexs.hasNext()) {
                            String th = topicIndexs.next();
                            JSONObject scoreJSONObject = new JSONObject();
                            scoreJSONObject.put("th", th);
                            double score = item.getMap().get(th);
                            // 上传数据时若有未批分，传输-1，统一传输0
                            if (score < 0) {
                                score = 0;
                            }

                            scoreJSONObject.put("cj", score);
                            scoreJSONArray.put(scoreJSONObject);
                        }
                    }

                    jsonObject.put("xtcj", scoreJSONArray);

                }

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        return jsonArray;
    }


}
