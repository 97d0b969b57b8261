/*
 * Grades paper exams from digital-pen strokes. Pen events arrive through EventBus, are scaled to
 * the page bitmap and drawn. Each finished stroke is recognized by a SingleLineWidget on one
 * background executor, and the result is posted back through handlerTime. ResultRunnable either
 * applies a check or cross at once, or buffers strokes until taskRunnable or sendToDistinguish
 * recognize the group in DistinguishRunnable. The text and the stroke's position pick a small
 * topic, and quickMark or operationOtherSituations store the score in currentStudent, persist it
 * and announce it. Strokes above the header switch student or page, and strokes below the footer
 * mark every unmarked topic.
 */
package com.dortavo.easyscore.client.define;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.view.zoomimg.ImageViewActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.NumberUtil;
import com.dortavo.easyscore.client.PaperUtil;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.TopicUtil;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.certificate.MyCertificate;
import com.dortavo.easyscore.client.database.MarkOrderMessageUtil;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.define.adapter.PaperIndexAdapter;
import com.dortavo.easyscore.client.define.adapter.PaperScoreAdapter;
import com.dortavo.easyscore.client.define.adapter.StudentIdAdapter;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.CaptureInfoTemp;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.util.MapUtil;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.SaveNoneCommitDialog;
import com.dortavo.easyscore.client.view.SelectDevicesDialogFragment;
import com.dortavo.easyscore.client.view.SettingYuyinDialog;
import com.dortavo.easyscore.client.view.drawpan.GraffitiImageView;
import com.dortavo.easyscore.client.view.setMarkOrderDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.base.model.DigitalNoteEvent;
import com.dortavo.easyscore.framework.download.Imageloader;
import com.dortavo.easyscore.framework.utils.BitmapUtil;
import com.dortavo.easyscore.framework.utils.RegexUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.sltw.SingleLineWidget;
import com.evtatec.atk.sltw.SingleLineWidgetApi;
import com.evtatec.atk.text.CandidateInfo;
import com.unisound.client.SpeechSynthesizer;
import com.unisound.client.SpeechSynthesizerListener;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/** 批改试卷 */
public class MarkPaperAcivity extends AppCompatActivity implements SingleLineWidgetApi.OnTextChangedListener, View.OnClickListener {
    private boolean hasMarkStudentID = false;
    private TextView tvFinish, tvNext, tvStudentId, tvTips, tvTotalScore, tvTopicScore, tvTopicIndex;
    private TextView tvYuyin, tvStudents;
    private LinearLayout llTopic;
    private ListView lvTopics;
    private ListView lvPaperIndex;
    private ListView lvStudents;
    private StudentIdAdapter studentIdAdapter;
    private SelectDevicesDialogFragment dialogFragment;
    private GraffitiImageView ivPicture;
    private RelativeLayout rlImg;
    private PaperScoreAdapter paperScoreAdapter;
    private PaperIndexAdapter paperIndexAdapter;
    /**
     * Recognizes each finished stroke alone with text margin 0.1, and stroke pairs re-sent
     * together with 0.12 or 0.13. Its candidate labels reach the shared strings list through
     * onTextChanged.
     */
    private SingleLineWidget textController;//识别
    /**
     * Recognizes buffered multi-stroke groups for taskRunnable (margin 0.12) and sendToDistinguish
     * (margin 0.13). DistinguishRunnable clears it after the group's labels have been gathered.
     */
    private SingleLineWidget combineTextController;//联合合并识别
    /**
     * Created in initNormalData or initContinueData. Every later read and write of per-student
     * scores under markDate goes through it.
     */
    private StudentScoreUtil paperInfosUtil;
    /**
     * Speech style. "normal" speaks the topic and its points, "quick" only a short word or the
     * bare number, and any other value speaks nothing when a mark is applied.
     */
    private String speed = "quick";
    /**
     * Student order. "negative" walks the student lists backwards and any other value forwards;
     * getStudentOrder turns it into a direction.
     */
    private String order = "positive";
    /**
     * Key of this grading session in every store (scores, handwriting, mark order, paper record).
     * A new session without one uses the current time in milliseconds.
     */
    private String markDate;//批阅日期
    private String classId;
    private String defineDate;
    /**
     * In "auto", changeStudentOrPageIndexByAuto moves on to another page or the next student once
     * the current page is fully marked. Any other value, such as "modify", lets marks overwrite in
     * place. It is recomputed on each page or student change.
     */
    private String mode = "auto";
    /**
     * Topics and small topics of the definition, loaded once per screen. Small-topic indexes such
     * as "1" or "2.1" key every score map, in the order of smallTopicMessages.
     */
    private List<TopicMessage> topicMessages = new ArrayList<>();
    private List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
    /**
     * Local image path per page, indexed from 0. An empty string stands for a page whose image is
     * not on the device yet.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Server path per page, indexed like pictures. changePicture downloads from it when no local
     * file decodes.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * isFirstMark is true when markDate had no stored scores at start, so saving creates the
     * PaperMessage record. isFirstEnter lets setMobanStyle do its work only once per screen.
     */
    private boolean isFirstMark = false, isFirstEnter = false;//默认不是第一次批阅这张卷子，需要判断

    // 语音合成客户端
    protected SpeechSynthesizer mTTSPlayer;
    /**
     * Model files for the synthesizer, passed as options 2030 and 2031 in initialTts.
     */
    private final String mFrontendModel = BaseApplication.TTS_PATH + "frontend_model";
    private final String mBackendModel = BaseApplication.TTS_PATH + "backend_lzl";

    /**
     * Navigation order used by getCollectStudentId. In class mode it starts as the roster and is
     * reordered by updateUnFinishStudentList when called with setstudentId true.
     */
    private List<String> studentIds = new ArrayList<>();//学生id列表
    /**
     * Roster of the chosen class, with students recorded as absent removed. It stays empty without
     * a classId, which switches the student lists to stored records only.
     */
    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();
    private String paperType = "A4";
    /**
     * Current page, 1-based, while list positions and the pictures and urls lists are 0-based,
     * hence the frequent pageIndex - 1.
     */
    private int pageIndex = 1;//页码从1开始
    /**
     * Id of the student being marked. It is compared as a string with roster zwh values and stored
     * student ids.
     */
    private int currentStudentId = 1;//当前学生学号，默认从学号1开始
    /**
     * Student shown before the last automatic switch. saveMarkHandWriting compares it with
     * currentStudentId to redraw the new student's saved handwriting once.
     */
    private int preStudentId = 0;
    /**
     * Candidate labels gathered by onTextChanged for the round in progress. ResultRunnable and
     * DistinguishRunnable read them and then clear them for the next round.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * containsDot holds the answer of the last stroke merge. isContainsDot stays true for the
     * whole buffered group once any merged stroke reported a dot, and is reset when the group is
     * sent.
     */
    private boolean containsDot = false, isContainsDot = false;
    /**
     * Kinds of mark passed to updateScoreList; each picks what is spoken for the mark.
     */
    public static final int ALLRIGHT = 1;
    public static final int ALLWRONG = 2;
    public static final int TOPICRIGHT = 3;
    public static final int TOPICWRONG = 4;
    public static final int GETSCORE = 5;

    /**
     * The stroke finished before the current one. It is handed to ResultRunnable so two strokes
     * can be recognized together.
     */
    private List<CaptureInfo> mPrevCaptureInfo = null;
    /**
     * True for up to 700 ms after a stroke was applied as a check or cross, allowing the next
     * crossing stroke to be joined with it.
     */
    private boolean mPrevIsRightOrWrong = false;
    /**
     * Scaled point of the latest pen event, reused for every event.
     */
    float xy[] = new float[2];
    /**
     * Loading dialog shown while the pen controller starts; closed by either connection event.
     */
    private LoadingDialog dialog;
    /**
     * Points of the stroke being written. They are copied and cleared at pen-up.
     */
    private List<CaptureInfo> captureInfos = new ArrayList<>();
    /**
     * Strokes waiting to be recognized as one answer, stored through
     * TopicUtil.waitSendToDistinguish. MapUtil.getMaxKey yields the latest of them.
     */
    private HashMap<Object, Object> mapValue = new HashMap<>();
    /**
     * Copies of the same strokes as CaptureInfoTemp. saveMarkHandWriting stores them with the mark
     * they lead to.
     */
    private HashMap<Object, Object> mapOriginalValue = new HashMap<>();
    /**
     * Latest check stroke (and, in prevWrongMapValue, the latest cross stroke): key 1 holds its
     * points, key 2 its Rectangle. Both maps are cleared 700 ms after the mark was applied.
     */
    private HashMap<Object, Object> prevRightMapValue = new HashMap<>();
    private HashMap<Object, Object> prevWrongMapValue = new HashMap<>();
    /**
     * Per-stroke results of the buffered group, passed to NumberUtil.judgeIsNumber along with the
     * combined labels.
     */
    private List<String> listValue = new ArrayList<>();
    private PathMessageUtil pathMessageUtil;
    private StudentScoreInfo currentStudent;
    /**
     * handlerTime runs recognition results and delayed speech on the main thread.
     */
    private Handler handler, handlerTime;
    /**
     * Each latch is created by one recognition round and awaited for up to 400 ms. onTextChanged
     * counts down the one whose text margin matches. A round that gets no callback simply resumes
     * after the timeout.
     */
    private CountDownLatch mFirstCountDownLatch, mTaskRunnableCountDownLatch, mSendToDistiguishCountDownLatch;
    /**
     * Runs the recognition rounds one after another, in stroke order, since they share the
     * widgets, the latches and strings.
     */
    private static final ExecutorService RECOGNITION_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Set by changeStudentOrPageIndexByAuto when a mark moved on to another student. The mark's
     * announcement is then delayed by 1000 ms so it follows the spoken student number.
     */
    private boolean isChangeToNextStudent = false;
    /**
     * Holds the latest pair or group recognition job. It is passed to the executor as a Runnable
     * and is never started as a thread of its own.
     */
    private Thread taskThread;

    /**
     * Reads the speech, mode and order settings and the session extras, builds the recognizers,
     * speech and views, then loads a new or a continued session. initView comes before the data
     * loaders because they fill its adapters and post scrolls to its lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_paper);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isFirstEnter = true;

        // Stored settings are read first; mode is overwritten again below.
        speed = SharedPreferencesUtils.getInstance(this).getString("READ_SPEED", "quick");
        mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO", "auto");
        order = SharedPreferencesUtils.getInstance(this).getString("ORDER_TYPE", "positive");

        defineDate = getIntent().getStringExtra("definedate");
        markDate = getIntent().getStringExtra("markdate");
        classId = getIntent().getStringExtra("classid");

        // Stores and loads the handwriting saved per student, page and session.
        pathMessageUtil = new PathMessageUtil();

        initController();
        initialTts();
        initView();

        // Mode is forced back to "auto" on every entry, whatever the settings dialog stored last
        // time.
        SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "auto");
        mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");

        // A markDate with stored scores continues that session. A markDate without scores, or no
        // markDate at all, starts a new one.
        if (!TextUtils.isEmpty(markDate)) {
            StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
            List<StudentScoreInfo> studentScoreInfos = studentScoreUtil.getStudentScoreInfos(markDate);
            if (Utils.isEmpty(studentScoreInfos)) {
                isFirstMark = true;
                initNormalData();
            } else {
                initContinueData();
            }
        } else {
            isFirstMark = true;
            //以当前时间戳作为唯一标识
            markDate = String.valueOf(System.currentTimeMillis());
            initNormalData();

        }

        // Only the first grading screen ever opened shows the speech settings dialog; the flag is
        // then cleared.
        boolean isFirstIn = SharedPreferencesUtils.getInstance(this).getBoolean("firstmark", true);
        //第一次进入是提示设置语音语速弹框
        if (isFirstIn) {
            settingDialog();
            SharedPreferencesUtils.getInstance(this).putBoolean("firstmark", false);
        }

        // Pen and connection events reach onDigitalConnectEvent only after this registration.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the widget to the A4 page size that pen points are scaled to. When certificate
     * registration fails, the widget is left unconfigured and without a listener. Each recognition
     * round then waits the full 400 ms and gathers no labels.
     */
    private void initController() {
        textController = new SingleLineWidget(this);
        textController.setMinimumWidth(1080);
        textController.setMinimumHeight(1527);
        textController.setInkWidth(1080);
        if (textController.registerCertificate(MyCertificate.getBytes())) {
            // Configuration files are read from the assets/conf folder inside the installed
            // package, addressed as a zip path.
            textController.addSearchDir("zip://" + getPackageCodePath() + "!/assets/conf");
            textController.configure("en_US", "cur_text");
            textController.setOnTextChangedListener(this);
            // Five candidates per word; onTextChanged reads only those of the first word.
            textController.setWordCandidateListSize(5);
        }

        initCombineController();
    }

    /**
     * A separate widget, so the strokes of a buffered group are fed and cleared apart from the
     * strokes of single-stroke rounds.
     */
    private void initCombineController() {
        combineTextController = new SingleLineWidget(this);
        combineTextController.setMinimumWidth(1080);
        combineTextController.setMinimumHeight(1527);
        combineTextController.setInkWidth(1080);
        if (combineTextController.registerCertificate(MyCertificate.getBytes())) {
            combineTextController.addSearchDir("zip://" + getPackageCodePath() + "!/assets/conf");
            combineTextController.configure("en_US", "cur_text");
            combineTextController.setOnTextChangedListener(this);
            combineTextController.setWordCandidateListSize(5);
        }
    }

    /**
     * 初始化语音合成SDK
     */
    private void initialTts() {
        // Creates the synthesizer and sets its options: option 2001 gets its current value plus
        // 100, and options 2030 and 2031 get the two model paths. It is then initialized. Every
        // spoken prompt in the screen goes through mTTSPlayer.
        mTTSPlayer = new SpeechSynthesizer(this, "YOUR_TTS_APP_KEY", "YOUR_TTS_SECRET");
        mTTSPlayer.setOption(2001, (Integer) mTTSPlayer.getOption(2001) + 100);
        mTTSPlayer.setOption(2020, 1);
        mTTSPlayer.setOption(2030, mFrontendModel);
        mTTSPlayer.setOption(2031, mBackendModel);
        // 设置TTS监听器
        mTTSPlayer.setTTSListener(new SpeechSynthesizerListener() {
            public void onEvent(int type) {
                // TTS状态回调
            }

            public void onError(int type, String errorMSG) {
                // TTS错误回调
            }
        });
        mTTSPlayer.init("");
    }

    /**
     * Binds the views, creates both Handlers and the adapters, and wires the three lists. Tapping
     * a topic shows its parent-topic subtotal, a page calls changePaper, and a student calls
     * changeStudentByPen.
     */
    private void initView() {
        handlerTime = new Handler();
        handler = new Handler();
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvYuyin = (TextView) findViewById(R.id.tv_settings);
        tvYuyin.setOnClickListener(this);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        tvStudentId = (TextView) findViewById(R.id.tv_current_studentid);
        tvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ivPicture = (GraffitiImageView) findViewById(R.id.iv_image);
        ivPicture.setOnClickListener(this);

        rlImg = (RelativeLayout) findViewById(R.id.rl_img);
        lvTopics = (ListView) findViewById(R.id.lv_topics);
        paperScoreAdapter = new PaperScoreAdapter(this);
        lvTopics.setAdapter(paperScoreAdapter);

        lvTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperScoreAdapter.ScoreInfo scoreInfo = (PaperScoreAdapter.ScoreInfo) paperScoreAdapter.getItem(position);
                // A whole index such as "3", or an empty one, hides the subtotal panel. For a
                // sub-index such as "3.2", the positive scores of every key "3.x" are summed,
                // since unmarked topics hold -1. Example: 3.1 = 2, 3.2 = -1 and 3.3 = 1.5 give
                // 3.5, shown as "得3.5分".
                if (TextUtils.isEmpty(scoreInfo.getTopicIndex())
                        || Double.parseDouble(scoreInfo.getTopicIndex()) == Math.floor(Double.parseDouble(scoreInfo.getTopicIndex()))) {
                    llTopic.setVisibility(View.INVISIBLE);
                } else {
                    int currentTopicIndex = Integer.parseInt(scoreInfo.getTopicIndex().split("\\.")[0]);
                    double totalScore = 0;
                    for (String topic : currentStudent.getScoreInfo().keySet()) {
                        if (topic.contains(".") && Integer.parseInt(topic.split("\\.")[0]) == currentTopicIndex) {
                            if (currentStudent.getScoreInfo().get(topic) > 0) {
                                totalScore += currentStudent.getScoreInfo().get(topic);
                            }
                        }
                    }
                    tvTopicIndex.setText("题目" + currentTopicIndex);
                    // Whole totals are shown without decimals, so 4.0 appears as 4.
                    if (totalScore == Math.floor(totalScore)) {
                        tvTopicScore.setText("得" + (int) totalScore + "分");
                    } else {
                        tvTopicScore.setText("得" + totalScore + "分");
                    }
                    llTopic.setVisibility(View.VISIBLE);
                }
            }
        });

        lvPaperIndex = (ListView) findViewById(R.id.lv_paper_index);
        // Tapping a page passes its 0-based position; changePaper turns it into the 1-based
        // pageIndex.
        lvPaperIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changePaper(position);
            }
        });
        paperIndexAdapter = new PaperIndexAdapter(this);
        lvPaperIndex.setAdapter(paperIndexAdapter);

        tvStudents = (TextView) findViewById(R.id.tv_students);
        tvStudents.setOnClickListener(this);
        lvStudents = (ListView) findViewById(R.id.lv_students);
        studentIdAdapter = new StudentIdAdapter(this);
        lvStudents.setAdapter(studentIdAdapter);

        lvStudents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String studentId = (String) studentIdAdapter.getItem(position);
                // The tapped id takes the numeric branch of changeStudentByPen, which stores the
                // current student's marks before loading this one.
                changeStudentByPen(studentId);
            }
        });
        llTopic = (LinearLayout) findViewById(R.id.ll_current_topic_score);
        tvTopicIndex = (TextView) findViewById(R.id.tv_topic_index);
        tvTopicScore = (TextView) findViewById(R.id.tv_topic_score);
    }

    /**
     * Collects the topic rectangles and indexes of the current page, its header and footer lines,
     * and the current student's saved handwriting for that page. It hands them all to the image
     * view for drawing.
     */
    private void drawRectangleInPage() {
        List<Rectangle> listRectangles = new ArrayList<>();
        List<String> listTopicIndex = new ArrayList<>();
        for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
            if (smallTopicMessage.getPageIndex() == pageIndex) {
                listRectangles.add(smallTopicMessage.getRectF());
                listTopicIndex.add(smallTopicMessage.getTopicIndex());
            }
        }

        float headerY = PaperUtil.getHeaderOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
        float footerY = PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
        //已保存的笔迹
        List<JSONArray> jsonArrayList = pathMessageUtil.getPath(currentStudentId, pageIndex, markDate);
        ivPicture.setRectangle(listRectangles, headerY, footerY, jsonArrayList, pageIndex, listTopicIndex);
    }

    /**
     * Shows the page image for a 0-based position. A local file is tried first; if it does not
     * decode, the blank page is shown and the server path is tried next. With a server path, the
     * image is downloaded, shown, and its local path stored. A position beyond both lists shows
     * only the no-image tip.
     */
    private void changePicture(int position) {
        if (pictures.size() > position || urls.size() > position) {
            // A local file is used only when its path is non-empty, the file exists and it
            // decodes.
            if (pictures.size() > position && !TextUtils.isEmpty(pictures.get(position)) && new File(pictures.get(position)).exists()) {
                Bitmap bitmap = BitmapUtil.getBitmapFromFile(pictures.get(position), 1080, 1527);
                if (bitmap != null) {
                    ivPicture.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                    scaleBitmap(bitmap);
                    return;
                } else {
                    ivPicture.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                    tvTips.setText("该模版没有图片");
                    scaleBitmap(null);
                }
            }
            if (position < urls.size() && !TextUtils.isEmpty(urls.get(position))) {
                ivPicture.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("正在加载图片");
                // The download address is the server base, plus "/download.do", plus the stored
                // path, then signed by LoginUser.genSsoUrl.
                String imageUrl = BaseApplication.getSpeceUrl() + "/download.do" + urls.get(position);
                imageUrl = LoginUser.genSsoUrl(imageUrl);
                Imageloader.getInstance().loadPicture(imageUrl, new Imageloader.OnLoadPictureCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        ivPicture.setVisibility(View.GONE);
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("加载图片失败");
                    }

                    @Override
                    public void onResponse(String filePath) {
                        ivPicture.setVisibility(View.VISIBLE);
                        tvTips.setVisibility(View.GONE);
                        tvTips.setText("该模版没有图片");
                        // Pads pictures with empty entries so set() cannot go out of range when
                        // the list is shorter than the position.
                        while (pictures.size() <= position) {
                            pictures.add("");
                        }
                        pictures.set(position, filePath);
                        // Decoded at the 8K size whatever the paper type; scaleBitmap then brings
                        // it to the size for paperType.
                        Bitmap bitmap = BitmapUtil.getBitmapFromFile(pictures.get(position), 1535, 2134);
                        if (bitmap != null) {
                            scaleBitmap(bitmap);
                        } else {
                            ivPicture.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.GONE);
                            tvTips.setText("该模版没有图片");
                            scaleBitmap(null);
                        }
                        //更新img路径
                        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                        // Persists the downloaded path into the paper definition, so the next
                        // visit loads the local file without downloading.
                        paperDefineUtil.updateImgs(defineDate, pictures);
                    }
                });
            } else {
                // No server path either: the blank page for the paper type is shown.
                ivPicture.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvTips.setText("该模版没有图片");
                scaleBitmap(null);
            }
        } else {
            ivPicture.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("该模版没有图片");
        }
    }

    /**
     * Brings the bitmap to the page size that matches the pen scaling in onDigitalConnectEvent: A4
     * is 1080 × 1527 and 8K is 1535 × 2134. With no bitmap, A4 shows the blue drawable and 8K a
     * blank bitmap. The rectangles and handwriting are redrawn afterwards over the new image.
     */
    private void scaleBitmap(Bitmap bitmap) {
        Bitmap bitmaps = null;
        if (bitmap != null) {
            if (paperType.equals("A4")) {
                bitmaps = BitmapUtil.scale(bitmap, 1080, 1527);
            } else if (paperType.equals("8K")) {
                bitmaps = BitmapUtil.scale(bitmap, 1535, 2134);
            }
        } else {
            if (paperType.equals("A4")) {
                bitmaps = BitmapUtil.scale(BitmapUtil.getBitmapFromDrawable(getResources().getDrawable(R.drawable.blue)), 1080, 1527);
            } else if (paperType.equals("8K")) {
                bitmaps = Bitmap.createBitmap(1535, 2134, Bitmap.Config.ARGB_8888);
            }
        }
        ivPicture.setBitmapHeight(bitmaps.getHeight());
        ivPicture.setBitmapWidth(bitmaps.getWidth());
        ivPicture.setPaperType(paperType);
        ivPicture.setImageBitmap(bitmaps);
        drawRectangleInPage();
    }

    /**
     * 切换试卷，单击切换，左右笔切换
     * 第几页就是第几张卷子
     *
     * @param position 页码下标，从0开始
     */
    private void changePaper(int position) {
        // Selecting the page already shown skips the order dialog and the mode update. Student
        // switches rely on this when they refresh the page through changePaper(pageIndex - 1).
        // Positions past the end of the list are ignored.
        boolean isChange = true;
        if (position == pageIndex - 1) {
            isChange = false;
        }
        if (position <= paperIndexAdapter.getCount() - 1) {
            String index = (String) paperIndexAdapter.getItem(position);
            // The adapter's items are the page numbers as strings, so pageIndex becomes that
            // number, 1-based.
            pageIndex = Integer.parseInt(index);
            paperIndexAdapter.setSelectItem(pageIndex - 1);
            lvPaperIndex.setSelection(pageIndex - 1);
            changePicture(position);

            // Finds the first small topic on the new page, so the topic list scrolls to it and
            // highlights it. With no topic on the page it falls back to 0.
            int paperFirstIndex = 0;
            for (int i = 0; i < smallTopicMessages.size(); i++) {
                if (smallTopicMessages.get(i).getPageIndex() == pageIndex) {
                    paperFirstIndex = i;
                    break;
                }
            }
            final int indexToScroll = paperFirstIndex;
            // Posted so the scroll runs after the list has been laid out with the new data.
            lvTopics.post(new Runnable() {
                @Override
                public void run() {
                    lvTopics.smoothScrollToPosition(indexToScroll + 1);
                }
            });
            paperScoreAdapter.setSelectItem(paperFirstIndex);

            if (isChange) {
                // Asks for the marking order on every real page change. When a mark order is
                // recorded for a page other than this one, the session jumps to the first student
                // of that recorded order (positive) or to its last (negative).
                final setMarkOrderDialog dialog = new setMarkOrderDialog(MarkPaperAcivity.this);
                dialog.setOnButtonClickListener(new setMarkOrderDialog.OnButtonClickListener() {
                    @Override
                    public void setMarkOrder(String order) {
                        // The chosen order is saved and read back, so this screen and later ones
                        // use it.
                        SharedPreferencesUtils.getInstance(MarkPaperAcivity.this).putString("ORDER_TYPE", order);
                        MarkPaperAcivity.this.order = SharedPreferencesUtils.getInstance(MarkPaperAcivity.this).getString("ORDER_TYPE");

                        MarkOrderMessageUtil markOrderMessageUtil = new MarkOrderMessageUtil();
                        int recordPageIndex = markOrderMessageUtil.getRecordMarkOrder(markDate);
                        // With no recorded order (-1), the choice is stored and nothing else
                        // happens here.
                        if (recordPageIndex != -1) {
                            if (pageIndex != recordPageIndex) {
                                List<String> listResult = markOrderMessageUtil.getMarkOrder(markDate);
                                if (!Utils.isEmpty(listResult)) {
                                    if (order.equals("positive")) {
                                        changeStudentByPen(listResult.get(0));
                                    } else {
                                        changeStudentByPen(listResult.get(listResult.size() - 1));
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

                // A page whose topics are all marked for the current student switches to "modify",
                // so new strokes overwrite. Otherwise "auto" lets a finished page move on.
                boolean isMark = TopicUtil.isMarkAllInCurrentPageIndex(pageIndex, currentStudent, smallTopicMessages);
                if (isMark) {
                    SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "modify");
                    mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
                } else {
                    SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "auto");
                    mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
                }
            }
        }
    }

    /**
     * 新建批阅试卷
     */
    private void initNormalData() {
        // Starts a new session. It loads the definition, class roster, paper type, page images and
        // topics, builds the page and student lists, and creates an unmarked record for the first
        // student in the chosen order.
        paperInfosUtil = new StudentScoreUtil();
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
        if (!TextUtils.isEmpty(classId)) {
            // The roster is looked up by grade and class in the stored teacher message; without a
            // classId it stays empty.
            students = TeacherUtil.getStudentsByClassId(SharedPreferencesUtils.getInstance(this).getString("TEACHER_MESSAGE"), Integer.parseInt(defineInfo.getGradle()), Integer.parseInt(classId));
        }
        paperType = defineInfo.getPaperType();
        List<String> indexs = new ArrayList<>();
        // Without stored images or server paths, one empty entry per defined page keeps both lists
        // indexable by page.
        if (defineInfo.getImgs() != null && !defineInfo.getImgs().isEmpty()) {
            pictures.addAll(defineInfo.getImgs());
        } else {
            for (int i = 0; i < defineInfo.getPaperNum(); i++) {
                pictures.add("");
            }
        }
        if (defineInfo.getUrls() != null && !defineInfo.getUrls().isEmpty()) {
            urls.addAll(defineInfo.getUrls());
        } else {
            for (int i = 0; i < defineInfo.getPaperNum(); i++) {
                urls.add("");
            }
        }

        //题目设置
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        // Topics and small topics come from the definition keyed by defineDate.
        List<TopicMessage> topicLists = paperTopicUtil.getTopicMessageList(defineDate);
        if (topicLists != null && !topicLists.isEmpty()) {
            topicMessages.addAll(topicLists);
        }

        //小题设置
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> topics = paperSmallTopicUtil.getSmallTopicList(defineDate);
        if (topics != null && !topics.isEmpty()) {
            smallTopicMessages.addAll(topics);
        }

        // This local pageIndex is the page count: the page of the last small topic, or of the last
        // topic when there are no small topics. Example: a last small topic on page 3 gives the
        // pages "1", "2" and "3".
        int pageIndex;
        if (smallTopicMessages != null && smallTopicMessages.size() == 0) {
            pageIndex = topicMessages.get(topicMessages.size() - 1).getPageIndex();
        } else {
            pageIndex = smallTopicMessages.get(smallTopicMessages.size() - 1).getPageIndex();
        }

        //读出卷子数量
        for (int i = 0; i < pageIndex; i++) {
            indexs.add("" + (i + 1));
        }

        paperIndexAdapter.setIndexs(indexs);
        paperIndexAdapter.setSelectItem(0);

        // -1.0 marks every small topic as not yet graded; every total skips negative values.
        LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<>();
        for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
            scoreInfo.put(smallTopicMessage.getTopicIndex(), -1.0);
        }
        paperScoreAdapter.setScoreMap(scoreInfo);

        // Students recorded as absent for this session are removed from the roster by matching
        // their id with zwh.
        List<StudentScoreInfo> missingExamStudent = paperInfosUtil.getStudentByMissingExam(markDate);
        if (students != null && !students.isEmpty()) {
            if (!Utils.isEmpty(missingExamStudent)) {
                for (Iterator<TeacherMessage.ClassMessage.Student> it = students.iterator(); it.hasNext(); ) {
                    TeacherMessage.ClassMessage.Student student = it.next();
                    for (StudentScoreInfo studentScoreInfo : missingExamStudent) {
                        if (studentScoreInfo.getStudentId().equals(student.getZwh())) {
                            it.remove();
                        }
                    }
                }
            }
            // At the start every roster student is unfinished.
            studentIds.clear();
            for (int i = 0; i < students.size(); i++) {
                studentIds.add(students.get(i).getZwh() + "");
            }
            studentIdAdapter.setIndexs(studentIds);
            studentIdAdapter.setUnFinishIndexs(studentIds);
            // Negative order starts at the last roster student, any other order at the first. With
            // an empty roster the default of 1 stays.
            if (order.equals("negative") && !Utils.isEmpty(students)) {
                currentStudentId = Integer.parseInt(students.get(students.size() - 1).getZwh());
            } else {
                if (!Utils.isEmpty(students)) {
                    currentStudentId = Integer.parseInt(students.get(0).getZwh());
                }
            }
            // The adapter selects by student id, not by list position.
            studentIdAdapter.setSelectItem(currentStudentId);

            // Finds the 1-based position of the current id in the list; an id not in the list
            // yields the list size. Example: ids 3, 5 and 8 with current 5 give 2, so the list
            // scrolls to position 1.
            int index = 0;
            for (String item : studentIds) {
                if (item.equals(currentStudentId + "")) {
                    index += 1;
                    break;
                } else {
                    index += 1;
                }
            }
            final int id = index;
            lvStudents.post(new Runnable() {
                @Override
                public void run() {
                    lvStudents.smoothScrollToPosition(id - 1);
                }
            });
        }
        currentStudent = new StudentScoreInfo();
        currentStudent.setStudentId(currentStudentId + "");
        LinkedHashMap<String, Double> scores = new LinkedHashMap<>();
        for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
            scores.put(smallTopicMessage.getTopicIndex(), -1.0);
        }
        currentStudent.setScoreInfo(scores);
        String name = getNameById(currentStudentId + "");
        // The label is only set when the roster holds a name for this id.
        if (!Utils.isEmpty(name)) {
            tvStudentId.setText(currentStudent.getStudentId() + "号 " + name);
            tvTotalScore.setText("0" + "分");
        }
        // Loads the first page image once rlImg has been laid out. The listener removes itself so
        // later layouts do not reload the image.
        ViewTreeObserver vto = rlImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                changePicture(0);
            }
        });
    }


    /**
     * 继续批阅试卷
     */
    private void initContinueData() {
        // Continues a stored session. It loads the same data as a new session, but the page count
        // comes from the definition's paper number. The student is the one passed as the "id"
        // extra, or the last one stored for this session.
        paperInfosUtil = new StudentScoreUtil();
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
        if (!TextUtils.isEmpty(classId)) {
            students = TeacherUtil.getStudentsByClassId(SharedPreferencesUtils.getInstance(this).getString("TEACHER_MESSAGE"), Integer.parseInt(defineInfo.getGradle()), Integer.parseInt(classId));
        }
        paperType = defineInfo.getPaperType();
        List<String> indexs = new ArrayList<>();
        for (int i = 0; i < defineInfo.getPaperNum(); i++) {
            indexs.add("" + (i + 1));
        }
        paperIndexAdapter.setIndexs(indexs);
        paperIndexAdapter.setSelectItem(0);

        if (defineInfo.getImgs() != null && !defineInfo.getImgs().isEmpty()) {
            pictures.addAll(defineInfo.getImgs());
        } else {
            for (int i = 0; i < defineInfo.getPaperNum(); i++) {
                pictures.add("");
            }
        }
        if (defineInfo.getUrls() != null && !defineInfo.getUrls().isEmpty()) {
            urls.addAll(defineInfo.getUrls());
        } else {
            for (int i = 0; i < defineInfo.getPaperNum(); i++) {
                urls.add("");
            }
        }

        //题目设置
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        List<TopicMessage> topicLists = paperTopicUtil.getTopicMessageList(defineDate);
        if (topicLists != null && !topicLists.isEmpty()) {
            topicMessages.addAll(topicLists);
        }

        //小题设置
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> topics = paperSmallTopicUtil.getSmallTopicList(defineDate);
        if (topics != null && !topics.isEmpty()) {
            smallTopicMessages.addAll(topics);
        }

        String studentId = getIntent().getStringExtra("id");
        // Without an "id" extra, the stored PaperMessage gives the student. Without one either,
        // negative order takes the last roster student and any other order takes student 1.
        if (TextUtils.isEmpty(studentId)) {
            PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
            PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
            if (order.equals("negative") && !Utils.isEmpty(students)) {
                currentStudentId = paperMessage == null ? Integer.parseInt(students.get(students.size() - 1).getZwh()) : paperMessage.getStudentId();
            } else {
                currentStudentId = paperMessage == null ? 1 : paperMessage.getStudentId();
            }
        } else {
            currentStudentId = Integer.parseInt(studentId);
        }

        // A student without stored scores starts fully unmarked. A stored one is shown with its
        // scores laid out in small-topic order, and topics missing from the stored map are shown
        // as -1.
        StudentScoreInfo studentScoreInfo = paperInfosUtil.getStudentById(markDate, currentStudentId + "");
        if (studentScoreInfo == null) {
            currentStudent = new StudentScoreInfo();
            currentStudent.setStudentId(currentStudentId + "");
            LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<>();
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                scoreInfo.put(smallTopicMessage.getTopicIndex(), -1.0);
            }
            currentStudent.setScoreInfo(scoreInfo);
            paperScoreAdapter.setScoreMap(scoreInfo);
            String name = getNameById(currentStudentId + "");
            tvStudentId.setText(currentStudent.getStudentId() + "号 " + name);
            tvTotalScore.setText("0" + "分");
        } else {
            currentStudent = studentScoreInfo;
            LinkedHashMap<String, Double> score = new LinkedHashMap<>();
            LinkedHashMap<String, Double> currentScore = currentStudent.getScoreInfo();
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                if (currentScore.containsKey(smallTopicMessage.getTopicIndex())) {
                    score.put(smallTopicMessage.getTopicIndex(), currentScore.get(smallTopicMessage.getTopicIndex()));
                } else {
                    score.put(smallTopicMessage.getTopicIndex(), -1.0);
                }
            }
            String name = getNameById(currentStudentId + "");
            tvStudentId.setText(currentStudent.getStudentId() + "号 " + name);
            // The stored total is shown rounded to two places unless it is whole.
            double totalScore = currentStudent.getTotalScore();
            if (totalScore == Math.floor(totalScore)) {
                tvTotalScore.setText((int) currentStudent.getTotalScore() + "" + "分");
            } else {
                tvTotalScore.setText(TopicUtil.saveByTwo(currentStudent.getTotalScore()) + "" + "分");
            }
            paperScoreAdapter.setScoreMap(score);
        }
        // Rebuilds the student list and the navigation order from the recorded mark order.
        updateUnFinishStudentList(true, true);
        ViewTreeObserver vto = rlImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                changePicture(0);
            }
        });
    }

    /**
     * Without a roster, the list shows every stored student plus the current one, and it always
     * scrolls. With a roster, absent students are dropped, the recorded mark order comes first,
     * and the rest follow in roster order. setstudentId also copies this order into studentIds for
     * navigation. Example: roster 1, 2, 3, 4 and record 3, 1 give 3, 1, 2, 4.
     */
    private void updateUnFinishStudentList(boolean scroll, boolean setstudentId) {
        if (students == null || students.isEmpty()) {
            List<String> unFinishStudentIds = getUnFinishStudentIds();
            List<String> markStudents = getMarkStudentIds();

            studentIdAdapter.setIndexs(markStudents);
            studentIdAdapter.setUnFinishIndexs(unFinishStudentIds);

            studentIdAdapter.setSelectItem(currentStudentId);

            List<String> indexs = studentIdAdapter.getIndexs();

            int index = 0;
            for (String item : indexs) {
                if (item.equals(currentStudentId + "")) {
                    index += 1;
                    break;
                } else {
                    index += 1;
                }
            }

            final int id = index;

            lvStudents.post(new Runnable() {
                @Override
                public void run() {
                    lvStudents.smoothScrollToPosition(id - 1);
                }
            });

        } else {
            // Absent students are removed from the roster field itself, so later name lookups and
            // lists skip them too.
            List<StudentScoreInfo> missingExamStudent = paperInfosUtil.getStudentByMissingExam(markDate);
            if (!Utils.isEmpty(missingExamStudent)) {
                for (Iterator<TeacherMessage.ClassMessage.Student> it = students.iterator(); it.hasNext(); ) {
                    TeacherMessage.ClassMessage.Student student = it.next();
                    for (StudentScoreInfo studentScoreInfo : missingExamStudent) {
                        if (studentScoreInfo.getStudentId().equals(student.getZwh())) {
                            it.remove();
                        }
                    }
                }
            }
            MarkOrderMessageUtil markOrderMessageUtil = new MarkOrderMessageUtil();
            List<String> listFinishRecord = markOrderMessageUtil.getMarkOrder(markDate);
            List<String> unFinishStudentIds = getUnFinishStudentIncludeIds();
            List<String> studentIds = new ArrayList<>();
            for (int i = 0; i < students.size(); i++) {
                String zwh = students.get(i).getZwh();
                if (!listFinishRecord.contains(zwh)) {
                    studentIds.add(zwh + "");
                }
            }
            // The recorded order is put in front of the remaining roster ids.
            studentIds.addAll(0, listFinishRecord);
            if (setstudentId) {
                this.studentIds.clear();
                this.studentIds.addAll(studentIds);
            }
            studentIdAdapter.setIndexs(studentIds);
            studentIdAdapter.setSelectItem(currentStudentId);
            studentIdAdapter.setUnFinishIndexs(unFinishStudentIds);
            if (scroll) {
                List<String> indexs = studentIdAdapter.getIndexs();
                int index = 0;
                for (String item : indexs) {
                    if (item.equals(currentStudentId + "")) {
                        index += 1;
                        break;
                    } else {
                        index += 1;
                    }
                }
                final int id = index;
                lvStudents.post(new Runnable() {
                    @Override
                    public void run() {
                        lvStudents.smoothScrollToPosition(id - 1);
                    }
                });
            }
        }
    }


    /**
     * Collects the first word's candidate labels into strings, in reverse of getLabels order, and
     * keeps the cursor at the end of the text. When the flag is false and labels were gathered,
     * the text margin set by the waiting round tells which latch to release. The exact float
     * comparison works because the rounds set these same literals.
     */
    @Override
    public void onTextChanged(SingleLineWidgetApi singleLineWidgetApi, String s, boolean b) {
        CandidateInfo candidateInfo = singleLineWidgetApi.getWordCandidates(0);
        List<String> labels = candidateInfo.getLabels();
        singleLineWidgetApi.setCursorIndex(s.length());
        for (int i = labels.size() - 1; i >= 0; i--) {
            String label = labels.get(i);
            strings.add(label);
            Log.e("push", "数字回调:" + label);
        }

        if (!b && !Utils.isEmpty(strings)) {
            if (singleLineWidgetApi.getTextMargin() == 0.1f) {
                // 0.1 is the single-stroke round at pen-up, 0.12 the pair and group rounds, and
                // 0.13 the sendToDistinguish round.
                mFirstCountDownLatch.countDown();
            } else if (singleLineWidgetApi.getTextMargin() == 0.12f) {
                mTaskRunnableCountDownLatch.countDown();
            } else if (singleLineWidgetApi.getTextMargin() == 0.13f) {
                mSendToDistiguishCountDownLatch.countDown();
            }
        }
    }


    /**
     * Acts only when the stroke's top lies below the footer of the current page. Unmarked topics
     * on the page get their full score and marked ones keep theirs. If none was unmarked, it only
     * announces that the page is done. Example: topic 1 is marked 3 of 5 and topic 2 is unmarked
     * worth 4, so topic 2 becomes 4 and topic 1 stays 3.
     */
    private void markAllRight(List<CaptureInfo> captureInfos) {
        float minYInTrack = TopicUtil.getMinY(captureInfos);
        float footerY = PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
        if (minYInTrack > footerY) {//判断是否在当前卷子底部区域内
            List<SmallTopicMessage> smallTopics = TopicUtil.getAllSmallTopicInPaperIndex(pageIndex, smallTopicMessages);
            LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
            // hasMarkAll stays true only when every small topic of the page that is present in the
            // score map holds 0 or more.
            boolean hasMarkAll = true;
            for (SmallTopicMessage smallTopic : smallTopics) {
                if (scoreInfos.containsKey(smallTopic.getTopicIndex())) {
                    if (scoreInfos.get(smallTopic.getTopicIndex()) < 0) {
                        hasMarkAll = false;
                    }
                }
            }
            //记录批阅顺序
            addMarkRecord();
            if (!hasMarkAll) {
                for (SmallTopicMessage smallTopic : smallTopics) {
                    if (scoreInfos.containsKey(smallTopic.getTopicIndex())) {
                        if (scoreInfos.get(smallTopic.getTopicIndex()) < 0) {//未批阅的小题
                            scoreInfos.put(smallTopic.getTopicIndex(), smallTopic.getScore());
                        }
                    }
                }
                // updateScoreList persists, announces and refreshes. Index 0 with an empty topic
                // clears the topic selection.
                updateScoreList(ALLRIGHT, 0, "", 0);
            } else {
                mTTSPlayer.playText("本页已批完");
            }
        }
    }

    /**
     * Same steps as markAllRight, but unmarked topics on the page get 0.
     */
    private void markAllWrong(List<CaptureInfo> captureInfos) {
        float minYInTrack = TopicUtil.getMinY(captureInfos);
        float footerY = PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
        if (minYInTrack > footerY) {//判断是否在当前卷子底部区域内
            List<SmallTopicMessage> smallTopics = TopicUtil.getAllSmallTopicInPaperIndex(pageIndex, smallTopicMessages);
            LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
            boolean hasMarkAll = true;
            for (SmallTopicMessage smallTopic : smallTopics) {
                if (scoreInfos.containsKey(smallTopic.getTopicIndex())) {
                    if (scoreInfos.get(smallTopic.getTopicIndex()) < 0) {
                        hasMarkAll = false;
                    }
                }
            }
            //记录批阅顺序
            addMarkRecord();
            if (!hasMarkAll) {
                for (SmallTopicMessage smallTopic : smallTopics) {
                    if (scoreInfos.containsKey(smallTopic.getTopicIndex())) {
                        if (scoreInfos.get(smallTopic.getTopicIndex()) < 0) {//未批阅的小题
                            scoreInfos.put(smallTopic.getTopicIndex(), 0d);
                        }
                    }
                }
                updateScoreList(ALLWRONG, 0, "", 0);
            } else {
                mTTSPlayer.playText("本页已批完");
            }
        }
    }

    /**
     * Shows and persists the current student's scores and speaks according to type and speed. It
     * then selects and scrolls to the topic at index, updates the parent-topic subtotal, the
     * unfinished-student list and the session record. An empty topicIndex clears the selection.
     */
    private void updateScoreList(int type, int index, String topicIndex, double score) {
        paperScoreAdapter.setScoreMap(currentStudent.getScoreInfo());
        //更新总分
        caculateScore();
        // Scores are written on every change, keyed by session and student id.
        paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
        switch (type) {
            case ALLRIGHT:
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText("剩余题目全对");
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("全对");
                }
                break;
            case ALLWRONG:
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText("剩余题目全错");
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("全错");
                }
                break;
            case TOPICRIGHT:
                if ("normal".equals(speed)) {
                    if (score == Math.floor(score)) {
                        mTTSPlayer.playText(topicIndex + "题" + (int) score + "分");
                    } else {
                        mTTSPlayer.playText(topicIndex + "题" + score + "分");
                    }
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("对");
                }
                break;
            case TOPICWRONG:
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText(topicIndex + "题0分");
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("错");
                }
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText(topicIndex + "题0分");
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("错");
                }
                break;
            case GETSCORE:
                // After an automatic student switch, the score is spoken 1000 ms later, after the
                // student's number.
                if (isChangeToNextStudent) {
                    handlerTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ("normal".equals(speed)) {
                                if (score == Math.floor(score)) {
                                    mTTSPlayer.playText(topicIndex + "题" + (int) score + "分");
                                } else {
                                    mTTSPlayer.playText(topicIndex + "题" + score + "分");
                                }
                            } else if ("quick".equals(speed)) {
                                if (score == Math.floor(score)) {
                                    mTTSPlayer.playText((int) score + "");
                                } else {
                                    mTTSPlayer.playText(score + "");
                                }
                            }
                        }
                    }, 1000);
                } else {
                    if ("normal".equals(speed)) {
                        if (score == Math.floor(score)) {
                            mTTSPlayer.playText(topicIndex + "题" + (int) score + "分");
                        } else {
                            mTTSPlayer.playText(topicIndex + "题" + score + "分");
                        }
                    } else if ("quick".equals(speed)) {
                        if (score == Math.floor(score)) {
                            mTTSPlayer.playText((int) score + "");
                        } else {
                            mTTSPlayer.playText(score + "");
                        }
                    }
                }
                break;
        }
        // Index 0 is not scrolled to.
        if (index != 0) {
            lvTopics.post(new Runnable() {
                @Override
                public void run() {
                    lvTopics.smoothScrollToPosition(index);
                }
            });
        }
        if (!TextUtils.isEmpty(topicIndex)) {
            paperScoreAdapter.setSelectItem(index);
        } else {
            paperScoreAdapter.setSelectItem(-1);
        }

        // Only sub-indexes such as "2.1" show the subtotal of their parent topic; whole indexes
        // hide the panel.
        if (!TextUtils.isEmpty(topicIndex) && Double.parseDouble(topicIndex) != Math.floor(Double.parseDouble(topicIndex))) {
            int currentTopicIndex = Integer.parseInt(topicIndex.split("\\.")[0]);
            double totalScore = 0;
            for (String topic : currentStudent.getScoreInfo().keySet()) {
                if (topic.contains(".") && Integer.parseInt(topic.split("\\.")[0]) == currentTopicIndex) {
                    if (currentStudent.getScoreInfo().get(topic) > 0) {
                        totalScore += currentStudent.getScoreInfo().get(topic);
                    }
                }
            }
            tvTopicIndex.setText("题目" + currentTopicIndex);
            if (totalScore == Math.floor(totalScore)) {
                tvTopicScore.setText("得" + TopicUtil.saveByTwo(totalScore) + "分");
            } else {
                tvTopicScore.setText("得" + TopicUtil.saveByTwo(totalScore) + "分");
            }
            llTopic.setVisibility(View.VISIBLE);
        } else {
            llTopic.setVisibility(View.INVISIBLE);
        }

        updateUnFinishStudentList(true, false);
        // saveStudentScore(false) also refreshes the session record without leaving the screen.
        saveStudentScore(false);
    }

    /**
     * A check symbol moves to currentStudentId + 1, ignoring the roster order. A numeric s moves
     * to that id, and anything else does nothing. Before moving, the current student's scores are
     * stored if any topic is marked. The new student is loaded or created unmarked, announced,
     * shown on the same page and selected, and the mode is set from whether this page is already
     * fully marked.
     */
    private void changeStudentByPen(String s) {
        boolean isChangId = false;
        if ("√✓vVr".contains(s)) {
            if (currentStudent != null && currentStudent.getScoreInfo() != null) {
                LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
                boolean hasScore = false;
                for (String topicIndex : scoreInfos.keySet()) {
                    if (scoreInfos.get(topicIndex) >= 0) {
                        hasScore = true;
                        break;
                    }
                }
                if (hasScore) {
                    paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
                }
            }
            currentStudentId++;
            String name = getNameById(currentStudentId + "");
            tvStudentId.setText(currentStudentId + "号 " + name);
            isChangId = true;
        } else if (RegexUtil.isNumeric(s)) {
            if (currentStudent != null && currentStudent.getScoreInfo() != null) {
                LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
                boolean hasScore = false;
                for (String topicIndex : scoreInfos.keySet()) {
                    if (scoreInfos.get(topicIndex) >= 0) {
                        hasScore = true;
                        break;
                    }
                }
                if (hasScore) {
                    paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
                }
            }
            currentStudentId = Integer.parseInt(s);
            String name = getNameById(currentStudentId + "");
            tvStudentId.setText(currentStudentId + "号 " + name);
            isChangId = true;
        }
        if (isChangId) {
            StudentScoreInfo studentScoreInfo = paperInfosUtil.getStudentById(markDate, currentStudentId + "");
            if (studentScoreInfo == null) {
                currentStudent = new StudentScoreInfo();
                currentStudent.setStudentId(currentStudentId + "");
                LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<>();
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    scoreInfo.put(smallTopicMessage.getTopicIndex(), -1.0);
                }
                currentStudent.setScoreInfo(scoreInfo);
                paperScoreAdapter.setScoreMap(scoreInfo);
                tvTotalScore.setText("0" + "分");
            } else {
                currentStudent = studentScoreInfo;
                LinkedHashMap<String, Double> score = new LinkedHashMap<>();
                LinkedHashMap<String, Double> currentScore = currentStudent.getScoreInfo();
                // The total counts only marked topics, those holding 0 or more.
                double totalScore = 0;
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    if (currentScore.containsKey(smallTopicMessage.getTopicIndex())) {
                        if (currentScore.get(smallTopicMessage.getTopicIndex()) >= 0) {
                            totalScore += currentScore.get(smallTopicMessage.getTopicIndex());
                        }
                        score.put(smallTopicMessage.getTopicIndex(), currentScore.get(smallTopicMessage.getTopicIndex()));
                    } else {
                        score.put(smallTopicMessage.getTopicIndex(), -1.0);
                    }
                }
                paperScoreAdapter.setScoreMap(score);
                if (totalScore == Math.floor(totalScore)) {
                    tvTotalScore.setText((int) totalScore + "" + "分");
                } else {
                    tvTotalScore.setText(TopicUtil.saveByTwo(totalScore) + "" + "分");
                }
            }
            // The new student's number is always spoken on switches made here.
            mTTSPlayer.playText("学生" + currentStudentId);
            lvTopics.post(new Runnable() {
                @Override
                public void run() {
                    lvTopics.smoothScrollToPosition(-1);
                }
            });
            paperScoreAdapter.setSelectItem(-1);

            if (!hasMarkStudentID) {
                hasMarkStudentID = true;
            }
            // Passing the current page's position skips the order dialog, but reloads the image
            // and this student's saved handwriting.
            changePaper(pageIndex - 1);
            List<String> indexs = studentIdAdapter.getIndexs();

            int index = 0;
            for (String item : indexs) {
                if (item.equals(currentStudentId + "")) {
                    index += 1;
                    break;
                } else {
                    index += 1;
                }
            }

            final int id = index;

            lvStudents.post(new Runnable() {
                @Override
                public void run() {
                    lvStudents.smoothScrollToPosition(id - 1);
                }
            });
            studentIdAdapter.setSelectItem(currentStudentId);
            boolean isMark = TopicUtil.isMarkAllInCurrentPageIndex(pageIndex, currentStudent, smallTopicMessages);
            if (isMark) {
                SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "modify");
                mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
            } else {
                SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "auto");
                mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
            }
        }
    }

    /**
     * Used by changeStudentOrPageIndexByAuto to move to studentId. It stores the current scores if
     * any topic is marked, then loads the student like changeStudentByPen, but without speaking,
     * since the caller already announced the student.
     */
    private void changeNextStudentByAuto(String studentId) {
        if (currentStudent != null && currentStudent.getScoreInfo() != null) {
            LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
            boolean hasScore = false;
            for (String topicIndex : scoreInfos.keySet()) {
                if (scoreInfos.get(topicIndex) >= 0) {
                    hasScore = true;
                    break;
                }
            }
            if (hasScore) {
                paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
            }
        }

        try {
            // Parsing comes first, so a non-numeric id is caught and changes nothing beyond the
            // save above.
            currentStudentId = Integer.parseInt(studentId);
            String name = getNameById(studentId);
            tvStudentId.setText(studentId + "号 " + name);
            StudentScoreInfo studentScoreInfo = paperInfosUtil.getStudentById(markDate, studentId + "");
            if (studentScoreInfo == null) {
                currentStudent = new StudentScoreInfo();
                currentStudent.setStudentId(studentId + "");
                LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<>();
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    scoreInfo.put(smallTopicMessage.getTopicIndex(), -1.0);
                }

                currentStudent.setScoreInfo(scoreInfo);
                paperScoreAdapter.setScoreMap(scoreInfo);
                tvTotalScore.setText("0" + "分");
            } else {
                currentStudent = studentScoreInfo;
                LinkedHashMap<String, Double> score = new LinkedHashMap<>();
                LinkedHashMap<String, Double> currentScore = currentStudent.getScoreInfo();
                double totalScore = 0;
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    if (currentScore.containsKey(smallTopicMessage.getTopicIndex())) {
                        if (currentScore.get(smallTopicMessage.getTopicIndex()) >= 0) {
                            totalScore += currentScore.get(smallTopicMessage.getTopicIndex());
                        }
                        score.put(smallTopicMessage.getTopicIndex(), currentScore.get(smallTopicMessage.getTopicIndex()));
                    } else {
                        score.put(smallTopicMessage.getTopicIndex(), -1.0);
                    }
                }
                paperScoreAdapter.setScoreMap(score);
                if (totalScore == Math.floor(totalScore)) {
                    tvTotalScore.setText((int) totalScore + "" + "分");
                } else {
                    tvTotalScore.setText(TopicUtil.saveByTwo(totalScore) + "" + "分");
                }
            }
            lvTopics.post(new Runnable() {
                @Override
                public void run() {
                    lvTopics.smoothScrollToPosition(-1);
                }
            });
            paperScoreAdapter.setSelectItem(-1);

            if (!hasMarkStudentID) {
                hasMarkStudentID = true;
            }
            changePaper(pageIndex - 1);
            List<String> indexs = studentIdAdapter.getIndexs();

            int index = 0;
            for (String item : indexs) {
                if (item.equals(studentId + "")) {
                    index += 1;
                    break;
                } else {
                    index += 1;
                }
            }

            final int id = index;

            lvStudents.post(new Runnable() {
                @Override
                public void run() {
                    lvStudents.smoothScrollToPosition(id);
                }
            });
            studentIdAdapter.setSelectItem(Integer.parseInt(studentId));

            boolean isMark = TopicUtil.isMarkAllInCurrentPageIndex(pageIndex, currentStudent, smallTopicMessages);
            if (isMark) {
                SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "modify");
                mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
            } else {
                SharedPreferencesUtils.getInstance(this).putString("MODE_AUTO", "auto");
                mode = SharedPreferencesUtils.getInstance(this).getString("MODE_AUTO");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ids of stored students with any unmarked topic, plus the current student if
     * unmarked. Duplicates are removed while walking backward, so the result is in reverse order.
     * Example: stored 2 and 5 are unfinished and current 7 is unfinished, giving 7, 5, 2.
     */
    private List<String> getUnFinishStudentIds() {
        List<String> studentIds = new ArrayList<>();

        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        List<StudentScoreInfo> scoreInfos = paperInfosUtil.getStudentScoreInfos(markDate);

        for (StudentScoreInfo scoreInfo : scoreInfos) {
            if (scoreInfo.getScoreInfo() != null) {
                for (String key : scoreInfo.getScoreInfo().keySet()) {
                    if (scoreInfo.getScoreInfo().get(key) < 0) {
                        studentIds.add(scoreInfo.getStudentId());
                        break;
                    }
                }
            }
        }

        for (String key : currentStudent.getScoreInfo().keySet()) {
            if (currentStudent.getScoreInfo().get(key) < 0) {
                studentIds.add(currentStudent.getStudentId());
                break;
            }
        }

        List<String> ids = new ArrayList<>();
        for (int j = studentIds.size() - 1; j >= 0; j--) {
            String id = studentIds.get(j);
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Builds the class-mode unfinished list: stored students with any unmarked topic, then roster
     * students with no stored record, then the current student if unmarked, deduplicated in that
     * order. A stored student with every topic marked is left out even though the roster lists
     * them.
     */
    private List<String> getUnFinishStudentIncludeIds() {
        List<String> studentIds = new ArrayList<>();
        List<String> finishIds = new ArrayList<>();
        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        List<StudentScoreInfo> scoreInfos = paperInfosUtil.getStudentScoreInfos(markDate);
        for (StudentScoreInfo scoreInfo : scoreInfos) {
            if (scoreInfo.getScoreInfo() != null) {
                boolean isFinish = true;
                for (String key : scoreInfo.getScoreInfo().keySet()) {
                    if (scoreInfo.getScoreInfo().get(key) < 0) {
                        studentIds.add(scoreInfo.getStudentId());
                        isFinish = false;
                        break;
                    }
                }
                if (isFinish) {
                    finishIds.add(scoreInfo.getStudentId());
                }
            }
        }
        for (TeacherMessage.ClassMessage.Student student : students) {
            if (!studentIds.contains(student.getZwh()) && !finishIds.contains(student.getZwh())) {
                studentIds.add(student.getZwh());
            }
        }
        for (String key : currentStudent.getScoreInfo().keySet()) {
            if (currentStudent.getScoreInfo().get(key) < 0) {
                studentIds.add(currentStudent.getStudentId());
                break;
            }
        }
        List<String> ids = new ArrayList<>();
        for (String id : studentIds) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Every stored student of this session plus the current one, deduplicated in order. This is
     * the whole student list when there is no roster.
     */
    private List<String> getMarkStudentIds() {
        List<String> studentIds = new ArrayList<>();

        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        List<StudentScoreInfo> scoreInfos = paperInfosUtil.getStudentScoreInfos(markDate);

        for (StudentScoreInfo scoreInfo : scoreInfos) {
            studentIds.add(scoreInfo.getStudentId());
        }

        studentIds.add(currentStudent.getStudentId());

        List<String> ids = new ArrayList<>();
        for (String id : studentIds) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }


    /**
     * A check symbol moves to the next page, and a number moves to that page. Pages beyond the
     * defined count are refused with a toast and speech. changePaper(pageIndex) selects the next
     * page because positions are 0-based. Example: on page 2, a check calls changePaper(2) and
     * speaks page 3.
     */
    private void changePaperIndexByPen(String s) {
        if ("√✓vVr".contains(s)) {
            if (pageIndex + 1 > paperIndexAdapter.getCount()) {
                Toast.makeText(MarkPaperAcivity.this, "未定义第" + (pageIndex + 1) + "页", Toast.LENGTH_SHORT).show();
                mTTSPlayer.playText("未定义第" + (pageIndex + 1) + "页");
            } else {
                changePaper(pageIndex);
                mTTSPlayer.playText("第" + pageIndex + "页");
            }
        } else if (RegexUtil.isNumeric(s)) {
            if (Integer.parseInt(s) > paperIndexAdapter.getCount()) {
                Toast.makeText(MarkPaperAcivity.this, "未定义第" + s + "页", Toast.LENGTH_SHORT).show();
                mTTSPlayer.playText("未定义第" + s + "页");
            } else {
                if (RegexUtil.isNumeric(s)) {
                    changePaper(Integer.parseInt(s) - 1);
                    mTTSPlayer.playText("第" + Integer.parseInt(s) + "页");
                }
            }
        }
    }

    /**
     * Moves to the page of the given topic during automatic marking and announces it, or refuses a
     * page beyond the list.
     */
    private void changeNextPaperIndexByAuto(SmallTopicMessage smallTopicMessage) {
        int page = smallTopicMessage.getPageIndex();
        if (page > paperIndexAdapter.getCount()) {
            Toast.makeText(MarkPaperAcivity.this, "未定义第" + page + "页", Toast.LENGTH_SHORT).show();
            mTTSPlayer.playText("未定义第" + page + "页");
        } else {
            pageIndex = page;
            changePaper(pageIndex - 1);
            mTTSPlayer.playText("第" + pageIndex + "页");
        }
    }

    /**
     * Sums the positive scores of the current student, so -1 (unmarked) and 0 add nothing. Whole
     * totals show as integers, others through TopicUtil.saveByTwo.
     */
    private void caculateScore() {
        LinkedHashMap<String, Double> scores = currentStudent.getScoreInfo();
        double totalScore = 0;
        for (double score : scores.values()) {
            if (score > 0) {
                totalScore += score;
            }
        }

        if (totalScore == Math.floor(totalScore)) {
            tvTotalScore.setText((int) totalScore + "" + "分");
        } else {
            tvTotalScore.setText(TopicUtil.saveByTwo(totalScore) + "" + "分");
        }
    }

    // 把已缓存的笔迹合并识别，再单独识别当前笔迹
    private void sendToDistinguish(final List<CaptureInfo> tempCaptureInfos) {
        // Snapshots and clears the buffered group first, so strokes arriving afterwards start a
        // fresh group. On the executor, the old group, when there is one, goes to
        // combineTextController with margin 0.13 and its result to DistinguishRunnable. The
        // current stroke alone then goes to textController and ResultRunnable.
        final boolean tempContainDot = isContainsDot;
        final HashMap<Object, Object> map = MapUtil.falseNewMap(mapValue);
        final HashMap<Object, Object> mapOriginal = MapUtil.falseNewMap(mapOriginalValue);
        final List<String> list = new ArrayList<>(listValue);
        mapValue.clear();
        mapOriginalValue.clear();
        listValue.clear();
        isContainsDot = false;
        // 发送到识别
        RECOGNITION_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<CaptureInfo> allCaptureInfos = new ArrayList<>();
                if (map != null && map.size() > 0) {
                    mSendToDistiguishCountDownLatch = new CountDownLatch(1);
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        List<CaptureInfo> value = (List<CaptureInfo>) entry.getValue();
                        Log.i("push", "识别方法笔画数：" + value.size());
                        // An empty stroke list in the group ends the whole round, including the
                        // current stroke's recognition.
                        if (Utils.isEmpty(value)) {
                            return;
                        }
                        combineTextController.addStroke(value);
                        combineTextController.setTextMargin(0.13f);
                        allCaptureInfos.addAll(value);
                    }
                    combineTextController.penAbort();
                    try {
                        // Waits for onTextChanged's countdown or for 400 ms, whichever comes
                        // first, before the labels are read on the main thread.
                        mSendToDistiguishCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The group result is posted before the current stroke is recognized, so it is
                    // applied first on the main thread.
                    handlerTime.post(new DistinguishRunnable(allCaptureInfos, map, tempContainDot, "", list, mapOriginal));
                }
                mSendToDistiguishCountDownLatch = new CountDownLatch(1);
                textController.addStroke(tempCaptureInfos);
                textController.penAbort();
                textController.setTextMargin(0.13f);
                try {
                    mSendToDistiguishCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The previous stroke is null here, so this stroke cannot be paired with the group
                // just sent.
                handlerTime.post(new ResultRunnable(null, tempCaptureInfos, false));
            }
        });
    }

    /**
     * Runs on the main thread with a buffered group. It turns the combined labels into a result,
     * or uses the result given, finds the small topic under all of the group's points, and applies
     * it. Checks and crosses on a topic go to quickMark; anything else, or a mark over no topic,
     * goes to operationOtherSituations.
     */
    class DistinguishRunnable implements Runnable {
        private List<CaptureInfo> allCaptureInfos;
        private boolean isContantedDot;
        private HashMap<Object, Object> map;
        private String mResult;
        private List<String> mStrs;
        private HashMap<Object, Object> mapOriginal;

        DistinguishRunnable(List<CaptureInfo> allCaptureInfos, HashMap<Object, Object> map, boolean isContantedDot, String result, List<String> strs, HashMap<Object, Object> mapOriginal) {
            this.allCaptureInfos = allCaptureInfos;
            this.isContantedDot = isContantedDot;
            this.map = map;
            mResult = result;
            mStrs = strs;
            this.mapOriginal = mapOriginal;
        }

        @Override
        public void run() {
            String result = "";
            if (Utils.isEmpty(mResult)) {
                combineTextController.clear();
                // The stroke count is the number of buffered strokes, or the number of per-stroke
                // results when there is no map.
                int strokeNumbers = 0;
                if (map != null) {
                    strokeNumbers = map.size();
                } else {
                    strokeNumbers = mStrs.size();
                }
                result = NumberUtil.judgeIsNumber(isContantedDot, strings, mStrs, strokeNumbers);
                strings.clear();
                // A single-line or slash-like result, or "false" from judgeIsNumber, is checked
                // again by NumberUtil.isJudgeOne against the stroke points.
                if ("1/-_\\".contains(result) || result.equals("false")) {
                    result = NumberUtil.isJudgeOne(result, strings, strokeNumbers, allCaptureInfos);
                }
                Log.i("push", "笔迹笔画数：" + strokeNumbers);
                Log.i("push", "识别笔迹结果DistinguishRunnable：" + result + "是否包含小数点：" + isContantedDot);
            } else {
                result = mResult;
            }
            // The topic is found from every point of the group, in the current mode.
            TopicUtil.Dict dict = TopicUtil.getSmallTopicMessageByTrack(pageIndex, allCaptureInfos, smallTopicMessages, currentStudent, mode);
            if ("√✓vVr/".contains(result) || "×xX-_\\".contains(result)) {
                if (dict != null && dict.getSmallTopicMessage() != null) {
                    // 快速模式
                    quickMark(result, dict, mapOriginal);
                } else {
                    operationOtherSituations(result, allCaptureInfos, dict, mapOriginal);
                }
            } else {
                operationOtherSituations(result, allCaptureInfos, dict, mapOriginal);
            }
        }
    }

    /**
     * Flushes the buffered group. When it runs, it snapshots and clears the buffers, then on the
     * executor either recognizes the group with combineTextController (margin 0.12) or, when a
     * result is already known, skips recognition. Both paths end in DistinguishRunnable on the
     * main thread; an empty buffer posts nothing.
     */
    class taskRunnable implements Runnable {
        private String mResult;

        taskRunnable(String result) {
            mResult = result;
        }

        @Override
        public void run() {
            // Buffers are snapshotted and cleared before recognition starts, so strokes arriving
            // meanwhile form a new group.
            final boolean tempContainDot = isContainsDot;
            final HashMap<Object, Object> map = MapUtil.falseNewMap(mapValue);
            final HashMap<Object, Object> mapOriginal = MapUtil.falseNewMap(mapOriginalValue);
            final List<String> list = new ArrayList<>(listValue);
            mapValue.clear();
            mapOriginalValue.clear();
            listValue.clear();
            isContainsDot = false;
            taskThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<CaptureInfo> allCaptureInfos = new ArrayList<>();
                    if (map != null && map.size() > 0) {
                        mTaskRunnableCountDownLatch = new CountDownLatch(1);
                        for (Map.Entry<Object, Object> entry : map.entrySet()) {
                            List<CaptureInfo> value = (List<CaptureInfo>) entry.getValue();
                            if (Utils.isEmpty(value)) {
                                return;
                            }
                            // 没有现成结果时才送去联合识别
                            if (Utils.isEmpty(mResult)) {
                                combineTextController.addStroke(value);
                                combineTextController.setTextMargin(0.12f);
                            }
                            allCaptureInfos.addAll(value);
                        }
                        // 去识别
                        if (Utils.isEmpty(mResult)) {
                            combineTextController.penAbort();
                            try {
                                mTaskRunnableCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handlerTime.post(new DistinguishRunnable(allCaptureInfos, map, tempContainDot, "", list, mapOriginal));
                        } else {
                            // A known result skips recognition and goes straight to
                            // DistinguishRunnable.
                            handlerTime.post(new DistinguishRunnable(allCaptureInfos, map, tempContainDot, mResult, list, mapOriginal));
                        }
                    }
                }
            });
            RECOGNITION_EXECUTOR.execute(taskThread);
        }
    }

    /**
     * Handles one recognized stroke on the main thread. It decides whether the stroke is a mark on
     * its own, half of a two-stroke mark, or part of a multi-stroke answer to buffer.
     * preCapturInfo is the stroke before, curCaptureInfo is this one, and isCombine is true when
     * both were recognized together.
     */
    class ResultRunnable implements Runnable {
        private List<CaptureInfo> preCapturInfo, curCaptureInfo;
        private boolean isCombine;
        private List<CaptureInfoTemp> curOriginalCaptureInfo;

        ResultRunnable(List<CaptureInfo> preCapturInfo, List<CaptureInfo> curCaptureInfo, boolean isCombine) {
            this.preCapturInfo = preCapturInfo;
            this.curCaptureInfo = curCaptureInfo;
            this.isCombine = isCombine;
            // Keeps the x, y and pressure of the stroke as deep-copied CaptureInfoTemp; these
            // copies are what a mark stores as handwriting. If copying fails, the field stays
            // null.
            try {
                List<CaptureInfoTemp> curOriginalCaptureInfoList = new ArrayList<>();
                for (CaptureInfo captureInfo : curCaptureInfo) {
                    CaptureInfoTemp temp = new CaptureInfoTemp(captureInfo.getX(), captureInfo.getY(), captureInfo.getF());
                    curOriginalCaptureInfoList.add(temp);
                }
                this.curOriginalCaptureInfo = TopicUtil.deepCopy(curOriginalCaptureInfoList);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            BaseApplication.stop(0, "ResultRunnable");
            textController.clear();
            // The single-stroke labels become a result. Ambiguous ones ("1", "/", "-", "_", "\" or
            // "false") are checked again against the stroke's points.
            String result = NumberUtil.judgeIsNumber(strings);
            if ("1/-_\\".contains(result) || result.equals("false")) {
                result = NumberUtil.isJudgeOne(result, strings, 1, curCaptureInfo);
            }
            Log.i("push", "识别笔迹结果ResultRunnable：" + result);
            strings.clear();
            Rectangle prevRect = null;
            if (preCapturInfo != null) {
                prevRect = TopicUtil.findRectByCaptureInfo(preCapturInfo);
            }
            Rectangle currRect = TopicUtil.findRectByCaptureInfo(curCaptureInfo);
            // With nothing buffered, a check or cross is applied at once. The exception is when
            // the previous stroke was one too and their rectangles cross: both are then recognized
            // together and come back with isCombine true, for example as two strokes forming one
            // cross.
            if (mapValue != null && mapValue.size() == 0 && ("√✓vVr/".contains(result) || "×xX-_\\".contains(result))) {
                if (preCapturInfo != null && prevRect != null && mPrevIsRightOrWrong) {
                    boolean isCross = TopicUtil.isCrossRect(prevRect, currRect);
                    if (isCross) {
                        // 两笔相交，合并识别
                        mPrevIsRightOrWrong = false;
                        mPrevCaptureInfo = null;
                        taskThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Pair round: both strokes go to textController with margin 0.12,
                                // and the result returns as a new ResultRunnable.
                                mTaskRunnableCountDownLatch = new CountDownLatch(1);
                                textController.addStroke(preCapturInfo);
                                textController.addStroke(curCaptureInfo);
                                textController.penAbort();
                                textController.setTextMargin(0.12f);
                                try {
                                    mTaskRunnableCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                handlerTime.post(new ResultRunnable(preCapturInfo, curCaptureInfo, true));
                            }
                        });
                        RECOGNITION_EXECUTOR.execute(taskThread);
                        return;
                    }
                }
                // Remembers this mark stroke and its rectangle, so a following stroke can be
                // joined with it within 700 ms.
                mPrevIsRightOrWrong = true;
                if ("√✓vVr/".contains(result)) {
                    prevRightMapValue.put(1, curCaptureInfo);
                    prevRightMapValue.put(2, currRect);
                } else if ("×xX-_\\".contains(result)) {
                    prevWrongMapValue.put(1, curCaptureInfo);
                    prevWrongMapValue.put(2, currRect);
                }

                // The stroke's copy is added to mapOriginalValue, snapshotted for the mark and
                // cleared, so it is saved as this mark's handwriting.
                TopicUtil.waitSendToDistinguishTemp(mapOriginalValue, curOriginalCaptureInfo);
                final HashMap<Object, Object> mapOriginal = MapUtil.falseNewMap(mapOriginalValue);
                mapOriginalValue.clear();
                TopicUtil.Dict dict = TopicUtil.getSmallTopicMessageByTrack(pageIndex, curCaptureInfo, smallTopicMessages, currentStudent, mode);
                if ("√✓vVr/".contains(result) || "×xX-_\\".contains(result)) {
                    if (dict != null && dict.getSmallTopicMessage() != null) {
                        quickMark(result, dict, mapOriginal);
                    } else {
                        operationOtherSituations(result, curCaptureInfo, dict, mapOriginal);
                    }
                } else {
                    operationOtherSituations(result, curCaptureInfo, dict, mapOriginal);
                }
                // After 700 ms the pairing state is dropped, so later strokes are treated on their
                // own.
                handlerTime.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPrevIsRightOrWrong = false;
                        mPrevCaptureInfo = null;
                        prevRightMapValue.clear();
                        prevWrongMapValue.clear();
                    }
                }, 700);
            } else {
                // A result that is not applied at once joins a group, and listValue keeps its text
                // for the group's recognition.
                Rectangle firstRect, secondRect;
                mPrevIsRightOrWrong = false;
                listValue.add(result);
                boolean isCorrect = false;
                if (!mapValue.isEmpty() && mapValue.size() > 0) {
                    firstRect = TopicUtil.findRectByCaptureInfo((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)));
                    secondRect = TopicUtil.findRectByCaptureInfo(curCaptureInfo);
                    // If this stroke is on the same line as the latest buffered stroke and
                    // isMoreThanHorizontalLineIntervalForSingle finds them too far apart, the
                    // group is flushed and restarted with this stroke. Closer strokes are merged,
                    // possibly noting a decimal point, and the flush is scheduled again.
                    if (TopicUtil.isAtHorizontalLineForRect(firstRect, secondRect)) {
                        Log.i("push", "在同个水平上");
                        if (TopicUtil.isMoreThanHorizontalLineIntervalForSingle(firstRect, secondRect, curCaptureInfo)) {
                            sendToDistinguish(curCaptureInfo);
                        } else {
                            // setCaptureCompressionOrTranslate adjusts the strokes for joint
                            // recognition and reports whether the new stroke is a decimal point.
                            containsDot = TopicUtil.setCaptureCompressionOrTranslate((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)), curCaptureInfo, mapValue, firstRect, secondRect);
                            if (containsDot) {
                                isContainsDot = true;
                            }
                            TopicUtil.waitSendToDistinguishTemp(mapOriginalValue, curOriginalCaptureInfo);
                            TopicUtil.waitSendToDistinguish(mapValue, curCaptureInfo);
                            BaseApplication.start(new taskRunnable(""), handlerTime, 600, System.currentTimeMillis(), "第二个字");
                        }
                    } else {
                        // Not on the line of the latest stroke: this stroke still joins when it
                        // lines up with the whole group, or when it is a slash over the same topic
                        // as the group. Otherwise the group is flushed.
                        BaseApplication.stop(0, "ResultRunnable 2");
                        List<CaptureInfo> allCaptureInfo = null;
                        if (mapValue != null && mapValue.size() > 0) {
                            allCaptureInfo = new ArrayList<>();
                            for (Map.Entry<Object, Object> entry : mapValue.entrySet()) {
                                allCaptureInfo.addAll((List<CaptureInfo>) entry.getValue());
                            }
                        }
                        if (!Utils.isEmpty(allCaptureInfo)) {
                            Rectangle allRect = TopicUtil.findRectByCaptureInfo(allCaptureInfo);
                            if (TopicUtil.isAtHorizontalLineForRect(allRect, secondRect)) {
                                Log.i("push", "在同个水平上2");
                                containsDot = TopicUtil.setCaptureCompressionOrTranslate((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)), curCaptureInfo, mapValue, allRect, secondRect);
                                if (containsDot) {
                                    isContainsDot = true;
                                }
                                TopicUtil.waitSendToDistinguishTemp(mapOriginalValue, curOriginalCaptureInfo);
                                TopicUtil.waitSendToDistinguish(mapValue, curCaptureInfo);
                                BaseApplication.start(new taskRunnable(""), handlerTime, 600, System.currentTimeMillis(), "第二个字2");
                                return;
                            } else {
                                if ("/\\".contains(result)) {
                                    TopicUtil.Dict dict = TopicUtil.getSmallTopicMessageByTrack(pageIndex, allCaptureInfo, smallTopicMessages, currentStudent, mode);
                                    TopicUtil.Dict dict2 = TopicUtil.getSmallTopicMessageByTrack(pageIndex, curCaptureInfo, smallTopicMessages, currentStudent, mode);
                                    if (dict != null && dict.getSmallTopicMessage() != null && dict2 != null && dict2.getSmallTopicMessage() != null) {
                                        if (dict.getSmallTopicMessage().getTopicIndex().equals(dict2.getSmallTopicMessage().getTopicIndex())) {
                                            containsDot = TopicUtil.setCaptureCompressionOrTranslate((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)), curCaptureInfo, mapValue, allRect, secondRect);
                                            if (containsDot) {
                                                isContainsDot = true;
                                            }
                                            TopicUtil.waitSendToDistinguishTemp(mapOriginalValue, curOriginalCaptureInfo);
                                            TopicUtil.waitSendToDistinguish(mapValue, curCaptureInfo);
                                            BaseApplication.start(new taskRunnable(""), handlerTime, 600, System.currentTimeMillis(), "第三个字");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        Log.i("push", "不在同个水平上");
                        sendToDistinguish(curCaptureInfo);
                    }
                } else {
                    // With an empty buffer, a recent check on the same line and close by is pulled
                    // into the buffer and the result is cleared, so both strokes are recognized as
                    // one answer.
                    if (prevRightMapValue != null && prevRightMapValue.size() > 1
                            && TopicUtil.isAtHorizontalLineForRect((Rectangle) prevRightMapValue.get(2), currRect)
                            && !TopicUtil.isMoreThanHorizontalLineIntervalForSingle((Rectangle) prevRightMapValue.get(2), currRect, curCaptureInfo)) {
                        Log.i("push", "对8的情况");
                        isCorrect = true;
                        result = "";
                        TopicUtil.waitSendToDistinguish(mapValue, (List<CaptureInfo>) prevRightMapValue.get(1));
                        prevRightMapValue.clear();
                    }
                    // A recent cross on the same line whose rectangle crosses this stroke is
                    // recognized again together with it.
                    if (prevWrongMapValue != null && prevWrongMapValue.size() > 1
                            && TopicUtil.isAtHorizontalLineForRect((Rectangle) prevWrongMapValue.get(2), currRect)
                            && TopicUtil.isCrossRect((Rectangle) prevWrongMapValue.get(2), currRect)) {
                        Log.i("push", "错1的情况");
                        taskThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mTaskRunnableCountDownLatch = new CountDownLatch(1);
                                textController.addStroke((List<CaptureInfo>) prevWrongMapValue.get(1));
                                textController.addStroke(curCaptureInfo);
                                textController.penAbort();
                                textController.setTextMargin(0.12f);
                                prevWrongMapValue.clear();
                                try {
                                    mTaskRunnableCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The joint result returns with isCombine false, so the cross is
                                // not added to the buffer a second time.
                                handlerTime.post(new ResultRunnable(preCapturInfo, curCaptureInfo, false));
                            }
                        });
                        RECOGNITION_EXECUTOR.execute(taskThread);
                    } else {
                        // Otherwise this stroke starts the buffer, with the previous stroke too
                        // after a joint recognition. The flush is scheduled with this stroke's
                        // result, which taskRunnable reuses instead of recognizing again; the
                        // empty result left by the check case forces a combined recognition.
                        if (isCombine && !isCorrect) {
                            Log.i("push", "联合");
                            TopicUtil.waitSendToDistinguish(mapValue, preCapturInfo);
                        }
                        TopicUtil.waitSendToDistinguishTemp(mapOriginalValue, curOriginalCaptureInfo);
                        TopicUtil.waitSendToDistinguish(mapValue, curCaptureInfo);
                        BaseApplication.start(new taskRunnable(result), handlerTime, 600, System.currentTimeMillis(), "第一个字");
                    }
                }
            }
        }
    }

    /**
     * 快速批阅
     */
    private void quickMark(String result, TopicUtil.Dict dict, HashMap<Object, Object> mapOriginal) {
        // Applies a check (full score) or a cross (0) to the topic under the strokes. The page
        // first moves to the topic's page, then changeStudentOrPageIndexByAuto may refuse the mark
        // or move to the next student. Handwriting and the mark order are saved before the score
        // is written. Example: a check on topic "2.1" worth 3 stores 3 and shows the subtotal of
        // topic 2.
        SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
        if (smallTopicMessage.getPageIndex() != pageIndex) {
            pageIndex = smallTopicMessage.getPageIndex();
            changePaper(pageIndex - 1);
        }
        if ("√✓vVr/".contains(result)) {
            boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
            if (flag) {
                saveMarkHandWriting(mapOriginal, smallTopicMessage.getTopicIndex());
                addMarkRecord();
                // After an automatic student switch, the topic is announced 1000 ms later instead,
                // once the student's number has been spoken.
                if (!isChangeToNextStudent) {
                    voiceBroadcast(true, smallTopicMessage);
                }
                currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), smallTopicMessage.getScore());
                paperScoreAdapter.setScoreMap(currentStudent.getScoreInfo());
                caculateScore();
                paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
                final int indexToScroll = dict.getIndex();
                lvTopics.post(new Runnable() {
                    @Override
                    public void run() {
                        lvTopics.smoothScrollToPosition(indexToScroll);
                    }
                });
                paperScoreAdapter.setSelectItem(dict.getIndex());
                saveStudentScore(false);
                if (Double.parseDouble(smallTopicMessage.getTopicIndex()) != Math.floor(Double.parseDouble(smallTopicMessage.getTopicIndex()))) {
                    int topicIndex = Integer.parseInt(smallTopicMessage.getTopicIndex().split("\\.")[0]);
                    double totalScore = 0;
                    for (String index : currentStudent.getScoreInfo().keySet()) {
                        if (index.contains(".") && Integer.parseInt(index.split("\\.")[0]) == topicIndex) {
                            if (currentStudent.getScoreInfo().get(index) > 0) {
                                totalScore += currentStudent.getScoreInfo().get(index);
                            }
                        }
                    }
                    tvTopicIndex.setText("题目" + topicIndex);
                    if (totalScore == Math.floor(totalScore)) {
                        tvTopicScore.setText("得" + (int) totalScore + "分");
                    } else {
                        tvTopicScore.setText("得" + totalScore + "分");
                    }
                    llTopic.setVisibility(View.VISIBLE);
                } else {
                    llTopic.setVisibility(View.INVISIBLE);
                }
                // Keeps the unfinished list current without reordering navigation.
                updateUnFinishStudentList(true, false);
                if (isChangeToNextStudent) {
                    handlerTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voiceBroadcast(true, smallTopicMessage);
                        }
                    }, 1000);
                }
            }
        } else if ("×xX-_\\".contains(result)) {
            boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
            if (flag) {
                saveMarkHandWriting(mapOriginal, smallTopicMessage.getTopicIndex());
                addMarkRecord();
                if (!isChangeToNextStudent) {
                    voiceBroadcast(false, smallTopicMessage);
                }
                currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), 0d);
                paperScoreAdapter.setScoreMap(currentStudent.getScoreInfo());
                caculateScore();
                paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
                final int indexToScroll = dict.getIndex();
                lvTopics.post(new Runnable() {
                    @Override
                    public void run() {
                        lvTopics.smoothScrollToPosition(indexToScroll);
                    }
                });
                paperScoreAdapter.setSelectItem(dict.getIndex());
                saveStudentScore(false);
                if (Double.parseDouble(smallTopicMessage.getTopicIndex()) != Math.floor(Double.parseDouble(smallTopicMessage.getTopicIndex()))) {
                    int topicIndex = Integer.parseInt(smallTopicMessage.getTopicIndex().split("\\.")[0]);
                    double totalScore = 0;
                    for (String index : currentStudent.getScoreInfo().keySet()) {
                        if (index.contains(".") && Integer.parseInt(index.split("\\.")[0]) == topicIndex) {
                            if (currentStudent.getScoreInfo().get(index) > 0) {
                                totalScore += currentStudent.getScoreInfo().get(index);
                            }
                        }
                    }
                    tvTopicIndex.setText("题目" + topicIndex);
                    if (totalScore == Math.floor(totalScore)) {
                        tvTopicScore.setText("得" + (int) totalScore + "分");
                    } else {
                        tvTopicScore.setText("得" + totalScore + "分");
                    }
                    llTopic.setVisibility(View.VISIBLE);
                } else {
                    llTopic.setVisibility(View.INVISIBLE);
                }
                updateUnFinishStudentList(true, false);
                if (isChangeToNextStudent) {
                    handlerTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voiceBroadcast(false, smallTopicMessage);
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * With "normal" speed it speaks the topic and its points: the full score for right and 0 for
     * wrong, with whole scores spoken without decimals. With "quick" it speaks only right or
     * wrong.
     */
    private void voiceBroadcast(boolean isRight, SmallTopicMessage smallTopicMessage) {
        if (isRight) {
            if ("normal".equals(speed)) {
                if (smallTopicMessage.getScore() == Math.floor(smallTopicMessage.getScore())) {
                    mTTSPlayer.playText(smallTopicMessage.getTopicIndex() + "题" + (int) smallTopicMessage.getScore() + "分");
                } else {
                    mTTSPlayer.playText(smallTopicMessage.getTopicIndex() + "题" + smallTopicMessage.getScore() + "分");
                }
            } else if ("quick".equals(speed)) {
                mTTSPlayer.playText("对");
            }
        } else {
            if ("normal".equals(speed)) {
                mTTSPlayer.playText(smallTopicMessage.getTopicIndex() + "题0分");
            } else if ("quick".equals(speed)) {
                mTTSPlayer.playText("错");
            }
        }
    }

    /**
     * Handles results that quickMark did not apply, according to where the strokes' centre lies.
     * Above the header, the current student's saved handwriting on this page is deleted first. The
     * left half then reads a student number, the right half a page number or check. Below the
     * header, checks and crosses mark the topic or, below the footer, the whole page; numbers give
     * a score, and negative numbers a deduction.
     */
    private void operationOtherSituations(String s, List<CaptureInfo> captureInfos, TopicUtil.Dict dict, HashMap<Object, Object> mapOriginal) {
        if (dict.getSmallTopicMessage() != null) {
            SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
            // The page follows the topic under the strokes before the header and footer are
            // computed.
            if (smallTopicMessage.getPageIndex() != pageIndex) {
                pageIndex = smallTopicMessage.getPageIndex();
                changePaper(pageIndex - 1);
            }
        }
        PointF centerPoint = TopicUtil.getCenterPointInTrack(captureInfos);
        float headerY = PaperUtil.getHeaderOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
        float halfX = PaperUtil.getHalfOfPaper();
        // getHalfOfPaper splits the header strip into a student area on the left and a page area
        // on the right.
        if (centerPoint.y <= headerY && (centerPoint.x < halfX)) {
            Log.i("push", "切换学生Delete");
            pathMessageUtil.delete(currentStudentId, pageIndex, markDate);
            // With a roster, an id that is not in it is refused with a spoken prompt.
            boolean flag = getCollectStudentIdTip(s);
            if (flag) {
                changeStudentByPen(s);
            }
        } else if (centerPoint.y <= headerY && (centerPoint.x >= halfX)) {
            Log.i("push", "属于切换页码Dete");
            pathMessageUtil.delete(currentStudentId, pageIndex, markDate);
            changePaperIndexByPen(s);
        } else {
            if (!TextUtils.isEmpty(s)) {
                if ("√✓vVr/".contains(s)) {
                    float minYInTrack = TopicUtil.getMinY(captureInfos);
                    float footerY = PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
                    // The footer test uses the stroke's topmost point, so the whole stroke must
                    // lie below the footer.
                    if (minYInTrack > footerY) {//判断是否在当前卷子底部区域内
                        markAllRight(captureInfos);
                        return;
                    }
                    if (dict.getSmallTopicMessage() != null) {
                        SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
                        boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
                        if (flag) {
                            addMarkRecord();
                            currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), smallTopicMessage.getScore());
                            updateScoreList(TOPICRIGHT, dict.getIndex(), smallTopicMessage.getTopicIndex(), smallTopicMessage.getScore());
                        }
                        return;
                    } else {
                        // A check outside every topic is only kept as handwriting.
                        saveMarkHandWriting(mapOriginal, "");
                        return;
                    }
                } else if ("×xX-_\\".contains(s)) {
                    float minYInTrack = TopicUtil.getMinY(captureInfos);
                    float footerY = PaperUtil.getFooterOfPaperByIndex(pageIndex, topicMessages, smallTopicMessages);
                    if (minYInTrack > footerY) {//判断是否在当前卷子底部区域内
                        markAllWrong(captureInfos);
                    }
                    if (dict.getSmallTopicMessage() != null) {
                        SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
                        boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
                        if (flag) {
                            addMarkRecord();
                            currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), 0d);
                            updateScoreList(TOPICWRONG, dict.getIndex(), smallTopicMessage.getTopicIndex(), 0);
                        }
                        return;
                    } else {
                        saveMarkHandWriting(mapOriginal, "");
                        return;
                    }
                }
            }
            // A positive number is the awarded score and may not exceed the topic's points.
            // Example: for a topic worth 5, "3.5" stores 3.5 and "6" is refused.
            if (RegexUtil.isPositiveDecimal(s) || RegexUtil.isNumeric(s)) {
                if (dict.getSmallTopicMessage() != null) {
                    SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
                    double score = smallTopicMessage.getScore();
                    if (Double.parseDouble(s) > score) {
                        Toast.makeText(MarkPaperAcivity.this, "所给分数超过本题分值", Toast.LENGTH_SHORT).show();
                        mTTSPlayer.playText("所给分数超过本题分值");
                    } else {
                        boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
                        if (flag) {
                            saveMarkHandWriting(mapOriginal, smallTopicMessage.getTopicIndex());
                            addMarkRecord();
                            currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), Double.parseDouble(s));
                            updateScoreList(GETSCORE, dict.getIndex(), smallTopicMessage.getTopicIndex(), Double.parseDouble(s));
                        }
                    }
                } else {
                    saveMarkHandWriting(mapOriginal, "");
                }
            } else if (RegexUtil.isNegativeDecimal(s) || RegexUtil.isNumeric(s)) {
                if (dict.getSmallTopicMessage() != null) {
                    SmallTopicMessage smallTopicMessage = dict.getSmallTopicMessage();
                    double score = smallTopicMessage.getScore();
                    double giveScore = Math.abs(Double.parseDouble(s));
                    if (giveScore > score) {
                        Toast.makeText(MarkPaperAcivity.this, "所给分数超过本题分值", Toast.LENGTH_SHORT).show();
                        mTTSPlayer.playText("所给分数超过本题分值");
                    } else {
                        boolean flag = changeStudentOrPageIndexByAuto(dict.getSmallTopicMessage());
                        if (flag) {
                            saveMarkHandWriting(mapOriginal, smallTopicMessage.getTopicIndex());
                            addMarkRecord();
                            currentStudent.getScoreInfo().put(smallTopicMessage.getTopicIndex(), score - giveScore);
                            updateScoreList(GETSCORE, dict.getIndex(), smallTopicMessage.getTopicIndex(), score - giveScore);
                        }
                    }
                } else {
                    saveMarkHandWriting(mapOriginal, "");
                }
            }
        }
    }

    /**
     * Volume keys change the music stream volume with on-screen feedback and a sound. The back key
     * is consumed and does nothing, so leaving goes through the on-screen back or finish, which
     * save first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager audioMgr1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioMgr1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Back saves through saveStudentScore(true), which closes the screen unless the nothing-saved
     * dialog appears. Next moves one student in the chosen order. The image opens a full-screen
     * preview of the current page's local file, and settings opens the speech dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                saveStudentScore(true);
                break;
            case R.id.tv_next:
                boolean isNegative = false;
                if (order.equals("negative")) {
                    isNegative = true;
                }
                // Same direction as the pen's student-down event.
                String studentId2 = changeToCorrentOrderStudent2(isNegative, false);
                if (!Utils.isEmpty(studentId2)) {
                    changeStudentByPen(studentId2);
                }
                break;
            // Saves first. With no scores at all it asks whether to leave. In a first session it
            // marks the definition shared (unless downloaded) and creates the paper record, or
            // opens the details straight away if a record exists. A session without a class opens
            // them with class 0.
            case R.id.tv_finish:
                if (currentStudent != null && currentStudent.getScoreInfo() != null) {
                    LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
                    boolean hasScore = false;
                    for (String topicIndex : scoreInfos.keySet()) {
                        if (scoreInfos.get(topicIndex) >= 0) {
                            hasScore = true;
                            break;
                        }
                    }
                    if (hasScore) {
                        paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
                    }
                }
                // The resume point (page and student) is stored before the empty-session check, so
                // it exists even when the dialog then leaves.
                PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                paperMessageUtil.updateInfo(markDate, pageIndex, currentStudentId);

                StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
                List<StudentScoreInfo> studentScoreInfos = studentScoreUtil.getStudentScoreInfos(markDate);
                if (studentScoreInfos == null || studentScoreInfos.isEmpty()) {
                    SaveNoneCommitDialog dialog = new SaveNoneCommitDialog(this, "");
                    dialog.setOnButtonClickListener(new SaveNoneCommitDialog.OnButtonClickListener() {
                        @Override
                        public void commit() {
                            finish();
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                    dialog.show();
                    return;
                }

                if (isFirstMark) {
                    PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                    DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
                    paperType = defineInfo.getPaperType();
                    if (!"download".equals(defineInfo.getStatus())) {
                        paperDefineUtil.updateStatus(defineDate, "share");
                    }
                    String njh = defineInfo.getGradle();
                    String kmh = defineInfo.getSubject();
                    String lxh = defineInfo.getType();
                    if (paperMessageUtil.getPaperByDate(markDate) == null) {
                        PaperMessage paperMessage = new PaperMessage();
                        paperMessage.setMarkDate(markDate);
                        paperMessage.setDefineDate(defineDate);
                        paperMessage.setGradle(njh);
                        paperMessage.setClassId(classId);
                        paperMessage.setSubject(kmh);
                        paperMessage.setType(lxh);
                        paperMessage.setPaperIndex(pageIndex);
                        paperMessage.setStudentId(currentStudentId);
                        paperMessage.setTeacherId(LoginActivity_Common.getUserId(this));
                        paperMessageUtil.insert(paperMessage);
                    } else {
                        Intent intent = new Intent(this, ShouyeXiangqingActivity.class);
                        intent.putExtra("definedate", defineDate);
                        intent.putExtra("markdate", markDate);
                        intent.putExtra("classId", TextUtils.isEmpty(classId) ? 0 : Integer.parseInt(classId));
                        intent.putExtra("gradleId", Integer.parseInt(njh));
                        startActivity(intent);
                        finish();
                        return;
                    }
                } else {
                    paperMessageUtil.updateInfo(markDate, pageIndex, currentStudentId);
                }
                PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
                Intent intent = new Intent(this, ShouyeXiangqingActivity.class);
                intent.putExtra("definedate", defineDate);
                intent.putExtra("markdate", markDate);
                intent.putExtra("classId", TextUtils.isEmpty(classId) ? 0 : Integer.parseInt(classId));
                intent.putExtra("gradleId", Integer.parseInt(defineInfo.getGradle()));
                startActivity(intent);
                finish();
                break;
            case R.id.iv_image:
                // Only local images can be previewed; a page whose image is not yet downloaded
                // does nothing.
                String path = pictures.get(pageIndex - 1);

                if (!TextUtils.isEmpty(path)) {
                    Intent intentImagePerview = new Intent();
                    intentImagePerview.putExtra("path", path);
                    ArrayList<String> listContent = new ArrayList<String>();
                    listContent.add(path);
                    intentImagePerview.putStringArrayListExtra("imgTotalNumPath", listContent);
                    intentImagePerview.setClass(MarkPaperAcivity.this, ImageViewActivity.class);
                    startActivity(intentImagePerview);
                }
                break;
            case R.id.tv_settings:
                settingDialog();
                break;
        }
    }

    /**
     * The choices are stored and applied at once to speed, mode and order.
     */
    private void settingDialog() {
        SettingYuyinDialog dialog = new SettingYuyinDialog(this);
        dialog.setOnChangeListener(new SettingYuyinDialog.OnChangeListener() {
            @Override
            public void onChange(String speedType, String modeType, String orderType) {
                SharedPreferencesUtils.getInstance(MarkPaperAcivity.this).putString("READ_SPEED", speedType);
                SharedPreferencesUtils.getInstance(MarkPaperAcivity.this).putString("MODE_AUTO", modeType);
                SharedPreferencesUtils.getInstance(MarkPaperAcivity.this).putString("ORDER_TYPE", orderType);
                speed = speedType;
                mode = modeType;
                order = orderType;
            }
        });
        dialog.show();
    }

    /**
     * Stores the current student's scores when any topic is marked, and stores the resume point.
     * For a first session with stored scores, it shares the definition unless it was downloaded,
     * and creates the PaperMessage once. If that record already exists, it returns before
     * setMobanStyle, closing the screen when isFinish is set. A continued session only updates the
     * record.
     */
    private void saveStudentScore(boolean isFinish) {
        if (currentStudent != null && currentStudent.getScoreInfo() != null) {
            LinkedHashMap<String, Double> scoreInfos = currentStudent.getScoreInfo();
            boolean hasScore = false;
            for (String topicIndex : scoreInfos.keySet()) {
                if (scoreInfos.get(topicIndex) >= 0) {
                    hasScore = true;
                    break;
                }
            }
            if (hasScore) {
                paperInfosUtil.update(markDate, currentStudentId + "", currentStudent.getScoreInfo());
            }
        }

        PaperMessageUtil paperMessageUtilOne = new PaperMessageUtil();
        paperMessageUtilOne.updateInfo(markDate, pageIndex, currentStudentId);

        StudentScoreUtil studentScoreUtilOne = new StudentScoreUtil();
        List<StudentScoreInfo> studentScores = studentScoreUtilOne.getStudentScoreInfos(markDate);
        // With no stored scores for the session at all, the leave-without-saving dialog is shown,
        // unless the screen is already destroyed, and its buttons decide whether to leave.
        if (studentScores != null && !studentScores.isEmpty()) {
            if (isFirstMark) {
                PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
                paperType = defineInfo.getPaperType();
                if (!"download".equals(defineInfo.getStatus())) {
                    paperDefineUtil.updateStatus(defineDate, "share");
                }

                if (paperMessageUtilOne.getPaperByDate(markDate) == null) {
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
                    paperMessage.setPaperIndex(pageIndex);
                    paperMessage.setStudentId(currentStudentId);
                    paperMessage.setTeacherId(LoginActivity_Common.getUserId(this));
                    paperMessageUtilOne.insert(paperMessage);
                } else {
                    if (isFinish) {
                        finish();
                    }
                    return;
                }
            } else {
                paperMessageUtilOne.updateInfo(markDate, pageIndex, currentStudentId);
            }
        } else if (!isDestroyed()) {
            SaveNoneCommitDialog dialog = new SaveNoneCommitDialog(this, "");
            dialog.setOnButtonClickListener(new SaveNoneCommitDialog.OnButtonClickListener() {
                @Override
                public void commit() {
                    finish();
                }

                @Override
                public void cancle() {

                }
            });
            dialog.show();
            return;
        }

        setMobanStyle();
        if (isFinish) {
            finish();
        }
    }

    /**
     * Once per screen, marks the definition as shared, unless it was downloaded, when any stored
     * student of the session has a status other than 1.
     */
    private void setMobanStyle() {
        if (isFirstEnter) {
            StudentScoreUtil studentScoreUtilOne = new StudentScoreUtil();
            List<StudentScoreInfo> studentScores = studentScoreUtilOne.getStudentScoreInfos(markDate);
            for (StudentScoreInfo studentScoreInfo : studentScores) {
                // status is parsed as an integer, and students with status 1 are skipped.
                if (Integer.parseInt(studentScoreInfo.getStatus()) == 1) {
                    continue;
                }
                PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                if (!"download".equals(paperDefineUtil.getDefineInfoByDate(defineDate).getStatus())) {
                    paperDefineUtil.updateStatus(defineDate, "share");
                }
                break;
            }
            isFirstEnter = false;
        }
    }

    /**
     * Returns false, with a toast and speech, when a roster exists and no student's zwh equals id.
     * Without a roster, every id is accepted.
     */
    private boolean getCollectStudentIdTip(String id) {
        boolean z = true;
        try {
            if (!Utils.isEmpty(students)) {
                boolean studentExit = false;
                for (int i = 0; i < students.size(); i++) {
                    for (TeacherMessage.ClassMessage.Student student : students) {
                        if (student.getZwh().equals(id)) {
                            studentExit = true;
                            break;
                        }
                    }
                    if (!studentExit) {
                        mTTSPlayer.playText("未录入这个学生");
                        Toast.makeText(MarkPaperAcivity.this, "未录入这个学生", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        } catch (NumberFormatException e) {
            z = true;
        }
        return z;
    }

    /**
     * Name (xm) of the roster student whose zwh equals studentId. It is empty when there is no
     * such student or no roster.
     */
    private String getNameById(String studentId) {
        String studentName = "";
        for (TeacherMessage.ClassMessage.Student student : students) {
            if (student.getZwh().equals(studentId)) {
                studentName = student.getXm();
                break;
            }
        }
        return studentName;
    }


    /**
     * Decides whether a mark on smallTopicMessage is applied, and may move on first. Outside
     * "auto" mode every mark is applied. In auto mode, while the current page has unmarked topics,
     * only topics on this page are accepted. Once the page is fully marked, a topic on another
     * page opens that page. An already-marked topic moves to the next student, except the last
     * topic, which is re-marked; with no next student it speaks a prompt and refuses.
     */
    private boolean changeStudentOrPageIndexByAuto(SmallTopicMessage smallTopicMessage) {
        boolean flag = true;
        // Reset on every call, so only a switch made by this call delays the announcement.
        isChangeToNextStudent = false;
        if (mode.equals("auto")) {
            boolean isMark = TopicUtil.isMarkAllInCurrentPageIndex(pageIndex, currentStudent, smallTopicMessages);
            if (isMark) {//当前页已批完时，按需跳到其他页或下一个学生
                flag = false;
                if (smallTopicMessage.getPageIndex() != pageIndex) {
                    flag = true;
                    changeNextPaperIndexByAuto(smallTopicMessage);
                }
                //判断这道题是否已批阅
                boolean hasMark = TopicUtil.isMarkThisTopic(smallTopicMessage.getTopicIndex(), currentStudent);
                if (hasMark) {
                    //最后一题时不切换学生，直接批阅
                    boolean isLast = TopicUtil.isLastTopic(smallTopicMessages, smallTopicMessage, pageIndex);
                    if (isLast) {
                        return true;
                    }
                    flag = true;
                    isChangeToNextStudent = true;
                    String studentId = null;
                    boolean isNegative = false;
                    String text = null;
                    if (order.equals("negative")) {
                        isNegative = true;
                        text = "当前已是第一个学生";
                    } else {
                        text = "当前已是最后一个学生";
                    }
                    // preStudentId lets saveMarkHandWriting redraw the new student's saved
                    // handwriting.
                    preStudentId = currentStudentId;
                    studentId = changeToCorrentOrderStudent2(isNegative, false);
                    //没有可切换的学生时给出提示
                    if (Utils.isEmpty(studentId)) {
                        mTTSPlayer.playText(text);
                        return false;
                    } else {
                        mTTSPlayer.playText("学生" + studentId);
                        changeNextStudentByAuto(studentId);
                    }
                }
            } else {
                if (smallTopicMessage.getPageIndex() == pageIndex) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Stores the stroke copies with the student, page, session, time and topic index str, which is
     * empty for strokes outside topics. After an automatic student switch, it also redraws that
     * student's saved handwriting once and brings preStudentId up to date.
     */
    private void saveMarkHandWriting(HashMap<Object, Object> mapOriginal, String str) {
        if (mapOriginal != null && mapOriginal.size() > 0) {
            pathMessageUtil.transactionInserttemp(mapOriginal, null, currentStudentId, pageIndex, markDate, System.currentTimeMillis(), str);
        }
        // preStudentId 0 means no automatic switch has happened yet.
        if (preStudentId != 0 && preStudentId != currentStudentId) {
            Log.i("jojo", "重新画笔迹：" + currentStudentId + "  之前：" + preStudentId);
            preStudentId = currentStudentId;
            List<JSONArray> jsonArrayList = pathMessageUtil.getPath(currentStudentId, pageIndex, markDate);
            ivPicture.setDrawHandWritingTest(jsonArrayList, pageIndex);
        }
    }

    /**
     * Records the current student on this page in the session's mark order, only when
     * TopicUtil.isNoMarkAllInCurrentPageIndex holds. Callers run it before writing the new score.
     */
    private void addMarkRecord() {
        //记录批阅顺序
        boolean isNoMark = TopicUtil.isNoMarkAllInCurrentPageIndex(pageIndex, currentStudent, smallTopicMessages);
        if (isNoMark) {
            MarkOrderMessageUtil markOrderMessageUtil = new MarkOrderMessageUtil();
            markOrderMessageUtil.InsertOrUpdateMarkOrder(markDate, currentStudentId, pageIndex);
        }
    }

    /**
     * Returns the neighbouring id in studentIds: falg true gives the next, false the previous. At
     * the end the last id is kept, and backward from position 0 or 1 gives the first. Without a
     * list it counts ±1 from the current id, never below 1. An id not in the list gives "1".
     * Example: list 3, 5, 8 with current 5 gives 8 forward and 3 backward.
     */
    private String getCollectStudentId(boolean falg) {
        String currentStuId = null;
        if (Utils.isEmpty(studentIds)) {
            if (falg) {
                currentStuId = String.valueOf(currentStudentId + 1);
            } else {
                currentStuId = String.valueOf(currentStudentId - 1);
                if (currentStudentId - 1 <= 0) {
                    Toast.makeText(MarkPaperAcivity.this, "当前已是第一个学生", Toast.LENGTH_SHORT).show();
                    mTTSPlayer.playText("当前已是第一个学生");
                    currentStuId = "1";
                }
            }
        } else {
            int pos = studentIds.indexOf(String.valueOf(currentStudentId));
            if (pos != -1) {
                if (falg) {
                    //当前学生已是studentIds的最后一个时保持不变
                    if (pos + 1 == studentIds.size()) {
                        currentStuId = studentIds.get(studentIds.size() - 1);
                    } else {
                        currentStuId = studentIds.get(pos + 1);
                    }
                } else {
                    if (pos - 1 <= 0) {
                        currentStuId = studentIds.get(0);
                    } else {
                        currentStuId = studentIds.get(pos - 1);
                    }
                }
            } else {
                currentStuId = "1";
            }
        }
        return currentStuId;
    }

    /**
     * Picks the neighbouring student for navigation. On the page where the mark order was recorded
     * (page 1 when nothing is recorded), studentIds is used. On other pages the recorded mark
     * order is walked, wrapping to its first entry past the end and stopping at the first going
     * back. Example: order 4, 2, 9 with current 9 forward gives 4.
     */
    private String changeToCorrentOrderStudent2(boolean isNegative, boolean isUp) {
        String studentId = "";
        MarkOrderMessageUtil markOrderMessageUtil = new MarkOrderMessageUtil();
        int recordPageIndex = markOrderMessageUtil.getRecordMarkOrder(markDate);
        if (recordPageIndex == -1) {
            recordPageIndex = 1;
        }
        boolean falg = getStudentOrder(isNegative, isUp);
        if (pageIndex == recordPageIndex) {
            studentId = getCollectStudentId(falg);
        } else {
            List<Integer> listResult = markOrderMessageUtil.getMarkOrder(markDate, false, -11);
            if (Utils.isEmpty(listResult)) {
                studentId = getCollectStudentId(falg);
            } else {
                int listIndex = listResult.indexOf(currentStudentId);
                // A current student missing from the recorded order yields "", and callers then
                // stay on the current student.
                if (listIndex != -1) {
                    //按记录的批阅顺序取相邻的学生
                    if (falg) {
                        if (listIndex + 1 < listResult.size()) {
                            studentId = String.valueOf(listResult.get(listIndex + 1));
                        } else if (listIndex + 1 == listResult.size()) {
                            studentId = String.valueOf(listResult.get(0));
                        }
                    } else {
                        if (listIndex - 1 <= 0) {
                            studentId = String.valueOf(listResult.get(0));
                        } else {
                            if (listIndex - 1 < listResult.size()) {
                                studentId = String.valueOf(listResult.get(listIndex - 1));
                            } else if (listIndex == 0) {
                                studentId = String.valueOf(listResult.get(listResult.size() - 1));
                            }
                        }
                    }
                }
            }
        }
        return studentId;
    }

    /**
     * true means forward in the list. With positive order, down (isUp false) is forward and up is
     * backward; negative order reverses both, so "next" always follows the chosen order.
     */
    private boolean getStudentOrder(boolean isNegative, boolean isUp) {
        boolean falg = false;
        if (isNegative) {
            if (isUp) {
                falg = true;
            } else {
                falg = false;
            }
        } else {
            if (isUp) {
                falg = false;
            } else {
                falg = true;
            }
        }
        return falg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                finish();
            }
        }
    }

    /**
     * Checks the pen connection. With no controller but a stored device address, it shows a
     * loading dialog and starts one; the connection events close that dialog. With a disconnected
     * controller, it tears it down and hands the session to DevicesActivity to reconnect. The
     * recognizers and synthesizer are rebuilt only when missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().getController() == null && !Utils.isEmpty(BaseApplication.macAddress)) {
            dialog = new LoadingDialog(this, "正在初始化");
            dialog.show();
            BaseApplication.getInstance().initDigitalController();
        } else if (BaseApplication.getInstance().getController() != null && !BaseApplication.getInstance().getController().getDeviceConnectStatus()) {
            BaseApplication.getInstance().getController().unregisterReceiver(this);
            BaseApplication.getInstance().getController().digitalNoteDisconnect();
            BaseApplication.getInstance().unInitDigitalNoteController();
            Intent intent = new Intent(this, DevicesActivity.class);
            intent.putExtra("definedate", defineDate);
            intent.putExtra("markdate", markDate);
            intent.putExtra("action", "mark");
            intent.putExtra("classid", classId);
            startActivity(intent);
            finish();
        }

        if (textController == null)
            initController();
        if (mTTSPlayer == null)
            initialTts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 切换后台，停止语音合成
        if (mTTSPlayer != null)
            mTTSPlayer.stop();
    }

    /**
     * The recognizers are disposed before the final save, which stores the scores and session
     * record and closes the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textController != null) {
            textController.dispose();
        }
        if (combineTextController != null) {
            combineTextController.dispose();
        }
        saveStudentScore(true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles pen events on the main thread: connection changes, stroke points, and the pen's
     * right, wrong, student and page buttons. Stroke points are scaled to page pixels, drawn live,
     * and handed to recognition at pen-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigitalConnectEvent(DigitalNoteEvent event) {
        switch (event.getStatus()) {
            // A failed connection drops the controller and offers the device picker.
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(this, "设备未连接成功，请重新连接", Toast.LENGTH_SHORT).show();
                BaseApplication.getInstance().unInitDigitalNoteController();
                dialogFragment = new SelectDevicesDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "");
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                // Once services are found, the pen is put in real-time mode and the loading dialog
                // closes.
                MarkPaperAcivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().getController().setRealTimeMode();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case BaseApplication.WRITE:
                // 笔迹点
                float x = event.getX();
                float y = event.getY();
                float nx = 0, ny = 0, na4x = 0, na4y = 0;
                // When getDefaultState() is not -1, the axes are swapped and Y is mirrored before
                // scaling to the paper's size, as below. Example: raw X 2600, Y 8325 becomes
                // x 8325, y 20000, which on 8K maps to 8325 × 1535 / 16650 = 767.5 and
                // 20000 × 2134 / 22600 ≈ 1888.5.
                if (event.getDefaultState() != -1) {
                    x = event.getY();
                    y = 22600 - event.getX();
                    if (paperType.equals("8K")) {
                        nx = (1.0f * x * 1535 / 16650);
                        ny = (1.0f * y * 2134 / 22600);
                    } else if (paperType.equals("A4")) {
                        nx = (1.0f * x * 1080 / 16650);
                        ny = (1.0f * y * 1527 / 22600);
                    }
                } else {
                    // Unrotated points scale from 21000 × 29700 to the page size. na4x and na4y
                    // always use the A4 size and go to the view next to the page coordinates.
                    // Example on A4: x 10500 becomes 540.
                    if (paperType.equals("8K")) {
                        nx = (1.0f * x * 1535 / 21000);
                        ny = (1.0f * y * 2134 / 29700);

                        na4x = (1.0f * x * 1080 / 21000);
                        na4y = (1.0f * y * 1527 / 29700);
                    } else if (paperType.equals("A4")) {
                        na4x = (1.0f * x * 1080 / 21000);
                        na4y = (1.0f * y * 1527 / 29700);

                        nx = (1.0f * x * 1080 / 21000);
                        ny = (1.0f * y * 1527 / 29700);
                    }
                }
                xy[0] = nx;
                xy[1] = ny;
                CaptureInfo captureInfo = new CaptureInfo();
                captureInfo.setX(xy[0]);
                captureInfo.setY(xy[1]);
                captureInfo.setW(1.0f);
                captureInfo.setF(event.getPresure());
                captureInfo.setT(System.currentTimeMillis());
                captureInfos.add(captureInfo);
                if (event.getState() == BaseApplication.BEGIN) {
                    if (captureInfo != null) {
                        BaseApplication.stop(0, "onPen");
                    }
                    // touch_down, touch_move and touch_up draw the stroke live on the page image.
                    ivPicture.touch_down(xy[0], xy[1], pageIndex, na4x, na4y);
                } else if (event.getState() == BaseApplication.MOVE) {
                    ivPicture.touch_move(xy[0], xy[1], pageIndex, na4x, na4y);
                }
                if (event.getState() == BaseApplication.END) {
                    ivPicture.touch_up(xy[0], xy[1], pageIndex, na4x, na4y);
                    // At pen-up the points are copied and cleared for the next stroke. The
                    // previous stroke is passed along with this one so ResultRunnable can pair
                    // them, and this stroke becomes the previous one.
                    final List<CaptureInfo> prevCaptureInfo;
                    List<CaptureInfo> tempCaptureInfos = new ArrayList<>(captureInfos);
                    captureInfos.clear();
                    if (mPrevCaptureInfo == null) {
                        prevCaptureInfo = null;
                    } else {
                        prevCaptureInfo = new ArrayList<>(mPrevCaptureInfo);
                    }
                    mPrevCaptureInfo = tempCaptureInfos;
                    if (tempCaptureInfos != null) {
                        // Recognition blocks for up to 400 ms, so it runs off the main thread, after
                        // the rounds before it. The result is handled on the main thread through
                        // handlerTime.
                        RECOGNITION_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.stop(0, "onPen");
                                if (!Utils.isEmpty(tempCaptureInfos)) {
                                    mFirstCountDownLatch = new CountDownLatch(1);
                                    textController.addStroke(tempCaptureInfos);
                                    textController.penAbort();
                                    textController.setTextMargin(0.1f);
                                    try {
                                        mFirstCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    handlerTime.post(new ResultRunnable(prevCaptureInfo, tempCaptureInfos, false));
                                }
                            }
                        });
                    }
                }
                break;
            case BaseApplication.WRONG:
                // The right and wrong buttons test the points of the stroke in progress against
                // the footer, just as written marks below it are tested.
                markAllWrong(captureInfos);
                break;
            case BaseApplication.RIGHT:
                markAllRight(captureInfos);
                break;
            case BaseApplication.STUDENTUP:
                boolean isNegative = false;
                if (order.equals("negative")) {
                    isNegative = true;
                }
                // Up and down move one student in the chosen order through
                // changeToCorrentOrderStudent2; an empty id leaves the student unchanged.
                String studentId = changeToCorrentOrderStudent2(isNegative, true);
                if (!Utils.isEmpty(studentId)) {
                    changeStudentByPen(studentId);
                }
                break;
            case BaseApplication.STUDENTDOWN:
                boolean isNegative2 = false;
                if (order.equals("negative")) {
                    isNegative2 = true;
                }
                String studentId2 = changeToCorrentOrderStudent2(isNegative2, false);
                if (!Utils.isEmpty(studentId2)) {
                    changeStudentByPen(studentId2);
                }
                break;
            case BaseApplication.PAPERDOWN:
                // Reloads the definition to compare the current page with the defined page count
                // before moving down.
                PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
                paperType = defineInfo.getPaperType();

                if (pageIndex == defineInfo.getPaperNum()) {
                    Toast.makeText(MarkPaperAcivity.this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
                    mTTSPlayer.playText("当前已是最后一页");
                } else {
                    changePaperIndexByPen(String.valueOf(pageIndex + 1));
                }
                break;
            case BaseApplication.PAPERUP:
                // Page up on the first page is refused with a toast and speech.
                if (pageIndex == 1) {
                    Toast.makeText(MarkPaperAcivity.this, "当前已是第一页", Toast.LENGTH_SHORT).show();
                    mTTSPlayer.playText("当前已是第一页");
                } else {
                    changePaperIndexByPen(String.valueOf(pageIndex - 1));
                }
                break;
        }
    }

    public void setonGetResultListener(onGetResult listener) {
        onGetResultListener = listener;
    }

    private onGetResult onGetResultListener;

    public interface onGetResult {
        void getResult(List<String> list);
    }

    public void setOnStartRunnableListener(onStartRunnable listener) {
        onStartRunnable = listener;
    }

    private onStartRunnable onStartRunnable;

    public interface onStartRunnable {
        void startRunnable(List<String> list, int pageIndex);
    }

}
