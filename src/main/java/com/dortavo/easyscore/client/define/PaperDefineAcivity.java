/*
 * Turns digital-pen strokes into an exam paper definition. Each pen event is scaled onto a
 * 1080x1527 page, drawn, saved, and then sorted by its shape and position. Tall thin strokes
 * create or redefine big topics, and wide flat ones add or redefine small topics. A written "<"
 * and ">" enclose an objective block, and recognised numbers set scores or split a block into
 * equal items. Recognition runs on one background thread and posts resultRunnable back to the main
 * handler, while every rule reads and rewrites the shared topicMessages list. Speech confirms each
 * step, and the next button hands the checked list to another activity.
 */
package com.dortavo.easyscore.client.define;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.NumberUtil;
import com.dortavo.easyscore.client.TopicUtil;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.activity.WansanxinxiForPaperDefineActivity;
import com.dortavo.easyscore.client.certificate.MyCertificate;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.define.adapter.PaperIndexAdapter;
import com.dortavo.easyscore.client.define.adapter.PaperTopicAdapter;
import com.dortavo.easyscore.client.model.BoxTopicsMessage;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.util.MapUtil;
import com.dortavo.easyscore.client.view.CancelDefineCommitDialog;
import com.dortavo.easyscore.client.view.ChangeTopicCommitDialog;
import com.dortavo.easyscore.client.view.ChangeTopicIndexDialog;
import com.dortavo.easyscore.client.view.ChangeTopicScoreDialog;
import com.dortavo.easyscore.client.view.DeleteTopicCommitDialog;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.SelectDevicesDialogFragment;
import com.dortavo.easyscore.client.view.drawpan.GraffitiImageView;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.base.model.DigitalNoteEvent;
import com.dortavo.easyscore.framework.utils.RegexUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.sltw.SingleLineWidget;
import com.evtatec.atk.sltw.SingleLineWidgetApi;
import com.evtatec.atk.text.CandidateInfo;
import com.unisound.client.SpeechSynthesizer;
import com.unisound.client.SpeechSynthesizerListener;

import eb.pub.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * Serves as the recognition widget's text listener, the click handler for back, add-page and next,
 * and the adapter's callback target for deleting, renumbering, retyping and rescoring rows. Those
 * row edits then redraw the list through paperTopicAdapter.setScoreInfos(topicMessages).
 */
public class PaperDefineAcivity extends AppCompatActivity implements SingleLineWidgetApi.OnTextChangedListener, View.OnClickListener, PaperTopicAdapter.OnTopicOperationCallBack {
    /**
     * Request code used by perfectDetail when it starts the detail screen, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_WANSHAN_MESSAGE = 100;
    private static final int REDEFIN = 100;
    private static final int CROSS = 101;
    private static final int NO_REDEFIN_CROSS = 102;

    /**
     * Created in initView on the main thread. Background recognition posts resultRunnable and the
     * re-buffering task through it, so the results that touch views and topicMessages run on the
     * UI thread. It is also the handler passed to BaseApplication.start for the delayed runnable.
     */
    private Handler handler;//数字识别的handler

    //数字识别
    private SingleLineWidget textController;
    /**
     * Candidate labels that onTextChanged appends, last candidate first. resultRunnable reads a
     * copy of them through NumberUtil. They are cleared after every round so that candidates from
     * one stroke group never mix into the next.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Recomputed at each pen-up. It is true when the stroke lies mostly inside a small topic's
     * box, which means a score is being written. While true, defineTopic skips gesture handling
     * and resultRunnable ignores "<" and ">".
     */
    private boolean isDefineScore;
    /**
     * Raw coordinate range of the last pen event: 21000x29700, or 16650x22600 in the rotated
     * layout. It is forwarded to the detail screen in perfectDetail.
     */
    private int width;
    private int height;
    /**
     * Timestamp string that keys stored strokes for a new definition, used whenever defineDate is
     * empty.
     */
    private String tempDate;
    private SelectDevicesDialogFragment dialogFragment;
    private boolean hasNewLine;//是否换行
    private boolean isDefineRect = false; // 数字识别是否要判断Rect


    /**
     * The working definition. Entries whose index is "10000" mark an enclosed objective block. The
     * other entries are numbered big topics with regions and small topics that carry boxes and
     * scores. List order sets the row positions that the scroll helpers compute.
     */
    private ArrayList<TopicMessage> topicMessages = new ArrayList<>();
    private TextView tvAdd;
    private ListView lvPaperIndex;
    private ListView lvTopics;
    private List<String> indexs = new ArrayList<>();
    private List<BoxTopicsMessage> boxTopicsMessages = new ArrayList<>();
    private PaperIndexAdapter paperIndexAdapter;
    private PaperTopicAdapter paperTopicAdapter;
    private GraffitiImageView penView;
    private LoadingDialog loadingDialog;
    /**
     * One image entry per page. It is filled from saved define info, or padded with empty strings
     * by initData, and handed to the detail screen.
     */
    private ArrayList<String> pictures = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    private long lastPenUpTime;//上一个笔画抬起的时间
    private long previousPenUpTime;
    private TextView tvNext;
    private PathMessageUtil pathMessageUtil;
    /**
     * Built in two steps. "<" sets left, and ">" sets right, top and bottom. A nonzero left is the
     * test that a "<" came first, and setEmpty resets it after each block.
     */
    private Rectangle rectFforKeGuan = new Rectangle();//统计客观题时，圈住所有题目时的框
    /**
     * Last score taken from handwriting or from the score dialog. matchTopic gives it as the
     * starting score to new small topics, and it goes back to 0 after an objective per-item score
     * is applied.
     */
    private double scoreInObjective = 0.0;//客观题分数
    /**
     * True between "<" and the following per-item score, or whenever a stroke falls inside or to
     * the right of an objective block. While true, numbers are read as item counts or per-item
     * scores rather than small-topic scores, and defineTopic skips its gesture tests.
     */
    private boolean isInLineMode = false; //客观题识别标志
    /**
     * Set after a count has split a block. The next per-item score then fills every item still at
     * 0, instead of only the items whose box holds the stroke.
     */
    private boolean isDefineCount = false; //客观题统一定义标志
    /**
     * While true, onDigitalConnectEvent buffers each new stroke for recognition without the
     * same-topic and same-line checks, so multi-stroke counts stay together. It is reset when the
     * per-item score is applied.
     */
    private boolean isDefineObjectCount = false; //客观题统计句子是否在圈住的框中
    private boolean isDefineObjectStart = false;

    /**
     * Highest big-topic number in use. A new big topic takes the incremented value, and removals
     * recompute it.
     */
    private int currentTopicIndex = 0;//当前的题号
    /**
     * Current page, counted from 1. The page list selection is pageIndex - 1.
     */
    private int pageIndex = 1;
    /**
     * Non-empty when an existing definition is being edited. In that case initData loads it, and
     * it replaces tempDate as the key for stored strokes.
     */
    private String defineDate;//定义记录的时间（时间长度）
    /**
     * Set when the page changes or is added, or when a deletion leaves the current page empty. The
     * first new topic or small topic on such a page is linked to the previous page's last topic,
     * and the flag is then cleared.
     */
    private boolean isCrossPage = false;
    private TextView tvDefineScore;//定义分数
    /**
     * Points of the stroke being drawn. It is reset at pen-down, grows with each move, and is
     * copied at pen-up. Several gesture branches clear it once the stroke is consumed.
     */
    private List<CaptureInfo> captureInfos = new ArrayList<>();


    /**
     * Set when TopicUtil reports a dot while merging buffered strokes. A snapshot goes into each
     * recognition round, and the field is reset at once.
     */
    private boolean isDot;
    /**
     * Index of the small topic under the latest score stroke. When the next score stroke lands in
     * a different small topic, the buffered strokes are flushed to recognition before the new one
     * is buffered.
     */
    private String preTopicIndex = "";
    private String curTopicIndex = "";
    private String mPrevResult = "";


    //数字识别结果的处理
    class resultRunnable implements Runnable {
        private boolean isDot = false;
        private int strokeNumbers = 1;
        private String chooseStr = "";
        private List<CaptureInfo> listCaptureInfo;

        resultRunnable(List<CaptureInfo> listCaptureInfo, boolean isDot, int strokeNumbers, String chooseStr) {
            this.listCaptureInfo = listCaptureInfo;
            this.isDot = isDot;
            this.strokeNumbers = strokeNumbers;
            this.chooseStr = chooseStr;
        }

        @Override
        public void run() {
            String s = "";
            if (Utils.isEmpty(chooseStr)) {
                // strings is copied because it is cleared just below, and NumberUtil receives the
                // stroke count and dot flag of this round.
                s = NumberUtil.judgeIsNumberToPaperDefin(isDot, new ArrayList<>(strings), strokeNumbers);// 筛选数字之后的结果
            } else {
                s = chooseStr;
            }

            if (!Utils.isEmpty(mPrevResult)) {
                String prevResult = mPrevResult;
            }
            mPrevResult = s;
            // Emptying both the labels and the widget here means the next buffered group is
            // recognised from a clean state.
            strings.clear();
            textController.clear();

            // If the stroke lies inside an objective block on this page, or to the right of one,
            // the block's topic is returned, and line mode is forced on so a following number
            // counts as objective.
            TopicMessage topic = DefineRectForCount(listCaptureInfo);//判断是圈住大题还是页面
            if (topic != null) {
                if (topic.isObjective()) {
                    isInLineMode = true;
                }
            }

            if (!TextUtils.isEmpty(s)) {
                // Opens a block only when none is open, the stroke is not inside any topic region
                // on this page, and it is not written over a small topic.
                if ("<".equals(s) && !isInLineMode && (DefineRectForCountToAll(listCaptureInfo) == null) && !isDefineScore) {// 圈住尖尖的左侧识别客观题第一个点的x和y，存于ReactangForKeGuan
                    float[] result = getRectPoint(listCaptureInfo);
                    rectFforKeGuan.setEmpty();

                    // The block starts at the right edge of the "<" stroke. For example, a "<"
                    // spanning x 100..130 gives left = 130.
                    rectFforKeGuan.left = result[1];
                    isInLineMode = true;
                    textController.clear();
                    if ("normal".equals(speed)) {
                        mTTSPlayer.playText("开始定义");
                    } else if ("quick".equals(speed)) {
                        mTTSPlayer.playText("开始");
                    }
                    // Only one pending block region is kept: earlier "10000" entries are dropped
                    // before the new one is started.
                    Iterator<TopicMessage> iter = topicMessages.iterator();
                    while (iter.hasNext()) {  //去掉之前的区域
                        TopicMessage message = iter.next();
                        if (message.getTopicIndex().equals("10000")) {
                            iter.remove();
                        }
                    }
                    captureInfos.clear();
                } else if (isInLineMode && ">".equals(s) && rectFforKeGuan.left != 0 && !isDefineScore) {
                    // The block ends at the left edge of ">", and its height comes only from the
                    // ">" stroke's vertical extent.
                    float[] result = getRectPoint(listCaptureInfo);
                    rectFforKeGuan.right = result[0];  // 圈住的区域
                    rectFforKeGuan.top = result[2];  // 圈住的区域
                    rectFforKeGuan.bottom = result[3];  // 圈住的区域

                    for (TopicMessage topicMessage : topicMessages) {
                        if ((topicMessage.getPageIndex() == pageIndex) && (topicMessage.getRectTopic() != null)) {  // 判断页和区域是否重合,判断矩形区域是否重叠。
                            Rectangle rect = topicMessage.getRectTopic().get(0); // 取点
                            // 找到包含的题目
                            if (((rect.left - 100) < rectFforKeGuan.left) && ((rect.right + 100) > rectFforKeGuan.right) && ((rect.top + 30) > rectFforKeGuan.top) && ((rect.bottom - 30) < rectFforKeGuan.bottom)) {
                                ArrayList<Rectangle> rectFs = new ArrayList<>();
                                rectFs.add(rectFforKeGuan);
                                topicMessage.setRectTopic(rectFs);
                                reDefineRectForCount(rectFforKeGuan, topicMessage);  // 重新定义大题
                                paperTopicAdapter.setScoreInfos(topicMessages);
                                scrollToEnd();
                                break;
                            }
                        }
                    }
                    if ("normal".equals(speed)) {
                        mTTSPlayer.playText("结束定义");
                    } else if ("quick".equals(speed)) {
                        mTTSPlayer.playText("结束");
                    }
                    textController.clear();
                    captureInfos.clear();

                    // A clone is stored because rectFforKeGuan is emptied a few lines below and
                    // reused for the next "<".
                    Rectangle rectangle = (Rectangle) MapUtil.clone(rectFforKeGuan);
                    // 定位客观题大题的TopicMessage
                    TopicMessage topicMessage = new TopicMessage();
                    topicMessage.setPageIndex(pageIndex);
                    topicMessage.setObjective(true);
                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                    rectFs.add(rectangle);
                    topicMessage.setObjectiveDefineWay(TopicMessage.OBJECTIVE_DEFINE_UNDEFINE);
                    topicMessage.setRectTopic(rectFs);
                    topicMessage.setTopicIndex("10000");  //客观题都是题目Index为10000
                    topicMessages.add(topicMessage);
                    rectFforKeGuan.setEmpty();//设置为空
                } else if (RegexUtil.isPositiveDecimal(s) || RegexUtil.isNumeric(s)) {
                    // The stroke sits inside the objective block, so the value is a per-item
                    // score. Every topic whose first region holds the stroke passes its small
                    // topics on. After a count split, only items still at 0 are filled. Otherwise,
                    // only items whose own box holds the stroke are filled. Split items share the
                    // block as their region, so one "2" written in a block of five fills all five.
                    if (isInLineMode && topic != null && topic.getRectTopic() != null && isInDefineRect(topic.getRectTopic().get(0), listCaptureInfo)) {  //目的，统一客观题分数。
                        scoreInObjective = Double.parseDouble(s);
                        for (int i = 0; i < topicMessages.size(); i++) {
                            TopicMessage topicMessage = topicMessages.get(i);
                            if (topic.isObjective()) {
                                if (isInDefineRect(topicMessage.getRectTopic().get(0), listCaptureInfo)) {
                                    List<SmallTopicMessage> smallTopicMessages = topicMessage.getSmallTopicMessages();
                                    if (smallTopicMessages != null && !smallTopicMessages.isEmpty()) {
                                        for (SmallTopicMessage item : smallTopicMessages) {
                                            if (isDefineCount) {  //不判断结束符
                                                if (item.getScore() == 0) {
                                                    item.setScore(scoreInObjective);
                                                }
                                            } else if (isInDefineRect(item.getRectF(), listCaptureInfo)) {  //判断结束尖尖位置
                                                item.setScore(scoreInObjective);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if ("normal".equals(speed)) {
                            // Whole scores are spoken without a decimal part: 2.0 becomes "每题2分",
                            // while 1.5 is spoken as is.
                            if (scoreInObjective == Math.floor(scoreInObjective)) {
                                mTTSPlayer.playText("每题" + (int) scoreInObjective + "分");
                            } else {
                                mTTSPlayer.playText("每题" + scoreInObjective + "分");
                            }
                        } else if ("quick".equals(speed)) {
                            mTTSPlayer.playText(scoreInObjective + "");
                        }
                        paperTopicAdapter.setScoreInfos(topicMessages);
                        // Resetting these flags ends objective handling, so the next number goes
                        // back to small-topic scoring.
                        isDefineCount = false;
                        isInLineMode = false;
                        isDefineObjectCount = false;
                        scoreInObjective = 0.0;
                        textController.clear();
                        captureInfos.clear();
                    } else if (isInLineMode && topic != null && topic.getRectTopic() != null && isInDefineRectForCount(topic.getRectTopic().get(0), listCaptureInfo) && DefineRectForCountToAll(listCaptureInfo) == null) {
                        isDefineObjectCount = true;  //统计客观题的数量
                        // The count is rounded half up. "4.6" becomes 5, and "3" stays 3.
                        int count = new BigDecimal(Float.parseFloat(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                        // Items from any earlier split of this block are removed and later topics
                        // renumbered, so writing a new count replaces the old split instead of
                        // adding to it.
                        reDefineRectForCount(topic.getRectTopic().get(0), null);

                        if ("normal".equals(speed)) {
                            mTTSPlayer.playText("共" + count + "题");
                        } else if ("quick".equals(speed)) {
                            mTTSPlayer.playText(count + "");
                        }
                        Rectangle rectFforKeGuan = topic.getRectTopic().get(0);//客观题总体的框
                        // Equal slices across the block. With left 200, right 700 and count 5,
                        // space is 100, so item 0 spans 200..300 and item 4 spans 600..700. A
                        // count of 0 gives an infinite float space and the loop adds nothing.
                        float space = (rectFforKeGuan.right - rectFforKeGuan.left) / count * 1.0f;
                        for (int i = 0; i < count; i++) {  // 按照客观题的数量添加大题框
                            Rectangle rectF = new Rectangle();
                            rectF.left = rectFforKeGuan.left + i * space;
                            rectF.right = rectFforKeGuan.left + (i + 1) * space;

                            rectF.top = rectFforKeGuan.top;
                            rectF.bottom = rectFforKeGuan.bottom;
                            TopicMessage topicMessage = new TopicMessage();
                            // Each slice becomes its own big topic, numbered after
                            // currentTopicIndex. It has one small topic of type "0" whose box is
                            // the slice, and its region is a copy of the whole block.
                            currentTopicIndex++;

                            ArrayList<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
                            SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                            smallTopicMessage.setRectF(rectF);
                            smallTopicMessage.setTopicIndex("" + currentTopicIndex);
                            smallTopicMessage.setPageIndex(pageIndex);
                            smallTopicMessage.setObjective(true);
                            smallTopicMessage.setType("0");
                            smallTopicMessages.add(smallTopicMessage);
                            topicMessage.setObjectiveDefineWay(TopicMessage.OBJECTIVE_DEFINE_UNDEFINE); //  添加客观题大题
                            topicMessage.setSmallTopicMessages(smallTopicMessages); //  添加客观题大题
                            topicMessage.setPageIndex(pageIndex);
                            topicMessage.setObjective(true);
                            topicMessage.setTopicIndex("" + currentTopicIndex);
                            ArrayList<Rectangle> rectFs = new ArrayList<>();
                            rectFs.add((Rectangle) MapUtil.clone(rectFforKeGuan));
                            topicMessage.setRectTopic(rectFs);
                            topicMessages.add(topicMessage);
                        }

                        paperTopicAdapter.setScoreInfos(topicMessages);
                        scrollToEnd();
                        isDefineCount = true;

                        // Numbering then continues from the number of entries now in the list.
                        currentTopicIndex = topicMessages.size();
                        textController.clear();
                        captureInfos.clear();
                    } else if (!isInLineMode) {//不是客观题，按小题给分
                        scoreMatch(s, listCaptureInfo);
                    }
                }
            }
        }
    }

    //延时发送数字笔迹识别
    class runnable implements Runnable {
        /**
         * Collects the points of every buffered stroke. resultRunnable uses this set as the shape
         * for its position tests.
         */
        private List<CaptureInfo> listCaptureInfo = new ArrayList<>();

        @Override
        public void run() {
            // The snapshot is taken before clearing, so strokes that arrive after this point start
            // a new buffer instead of joining this round.
            final HashMap<Object, Object> map = MapUtil.falseNewMap(mapValue);
            final boolean tempDot = isDot;
            mapValue.clear();
            isDot = false;//初始笔画的状态
            RECOGNITION_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // A fresh latch for every round. onTextChanged counts it down only when the
                    // widget's margin is 0.12, which tells these rounds apart from the 0.13 rounds
                    // in sendToDistinguish.
                    mFirstCountDownLatch = new CountDownLatch(1);
                    if (map != null && map.size() > 0) {
                        for (Map.Entry<Object, Object> entry : map.entrySet()) {
                            List<CaptureInfo> value = (List<CaptureInfo>) entry.getValue();
                            listCaptureInfo.addAll(value);
                            textController.addStroke(value);
                            textController.setTextMargin(0.12f);
                        }
                        try {
                            textController.penAbort();//通知手写库，气球升起
                            // The 400 ms timeout keeps the single executor thread from blocking.
                            // If no final text arrives, the result is built from whatever labels
                            // strings holds, possibly none, and an empty result then changes
                            // nothing.
                            mFirstCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //判断识别的结果
                        handler.post(new resultRunnable(listCaptureInfo, tempDot, map.size(), ""));
                    }
                }
            });

        }

    }

    //定义时间
    private static final int UPADA_TEIME = 500;

    /**
     * Model files under BaseApplication.TTS_PATH, applied as synthesizer options 2030 and 2031 in
     * initialTts.
     */
    private final String mFrontendModel = BaseApplication.TTS_PATH + "frontend_model";
    private final String mBackendModel = BaseApplication.TTS_PATH + "backend_lzl";
    protected SpeechSynthesizer mTTSPlayer;
    private String speed;
    /**
     * The first latch serves margin-0.12 rounds, meaning the pen-up pre-pass and runnable. The
     * second serves margin-0.13 rounds in sendToDistinguish. Both are replaced on the executor
     * before each round and counted down from onTextChanged.
     */
    private CountDownLatch mFirstCountDownLatch;
    private CountDownLatch mSecondCountDownLatch;
    /**
     * Runs the recognition rounds one after another, in stroke order, since they share
     * textController, the latches and strings.
     */
    private static final ExecutorService RECOGNITION_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Strokes buffered for recognition, filled by TopicUtil.waitSendToDistinguish. A size of 0
     * also means no number is in progress, which the gesture tests in defineTopic and at pen-up
     * rely on.
     */
    private HashMap<Object, Object> mapValue = new HashMap<>();//数字识别，只要点的结合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_define);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // "quick" is the default. "normal" speaks full phrases, and any other value makes every
        // speed-dependent announcement silent.
        speed = SharedPreferencesUtils.getInstance(this).getString("READ_SPEED", "quick");
        defineDate = getIntent().getStringExtra("definedate");
        tempDate = System.currentTimeMillis() + "";
        // The widget and the synthesizer are built one second after creation. onResume also builds
        // them when they are still null, so whichever runs first creates them and the null checks
        // keep them from being built twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textController == null)
                    initController();
                if (mTTSPlayer == null)
                    initialTts();
            }
        }, 1000);
        pathMessageUtil = new PathMessageUtil();//存储和区分笔画的点的

        initView();

        // Saved topics are loaded only in redefine mode. A new definition starts empty with the
        // two pages that initView sets up.
        if (!TextUtils.isEmpty(defineDate)) {  //用于重定义
            initData();
        }
        // The pen events arrive through the EventBus subscription, which onDestroy removes.
        EventBus.getDefault().register(this);//接收点阵笔事件
    }

    private void initController() {
        // The 1080x1527 size matches the page space that onDigitalConnectEvent scales pen points
        // into.
        textController = new SingleLineWidget(this);
        textController.setMinimumWidth(1080);
        textController.setMinimumHeight(1527);
        textController.setInkWidth(1080f);
        // If the certificate is rejected, the method stops here before the listener is set.
        // onTextChanged then never fires and each recognition round runs until its 400 ms timeout.
        if (!textController.registerCertificate(MyCertificate.getBytes())) {
            return;
        }
        textController.addSearchDir("zip://" + getPackageCodePath() + "!/assets/conf");
        textController.configure("en_US", "cur_text");
        textController.setOnTextChangedListener(this);//手写库输出接口
        // Five candidates per word are offered, and onTextChanged collects all of them into
        // strings.
        textController.setWordCandidateListSize(5); // 5个候选值
    }

    private void initialTts() {
        mTTSPlayer = new SpeechSynthesizer(PaperDefineAcivity.this, "YOUR_TTS_APP_KEY", "YOUR_TTS_SECRET");
        // Option 2001 is raised by 100 from its current value. The option numbers are the
        // synthesizer's own codes.
        mTTSPlayer.setOption(2001, (Integer) mTTSPlayer.getOption(2001) + 100);
        mTTSPlayer.setOption(2020, 1);
        // 前端模型和后端模型文件，如果音库中不需要做修改，则无需调节本项参数
        mTTSPlayer.setOption(2030, mFrontendModel);// 合成使用的前端模型
        mTTSPlayer.setOption(2031, mBackendModel);// 合成使用的后端模型

        // Events and errors from the synthesizer are received and ignored.
        mTTSPlayer.setTTSListener(new SpeechSynthesizerListener() {
            @Override
            public void onEvent(int type) {
                switch (type) {
                    default:
                        break;
                }
            }

            @Override
            public void onError(int type, String errorMSG) {
            }
        });
        mTTSPlayer.init("");
    }


    private void initView() {
        handler = new Handler();
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvNext = (TextView) findViewById(R.id.tv_mark_dingyi_next);
        tvNext.setOnClickListener(this);

        tvDefineScore = (TextView) findViewById(R.id.tv_define_score);

        penView = (GraffitiImageView) findViewById(R.id.pv_define);
        // A blank bitmap of 167x237 dp is the drawing surface, and its pixel size tells penView
        // how large to draw.
        Bitmap bitmaps = Bitmap.createBitmap((SystemUtil.dip2px(this, 167)), SystemUtil.dip2px(this, 237), Bitmap.Config.ARGB_8888);
        penView.setBitmapHeight(bitmaps.getHeight());
        penView.setBitmapWidth(bitmaps.getWidth());
        penView.setPaperType("A4");
        penView.setImageBitmap(bitmaps);

        lvTopics = (ListView) findViewById(R.id.lv_mark_dingyi);
        paperTopicAdapter = new PaperTopicAdapter(this);
        paperTopicAdapter.setOnTopicOperationCallBack(this);
        lvTopics.setAdapter(paperTopicAdapter);
        lvPaperIndex = (ListView) findViewById(R.id.lv_paper_index);
        lvPaperIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 转换页
                changePaper(position);
            }
        });
        paperIndexAdapter = new PaperIndexAdapter(this);
        lvPaperIndex.setAdapter(paperIndexAdapter);

        // A new definition starts with pages 1 and 2, and redefine mode takes its page list from
        // initData instead.
        if (TextUtils.isEmpty(defineDate)) {
            indexs.add("1");
            indexs.add("2");
            paperIndexAdapter.setIndexs(indexs);
            paperIndexAdapter.setSelectItem(pageIndex - 1);
        }

        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
    }

    /**
     * 重新定义后初始化数据
     */
    private void initData() {
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        List<TopicMessage> topics = paperTopicUtil.getTopicMessageList(defineDate);
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopics = paperSmallTopicUtil.getSmallTopicList(defineDate);
        for (TopicMessage topicMessage : topics) {
            for (SmallTopicMessage smallTopicMessage : smallTopics) {
                ArrayList<SmallTopicMessage> smallTopicMessages;
                if (topicMessage.getSmallTopicMessages() == null) {
                    smallTopicMessages = new ArrayList<>();
                    topicMessage.setSmallTopicMessages(smallTopicMessages);
                } else {
                    smallTopicMessages = topicMessage.getSmallTopicMessages();
                }
                // A small topic belongs to a big topic when the indexes are equal or when the part
                // before the dot matches. So "3" and "3.2" both attach to topic 3, while "13.1"
                // does not.
                if (smallTopicMessage.getTopicIndex().equals(topicMessage.getTopicIndex()) || (smallTopicMessage.getTopicIndex().contains(".") && smallTopicMessage.getTopicIndex().split("\\.")[0].equals(topicMessage.getTopicIndex()))) {
                    smallTopicMessages.add(smallTopicMessage);
                }
            }
        }
        paperTopicAdapter.setScoreInfos(topics);
        topicMessages.addAll(topics);
        int i = 0;
        int topicIndex = 0;
        for (i = 0; i < topics.size(); i++) {
            // currentTopicIndex is set to the largest big-topic number loaded, so new topics
            // continue after it.
            if (topicIndex < Integer.parseInt(topics.get(i).getTopicIndex()))
                topicIndex = Integer.parseInt(topics.get(i).getTopicIndex());
        }
        currentTopicIndex = topicIndex;

        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
        // The page count is the page of the last small topic returned. An empty small-topic list
        // makes this index -1 and throws.
        int paperNum = smallTopics.get(smallTopics.size() - 1).getPageIndex();
        for (i = 1; i <= paperNum; i++) {
            indexs.add(i + "");
        }
        paperIndexAdapter.setIndexs(indexs);
        paperIndexAdapter.setSelectItem(0);

        // When no images were saved, one empty entry per paper keeps the picture list the same
        // length as the page count. The same is done for urls below.
        if (defineInfo.getImgs() != null && !defineInfo.getImgs().isEmpty()) {
            pictures.addAll(defineInfo.getImgs());
        } else {
            for (i = 0; i < defineInfo.getPaperNum(); i++) {
                pictures.add("");
            }
        }
        if (defineInfo.getUrls() != null && !defineInfo.getUrls().isEmpty()) {
            urls.addAll(defineInfo.getUrls());
        } else {
            for (i = 0; i < defineInfo.getPaperNum(); i++) {
                urls.add("");
            }
        }

        // Redraws the saved strokes for the current page.
        getPathMessage();
    }

    /**
     * Confirms and deletes a row. A row without a box stands for a big topic with no small topics:
     * it is removed and the topics after it move down by one. A row with a box is a small topic:
     * its topic is removed if it is the only one, or the remaining small topics are renumbered.
     * For example, deleting topic 2 of 1, 2, 3 turns 3.1 and 3.2 into 2.1 and 2.2.
     */
    private void showDeleteTopicDialog(int position) { // 删除题目对话框
        final SmallTopicMessage smallTopicMessage = (SmallTopicMessage) paperTopicAdapter.getItem(position); // 获取某题目的item
        DeleteTopicCommitDialog dialog = new DeleteTopicCommitDialog(this, "" + smallTopicMessage.getTopicIndex());
        dialog.setOnButtonClickListener(new DeleteTopicCommitDialog.OnButtonClickListener() {
            @Override
            public void commit() {
                if (smallTopicMessage.getRectF() == null) {// 找到大题对应的TopicMessage，将后面的index进行变更。
                    String topicIndex = smallTopicMessage.getTopicIndex();
                    int index = -1;
                    for (int i = 0; i < topicMessages.size(); i++) {
                        TopicMessage topicItem = topicMessages.get(i);
                        if (topicItem.getTopicIndex().equals(topicIndex)) {
                            index = i;
                            break;
                        }
                    }
                    topicMessages.remove(index);
                    for (int i = index; i < topicMessages.size(); i++) {
                        TopicMessage topic = topicMessages.get(i);
                        // Block entries keep "10000" and are not shifted.
                        if ("10000".equals(topic.getTopicIndex())) {
                            continue;
                        }
                        topic.setTopicIndex(Integer.parseInt(topic.getTopicIndex()) - 1 + "");
                        if (topic.getSmallTopicMessages() != null && !topic.getSmallTopicMessages().isEmpty()) {
                            int indexForTopic = Integer.parseInt(topic.getTopicIndex());
                            // A single small topic takes the bare topic number, and several take
                            // "n.k" in list order.
                            if (topic.getSmallTopicMessages().size() == 1) {
                                SmallTopicMessage smallTopic = topic.getSmallTopicMessages().get(0);
                                smallTopic.setTopicIndex(indexForTopic + "");
                            } else {
                                for (int k = 0; k < topic.getSmallTopicMessages().size(); k++) {
                                    SmallTopicMessage smallTopic = topic.getSmallTopicMessages().get(k);
                                    smallTopic.setTopicIndex(indexForTopic + "." + (k + 1));
                                }
                            }
                        }
                    }
                    paperTopicAdapter.setScoreInfos(topicMessages);
                    currentTopicIndex--;
                } else {
                    String topicIndex = smallTopicMessage.getTopicIndex();
                    int topicMessageIndex = -1;
                    int smallTopicIndex = -1;
                    boolean canBreak = false;
                    for (int j = 0; j < topicMessages.size(); j++) {
                        TopicMessage topicMessage = topicMessages.get(j);
                        if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()) {
                            for (int i = 0; i < topicMessage.getSmallTopicMessages().size(); i++) {
                                SmallTopicMessage smallTopic = topicMessage.getSmallTopicMessages().get(i);
                                if (smallTopic.getTopicIndex().equals(topicIndex)) {
                                    topicMessageIndex = j;
                                    smallTopicIndex = i;
                                    canBreak = true;
                                    break;
                                }
                            }
                            if (canBreak)
                                break;
                        }
                    }
                    if (canBreak) {
                        // With one small topic left, the whole big topic goes and the later topics
                        // shift down by one, just as in the first case.
                        if (topicMessages.get(topicMessageIndex).getSmallTopicMessages().size() == 1) {
                            topicMessages.remove(topicMessageIndex);
                            for (int i = topicMessageIndex; i < topicMessages.size(); i++) {
                                TopicMessage topic = topicMessages.get(i);
                                if ("10000".equals(topic.getTopicIndex())) {
                                    continue;
                                }
                                topic.setTopicIndex(Integer.parseInt(topic.getTopicIndex()) - 1 + "");
                                if (topic.getSmallTopicMessages() != null && !topic.getSmallTopicMessages().isEmpty()) {
                                    int indexForTopic = Integer.parseInt(topic.getTopicIndex());
                                    if (topic.getSmallTopicMessages().size() == 1) {
                                        SmallTopicMessage smallTopic = topic.getSmallTopicMessages().get(0);
                                        smallTopic.setTopicIndex(topic.getTopicIndex());
                                    } else {
                                        for (int k = 0; k < topic.getSmallTopicMessages().size(); k++) {
                                            SmallTopicMessage smallTopic = topic.getSmallTopicMessages().get(k);
                                            smallTopic.setTopicIndex(indexForTopic + "." + (k + 1));
                                        }
                                    }
                                }
                            }
                            currentTopicIndex--;
                        } else {
                            // With several small topics, the deleted one is dropped and the rest
                            // are renumbered "n.1", "n.2"… in sorted order. Deleting 4.2 from 4.1,
                            // 4.2, 4.3 gives 4.1 and 4.2. A single survivor also becomes "n.1"
                            // here.
                            TopicMessage topic = topicMessages.get(topicMessageIndex);
                            List<SmallTopicMessage> smallTopics = topic.getSmallTopicMessages();

                            ArrayList<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
                            for (int j = 0; j < smallTopics.size(); j++) {
                                if (j != smallTopicIndex) {
                                    smallTopicMessages.add(smallTopics.get(j));
                                }
                            }
                            // Sorts by major number first and then by minor number, and a bare
                            // index sorts before a dotted one with the same major: "3" < "3.1" <
                            // "3.2" < "4".
                            Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
                                @Override
                                public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                                    String[] topicOnes = o1.getTopicIndex().split("\\.");
                                    String[] topicTwos = o2.getTopicIndex().split("\\.");
                                    double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                                    double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                                    if (oneTopicIndex == twoTopicIndex) {
                                        if (topicOnes.length == 2 && topicTwos.length == 2) {
                                            if (Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]))
                                                return 0;
                                            return Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1;
                                        }
                                        return topicOnes.length == 2 ? 1 : topicTwos.length == 2 ? -1 : 0;
                                    }
                                    return oneTopicIndex < twoTopicIndex ? -1 : 1;
                                }
                            });
                            for (int j = 0; j < smallTopicMessages.size(); j++) {
                                SmallTopicMessage smallTopicMessage1 = smallTopicMessages.get(j);
                                int topicNum = Integer.parseInt(topic.getTopicIndex());
                                smallTopicMessage1.setTopicIndex(topicNum + "." + (j + 1));
                            }
                            topic.setSmallTopicMessages(smallTopicMessages);
                        }
                        paperTopicAdapter.setScoreInfos(topicMessages);
                    }
                }
                // The selection is cleared. If the current page has no topics left, isCrossPage is
                // set so that the next topic drawn here links to the previous page.
                paperTopicAdapter.setSelectItem(-1);
                boolean hasTopic = false;
                for (TopicMessage topicMessage : topicMessages) {
                    if (topicMessage.getPageIndex() == pageIndex) {
                        hasTopic = true;
                        break;
                    }
                }
                if (!hasTopic){
                    isCrossPage = true;
                }
            }

            @Override
            public void cancle() {
            }
        });
        dialog.show();
    }


    /**
     * Collects the first word's candidates into strings, last to first, and keeps the cursor at
     * the end of the text. On a final result with labels, it releases the latch that matches the
     * margin set for the round. The exact float comparison works because the same literals 0.12f
     * and 0.13f are set and read.
     */
    @Override
    public void onTextChanged(SingleLineWidgetApi singleLineWidgetApi, String text, boolean isPartial) { // 识别返回的结果
        if (isDefineRect && !hasNewLine){ // 数字识别的结果 返回。
            isDefineRect = false;
            textController.clear();
            strings.clear();
        } else {
            final CandidateInfo candidateInfo1 = textController.getWordCandidates(0);// 获取识别的候选字符。
            List<String> labels = candidateInfo1.getLabels();
            textController.setCursorIndex(text.length());
            for (int i = labels.size() - 1; i >= 0; i--) {
                String label = labels.get(i);
                strings.add(label);
                Log.e("push", "数字回调:" + label);
            }

            if ((!isPartial) && (!Utils.isEmpty(strings))) {
                if (singleLineWidgetApi.getTextMargin() == 0.12f) {
                    mFirstCountDownLatch.countDown();// 程序减一。
                } else if (singleLineWidgetApi.getTextMargin() == 0.13f) {
                    mSecondCountDownLatch.countDown();
                }
            }
        }
    }

    /**
     * 判断是不是在客观题的右侧写了题目数量
     *
     * @param rectangle
     * @param captureInfos
     * @return
     */
    private boolean isInDefineRectForCount(Rectangle rectangle, List<CaptureInfo> captureInfos) {
        boolean matched = false;
        if (!(rectangle.right == 0 || rectangle.top == 0 || rectangle.bottom == 0)) {
            float[] result = getRectPoint(captureInfos);
            if ((rectangle.right < result[0]) && ((rectangle.top - 10) < result[2]) && (result[3] < (rectangle.bottom + 10))) {
                matched = true;
            }
        }
        return matched;

    }

    /**
     * 判断是不是圈住了客观题
     *
     * @param rectangle
     * @param captureInfos
     * @return
     */
    private boolean isInDefineRect(Rectangle rectangle, List<CaptureInfo> captureInfos) {
        boolean matched = true;
        if (!(rectangle.right == 0 || rectangle.top == 0 || rectangle.bottom == 0)) {
            float[] result = getRectPoint(captureInfos);
            if ((rectangle.left < result[0]) && (rectangle.right > result[1]) && ((rectangle.top - 10) < result[2]) && ((rectangle.bottom + 10) > result[3])) {
                matched = true;
            } else {
                matched = false;
            }
        } else {
            matched = false;
        }
        return matched;
    }

    /**
     * 判断是圈住页还是大题
     *
     * @param captureInfos
     * @return
     */
    private TopicMessage DefineRectForCount(List<CaptureInfo> captureInfos) {
        TopicMessage topicMessageTrue = null;
        if (!Utils.isEmpty(topicMessages)) {
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < topicMessages.size(); i++) {
                TopicMessage item = topicMessages.get(i);
                if (item.getPageIndex() == pageIndex && item.isObjective() && !Utils.isEmpty(item.getRectTopic())) {  // 先判断页，再判断在不在客观题中。
                    Rectangle rect = item.getRectTopic().get(0);
                    float[] result = getRectPoint(captureInfos);

                    if ((item.isObjective()) && (rect.left < result[0]) && (rect.right > result[1]) && ((rect.top - 10) < result[2]) && ((rect.bottom + 10) > result[3])) {  //是否圈住客观题
                        return item;
                    } else if ((item.isObjective()) && (rect.right < result[0]) && ((rect.top - 10) < result[2]) && (result[3] < (rect.bottom + 10))) {  // 笔迹在客观题右侧，且上下在客观题范围内
                        map.put(result[0] - rect.right, item);  //笔迹的左侧 - 大题的右侧
                    }
                }
            }
            if (map.size() > 0) {
                topicMessageTrue = (TopicMessage) map.get(MapUtil.getMinKey(map));// 最小差值的那个大题。
            }
        }
        return topicMessageTrue;
    }

    /**
     * 判断是否圈住了整页
     *
     * @param captureInfos
     * @return
     */
    private TopicMessage DefineRectForCountToAll(List<CaptureInfo> captureInfos) {
        TopicMessage topicMessageTrue = null;
        if (!Utils.isEmpty(topicMessages)) {
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < topicMessages.size(); i++) {
                TopicMessage item = topicMessages.get(i);
                if (item.getPageIndex() == pageIndex && !Utils.isEmpty(item.getRectTopic())) {
                    Rectangle rect = item.getRectTopic().get(0);
                    float[] result = getRectPoint(captureInfos);
                    float x = (result[1] + result[0]) / 2;
                    float y = (result[2] + result[3]) / 2;

                    if ((rect.left < result[0]) && (rect.right > result[1]) && (rect.top < result[2]) && (rect.bottom > result[3])) {  // 判断笔迹是否在某大题内。
                        return item;
                    }
                }
            }
        }
        return topicMessageTrue;
    }

    /**
     * 重新圈住客观题或者全部的从新定义
     *
     * @param rectangle
     */
    private void reDefineRectForCount(Rectangle rectangle, TopicMessage BigtopicMessage) {
        List<TopicMessage> listDeleteResult = new ArrayList<>();
        if (BigtopicMessage != null) {
            listDeleteResult.add(BigtopicMessage);
        } else {
            for (TopicMessage topicMessage : topicMessages) {
                if (topicMessage.getPageIndex() == pageIndex) {
                    if (topicMessage.getTopicIndex().equals("10000")) {
                        listDeleteResult.add(topicMessage);
                    } else if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()) {
                        for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                            Rectangle rect = smallTopicMessage.getRectF();
                            if (rect != null) {
                                if (rect.left >= rectangle.left && rect.right <= rectangle.right && rect.top >= rectangle.top && rect.bottom <= rectangle.bottom) {
                                    listDeleteResult.add(topicMessage);

                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        for (TopicMessage topicMessage : listDeleteResult) {
            topicMessages.remove(topicMessage);
        }
        // The topic counter is first set from the last entry's major number, before any
        // renumbering.
        if (topicMessages != null && topicMessages.size() > 0)
            currentTopicIndex = Integer.parseInt(topicMessages.get(topicMessages.size() - 1).getTopicIndex().split("\\.")[0]);
        else
            currentTopicIndex = 0;
        if (!Utils.isEmpty(listDeleteResult)) {
            // Topics numbered above the first removed one move down by the number of topics
            // removed, markers aside; 10000 keeps its number. Example: removing topics 3 and 4 turns topic 5 into
            // 3 and its small topics into 3.1 and 3.2.
            int deleteTopicIndex = Integer.MAX_VALUE;//删除的题目的题号
            // deleteTopicIndex is the number of the first removed topic in list order, and
            // deleteCount counts removed topics other than markers. If only markers were removed,
            // deleteTopicIndex stays at Integer.MAX_VALUE and nothing is renumbered.
            int deleteCount = 0;
            for (TopicMessage deleted : listDeleteResult) {
                if (!deleted.getTopicIndex().equals("10000")) {
                    if (deleteCount == 0) {
                        deleteTopicIndex = Integer.parseInt(deleted.getTopicIndex());
                    }
                    deleteCount++;
                }
            }
            // After the loop, index holds the number of the last entry in list order, already
            // shifted, and it becomes the new topic counter.
            int index = 0;
            for (TopicMessage topicMessage : topicMessages) {
                index = Integer.parseInt(topicMessage.getTopicIndex());
                if (!topicMessage.getTopicIndex().equals("10000")) {
                    if (index > deleteTopicIndex) {  //重新刷新删除题目之后的题号
                        index = index - deleteCount;
                        topicMessage.setTopicIndex(String.valueOf(index));
                        if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()) {  // 小题序号改变。
                            for (int i = 0; i < topicMessage.getSmallTopicMessages().size(); i++) {
                                SmallTopicMessage smallTopicMessage = topicMessage.getSmallTopicMessages().get(i);
                                if (topicMessage.getSmallTopicMessages().size() > 1)
                                    smallTopicMessage.setTopicIndex(String.valueOf(index) + "." + (i + 1));
                                else
                                    smallTopicMessage.setTopicIndex(String.valueOf(index));
                            }
                        }
                    }
                }
            }
            if (!Utils.isEmpty(topicMessages))
                currentTopicIndex = index;
        }
    }

    /**
     * 返回的结果转换成封闭矩形
     *
     * @param captureInfos
     * @return
     */
    private float[] getRectPoint(List<CaptureInfo> captureInfos) {
        float maxX = Float.MIN_VALUE;
        float minX = Float.MAX_VALUE;
        float maxY = Float.MIN_VALUE;
        float minY = Float.MAX_VALUE;

        for (CaptureInfo item : captureInfos) {
            if (minX > item.getX()) {
                minX = item.getX();
            }
            if (maxX < item.getX()) {
                maxX = item.getX();
            }
            if (minY > item.getY()) {
                minY = item.getY();
            }
            if (maxY < item.getY()) {
                maxY = item.getY();
            }
        }
        float[] result = {minX, maxX, minY, maxY};//左右上下
        return result;
    }

    /**
     * connect device
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigitalConnectEvent(DigitalNoteEvent event) {
        switch (event.getStatus()) {
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toast.makeText(this, "设备未连接成功，请重新连接", Toast.LENGTH_SHORT).show();
                BaseApplication.getInstance().unInitDigitalNoteController();
                dialogFragment = new SelectDevicesDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "");
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                if (dialogFragment != null)
                    dialogFragment.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().getController().setRealTimeMode();
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                });

                break;
            case BaseApplication.WRITE:
                //get actual position, cal the px distance
                float cx = event.getX();//x axis
                float cy = event.getY();//y axis
                // Two coordinate layouts. When getDefaultState is not -1, the axes are swapped
                // with cy = 22600 - x. A raw x of 11300 and y of 8325 becomes (540, 763.5).
                // Otherwise the raw point (10500, 14850) scales to (540, 763.5) directly.
                if (event.getDefaultState() != -1) {
                    cx = event.getY();
                    cy = 22600 - event.getX();
                    cx = ((1.0f * cx) * 1080) / 16650;
                    cy = ((1.0f * cy) * 1527) / 22600;
                    width = 16650;
                    height = 22600;
                } else {
                    cx = ((1.0f * cx) * 1080) / 21000;
                    cy = ((1.0f * cy) * 1527) / 29700;
                    width = 21000;
                    height = 29700;
                }
                //down
                if (event.getState() == BaseApplication.BEGIN) {
                    BaseApplication.stop(0l, "begin");
                    captureInfos.clear();
                    CaptureInfo captureInfo = new CaptureInfo();
                    captureInfo.setX(cx);
                    captureInfo.setY(cy);
                    captureInfo.setW(1);
                    captureInfo.setF(event.getPresure());
                    captureInfo.setT(System.currentTimeMillis());
                    captureInfos.add(captureInfo);
                    penView.touch_down(cx, cy, pageIndex, 0, 0);//画点
                } else if (event.getState() == BaseApplication.MOVE) {
                    //move
                    BaseApplication.stop(0l, "move");
                    CaptureInfo captureInfo = new CaptureInfo();
                    captureInfo.setX(cx);
                    captureInfo.setY(cy);
                    captureInfo.setW(1);
                    captureInfo.setF(event.getPresure());
                    captureInfo.setT(System.currentTimeMillis());
                    captureInfos.add(captureInfo);
                    penView.touch_move(cx, cy, pageIndex, 0, 0);
                } else if (event.getState() == BaseApplication.END) {
                    //up
                    lastPenUpTime = System.currentTimeMillis();  // 抬起来的时间
                    String tempPrevTopicIndex = "";

                    // A copy is taken because captureInfos is cleared by later gesture handling
                    // and by the next pen-down.
                    final List<CaptureInfo> currCaptureInfos = new ArrayList<>(captureInfos);
                    CaptureInfo captureInfo = new CaptureInfo();
                    captureInfo.setX(cx);
                    captureInfo.setY(cy);
                    captureInfo.setW(1);
                    captureInfo.setF(event.getPresure());
                    captureInfo.setT(System.currentTimeMillis());
                    currCaptureInfos.add(captureInfo);

                    // The pre-pass feeds this single stroke with margin 0.12, waits up to 400 ms,
                    // then empties strings and the widget. Because the executor is
                    // single-threaded, this finishes before any later buffered round starts.
                    RECOGNITION_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            mFirstCountDownLatch = new CountDownLatch(1);
                            try {
                                textController.addStroke(currCaptureInfos);
                                textController.setTextMargin(0.12f);
                                textController.penAbort();//通知手写库，气球升起
                                mFirstCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            String lastString = "";
                            if (strings.size() > 0) {
                                lastString = strings.get(strings.size() - 1);
                            }
                            strings.clear();
                            textController.clear();
                        }
                    });
                    penView.touch_up(cx, cy, pageIndex, 0, 0);
                    // Strokes are stored under tempDate for a new definition and under defineDate
                    // when redefining, and getPathMessage reads them back with the same key.
                    if (Utils.isEmpty(defineDate)) {
                        pathMessageUtil.transactionInsert(null, currCaptureInfos, 0, pageIndex, tempDate, System.currentTimeMillis());//保存点
                    } else {
                        pathMessageUtil.transactionInsert(null, currCaptureInfos, 0, pageIndex, defineDate, System.currentTimeMillis());//保存点
                    }
                    float[] result = getRectPoint(currCaptureInfos);  //获取四个坐标
                    float leftPoint = result[0];
                    float rightPoint = result[1];
                    float topPoint = result[2];
                    float bottomPoint = result[3];
                    isDefineScore = false;

                    float x = (rightPoint + leftPoint) / 2;//xy运算
                    float y = (bottomPoint + topPoint) / 2;
                    // Finds the first small topic on this page whose box holds more than 30% of
                    // the stroke's points, and records its index as the topic being scored.
                    for (TopicMessage topicMessage : topicMessages) {
                        if (topicMessage.getPageIndex() == pageIndex && !(topicMessage.getSmallTopicMessages() == null || topicMessage.getSmallTopicMessages().isEmpty())) {
                            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                                if ((smallTopicMessage.getRectF()) != null && defineInRect(smallTopicMessage.getRectF(), result, currCaptureInfos)){ // 判断是否抬起来所在的题
                                    if (!Utils.isEmpty(preTopicIndex)){
                                        tempPrevTopicIndex = preTopicIndex;
                                    }
                                    preTopicIndex = smallTopicMessage.getTopicIndex();
                                    curTopicIndex = smallTopicMessage.getTopicIndex();
                                    isDefineScore = true;
                                    break;
                                }
                            }
                            if (isDefineScore){
                                break;
                            }
                        }
                    }
                    //判断是不是划在了题目上,主要略去尖尖。
                    if (isDefineScore && (((rightPoint - leftPoint) / (bottomPoint - topPoint)) >= 3) && (mapValue.size() == 0) && ((rightPoint - leftPoint) > 20)) {
                        isDefineScore = false;
                    }

                    // defineTopic returns true when the stroke is number ink that should be
                    // buffered. It returns false when the stroke has already been used as a
                    // gesture or discarded.
                    if (defineTopic(isDefineScore,  currCaptureInfos)) {
                        // While an item count is being written, every stroke joins the buffer
                        // regardless of topic or line.
                        if (isDefineObjectCount) { // 客观题统计数量比如 共3小题等
                           if (!mapValue.isEmpty() && mapValue.size() > 0){
                               Rectangle firstRect = TopicUtil.findRectByCaptureInfo((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)));
                               Rectangle secondRect = TopicUtil.findRectByCaptureInfo(currCaptureInfos);
                               boolean containsDot = TopicUtil.setCaptureCompressionOrTranslate((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)), currCaptureInfos,mapValue,firstRect,secondRect);
                               if (containsDot){
                                    isDot = true;
                                }
                            }
                            TopicUtil.waitSendToDistinguish(mapValue, currCaptureInfos);
                            BaseApplication.start(new runnable(), handler, UPADA_TEIME, System.currentTimeMillis(), "加入笔迹");
                        } else {
                            // 检查是不是在同一个题目
                            if (!Utils.isEmpty(tempPrevTopicIndex) && !curTopicIndex.equals(tempPrevTopicIndex)){ // 在不同的题目，那么上次保存的数据直接发送进行判断。
                                sendToDistinguish(currCaptureInfos);
                                return;
                            }

                            if (!mapValue.isEmpty() && mapValue.size() > 0){
                                Rectangle firstRect = TopicUtil.findRectByCaptureInfo((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)));
                                Rectangle secondRect = TopicUtil.findRectByCaptureInfo(currCaptureInfos);
                                // 判断在没在同一个行，不在直接发送识别
                                if (TopicUtil.isMoreThanHorizontalLineIntervalForSingle(firstRect,secondRect,currCaptureInfos)){
                                    sendToDistinguish(currCaptureInfos);
                                    return;
                                }
                                boolean containsDot = TopicUtil.setCaptureCompressionOrTranslate((List<CaptureInfo>) mapValue.get(MapUtil.getMaxKey(mapValue)), currCaptureInfos,mapValue,firstRect,secondRect);// 获取合并笔画的压扁或者平移字符（如果其中有点点）
                                if (containsDot) {
                                    isDot = true;
                                }
                            }
                            // The stroke is buffered, and runnable is scheduled 500 ms later to
                            // recognise the whole buffer.
                            TopicUtil.waitSendToDistinguish(mapValue, currCaptureInfos);
                            BaseApplication.start(new runnable(), handler, UPADA_TEIME, System.currentTimeMillis(), "加入笔迹");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flushes the buffer. On the main thread it takes the buffer and the dot flag and clears both.
     * On the executor it recognises them with margin 0.13 and the second latch, and posts the
     * result. It then posts a task that buffers the stroke which caused the flush and schedules
     * runnable for it. Both posts go through the same handler, so the old result is handled before
     * the new stroke is queued.
     */
    private void sendToDistinguish(final List<CaptureInfo> curCaptureInfo) {
        final HashMap<Object, Object> map = MapUtil.falseNewMap(mapValue);
        final boolean tempDot = isDot;
        mapValue.clear();
        isDot = false;//初始笔画的状态
        final List<CaptureInfo> listCaptureInfos = new ArrayList<>();
        RECOGNITION_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The latch is created even when the buffer is empty. In that case nothing is
                // recognised and only the re-buffering task is posted.
                mSecondCountDownLatch = new CountDownLatch(1);
                if (map != null && map.size() > 0){
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        List<CaptureInfo> value = (List<CaptureInfo>) entry.getValue();
                        listCaptureInfos.addAll(value);// 添加笔迹点
                        textController.addStroke(value);// 转换数值，加入单行识别
                        textController.setTextMargin(0.13f);
                    }
                    try {
                        textController.penAbort();//通知手写库，气球升起
                        mSecondCountDownLatch.await(400, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new resultRunnable(listCaptureInfos, tempDot,map.size(), ""));
                }
                // 防止之前某画没有加入等于零的问题。
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TopicUtil.waitSendToDistinguish(mapValue, curCaptureInfo);
                        BaseApplication.start(new runnable(), handler, UPADA_TEIME, System.currentTimeMillis(), "加入笔迹3");
                    }
                });
            }
        });
    }

    /**
     * @param isDefineScore 是否是给分
     * @param currCaptureInfos
     * @return 如果为true继续数字识别，否则改变题目等操作。
     */
    private boolean defineTopic(boolean isDefineScore, List<CaptureInfo> currCaptureInfos) {

        float[] result = getRectPoint(currCaptureInfos);
        float leftPoint = result[0];
        float rightPoint = result[1];
        float topPoint = result[2];
        float bottomPoint = result[3];

        float centX = (rightPoint + leftPoint) / 2;//xy运算
        float centY = (bottomPoint + topPoint) / 2;
        TopicMessage topic = DefineRectForCount(captureInfos);

        // The allowed width of a vertical mark grows with its height in steps of 381.75. A height
        // of 300 allows a width below 20, 500 allows 40, 900 allows 60 and 1200 allows 80. Heights
        // above 1527 fall back to 20.
        if ((!isDefineScore) && (!isInLineMode) && ((mapValue.size() == 0)) && topic == null) {
            float youshanHeight = 20f;
            float heightLine = 381.75f;
            float minus = bottomPoint - topPoint;
            if (minus <= heightLine) {
                youshanHeight = 20;
            } else if ((minus > heightLine) && (minus <= (2 * heightLine))) {
                youshanHeight = 40;
            } else if ((minus > 2 * heightLine) && (minus <= (3 * heightLine))) {
                youshanHeight = 60;
            } else if ((minus > 3 * heightLine) && (minus <= (4 * heightLine))) {
                youshanHeight = 80;
            }
            // 竖向尖尖：高宽比大于3，且宽度小于与高度相关的阈值
            if (((bottomPoint - topPoint) / (rightPoint - leftPoint) >= 3) && ((rightPoint - leftPoint) < youshanHeight)) {
               // 重定义的时候。 判断是不是跟别的题目相关联
                List<TopicMessage> listTopic = isReDefinOrCrossToBigTopic(currCaptureInfos, result);
                TopicMessage verticalTopicMessage;
                if (!Utils.isEmpty(listTopic)) {
                    verticalTopicMessage = listTopic.get(0);
                } else {
                    verticalTopicMessage = null;
                }
                // 恰好圈住的大题，重定义
                if ((verticalTopicMessage != null) && !Utils.isEmpty(verticalTopicMessage.getTopicIndex()) && listTopic.size() == 1) {
                    Rectangle newRectF = new Rectangle();
                    newRectF.left = leftPoint;
                    newRectF.top = topPoint;
                    newRectF.bottom = bottomPoint;
                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                    rectFs.add(newRectF);
                    if (verticalTopicMessage.getRectTopic().size() > 0) {
                        for (int k = 1; k < verticalTopicMessage.getRectTopic().size(); k++) {
                            rectFs.add((verticalTopicMessage.getRectTopic().get(k)));
                        }
                    }
                    verticalTopicMessage.setRectTopic(rectFs);
                    verticalTopicMessage.setSmallTopicMessages(null);
                    paperTopicAdapter.setScoreInfos(topicMessages);
                    // The row position counts one row per earlier topic without small topics and
                    // one per small topic otherwise.
                    int scrollIndex = 0;
                    for (TopicMessage topicMessage : topicMessages) {
                        if (topicMessage == verticalTopicMessage) {
                            break;
                        } else {
                            if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()) {
                                scrollIndex += topicMessage.getSmallTopicMessages().size();
                            } else {
                                scrollIndex++;
                            }
                        }
                    }
                    final int finalScrollIndex = scrollIndex;
                    lvTopics.post(new Runnable() {
                        @Override
                        public void run() {
                            lvTopics.smoothScrollToPosition(finalScrollIndex);
                        }
                    });
                    paperTopicAdapter.setSelectItem(scrollIndex);

                    if ("normal".equals(speed)) {
                        mTTSPlayer.playText("重定义" + verticalTopicMessage.getTopicIndex() + "题");
                    } else if ("quick".equals(speed)) {
                        mTTSPlayer.playText("" + verticalTopicMessage.getTopicIndex());
                    }
                    // 判断是不是也跨了另外的横向题目
                    setBigTopicRange(currCaptureInfos, result);
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                } else if ((verticalTopicMessage != null) && !Utils.isEmpty(verticalTopicMessage.getTopicIndex()) && listTopic.size() > 1) {
                    for (TopicMessage topicMessage : listTopic) {
                        topicMessages.remove(topicMessage);
                    }
                    currentTopicIndex = 0;
                    for (TopicMessage topicMessage : topicMessages) {
                        currentTopicIndex++;
                        topicMessage.setTopicIndex(String.valueOf(currentTopicIndex));
                        if (!Utils.isEmpty(topicMessage.getSmallTopicMessages())) {
                            for (int i = 0; i < topicMessage.getSmallTopicMessages().size(); i++) {
                                SmallTopicMessage smallTopicMessage = topicMessage.getSmallTopicMessages().get(i);
                                smallTopicMessage.setTopicIndex(currentTopicIndex + "." + (i + 1));
                            }
                        }
                    }

                    boolean hasDefineInPaper = false;
                    for (TopicMessage topicMessage : topicMessages) {
                        if (topicMessage.getPageIndex() == pageIndex) {
                            hasDefineInPaper = true;
                            break;
                        }
                    }

                    currentTopicIndex++;
                    TopicMessage topicMessage = new TopicMessage(); // 定义一个新的大题。
                    Rectangle rectF = new Rectangle();
                    rectF.left = leftPoint;
                    rectF.top = topPoint;
                    rectF.bottom = bottomPoint;
                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                    rectFs.add(rectF);
                    topicMessage.setRectTopic(rectFs);
                    topicMessage.setPageIndex(pageIndex);
                    topicMessage.setTopicIndex(currentTopicIndex + "");
                    topicMessages.add(topicMessage);

                    // On a freshly entered page, the previous entry is linked forward. Pages
                    // skipped in between each get a full-page region. If its last small topic is
                    // already on this page, a region from y 50 down to this mark's top is added as
                    // well. A last topic on page 1 and a new one on page 4 give full-page regions
                    // for pages 2 and 3.
                    if (isCrossPage && !hasDefineInPaper) {  // 上一页的最后一个题目的高度，对准本页的上边界。
                        isCrossPage = false;
                        if ((topicMessages.size() - 2 < 0) || (topicMessages.size() - 2 > topicMessages.size() - 1)) {
                            return false;
                        }
                        TopicMessage lastTopic = topicMessages.get(topicMessages.size() - 2);
                        int startIndex = lastTopic.getPageIndex();
                        int endIndex = pageIndex;
                        List<Rectangle> rectFList;
                        if (endIndex > startIndex + 1) {
                            rectFList = lastTopic.getRectTopic();
                            for (int i = startIndex + 1; i < endIndex; i++) {
                                Rectangle rectFAdd = new Rectangle();
                                rectFAdd.left = 0f;
                                rectFAdd.top = 0f;
                                rectFAdd.right = 1080f;
                                rectFAdd.bottom = 1527f;
                                rectFList.add(rectFAdd);
                            }
                        }
                        Rectangle rectFAdd;
                        if (lastTopic.getSmallTopicMessages() != null && !lastTopic.getSmallTopicMessages().isEmpty()) {
                            int lastSmallTopicIndex = lastTopic.getSmallTopicMessages().get(lastTopic.getSmallTopicMessages().size() - 1).getPageIndex();
                            if (lastSmallTopicIndex == pageIndex) {
                                rectFList = lastTopic.getRectTopic();
                                rectFAdd = new Rectangle();
                                rectFAdd.left = 0f;
                                rectFAdd.top = 50f;
                                rectFAdd.right = 1080f;
                                rectFAdd.bottom = topPoint;
                                rectFList.add(rectFAdd);
                            }
                        }
                    }
                    paperTopicAdapter.setScoreInfos(topicMessages);
                    scrollToEnd();
                    mTTSPlayer.playText("" + currentTopicIndex);
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                } else if (verticalTopicMessage == null) {
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                } else if ((verticalTopicMessage != null) && Utils.isEmpty(verticalTopicMessage.getTopicIndex())) {
                    boolean hasDefineInPaper = false;
                    for (TopicMessage topicMessage : topicMessages) {
                        if (topicMessage.getPageIndex() == pageIndex) {
                            hasDefineInPaper = true;
                            break;
                        }
                    }
                    currentTopicIndex++;

                    TopicMessage topicMessage = new TopicMessage();
                    Rectangle rectF = new Rectangle();
                    rectF.left = leftPoint;
                    rectF.top = topPoint;
                    rectF.bottom = bottomPoint;
                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                    rectFs.add(rectF);
                    topicMessage.setRectTopic(rectFs);
                    topicMessage.setPageIndex(pageIndex);
                    topicMessage.setTopicIndex(currentTopicIndex + "");
                    topicMessages.add(topicMessage);

                    if (isCrossPage && !hasDefineInPaper) {  // 上一页的最后一个题目的高度，对准本页的上边界。
                        isCrossPage = false;
                        if ((topicMessages.size() - 2 < 0) || (topicMessages.size() - 2 > topicMessages.size() - 1)) {
                            return false;
                        }
                        TopicMessage lastTopic = topicMessages.get(topicMessages.size() - 2);// 最后一个大题
                        int startIndex = lastTopic.getPageIndex();
                        int endIndex = pageIndex;
                        List<Rectangle> rectFList;
                        if (endIndex > startIndex + 1) { // 中间跨过的页各加一个整页区域。
                            rectFList = lastTopic.getRectTopic();
                            for (int i = startIndex + 1; i < endIndex; i++) {
                                Rectangle rectFAdd = new Rectangle();
                                rectFAdd.left = 0f;
                                rectFAdd.top = 0f;
                                rectFAdd.right = 1080f;
                                rectFAdd.bottom = 1527f;
                                rectFList.add(rectFAdd);
                            }
                        }
                        Rectangle rectFAdd;
                        if (lastTopic.getSmallTopicMessages() != null && !lastTopic.getSmallTopicMessages().isEmpty()) {
                            int lastSmallTopicIndex = lastTopic.getSmallTopicMessages().get(lastTopic.getSmallTopicMessages().size() - 1).getPageIndex();
                            if (lastSmallTopicIndex == pageIndex) {
                                rectFList = lastTopic.getRectTopic();
                                rectFAdd = new Rectangle();
                                rectFAdd.left = 0f;
                                rectFAdd.top = 50f;
                                rectFAdd.right = 1080f;
                                rectFAdd.bottom = topPoint;
                                rectFList.add(rectFAdd);
                            }
                        }
                    }
                    paperTopicAdapter.setScoreInfos(topicMessages);
                    scrollToEnd();
                    mTTSPlayer.playText("" + currentTopicIndex);
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                } else {
                    // 读新识别的点 进行处理
                    boolean isMatch = false;
                    for (TopicMessage item : topicMessages) {
                        if ((item.getRectTopic() != null) && (!item.getRectTopic().isEmpty()) && item.getRectTopic().size() > (pageIndex - item.getPageIndex())) {
                            if ((pageIndex - item.getPageIndex()) >= item.getRectTopic().size())
                                return false;
                            Rectangle rectF = item.getRectTopic().get(pageIndex - item.getPageIndex());
                            if (rectF.top < centY && rectF.bottom > centY) {
                                isMatch = true;
                            }
                        }
                    }
                    if (isMatch) {
                        textController.clear();
                        captureInfos.clear();
                        strings.clear();
                        return false;
                    }
                }
            }
            // 横向尖尖：宽高比大于3，且宽度大于15
            if (((rightPoint - leftPoint) / (bottomPoint - topPoint) >= 3) && (rightPoint - leftPoint) > 15) {
                if (!defineHorizalToSamllTopic(currCaptureInfos)) {
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                } else { //点在题目里，添加小题。
                    matchTopic(leftPoint, rightPoint, topPoint, bottomPoint);
                    textController.clear();
                    captureInfos.clear();
                    strings.clear();
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 判断多小题的方向
     *
     * @param bigTopicRect
     * @param result
     * @return
     */
    private int judgeSmallTopicDirection(Rectangle bigTopicRect, float[] result) {
        int defineWay = TopicMessage.OBJECTIVE_DEFINE_UNDEFINE;
        if (result[1] < bigTopicRect.left) {// 大题的左侧定义的小题
            defineWay = TopicMessage.OBJECTIVE_DEFINE_LEFT;
        } else if (result[0] > bigTopicRect.left) {  // 大题的右侧定义的小题
            defineWay = TopicMessage.OBJECTIVE_DEFINE_RIGHT;
        }
        return defineWay;
    }

    /**
     * 是否横尖尖和题目连接（再处理竖直尖尖的上面，连接题目）
     *
     * @param bigTopicRect
     * @param captureInfos
     * @return
     */
    private boolean isCrossAtHorizal(Rectangle bigTopicRect, List<CaptureInfo> captureInfos) {
        Rectangle rect = new Rectangle();
        rect.top = bigTopicRect.top;
        rect.bottom = bigTopicRect.bottom;
        rect.left = 0;
        rect.right = 1080f;
        float[] result = getRectPoint(captureInfos);
        float top = result[2];
        float bottom = result[3];
        float centerY = (rect.top + rect.bottom) / 2;
        boolean rectConditionMatch = false;
        if ((top > rect.top) && (top < rect.bottom) && (bottom > rect.bottom) && (top < centerY)) {
            rectConditionMatch = true;
        } else if ((top < rect.top) && (bottom > rect.top) && (bottom < rect.bottom) && (bottom > centerY)) {
            rectConditionMatch = true;
        } else if (((top < rect.top) && (bottom > rect.bottom)) || ((top > rect.top) && (top < rect.bottom) && (bottom < rect.bottom))) {
            rectConditionMatch = true;
        }
        for (CaptureInfo captureInfo : captureInfos) {
            if (rectConditionMatch && (rect.contains(captureInfo.getX(), captureInfo.getY()))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否重定义题目或者刷新跨题
     *
     * @param captureInfos
     * @param result
     * @return
     */
    private List<TopicMessage> isReDefinOrCrossToBigTopic(List<CaptureInfo> captureInfos, float[] result) {
        TopicMessage topicMessageCheck = new TopicMessage();
        List<TopicMessage> listTopic = new ArrayList<>();
        for (TopicMessage topicMessage : topicMessages) {  //如过大题不在当前页，或者是客观题，跳过。
            if (topicMessage.getPageIndex() != pageIndex)
                continue;
            if (topicMessage.isObjective())
                continue;
            if (isReDefine(topicMessage.getRectTopic().get(0), captureInfos, topicMessage.getObjectiveDefineWay(), 10)) {
                topicMessageCheck = topicMessage;
                listTopic.add(topicMessageCheck);
            } else {
                if (isCross(topicMessage, result)) {
                    if (Utils.isEmpty(listTopic)) {
                        return null;
                    }
                }
            }
        }
        if (Utils.isEmpty(listTopic)) {
            setBigTopicRange(captureInfos, result); //定义新的大题时，点在旧大题里面，那么加上定义范围.
            listTopic.add(topicMessageCheck);
        }
        return listTopic;
    }

    /**
     * 添加多小题的区域
     *
     * @param captureInfos
     * @param result
     */
    private void setBigTopicRange(List<CaptureInfo> captureInfos, float[] result) {
        for (TopicMessage topicMessage : topicMessages) {
            if (topicMessage.getPageIndex() == pageIndex) {
                if (!topicMessage.isObjective()) {
                    Rectangle rectangle = topicMessage.getRectTopic().get(0);
                    int defineWay = judgeSmallTopicDirection(rectangle, result);
                    if (defineWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                        // When the stroke starts within 30 px of the topic's left edge, isCross
                        // must agree as well. Apart from that test, both branches make the same
                        // change.
                        if (Math.abs(result[0] - rectangle.left) < 30) {
                            if (isCrossAtHorizal(rectangle, captureInfos) && isCross(topicMessage, result)) {
                                if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                    rectangle.right = rectangle.left;
                                    rectangle.left = result[1];
                                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                                    rectFs.add(rectangle);
                                    topicMessage.setRectTopic(rectFs);
                                }
                            }
                        } else {
                            if (isCrossAtHorizal(rectangle, captureInfos) && topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                rectangle.right = rectangle.left;
                                rectangle.left = result[1];
                                ArrayList<Rectangle> rectFs = new ArrayList<>();
                                rectFs.add(rectangle);
                                topicMessage.setRectTopic(rectFs);
                            }
                        }
                    } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {//添加小题
                        if (Math.abs(result[0] - rectangle.left) < 30) {
                            if (isCrossAtHorizal(rectangle, captureInfos) && isCross(topicMessage, result)) {
                                if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                    rectangle.right = result[0];
                                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                                    rectFs.add(rectangle);
                                    topicMessage.setRectTopic(rectFs);
                                }
                            }
                        } else {
                            if (isCrossAtHorizal(rectangle, captureInfos) && topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                rectangle.right = result[0];
                                ArrayList<Rectangle> rectFs = new ArrayList<>();
                                rectFs.add(rectangle);
                                topicMessage.setRectTopic(rectFs);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理重定义的两种情况。
     *
     * @param rectangle
     * @param captureInfos
     * @param ways
     * @param disfrctionInt
     * @return
     */
    private boolean isReDefine(Rectangle rectangle, List<CaptureInfo> captureInfos, int ways, int disfrctionInt) {
        boolean matched = false;
        float[] result = getRectPoint(captureInfos);
        Rectangle rect = new Rectangle();
        rect.top = rectangle.top;
        rect.bottom = rectangle.bottom;

        float bigTopicTopPoint = rectangle.top;
        float bigTopicBottomPoint = rectangle.bottom;
        float pointTopPoint = result[2];
        float pointBottomPoint = result[3];
        float centerY = (rectangle.top + rectangle.bottom) / 2;//xy运算
        if (ways == TopicMessage.OBJECTIVE_DEFINE_LEFT) {  //获取重定义的位置
            rect.right = rectangle.right + disfrctionInt;
            rect.left = rectangle.right - disfrctionInt;
        } else if (ways == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
            rect.right = rectangle.left + disfrctionInt;
            rect.left = rectangle.left - disfrctionInt;
        } else if (rectangle.right == 0) {//如果一个大题重定义。
            rect.left = rectangle.left;
            rect.right = rectangle.left + disfrctionInt;
        }

        boolean rectConMatch = false;// 条件是否匹配
        if ((pointTopPoint > bigTopicTopPoint) && (pointTopPoint < bigTopicBottomPoint) && (pointBottomPoint > bigTopicBottomPoint) && (pointTopPoint <= centerY)) {
            rectConMatch = true;
        } else if ((pointTopPoint < bigTopicTopPoint) && (pointBottomPoint > bigTopicTopPoint) && (pointBottomPoint < bigTopicBottomPoint) && (pointBottomPoint >= centerY)) {
            rectConMatch = true;
        } else if (((pointTopPoint < bigTopicTopPoint) && (pointBottomPoint > bigTopicBottomPoint)) || ((pointTopPoint > bigTopicTopPoint) && (pointTopPoint < bigTopicBottomPoint) && (pointBottomPoint < bigTopicBottomPoint))) {
            rectConMatch = true;
        }

        for (CaptureInfo captureInfo : captureInfos) {
            if ((!rect.contains(captureInfo.getX(), captureInfo.getY()))) {
                continue;
            }
            if (rectConMatch) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * 判断是否横向跨题添加小题
     *
     * @param topicMessage
     * @param result
     * @return
     */
    private boolean isCross(TopicMessage topicMessage, float[] result) {
        Rectangle rect = topicMessage.getRectTopic().get(0);
        int defineWay = topicMessage.getObjectiveDefineWay();

        float top = result[2];
        float bottom = result[3];
        float centerY = (rect.top + rect.bottom) / 2;//xy运算
        if ((Math.abs(result[0] - rect.left)) < 30) {
            boolean rectConMatch = false;// 条件是否匹配
            if ((top > rect.top) && (top < rect.bottom) && (bottom > rect.bottom) && (top < centerY)) {
                rectConMatch = true;
                return true;
            } else if ((top < rect.top) && (bottom > rect.top) && (bottom < rect.bottom) && (bottom > centerY)) {
                rectConMatch = true;
                return true;
            } else if (((top < rect.top) && (bottom > rect.bottom)) || ((top > rect.top) && (top < rect.bottom) && (bottom < rect.bottom))) {
                rectConMatch = true;
                return true;
            } else {
                if (!Utils.isEmpty(topicMessage.getSmallTopicMessages())) {
                    // The top-most top and bottom-most bottom of the small topics are found, with
                    // 0 meaning not set yet.
                    float pretop = 0f;
                    float prebottom = 0f;
                    for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) { // 找到小题的top和bottom点。
                        Rectangle recttopic = smallTopicMessage.getRectF();
                        if (pretop == 0f) {
                            pretop = recttopic.top;
                        } else if (recttopic.top < pretop) {
                            pretop = recttopic.top;
                        }
                        if (prebottom == 0f) {
                            prebottom = recttopic.bottom;
                        } else if (recttopic.bottom > prebottom) {
                            prebottom = recttopic.bottom;
                        }
                    }
                    if ((top > rect.top) && (top < rect.bottom) && (bottom > rect.bottom) && (top > centerY) && (top < prebottom) && (bottom > prebottom)) {
                        rectConMatch = true;
                        return true;
                    } else if ((top < rect.top) && (bottom > rect.top) && (bottom < rect.bottom) && (bottom < centerY) && (bottom > pretop) && (top > pretop)) {
                        rectConMatch = true;
                        return true;
                    }
                }
            }
        } else {
            boolean rectConMatch = false;
            Rectangle tempRect = new Rectangle();
            tempRect.top = rect.top;
            tempRect.bottom = rect.bottom;
            tempRect.left = rect.left;
            tempRect.right = rect.right;
            if (rect.right == 0 && (topicMessage.getSmallTopicMessages() != null)) {
                for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                    tempRect.top = rect.top;
                    tempRect.bottom = rect.bottom;
                    if (smallTopicMessage.getRectF().left > rect.left) {  //如果向大题右侧添加小题。
                        tempRect.left = rect.left;
                        tempRect.right = smallTopicMessage.getRectF().right;
                    } else if (smallTopicMessage.getRectF().right < rect.left) {
                        tempRect.left = smallTopicMessage.getRectF().left; // 从左侧添加的之前小题的起始位置
                        tempRect.right = rect.left;
                    }
                    for (CaptureInfo captureInfo : captureInfos) {
                        if (tempRect.contains(captureInfo.getX(), captureInfo.getY())) { // 如果判断矩形区域的时候出现点。
                            return true;
                        }
                    }
                }
            } else if (tempRect.right == 0) {   //第一次添加小题，与大题间距是10以内。
                tempRect.left = rect.left - 10;
                tempRect.right = rect.left + 10;
                for (CaptureInfo captureInfo : captureInfos) {
                    if (tempRect.contains(captureInfo.getX(), captureInfo.getY())) { // 如果判断矩形区域的时候出现点。
                        if ((tempRect.left < captureInfo.getX()) && (tempRect.right > captureInfo.getX())) {
                            return true;
                        }
                    }
                }
            } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                for (CaptureInfo captureInfo : captureInfos) {
                    if (tempRect.contains(captureInfo.getX(), captureInfo.getY())) { // 如果判断矩形区域的时候出现点。
                        if ((tempRect.left < captureInfo.getX()) && ((tempRect.right - 20) > captureInfo.getX())) {
                            return true;
                        }
                    }
                }
            } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                for (CaptureInfo captureInfo : captureInfos) {
                    if (tempRect.contains(captureInfo.getX(), captureInfo.getY())) { // 如果判断矩形区域的时候出现点。
                        if (((tempRect.left + 20) < captureInfo.getX()) && (tempRect.right > captureInfo.getX())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 在当前页的尖尖是否在大题里.
     *
     * @param rectangle
     * @param captureInfos
     * @param ways
     * @param disfrctionInt
     * @return
     */
    private boolean isHorizalCrossToVerticale(Rectangle rectangle, List<CaptureInfo> captureInfos, int ways, int disfrctionInt) {
        Rectangle rect = new Rectangle();
        rect.top = rectangle.top;
        rect.bottom = rectangle.bottom;

        if (ways == TopicMessage.OBJECTIVE_DEFINE_LEFT) {  //获取尖尖的位置。
            rect.right = rectangle.right + disfrctionInt;
            rect.left = rectangle.right - disfrctionInt;
        } else if (ways == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
            rect.right = rectangle.left + disfrctionInt;
            rect.left = rectangle.left - disfrctionInt;
        } else if (rectangle.right == 0) { // 没有右边界时，取大题左边界附近的区域。
            rect.left = rectangle.left;
            rect.right = rectangle.left + disfrctionInt;
        }
        for (CaptureInfo captureInfo : captureInfos) {
            if (rect.contains(captureInfo.getX(), captureInfo.getY())) { // 如果判断矩形区域的时候出现点。
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects a horizontal mark that touches any topic's edge strip, using 5 px tolerance. It
     * returns true at the first subjective topic on this page whose area holds the mark and that
     * has a direction. If no topic qualifies, it still returns true and leaves the choice to
     * matchTopic.
     */
    private boolean defineHorizalToSamllTopic(List<CaptureInfo> captureInfos) {
        for (TopicMessage topicMessage : topicMessages) {
            if (topicMessage.getPageIndex() != pageIndex)
                continue;
            if (!topicMessage.isObjective()) {  //非客观题 取出大题。
                Rectangle rectangle = topicMessage.getRectTopic().get(0);
                if (!isHorizalCrossToVerticale(rectangle, captureInfos, topicMessage.getObjectiveDefineWay(), 5)) {
                } else {
                    return false;
                }

                float[] result = getRectPoint(captureInfos);
                float leftPoint = result[0];
                float rightPoint = result[1];
                float topPoint = result[2];
                float bottomPoint = result[3];

                boolean matched = true;
                //判断尖尖起始点。判断当前大题的水平范围。
                if (rectangle.right != 0) {
                    matched = defineInRect(rectangle, result);  //尖尖在题目里。
                } else {
                    if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) { //在题目的左侧
                        Rectangle tempRect = new Rectangle();
                        tempRect.top = rectangle.top;
                        tempRect.bottom = rectangle.bottom;
                        tempRect.left = 0;
                        tempRect.right = rectangle.left;
                        matched = defineInRect(tempRect, result);  //尖尖在题目里。
                    } else if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {  //在题目的右侧
                        Rectangle tempRect = new Rectangle();
                        tempRect.top = rectangle.top;
                        tempRect.bottom = rectangle.bottom;
                        tempRect.left = rectangle.left;
                        tempRect.right = 1080f;
                        matched = defineInRect(tempRect, result);  //尖尖在题目里。
                    }
                }
                // The first small topic of an open, undirected topic fixes its direction from the
                // mark. It then closes the region at the nearest directed neighbour found by
                // judgeDirection. For RIGHT with left at 100 and a neighbour starting at 600, the
                // region becomes 100..600.
                if (matched && (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_UNDEFINE) && rectangle.right == 0) {
                    int defineWay = judgeSmallTopicDirection(rectangle, result);
                    topicMessage.setObjectiveDefineWay(defineWay);
                    TopicMessage tempTopic = judgeDirection(topicMessage, rectangle, defineWay);  // 找到相邻的已定义大题。
                    if (tempTopic != null) {
                        if (defineWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                            if (Math.abs(result[0] - rectangle.left) < 30) {
                                if (isCrossAtHorizal(rectangle, captureInfos) && isCross(topicMessage, result)) {
                                    if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                        rectangle.right = rectangle.left;
                                        rectangle.left = tempTopic.getRectTopic().get(0).right;
                                        ArrayList<Rectangle> rectFs = new ArrayList<>();
                                        rectFs.add(rectangle);
                                        topicMessage.setRectTopic(rectFs);
                                    }
                                }
                            } else {
                                if (isCrossAtHorizal(rectangle, captureInfos) && topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                    rectangle.right = rectangle.left;
                                    rectangle.left = tempTopic.getRectTopic().get(0).right;
                                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                                    rectFs.add(rectangle);
                                    topicMessage.setRectTopic(rectFs);
                                }
                            }
                        } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                            if (Math.abs(result[0] - rectangle.left) < 30) {
                                if (isCrossAtHorizal(rectangle, captureInfos) && isCross(topicMessage, result)) {
                                    if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                        rectangle.right = tempTopic.getRectTopic().get(0).left;
                                        ArrayList<Rectangle> rectFs = new ArrayList<>();
                                        rectFs.add(rectangle);
                                        topicMessage.setRectTopic(rectFs);
                                    }
                                }
                            } else {
                                if (isCrossAtHorizal(rectangle, captureInfos) && topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                    rectangle.right = tempTopic.getRectTopic().get(0).left;
                                    ArrayList<Rectangle> rectFs = new ArrayList<>();
                                    rectFs.add(rectangle);
                                    topicMessage.setRectTopic(rectFs);
                                }
                            }
                        }
                    }
                }
                if (matched && topicMessage.getObjectiveDefineWay() != TopicMessage.OBJECTIVE_DEFINE_UNDEFINE) {
                    return true;
                } // 添加小题。
            }
        }
        return true;
    }

    /**
     * 判断方向
     *
     * @param curtopicMessage
     * @param rectangle
     * @param defineWay
     * @return
     */
    private TopicMessage judgeDirection(TopicMessage curtopicMessage, Rectangle rectangle, int defineWay) { // 添加小题的尖尖

        Rectangle rect = new Rectangle();
        rect.top = rectangle.top;
        rect.bottom = rectangle.bottom;
        if (defineWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
            rect.left = 0;
            rect.right = rectangle.right;
        } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
            rect.left = rectangle.left;
            rect.right = 1080f;
        }

        Map<Object, Object> map = new HashMap<>();
        for (TopicMessage topicMessage : topicMessages) {
            if (topicMessage.getPageIndex() != pageIndex) {
                continue;
            }
            if (!topicMessage.isObjective()) {
                if (curtopicMessage != topicMessage) {
                    Rectangle topicrectangle = topicMessage.getRectTopic().get(0);
                    Rectangle topicrectangletemmp = new Rectangle();
                    if (topicrectangle.right == 0) {
                        topicrectangletemmp.top = topicrectangle.top;
                        topicrectangletemmp.bottom = topicrectangle.bottom;
                        if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                            topicrectangletemmp.left = 0;
                            topicrectangletemmp.right = topicrectangle.left;
                        } else if (topicMessage.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                            topicrectangletemmp.left = topicrectangle.left;
                            topicrectangletemmp.right = 1080f;
                        }
                    } else {
                        topicrectangletemmp.top = topicrectangle.top;
                        topicrectangletemmp.bottom = topicrectangle.bottom;

                        topicrectangletemmp.left = topicrectangle.left;
                        topicrectangletemmp.right = topicrectangle.right;
                    }

                    float[] result = new float[4];
                    result[0] = rect.left;
                    result[1] = rect.right;
                    result[2] = rect.top;
                    result[3] = rect.bottom;
                    if (TopicUtil.isCrossRect(rect, topicrectangletemmp) && isCross(topicMessage, result)) {
                        if (defineWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                            map.put(Math.abs(topicrectangle.left - rectangle.right), topicMessage);
                        } else if (defineWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                            map.put(Math.abs(topicrectangle.left - rectangle.left), topicMessage);
                        }
                    }
                }
            }
        }
        if (map.size() > 0) {
            TopicMessage topicMessage = (TopicMessage) map.get(MapUtil.getMinKey(map));
            if (topicMessage.getObjectiveDefineWay() != TopicMessage.OBJECTIVE_DEFINE_UNDEFINE){
                return topicMessage;
            }
        }
        return null;
    }

    /**
     * 计算端点在不在大题内
     *
     * @param rectangle
     * @param result
     * @return
     */
    private boolean defineInRect(Rectangle rectangle, float[] result) {
        boolean matched = false;
        if ((result[0] > rectangle.left) && (result[1] < rectangle.right) && (result[2] > rectangle.top) && (result[3] < rectangle.bottom)) {
            matched = true;
        }
        return matched;
    }

    /**
     * 计算端点在不在大题内，且落在区域内的点超过三成
     *
     * @param rectangle
     * @param result
     * @return
     */
    private boolean defineInRect(Rectangle rectangle, float[] result, List<CaptureInfo> captureInfos) {
        boolean matched = false;
        if ((result[0] > rectangle.left) && (result[1] < rectangle.right) && (result[3] < rectangle.bottom)) {
            float count = 0;
            for (CaptureInfo captureInfo : captureInfos) {
                if (rectangle.contains(captureInfo.getX(), captureInfo.getY())) {
                    count++;
                }
            }
            if (count / captureInfos.size() > 0.3) {
                return true;
            }
        }
        return matched;
    }


    /**
     * 横向尖尖添加或重定义小题
     *
     * @param leftPoint
     * @param rightPoint
     */
    private void matchTopic(float leftPoint, float rightPoint, float topPoint, float bottomPoint) {
        float[] result = {leftPoint, rightPoint, topPoint, bottomPoint};
        boolean hasDefineInPaper = false;
        for (TopicMessage topicMessage : topicMessages) {
            if (topicMessage.getPageIndex() == pageIndex) {
                hasDefineInPaper = true;
                break;
            }
        }
        if (isCrossPage && !hasDefineInPaper && !topicMessages.isEmpty()) {
            // Starting from the first entry, it keeps the highest-numbered topic found on the
            // previous page.
            TopicMessage lastMatchTopic = topicMessages.get(0);
            String currentTopicIndex;
            for (TopicMessage topicMessage : topicMessages) {
                if ((topicMessage.getPageIndex() == pageIndex - 1) && (Integer.parseInt(lastMatchTopic.getTopicIndex()) < Integer.parseInt(topicMessage.getTopicIndex()))) {
                    lastMatchTopic = topicMessage;
                }
            }
            ArrayList<SmallTopicMessage> smallTopicMessages = lastMatchTopic.getSmallTopicMessages();
            if (smallTopicMessages == null) {
                int ways = judgeSmallTopicDirection(lastMatchTopic.getRectTopic().get(0), result);
                lastMatchTopic.setObjectiveDefineWay(ways);
                smallTopicMessages = new ArrayList<>();
                SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                Rectangle rect = new Rectangle();
                rect.left = leftPoint;
                rect.right = rightPoint;
                // With no earlier small topic, the box reaches 80 px above the mark.
                rect.top = topPoint - 80;
                rect.bottom = bottomPoint;
                smallTopicMessage.setRectF(rect);
                smallTopicMessage.setPageIndex(pageIndex);
                smallTopicMessage.setTopicIndex(lastMatchTopic.getTopicIndex());
                smallTopicMessage.setScore(scoreInObjective);
                smallTopicMessage.setType("0");
                smallTopicMessages.add(smallTopicMessage);
                lastMatchTopic.setSmallTopicMessages(smallTopicMessages);
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText("题目" + lastMatchTopic.getTopicIndex());
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("横");
                }
                currentTopicIndex = lastMatchTopic.getTopicIndex();
            } else {
                // A second small topic is being added, so the first one is renamed "n.1".
                SmallTopicMessage topicFirst = smallTopicMessages.get(0);
                topicFirst.setTopicIndex(lastMatchTopic.getTopicIndex() + ".1");

                float bottomTemp = 0;
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    if (smallTopicMessage.getPageIndex() == pageIndex) {
                        Rectangle rectangle = smallTopicMessage.getRectF();
                        // The new box's top becomes the lowest bottom of any box on this page that
                        // overlaps the mark horizontally, so stacked small topics do not overlap.
                        // With an overlapping box ending at 400, the new top is 400.
                        if ((leftPoint < rectangle.left) && (rectangle.left < rightPoint) && (rightPoint < rectangle.right)) {//与已有小题部分重叠，取最大bottom
                            if (bottomTemp < rectangle.bottom) {
                                bottomTemp = rectangle.bottom;
                            }
                        }
                        if ((leftPoint < rectangle.left) && (rightPoint > rectangle.right) && (bottomTemp < rectangle.bottom)) {
                            bottomTemp = rectangle.bottom;
                        }
                        if ((rectangle.left < leftPoint) && (rightPoint < rectangle.right) && (bottomTemp < rectangle.bottom)) {
                            bottomTemp = rectangle.bottom;
                        }
                        if ((rectangle.left < leftPoint) && (leftPoint < rectangle.right) && (rightPoint > rectangle.right) && (bottomTemp < rectangle.bottom)) {
                            bottomTemp = rectangle.bottom;
                        }
                    }
                }
                SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                Rectangle rect = new Rectangle();
                rect.left = leftPoint;
                rect.right = rightPoint;
                if (bottomTemp > 0) {
                    rect.top = bottomTemp;
                } else {
                    rect.top = topPoint - 80;
                }
                rect.bottom = bottomPoint;
                smallTopicMessage.setRectF(rect);
                smallTopicMessage.setPageIndex(pageIndex);
                String index = lastMatchTopic.getTopicIndex() + "." + (smallTopicMessages.size() + 1);
                smallTopicMessage.setTopicIndex(index);
                smallTopicMessage.setScore(scoreInObjective);
                smallTopicMessage.setType("0");
                smallTopicMessages.add(smallTopicMessage);
                lastMatchTopic.setSmallTopicMessages(smallTopicMessages);
                if ("normal".equals(speed)) {
                    mTTSPlayer.playText("题目" + smallTopicMessage.getTopicIndex());
                } else if ("quick".equals(speed)) {
                    mTTSPlayer.playText("横");
                }
                currentTopicIndex = index;
            }
            paperTopicAdapter.setScoreInfos(topicMessages);
            scrollToIndex(currentTopicIndex);
        } else {
            // Only the current page is searched. A closed region must contain the mark, while an
            // open region is extended to the page edge on its side, with the side taken from the
            // mark when unset. The mark's centre must also lie within the region's height, and the
            // candidate with the smallest edge distance is chosen.
            float centerX = (rightPoint + leftPoint) / 2;//xy运算
            float centerY = (bottomPoint + topPoint) / 2;
            Map<Object, Object> tempMapTopicMessage = new HashMap<>();
            //取出当前页的大题
            for (int i = 0; i < topicMessages.size(); i++) {
                TopicMessage item = topicMessages.get(i);
                if ((item.getRectTopic() != null) && (!item.getRectTopic().isEmpty()) && (!item.isObjective())) { // 不是客观题
                    if ((item.getPageIndex() == pageIndex) && (item.getRectTopic().size() > (pageIndex - item.getPageIndex()))) {
                        Rectangle rectF = item.getRectTopic().get(pageIndex - item.getPageIndex());
                        float distance = 0f;
                        if (rectF.right != 0) {
                            if (defineInRect(rectF, result)) {
                                if (item.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                    distance = Math.abs(rectF.right - result[1]);
                                } else if (item.getObjectiveDefineWay() == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                    distance = Math.abs(rectF.left - result[0]);
                                }
                            } else {
                                continue;
                            }
                        } else {
                            Rectangle tempRect = new Rectangle();
                            int defineInWay = item.getObjectiveDefineWay();
                            if (defineInWay == TopicMessage.OBJECTIVE_DEFINE_UNDEFINE) {
                                defineInWay = judgeSmallTopicDirection(rectF, result);
                            }
                            if (defineInWay == TopicMessage.OBJECTIVE_DEFINE_LEFT) {
                                tempRect.top = rectF.top;
                                tempRect.bottom = rectF.bottom;
                                tempRect.left = 0;
                                tempRect.right = rectF.left;
                                distance = Math.abs(rectF.left - result[1]);
                            } else if (defineInWay == TopicMessage.OBJECTIVE_DEFINE_RIGHT) {
                                tempRect.top = rectF.top;
                                tempRect.bottom = rectF.bottom;
                                tempRect.left = rectF.left;
                                tempRect.right = 1080f;
                                distance = Math.abs(rectF.left - result[0]);
                            }
                            if (defineInRect(tempRect, result)) {

                            } else {
                                continue;
                            }
                        }
                        if ((rectF.top <= centerY) && (rectF.bottom >= centerY)) {
                            tempMapTopicMessage.put(distance, item);
                        }
                    }
                }
            }
            if (tempMapTopicMessage.size() > 0) { // 取出圈住笔迹的大题。
                TopicMessage item = (TopicMessage) tempMapTopicMessage.get(MapUtil.getMinKey(tempMapTopicMessage));
                Rectangle rectF = item.getRectTopic().get(pageIndex - item.getPageIndex());
                boolean canBreakOut = false;
                boolean isReDefine = false;
                SmallTopicMessage matchSmallTopic = null;
                float maxPoint = 0f;
                // A mark redefines an existing small topic when it covers at least 75% of that
                // box's width and its bottom lies within 10 px of the box's bottom. A mark that
                // fully covers the box needs only the bottom test. For a box 200..400 ending at
                // 500, a mark 180..360 ending at 505 covers (360-200)/200 = 0.8 and redefines it.
                // Otherwise the lowest overlapping bottom is kept in maxPoint.
                if (item.getSmallTopicMessages() != null && !item.getSmallTopicMessages().isEmpty()) { // 不为空，就是存在小题的重定义。
                    if(item.getPageIndex() == pageIndex){
                        for (SmallTopicMessage smallTopicMessage : item.getSmallTopicMessages()) {
                            Rectangle rectangle = smallTopicMessage.getRectF();
                            if ((leftPoint < rectangle.left) && (rectangle.left < rightPoint) && (rightPoint < rectangle.right)) {
                                if (((rightPoint - rectangle.left) / (rectangle.right - rectangle.left)) >= 0.75) {  //重定义逻辑
                                    float bottomInterval = 10f;//小题下边的像素
                                    if (((rectangle.bottom - bottomInterval <= bottomPoint)) && (rectangle.bottom + bottomInterval > bottomPoint)) {
                                        matchSmallTopic = smallTopicMessage;
                                        isReDefine = true;
                                        break;
                                    }
                                }
                                if (maxPoint < rectangle.bottom) {
                                    maxPoint = rectangle.bottom;
                                    canBreakOut = true;
                                }
                            }
                            if ((rectangle.left < leftPoint) && (rightPoint < rectangle.right)) {
                                if (((rightPoint - leftPoint) / (rectangle.right - rectangle.left)) >= 0.75) {
                                    float bottomInterval = 10f;//小题下边的像素
                                    if (((rectangle.bottom - bottomInterval <= bottomPoint)) && (rectangle.bottom + bottomInterval > bottomPoint)) {
                                        matchSmallTopic = smallTopicMessage;
                                        isReDefine = true;
                                        break;
                                    }
                                }
                                if (maxPoint < rectangle.bottom) {
                                    maxPoint = rectangle.bottom;
                                    canBreakOut = true;
                                }
                            }

                            if ((leftPoint < rectangle.left) && (rightPoint > rectangle.right)) {
                                {
                                    float bottomInterval = 10f;//小题下边的像素
                                    if (((rectangle.bottom - bottomInterval <= bottomPoint)) && (rectangle.bottom + bottomInterval > bottomPoint)) {
                                        matchSmallTopic = smallTopicMessage;
                                        isReDefine = true;
                                        break;
                                    }
                                }
                                if (maxPoint < rectangle.bottom) {
                                    maxPoint = rectangle.bottom;
                                    canBreakOut = true;
                                }
                            }

                            if ((rectangle.left < leftPoint) && (leftPoint < rectangle.right) && (rightPoint > rectangle.right)) {
                                if (((rectangle.right - leftPoint) / (rectangle.right - rectangle.left)) >= 0.75) {  //重定义逻辑
                                    float bottomInterval = 10f;//小题下边的像素
                                    if (((rectangle.bottom - bottomInterval <= bottomPoint)) && (rectangle.bottom + bottomInterval > bottomPoint)) {
                                        matchSmallTopic = smallTopicMessage;
                                        isReDefine = true;
                                        break;
                                    }
                                }
                                if (maxPoint < rectangle.bottom) {
                                    maxPoint = rectangle.bottom;
                                    canBreakOut = true;
                                }
                            }
                        }
                        // The redefined box moves to the mark, keeps its old height and goes back
                        // to score 0.
                        if (isReDefine) {  // 重新定义了。
                            Rectangle rectangle = new Rectangle();
                            rectangle.left = leftPoint;
                            rectangle.right = rightPoint;
                            rectangle.top = bottomPoint - (matchSmallTopic.getRectF().bottom - matchSmallTopic.getRectF().top);
                            rectangle.bottom = bottomPoint;
                            matchSmallTopic.setRectF(rectangle);
                            matchSmallTopic.setScore(0);
                            paperTopicAdapter.setScoreInfos(topicMessages);
                            scrollToIndex(matchSmallTopic.getTopicIndex());
                            if ("normal".equals(speed)) {
                                mTTSPlayer.playText("重定义" + matchSmallTopic.getTopicIndex() + "题");
                            } else if ("quick".equals(speed)) {
                                mTTSPlayer.playText("横");
                            }
                            return;
                        }
                    }
                }
                ArrayList<SmallTopicMessage> smallTopicMessages = item.getSmallTopicMessages();
                if (smallTopicMessages == null) {
                    int ways = judgeSmallTopicDirection(item.getRectTopic().get(0), result);
                    item.setObjectiveDefineWay(ways);
                    smallTopicMessages = new ArrayList<>();
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    Rectangle rect = new Rectangle();
                    rect.left = leftPoint;
                    rect.right = rightPoint;
                    // The top is the larger of the lowest overlapping bottom and the region's top.
                    // Without an overlap, topPoint - |topPoint - regionTop| equals the region's
                    // top when the mark is below it. With a top of 100 and a mark top of 300 this
                    // is 100, while a mark top of 80 gives 60.
                    if (canBreakOut) { // 最大的小题的高度。
                        if (maxPoint < rectF.top) {
                            maxPoint = rectF.top;
                        }
                        rect.top = maxPoint;
                    } else {
                        rect.top = topPoint - Math.abs(topPoint - item.getRectTopic().get(0).top);
                    }
                    rect.bottom = bottomPoint;
                    smallTopicMessage.setRectF(rect);
                    smallTopicMessage.setPageIndex(pageIndex);
                    // The only small topic takes the bare topic number, and the first is renamed
                    // "n.1" when a second arrives.
                    smallTopicMessage.setTopicIndex(item.getTopicIndex());
                    smallTopicMessage.setScore(scoreInObjective);
                    smallTopicMessage.setType("0");
                    smallTopicMessages.add(smallTopicMessage);
                    item.setSmallTopicMessages(smallTopicMessages);

                    if ("normal".equals(speed)) {
                        mTTSPlayer.playText("题目" + smallTopicMessage.getTopicIndex());
                    } else if ("quick".equals(speed)) {
                        mTTSPlayer.playText("横");
                    }
                } else {
                    SmallTopicMessage topicFirst = smallTopicMessages.get(0);
                    topicFirst.setTopicIndex(item.getTopicIndex() + ".1");
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    Rectangle rect = new Rectangle();
                    rect.left = leftPoint;
                    rect.right = rightPoint;
                    if (canBreakOut) {
                        if (maxPoint < rectF.top) {
                            maxPoint = rectF.top;
                        }
                        rect.top = maxPoint;
                    } else {
                        rect.top = topPoint - Math.abs(topPoint - item.getRectTopic().get(0).top);
                    }
                    rect.bottom = bottomPoint;
                    smallTopicMessage.setRectF(rect);
                    smallTopicMessage.setPageIndex(pageIndex);
                    smallTopicMessage.setScore(scoreInObjective);
                    smallTopicMessage.setType("0");
                    String index = item.getTopicIndex() + "." + (smallTopicMessages.size() + 1);
                    smallTopicMessage.setTopicIndex(index);
                    smallTopicMessages.add(smallTopicMessage);
                    if ("normal".equals(speed)) {
                        mTTSPlayer.playText("题目" + smallTopicMessage.getTopicIndex());
                    } else if ("quick".equals(speed)) {
                        mTTSPlayer.playText("横");
                    }
                }
                paperTopicAdapter.setScoreInfos(topicMessages);
                scrollToIndex(item.getTopicIndex());
            }
        }
    }

    /**
     * @param topicIndex
     */
    private void scrollToIndex(String topicIndex) {
        if (TextUtils.isEmpty(topicIndex)) {
            lvTopics.post(new Runnable() {
                @Override
                public void run() {
                    lvTopics.smoothScrollToPosition(0);
                }
            });
        }
        // The sort also reorders topicMessages itself, and "10000" markers end up last.
        Collections.sort(topicMessages, new Comparator<TopicMessage>() {
            @Override
            public int compare(TopicMessage o1, TopicMessage o2) {
                return Integer.parseInt(o1.getTopicIndex()) - Integer.parseInt(o2.getTopicIndex());
            }
        });
        int total = 0;
        String[] items = topicIndex.split("\\.");
        int fistTopicIndex = Integer.parseInt(items[0]);
        int lastTopicIndex;
        for (TopicMessage topicMessage : topicMessages) {
            if (items.length == 2) {
                lastTopicIndex = Integer.parseInt(items[1]);
                if (Integer.parseInt(topicMessage.getTopicIndex()) < fistTopicIndex) {
                    if ((topicMessage.getSmallTopicMessages() == null) || (topicMessage.getSmallTopicMessages().size() < 2)) {
                        total++;
                    } else {
                        total += topicMessage.getSmallTopicMessages().size();
                    }
                } else if (Integer.parseInt(topicMessage.getTopicIndex()) == fistTopicIndex) {
                    if ((topicMessage.getSmallTopicMessages() == null) || (topicMessage.getSmallTopicMessages().size() < 2)) {
                        total++;
                    } else {
                        for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                            int index = Integer.parseInt(smallTopicMessage.getTopicIndex().split("\\.")[1]);
                            if (index <= lastTopicIndex) {
                                total++;
                            }
                        }
                    }
                }
            } else {
                if (Integer.parseInt(topicMessage.getTopicIndex()) <= fistTopicIndex) {
                    if ((topicMessage.getSmallTopicMessages() == null) || (topicMessage.getSmallTopicMessages().size() < 2)) {
                        total++;
                    } else {
                        total += topicMessage.getSmallTopicMessages().size();
                    }
                }
            }
        }
        final int scroll = total;
        lvTopics.post(new Runnable() {
            @Override
            public void run() {
                lvTopics.smoothScrollToPosition(scroll - 1);
            }
        });
        paperTopicAdapter.setSelectItem(scroll - 1);
    }


    /**
     * 给分判断
     *
     * @param s
     * @param captureInfos
     */
    private void scoreMatch(String s, List<CaptureInfo> captureInfos) {
        boolean isBreak = false;
        sout:
        for (TopicMessage topicMessage : topicMessages) {
            List<SmallTopicMessage> smallTopicMessages = topicMessage.getSmallTopicMessages();
            if ((smallTopicMessages != null) && (!smallTopicMessages.isEmpty())) {
                for (int i = 0; i < smallTopicMessages.size(); i++) {
                    SmallTopicMessage smallTopicMessage = smallTopicMessages.get(i);
                    if (smallTopicMessage.getPageIndex() == pageIndex){ // 只匹配当前页的小题
                        Rectangle rect = smallTopicMessage.getRectF(); // 定位到大题里面小题。
                        float[] result = getRectPoint(captureInfos); // 获取圈住点的大小。
                        float leftPoint = result[0];
                        float rightPoint = result[1];
                        float topPoint = result[2];
                        float bottomPoint = result[3];
                        float centerX = (rightPoint + leftPoint) / 2;
                        float centerY = (bottomPoint + topPoint) / 2;
                        if (defineInRect(rect, result, captureInfos)) {
                            scoreInObjective = Double.parseDouble(s);
                            if ("normal".equals(speed)) {
                                if (scoreInObjective == Math.floor(scoreInObjective)) {
                                    mTTSPlayer.playText("第" + smallTopicMessage.getTopicIndex() + "题" + (int) scoreInObjective + "分");
                                } else {
                                    mTTSPlayer.playText("第" + smallTopicMessage.getTopicIndex() + "题" + scoreInObjective + "分");
                                }
                            } else if ("quick".equals(speed)) {
                                if (scoreInObjective == Math.floor(scoreInObjective)) {
                                    mTTSPlayer.playText((int) scoreInObjective + "");
                                } else {
                                    mTTSPlayer.playText(scoreInObjective + "");
                                }
                            }
                            smallTopicMessage.setScore(scoreInObjective);
                            boolean breakOut = false;
                            for (TopicMessage item : topicMessages) {
                                if (item.getSmallTopicMessages() != null && (!item.getSmallTopicMessages().isEmpty())) {
                                    for (SmallTopicMessage smallTopic : item.getSmallTopicMessages()) {
                                        if (smallTopic.getTopicIndex().equals(smallTopicMessage.getTopicIndex())){
                                            breakOut = true;
                                            break;
                                        }
                                        if (smallTopic.getScore() <= 0){ // 前面还没给分的小题也给上同样的分数
                                            smallTopic.setScore(scoreInObjective);
                                        }
                                    }
                                    if (breakOut)
                                        break;
                                }
                            }

                            paperTopicAdapter.setScoreInfos(topicMessages);
                            int scrollIndex = 0;
                            boolean canBreak = false;
                            for (TopicMessage topic : topicMessages) {
                                if ((topic.getSmallTopicMessages() != null) && (!topic.getSmallTopicMessages().isEmpty())) {
                                    for (SmallTopicMessage smallTopic : topic.getSmallTopicMessages()) {
                                        if (smallTopic.getTopicIndex().equals(smallTopicMessage.getTopicIndex())){
                                            canBreak = true;
                                            break;
                                        }
                                        scrollIndex++;
                                    }
                                } else {
                                    scrollIndex++;
                                }
                                if (canBreak)
                                    break;
                            }
                            final int indexToScroll = scrollIndex;
                            lvTopics.post(new Runnable() {
                                @Override
                                public void run() {
                                    lvTopics.smoothScrollToPosition(indexToScroll);
                                }
                            });
                            paperTopicAdapter.setSelectItem(scrollIndex);
                            isBreak = true;
                            break;
                        }
                    }
                }
                if (isBreak) {
                    break sout;
                }
            }
        }
        strings.clear();
        textController.clear();
        captureInfos.clear();
    }

    /**
     * Compares major numbers first, then minor ones, with a missing minor counted as 0. "3"
     * against "3.1" is negative, and "4.2" against "3.9" is positive.
     */
    private int compareTopicIndex(String one, String two) {
        String[] ones = one.split("\\.");
        String[] twos = two.split("\\.");
        int major = Integer.parseInt(ones[0]) - Integer.parseInt(twos[0]);
        if (major != 0)
            return major;
        int minorOne = ones.length > 1 ? Integer.parseInt(ones[1]) : 0;
        int minorTwo = twos.length > 1 ? Integer.parseInt(twos[1]) : 0;
        return minorOne - minorTwo;
    }

    /**
     * Counts the rows of every entry except the last, which gives the first row of the last entry.
     */
    private void scrollToEnd() {
        int scrollIndex = 0;
        for (int i = 0; i < topicMessages.size() - 1; i++) {
            TopicMessage item = topicMessages.get(i);
            if ((item.getSmallTopicMessages() != null) && (!item.getSmallTopicMessages().isEmpty())) {
                scrollIndex += item.getSmallTopicMessages().size();
            } else {
                scrollIndex++;
            }
        }
        final int indexToScroll = scrollIndex;
        lvTopics.post(new Runnable() {
            @Override
            public void run() {
                lvTopics.smoothScrollToPosition(indexToScroll);
            }
        });
        paperTopicAdapter.setSelectItem(scrollIndex);
    }

    /**
     * 转页
     *
     * @param position
     */
    private void changePaper(int position) {
        String index = (String) paperIndexAdapter.getItem(position);
        pageIndex = Integer.parseInt(index);
        paperIndexAdapter.setSelectItem(pageIndex - 1);
        lvPaperIndex.setSelection(pageIndex - 1);
        int paperFirstIndex = 0;
        boolean canBreak = false;
        for (TopicMessage topicMessage : topicMessages) {
            if (topicMessage.getSmallTopicMessages() != null && (!topicMessage.getSmallTopicMessages().isEmpty())) {
                for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                    if (smallTopicMessage.getPageIndex() == pageIndex) {
                        canBreak = true;
                        break;
                    }
                    paperFirstIndex++;
                }
            } else {
                if (topicMessage.getPageIndex() == pageIndex) {
                    break;
                }
                paperFirstIndex++;
            }
            if (canBreak)
                break;
        }
        final int indexToScroll = paperFirstIndex;
        lvTopics.post(new Runnable() {
            @Override
            public void run() {
                lvTopics.smoothScrollToPosition(indexToScroll);
            }
        });
        paperTopicAdapter.setSelectItem(indexToScroll);
        getPathMessage();
        // The next topic drawn on this page is linked to the previous page.
        isCrossPage = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                showCommitDialog();
                break;
            case R.id.tv_add:
                addPaper();
                break;
            case R.id.tv_mark_dingyi_next:
                perfectDetail();
                break;
        }
    }

    /**
     * 加卷
     */
    private void addPaper() {
        int size = indexs.size();
        pageIndex = size + 1;
        indexs.add("" + pageIndex);
        paperIndexAdapter.setIndexs(indexs);
        paperIndexAdapter.setSelectItem(size);
        lvPaperIndex.setSelection(size);
        getPathMessage();
        isCrossPage = true;
    }

    /**
     * 刷新笔画点
     */
    private void getPathMessage() {
        List<JSONArray> jsonArrayList;
        if (Utils.isEmpty(defineDate)) {
            jsonArrayList = pathMessageUtil.getPath(0, pageIndex, tempDate);
        } else {
            jsonArrayList = pathMessageUtil.getPath(0, pageIndex, defineDate);
        }
        if (!Utils.isEmpty(jsonArrayList)) {
            penView.clearPath();
            penView.setDrawHandWriting(jsonArrayList, pageIndex);//给pathItem集合赋值
        } else {
            penView.clearPath();
        }
    }

    private void showCommitDialog() {
        CancelDefineCommitDialog dialog = new CancelDefineCommitDialog(this);
        dialog.setOnButtonClickListener(new CancelDefineCommitDialog.OnButtonClickListener() {
            @Override
            public void commit() {
                finish();
            }

            @Override
            public void cancle() {
            }
        });
        dialog.show();
    }

    /**
     * Every entry, any "10000" block entry included, must have at least one small topic. The first
     * one that fails is named in a toast and nothing is sent. The page count passed on is the page
     * of the last entry's last small topic.
     */
    private void perfectDetail() {
        if (!topicMessages.isEmpty()) {
            boolean isDefineComplete = true;
            TopicMessage topic = null;
            for (TopicMessage topicMessage : topicMessages) {
                if (topicMessage.getSmallTopicMessages() == null || topicMessage.getSmallTopicMessages().isEmpty()) {
                    isDefineComplete = false;
                    topic = topicMessage;
                    break;
                }
            }
            if (!isDefineComplete) {
                Toast.makeText(this, "题目" + topic.getTopicIndex() + "定义不完整", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(this, WansanxinxiForPaperDefineActivity.class);
            intent.putExtra("data", topicMessages);
            TopicMessage topicMessage = topicMessages.get(topicMessages.size() - 1);
            SmallTopicMessage smallTopicMessage = topicMessage.getSmallTopicMessages().get(topicMessage.getSmallTopicMessages().size() - 1);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("urls", urls);
            bundle.putStringArrayList("pictures", pictures);
            bundle.putInt("count", smallTopicMessage.getPageIndex());
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putString("definedate", defineDate);
            bundle.putString("tempDate", tempDate);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_WANSHAN_MESSAGE);
        } else {
            Toast.makeText(this, "请先定义试卷，再进行一步", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success the returned Intent is started as the next screen and this one closes. Without
     * data it just closes, and other result codes keep the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_WANSHAN_MESSAGE:
                    if (data != null) {
                        startActivity(data);
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Back asks for confirmation instead of leaving at once. The volume keys adjust the music
     * stream with on-screen feedback and are consumed, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isLongPress = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCommitDialog();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//处理音量按下事件
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { //调低音量
            AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        } else {
            isLongPress = super.onKeyDown(keyCode, event);
        }
        return isLongPress;
    }


    /**
     * Sets up the pen controller with a loading dialog when none exists and an address is stored.
     * If a controller exists but is not connected, it tears it down and moves to the device list,
     * carrying defineDate. It also builds the widget and synthesizer if the delayed setup has not
     * run yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().getController() == null && !Utils.isEmpty(BaseApplication.macAddress)) {
            loadingDialog = new LoadingDialog(this, "正在初始化");
            loadingDialog.show();
            BaseApplication.getInstance().initDigitalController();
        } else if (BaseApplication.getInstance().getController() != null && !BaseApplication.getInstance().getController().getDeviceConnectStatus()) {
            BaseApplication.getInstance().getController().unregisterReceiver(this);
            BaseApplication.getInstance().getController().digitalNoteDisconnect();
            BaseApplication.getInstance().unInitDigitalNoteController();

            Intent intent = new Intent(PaperDefineAcivity.this, DevicesActivity.class);
            intent.putExtra("definedate", defineDate);
            intent.putExtra("action", "normal");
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
        // Speech is stopped when the screen loses focus so announcements do not carry over.
        if (mTTSPlayer != null){
            mTTSPlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this != null && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textController != null)
            textController.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTopicDelete(int position) {
        //删除
        showDeleteTopicDialog(position);
    }

    /**
     * After confirmation, changes the type of the selected small topic and every one after it.
     * Topics are sorted by number, then earlier majors are skipped and, within the same major,
     * earlier minors. With position "3.2", 3.1 keeps its type while 3.2, 3.3 and 4 change. A bare
     * "3" changes all of topic 3, and a bare small topic index is skipped when the position has a
     * minor.
     */
    @Override
    public void onTopicChange(final String position, final String changeType) {
        //改变本小题及之后小题的类型
        ChangeTopicCommitDialog dialog = new ChangeTopicCommitDialog(this, changeType);
        dialog.setOnButtonClickListener(new ChangeTopicCommitDialog.OnButtonClickListener() {
            @Override
            public void commit() {
                Collections.sort(topicMessages, new Comparator<TopicMessage>() {
                    @Override
                    public int compare(TopicMessage o1, TopicMessage o2) {
                        double oneTopicIndex = Double.parseDouble(o1.getTopicIndex());
                        double twoTopicIndex = Double.parseDouble(o2.getTopicIndex());
                        if (oneTopicIndex == twoTopicIndex){
                            return 0;
                        } else if (oneTopicIndex < twoTopicIndex){
                            return -1;
                        } else return 1;
                    }
                });
                for (TopicMessage topicMessage : topicMessages) {
                    if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()) {
                        for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                            String[] indexOnes = smallTopicMessage.getTopicIndex().split("\\.");
                            String[] indexTwos = position.split("\\.");
                            double oneTopicIndex = Double.parseDouble(indexOnes[0]);
                            double twoTopicIndex = Double.parseDouble(indexTwos[0]);
                            if (oneTopicIndex == twoTopicIndex){
                                if (!(indexOnes.length == 2 && indexTwos.length == 2)){
                                    if (indexTwos.length == 2) {
                                        continue;
                                    }
                                }else if (Double.parseDouble(indexOnes[1]) < Double.parseDouble(indexTwos[1])){ // 之前的小题不变
                                    continue;
                                }
                            }else if (oneTopicIndex < twoTopicIndex){ // 之前的大题不变
                                continue;
                            }
                            smallTopicMessage.setType(changeType);
                        }
                    }
                }
                paperTopicAdapter.setScoreInfos(topicMessages);
            }

            @Override
            public void cancle() {
            }
        });
        dialog.show();
    }

    @Override
    public void onTopicTotalScoreChange(double totalScore) {
        // Both branches show the total through TopicUtil.saveByTwo.
        if (totalScore == (int)totalScore){
            tvDefineScore.setText("当前总分："  + TopicUtil.saveByTwo(totalScore) + "分");
        } else
            tvDefineScore.setText("当前总分："  + TopicUtil.saveByTwo(totalScore) + "分");
    }

    @Override
    public void onTopicIndexChange(int position) {
        //调整题号
        showChangeIndexDialog(position);
    }

    @Override
    public void onTopicScoreChange(int postion) {
        //设置本小题与下面的分数。
        showChangeTopicScoreDialog(postion);
    }

    /**
     * Builds the same flat row list as the topic list, with a placeholder for topics that have no
     * small topics, so that position maps to a row. On commit, every topic numbered at or above
     * the row's major number is renumbered consecutively from the entered number, keeping minors.
     * Old 3, 4, 5 with new 7 become 7, 8, 9, and 4.2 becomes 8.2. Input that is not an integer
     * only shows a toast.
     */
    private void showChangeIndexDialog(int position) {
        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage item : topicMessages) {
            if (item != null) {
                if (item.getSmallTopicMessages() == null || item.getSmallTopicMessages().isEmpty()) {
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    smallTopicMessage.setTopicIndex(item.getTopicIndex());
                    smallTopicMessage.setScore(0);
                    smallTopicMessages.add(smallTopicMessage);
                } else {
                    smallTopicMessages.addAll(item.getSmallTopicMessages());
                }
            }
        }
        Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");
                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                if (oneTopicIndex == twoTopicIndex) {
                    if (topicOnes.length == 2 && topicTwos.length == 2) {
                        if (Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]))
                            return 0;
                        return Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1;
                    }
                    return topicOnes.length == 2 ? 1 : topicTwos.length == 2 ? -1 : 0;
                }
                return oneTopicIndex < twoTopicIndex ? -1 : 1;
            }
        });
        final String oldIndex = smallTopicMessages.get(position).getTopicIndex();
        String s1 = position > 0 ? smallTopicMessages.get(position - 1).getTopicIndex() : "";
        ChangeTopicIndexDialog dialog = new ChangeTopicIndexDialog(this, s1, oldIndex);
        dialog.setOnButtonClickListener(new ChangeTopicIndexDialog.OnButtonClickListener() {
            @Override
            public void commit(String num) {
                int newIndex;
                try {
                    newIndex = Integer.parseInt(num); // 用户输入的起始值
                } catch (NumberFormatException e) {
                    Toast.makeText(PaperDefineAcivity.this, "修改题号不符合规则", Toast.LENGTH_LONG).show();
                    return;
                }
                int oldNum = Integer.parseInt(oldIndex.split("\\.")[0]); // 原来的大题号
                List<TopicMessage> changeList = new ArrayList<>();
                for (TopicMessage topicMessage : topicMessages) {
                    if (Integer.parseInt(topicMessage.getTopicIndex()) >= oldNum) {
                        changeList.add(topicMessage);
                    }
                }
                Collections.sort(changeList, new Comparator<TopicMessage>() {
                    @Override
                    public int compare(TopicMessage o1, TopicMessage o2) {
                        return Integer.parseInt(o1.getTopicIndex()) - Integer.parseInt(o2.getTopicIndex());
                    }
                });
                for (int i = 0; i < changeList.size(); i++) {
                    TopicMessage topicMessage = changeList.get(i);
                    int newTopicIndex = newIndex + i;
                    topicMessage.setTopicIndex(newTopicIndex + "");
                    if ((topicMessage.getSmallTopicMessages() != null) && (!topicMessage.getSmallTopicMessages().isEmpty())) {
                        if (topicMessage.getSmallTopicMessages().size() == 1) {
                            topicMessage.getSmallTopicMessages().get(0).setTopicIndex(topicMessage.getTopicIndex());
                        } else {
                            for (SmallTopicMessage smallTopic : topicMessage.getSmallTopicMessages()) { // 改变大题Index之后的小题Index。
                                smallTopic.setTopicIndex(topicMessage.getTopicIndex() + "." + smallTopic.getTopicIndex().split("\\.")[1]);
                            }
                        }
                    }
                }
                paperTopicAdapter.setScoreInfos(topicMessages);
                Toast.makeText(PaperDefineAcivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same row list as the index dialog, and the dialog opens with the row's current
     * score. On commit, the new score goes to the selected small topic and every later one. A
     * topic may appear in changeList once per matching small topic, and setting it again leaves
     * the same score.
     */
    private void showChangeTopicScoreDialog(int position) {
        final List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage item : topicMessages) {
            if (item != null) {
                if (item.getSmallTopicMessages() == null || item.getSmallTopicMessages().isEmpty()) {
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    smallTopicMessage.setTopicIndex(item.getTopicIndex());
                    smallTopicMessage.setScore(0);
                    smallTopicMessages.add(smallTopicMessage);
                } else {
                    smallTopicMessages.addAll(item.getSmallTopicMessages());
                }
            }
        }
        Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");
                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                if (oneTopicIndex == twoTopicIndex) {
                    if (topicOnes.length == 2 && topicTwos.length == 2) {
                        if (Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]))
                            return 0;
                        return Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1;
                    }
                    return topicOnes.length == 2 ? 1 : topicTwos.length == 2 ? -1 : 0;
                }
                return oneTopicIndex < twoTopicIndex ? -1 : 1;
            }
        });
        final String oldIndex = smallTopicMessages.get(position).getTopicIndex();
        String s1 = "";
        if (position > 0){
            s1 = smallTopicMessages.get(position - 1).getTopicIndex();
        }
        ChangeTopicScoreDialog dialog = new ChangeTopicScoreDialog(this, String.valueOf(smallTopicMessages.get(position).getScore()));
        dialog.setOnButtonClickListener(new ChangeTopicScoreDialog.OnButtonClickListener() {
            @Override
            public void commit(String num) {
                int oldNum = Integer.parseInt(oldIndex.split("\\.")[0]);
                double newFs = Double.parseDouble(num);
                List<TopicMessage> changeList = new ArrayList<>();
                for (TopicMessage topicMessage : topicMessages) {
                    if (Integer.parseInt(topicMessage.getTopicIndex()) >= oldNum){
                        if (topicMessage.getSmallTopicMessages() != null && !topicMessage.getSmallTopicMessages().isEmpty()){
                            if (topicMessage.getSmallTopicMessages().size() == 1){
                                if (compareTopicIndex(topicMessage.getSmallTopicMessages().get(0).getTopicIndex(), oldIndex) >= 0){
                                    changeList.add(topicMessage);
                                }
                            }else{
                                for (SmallTopicMessage smallTopic : topicMessage.getSmallTopicMessages()) {
                                    if (compareTopicIndex(smallTopic.getTopicIndex(), oldIndex) >= 0){
                                        changeList.add(topicMessage);
                                    }
                                }
                            }
                        }else{
                            // A topic without small topics is compared against oldIndex parsed as
                            // a float, so "3.2" selects topics numbered 4 and above.
                            if (Integer.parseInt(topicMessage.getTopicIndex()) >= Float.parseFloat(oldIndex)){
                                changeList.add(topicMessage);
                            }
                        }
                    }
                }
                Collections.sort(changeList, new Comparator<TopicMessage>() {
                    @Override
                    public int compare(TopicMessage o1, TopicMessage o2) {
                        return Integer.parseInt(o1.getTopicIndex()) - Integer.parseInt(o2.getTopicIndex());
                    }
                });
                for (int i = 0; i < changeList.size(); i++) {
                    TopicMessage topicMessage = changeList.get(i);
                    topicMessage.setScore(newFs);
                    if ((topicMessage.getSmallTopicMessages() != null) && (!topicMessage.getSmallTopicMessages().isEmpty())) {
                        if (topicMessage.getSmallTopicMessages().size() == 1) {
                            if (compareTopicIndex(topicMessage.getSmallTopicMessages().get(0).getTopicIndex(), oldIndex) >= 0){
                                topicMessage.getSmallTopicMessages().get(0).setScore(topicMessage.getScore());
                            }
                        } else {
                            for (SmallTopicMessage smallTopic : topicMessage.getSmallTopicMessages()) { // 改变本小题及之后小题的分数。
                                if (compareTopicIndex(smallTopic.getTopicIndex(), oldIndex) >= 0){
                                    smallTopic.setScore(topicMessage.getScore());
                                }
                            }
                        }
                    }
                }
                paperTopicAdapter.setScoreInfos(topicMessages);
                // New small topics will start with this score in matchTopic.
                scoreInObjective = newFs;
                Toast.makeText(PaperDefineAcivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

}
