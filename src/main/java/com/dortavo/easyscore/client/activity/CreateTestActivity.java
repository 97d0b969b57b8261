/*
 * Screen that names a new exam and uploads it, with its layout and student scores, in one request.
 * onCreate reads the intent extras and binds views. initData then fills the name from the local
 * paper record found by markDate and sets njh, kslb and kmh for uploadAndNewTest to send; these
 * stay empty strings when no record exists. Pressing OK builds a five-element JSON array and posts
 * it: user id, exam info, subject, topic layout from the records keyed by defineDate, and
 * per-student scores. On a reply carrying a test id, that id is saved against markDate and the
 * screen closes with RESULT_OK.
 */
package com.dortavo.easyscore.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentInfo;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.servermodel.UploadPaperResult;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.UploadPaperDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpPostCallBack;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.utils.ExamUtil;
import com.dortavo.yxx.android.cache.XdcodeCache;
import com.google.gson.Gson;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTestActivity extends Activity {
    private UploadPaperDialog uploadingDialog;
    /**
     * Date key used to load the topic and small-topic records for the layout.
     */
    private String defineDate;
    /*传递过来的数据ID*/
    private String markDate;
    /**
     * Grade, exam-category and subject codes copied from the paper record in initData; they are
     * sent as empty strings when no record was found.
     */
    private String njh = "";
    private String kslb = "";
    private String kmh = "";
    /**
     * Students whose scores are uploaded, taken from the "data" extra.
     */
    private List<StudentInfo> studentInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createtest);
        ButterKnife.bind(this);
        this.defineDate = getIntent().getStringExtra("definedate");
        this.markDate = getIntent().getStringExtra("markdate");
        // The "data" extra must hold a List of StudentInfo; if it is absent, addAll receives null
        // and throws before any view is set up.
        this.studentInfos.addAll((List<StudentInfo>) getIntent().getSerializableExtra("data"));
        // initView and initData use the views bound above, so ButterKnife.bind must follow
        // setContentView and precede them.
        initView();
        initData();
    }

    private void initView() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces also blocks the upload.
                if (TextUtils.isEmpty(edtCreateTxtName.getText().toString().trim()) &&
                        TextUtils.isEmpty(edtCreateTxtName.getText().toString().trim())) {
                    Toast.makeText(CreateTestActivity.this, "请先填写需要创建的考试名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadAndNewTest();
            }
        });
    }

    private void initData() {
        //月1到12获取到的是0到11
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        String monthStr;
        String dayStr;
        // Month and day are zero-padded to two digits, so 5 March gives "03" and "05" and the name
        // ends in "(0305)".
        monthStr = "" + ((month < 10) ? ("0" + month) : month);
        dayStr = "" + ((day < 10) ? ("0" + day) : day);
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        // Looks up the locally saved paper by markDate; ExamUtil turns its codes into readable
        // names for the default exam name.
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
        String xdh = "";
        String gradle = "";
        String type = "";
        if (paperMessage != null) {
            // The stage name comes from XdcodeCache and is left empty when no current stage is
            // set.
            if (XdcodeCache.cache.getCurrentXd() != null) {
                xdh = "" + XdcodeCache.cache.getCurrentXd().getMc();
            }
            njh = paperMessage.getGradle();
            gradle = ExamUtil.getGradeById(njh);
            kslb = paperMessage.getType();
            type = ExamUtil.getTypeById(kslb);
            kmh = paperMessage.getSubject();
            edtCreateTxtName.setText(xdh + gradle + type + "(" + monthStr + dayStr + ")");
        } else {
            // With no paper record, gradle and type are still empty, so the name is only the date,
            // such as "(0305)".
            edtCreateTxtName.setText(gradle + type + "(" + monthStr + dayStr + ")");
        }
    }

    /**
     * Shows the progress dialog and posts the new exam. A reply holding a test id links it to the
     * local paper and closes the screen after two seconds. Every other outcome dismisses the
     * dialog and shows the same failure toast.
     */
    private void uploadAndNewTest() {
        uploadingDialog = new UploadPaperDialog(CreateTestActivity.this);
        uploadingDialog.show();
        // The request body is an array built in a fixed order: user id, an object with mc, njh and
        // kslb, the subject kmh, the topic layout, then the student scores.
        JSONArray ja = new JSONArray();
        ja.put(LoginUser.getUserid());
        JSONObject jo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(edtCreateTxtName.getText().toString().trim())) {
                jo.put("mc", edtCreateTxtName.getText().toString());
            } else {
                jo.put("mc", edtCreateTxtName.getText().toString());
            }
            jo.put("njh", njh);
            jo.put("kslb", kslb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ja.put(jo);
        ja.put(kmh);
        ja.put(createTmdys());
        ja.put(createStudentScores());
        String url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/newTestAndUpload.jsmeb";
        Log.e("李明添加，上传参数", "ja:" + ja.toString());
        HttpUtils.postJsonObject(this, url, ja, new HttpPostCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                Log.e("李明添加，上传返回结果", "jo:" + jsonObject.toString());
                // A reply without a result field counts as failure even though the HTTP call
                // succeeded.
                if (!jsonObject.has("result")) {
                    uploadingDialog.dismiss();
                    uploadingDialog.setText("上传中...");
                    Toast.makeText(CreateTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Gson gson = new Gson();
                    UploadPaperResult uploadPaperResult = gson.fromJson(jsonObject.toString()
                            , UploadPaperResult.class);
                    // Only a non-empty testh counts as success; updatePaperId then stores it as
                    // the local paper's id, keyed by markDate.
                    if (uploadPaperResult != null &&
                            uploadPaperResult.getResult() != null &&
                            !TextUtils.isEmpty(uploadPaperResult.getResult().getTesth())) {
                        String paperId = uploadPaperResult.getResult().getTesth();
                        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                        paperMessageUtil.updatePaperId(markDate, paperId);
                        uploadingDialog.setText("上传成功");
                        // Keeps the success text on screen for 2000 ms before closing, so the
                        // caller receives RESULT_OK only after that pause.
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
                        uploadingDialog.setText("上传中...");
                        Toast.makeText(CreateTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    uploadingDialog.dismiss();
                    uploadingDialog.setText("上传中...");
                    Toast.makeText(CreateTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                uploadingDialog.dismiss();
                uploadingDialog.setText("上传中...");
                Toast.makeText(CreateTestActivity.this, "成绩上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the topic layout: each topic with its full mark, optional answer regions and its
     * small topics. A small topic goes under the topic whose index equals its own or prefixes it
     * with a dot, so topic "3" takes "3", "3.1" and "3.2" but not "31.1".
     */
    private JSONArray createTmdys() {
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        List<TopicMessage> topicMessages = paperTopicUtil.getTopicMessageList(defineDate);
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
        for (TopicMessage topicMessage : topicMessages) {
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                if (smallTopicMessage.getTopicIndex().equals(topicMessage.getTopicIndex()) ||
                        (smallTopicMessage.getTopicIndex().contains(".") &&
                                smallTopicMessage.getTopicIndex().startsWith(topicMessage.getTopicIndex() + "."))) {
                    // Grouping appends to the topic's existing list, creating the list on first
                    // use.
                    ArrayList<SmallTopicMessage> smallTopicMessageList = topicMessage.getSmallTopicMessages();
                    if (smallTopicMessageList == null) {
                        smallTopicMessageList = new ArrayList<>();
                        smallTopicMessageList.add(smallTopicMessage);
                        topicMessage.setSmallTopicMessages(smallTopicMessageList);
                    } else {
                        smallTopicMessageList.add(smallTopicMessage);
                    }
                }
            }
        }
        // Topics are ordered by the numeric value of their index, so "10" follows "9". Every index
        // must parse as a number, or parseDouble throws here, outside the try block.
        Collections.sort(topicMessages, new Comparator<TopicMessage>() {
            @Override
            public int compare(TopicMessage oneTopic, TopicMessage twoTopic) {
                double one = Double.parseDouble(oneTopic.getTopicIndex());
                double two = Double.parseDouble(twoTopic.getTopicIndex());
                return one == two ? 0 : one < two ? -1 : 1;
            }
        });
        JSONArray tmdysJa;
        try {
            tmdysJa = new JSONArray();
            for (TopicMessage topicMessage : topicMessages) {
                JSONObject jo = new JSONObject();
                jo.put("th", topicMessage.getTopicIndex());
                jo.put("mfz", topicMessage.getScore());
                if (topicMessage.getRectTopic() != null) {
                    JSONArray rectJa = new JSONArray();
                    // The i-th rectangle is tagged with page pageIndex + i, so pageIndex 2 with
                    // two rectangles gives pages 2 and 3. Topics without rectangles get no qy key.
                    for (int i = 0; i < topicMessage.getRectTopic().size(); i++) {
                        Rectangle rect = (Rectangle) topicMessage.getRectTopic().get(i);
                        JSONObject joRect = new JSONObject();
                        joRect.put("ym", (topicMessage.getPageIndex() + i));
                        joRect.put("xleft", rect.left);
                        joRect.put("xright", rect.right);
                        joRect.put("ytop", rect.top);
                        joRect.put("ybelow", rect.bottom);
                        rectJa.put(joRect);
                    }
                    jo.put("qy", rectJa);
                }
                JSONArray smallTopicJa = new JSONArray();
                // A topic with no small topics has a null list here. It is replaced by an empty
                // list, so xt is sent as an empty array.
                if (topicMessage.getSmallTopicMessages() == null) {
                    topicMessage.setSmallTopicMessages(new ArrayList<SmallTopicMessage>());
                }
                for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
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
            // On a JSON error the whole layout becomes null, and that null is what gets put into
            // the request array.
            e.printStackTrace();
            tmdysJa = null;
        }
        return tmdysJa;
    }

    /**
     * Builds one entry per student. Students with status STUDENT_MISSING_YES get qk and ksh with
     * an empty xtcj, and STUDENT_MISSING_OTHER students are left out entirely. The rest carry one
     * th/cj pair per map entry, in the map's iteration order.
     */
    private JSONArray createStudentScores() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (int i = 0; i < studentInfos.size(); i++) {
                StudentInfo item = studentInfos.get(i);
                JSONObject jsonObject = new JSONObject();
                if (item.getStatus() == StudentInfo.STUDENT_MISSING_YES) {//缺考
                    jsonObject.put("qk", item.getStatus());
                    jsonObject.put("ksh", item.getStudenId());
                    JSONArray scoreJSONArray = new JSONArray();
                    jsonObject.put("xtcj", scoreJSONArray);
                } else if (item.getStatus() == StudentInfo.STUDENT_MISSING_OTHER) {//舍弃
                    continue;
                } else {
                    jsonObject.put("qk", item.getStatus());
                    jsonObject.put("ksh", item.getStudenId());
                    JSONArray scoreJSONArray = new JSONArray();
                    if (item != null && item.getMap() != null) {
                        Iterator<String> topicIndexs = item.getMap().keySet().iterator();
                        while (topicIndexs.hasNext()) {
                            String th = topicIndexs.next();
                            JSONObject scoreJSONObject = new JSONObject();
                            scoreJSONObject.put("th", th);
                            double score = item.getMap().get(th);
                            // Negative scores are clamped to zero, so -1 is sent as 0.
                            if (score < 0.0d) {
                                score = 0.0d;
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
            // A JSON error discards every entry built so far and returns null.
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * Filled by ButterKnife.bind in onCreate; they are null until then.
     */
    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;
    @BindView(R.id.edt_create_txt_name)
    EditText edtCreateTxtName;
}
