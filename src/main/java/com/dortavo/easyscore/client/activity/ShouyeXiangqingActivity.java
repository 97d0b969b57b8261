/*
 * Shows score statistics for one marked paper, picked by the markdate and definedate extras, and
 * lets the teacher export or upload them. The screen has a two-page pager: an overview fragment
 * and a score-list fragment. onCreate reads the extras, builds the main-thread handler, then calls
 * initView, which loads the paper header and per-student scores, and initData, which counts
 * unfinished students and builds the pages from that list. Export writes an .xls workbook with
 * Apache POI HSSF on a worker thread, using the loaded scores and the overview fragment's figures.
 * It then posts a message to the handler, which reports the outcome and, on success, offers to
 * share the file. Upload goes to the confirm screen once a user is logged in, logging in first
 * when needed.
 */
package com.dortavo.easyscore.client.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.robotpen.pen.callback.RobotPenActivity;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.adapter.ShouyeXiangqingPagerAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.fragment.BaseScoreMessgeaFragment;
import com.dortavo.easyscore.client.fragment.ScoreListFragment;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.AnalyzerTopicInfo;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.SelectShareTypeDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.share.ShareUtil;
import com.dortavo.easyscore.framework.utils.ExamUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.dortavo.easyscore.framework.view.NoScrollViewPager;

import eb.android.AppParam;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.user.Login;
import eb.client.LoginUser;
import eb.pub.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ShouyeXiangqingActivity extends RobotPenActivity implements View.OnClickListener {

    /**
     * Class and grade chosen by the caller through the classId and gradleId extras. A classId of 0
     * skips loading the class roster in initData.
     */
    private int classId = 0;
    private int gradleId = 0;
    private TextView tvYibigai;
    /**
     * Created anew by each exportScore call. The handler acts only while this dialog is still
     * showing.
     */
    private LoadingDialog loadingDialog;

    private View viewLineOne;

    private View viewLineTwo;
    /**
     * Page 0 holds the overview fragment and page 1 the score list. The two tabs and their
     * underline views follow the selected page.
     */
    private NoScrollViewPager mViewpager;
    private List<Fragment> mListFragment = new ArrayList<>();
    private TextView tvUpload;
    private ShouyeXiangqingPagerAdapter mShouyeXiangqingPagerAdapter;
    private TextView tvExport;
    private TextView shouyeXianqingGaikuang;
    private TextView shouyeXianqingChengjice;
    private TextView tvTopTitle;
    /**
     * Per-student scores for markDate. initView loads them, and both initData and the export
     * thread read them.
     */
    private List<StudentScoreInfo> studentScoreInfos;
    private String defineDate;
    private String markDate;
    /**
     * Overview page, kept so the export can read its averages, rates and per-topic figures. It
     * stays null when initData finds no scored student.
     */
    private BaseScoreMessgeaFragment baseScoreMessgeaFragment;
    /**
     * Class roster from the stored teacher data. It stays empty unless classId is nonzero and that
     * data exists. When filled, it drives the unfinished count and the names in the export.
     */
    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouye_xiangqing);
        defineDate = getIntent().getStringExtra("definedate");
        markDate = getIntent().getStringExtra("markdate");
        classId = getIntent().getIntExtra("classId", 0);
        gradleId = getIntent().getIntExtra("gradleId", 0);
        // Runs on the main thread and receives the export result after a 2000 ms delay. A what of
        // 1 means saved; any other value means failed. Nothing happens unless the loading dialog
        // is still showing, so a second message arriving after the dismissal shows no toast and
        // starts no share.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    if (msg.what == 1) {
                        Toast.makeText(ShouyeXiangqingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShouyeXiangqingActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    if (msg.what == 1) {
                        share();
                    }
                }
            }
        };
        // Views are bound before initView runs. initView must come before initData, which iterates
        // studentScoreInfos and writes to tvYibigai.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Offers two share targets for the latest exported file. It is reached only from a what 1
     * message, after exportScore has set exportFileName.
     */
    private void share() {
        SelectShareTypeDialog dialog = new SelectShareTypeDialog(this);
        dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
            @Override
            public void shareByWechat() {
                if (!SystemUtil.isWeixinAvilible(ShouyeXiangqingActivity.this)) {
                    Toast.makeText(ShouyeXiangqingActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                } else {
                    // Only the bare file name is passed, with BaseApplication.FILE_PATH as the
                    // folder. For example, a path ending in /abc.xls gives abc.xls, while a path
                    // with no slash gives an empty name.
                    String s = exportFileName.contains("/") ? exportFileName.substring((exportFileName.lastIndexOf("/") + 1)) : "";
                    ShareUtil.getInstance().shareFileToWeiXin(ShouyeXiangqingActivity.this, BaseApplication.FILE_PATH, s, 0);
                }
            }

            @Override
            public void shareByQQ() {
                if (!SystemUtil.isQQClientAvailable(ShouyeXiangqingActivity.this)) {
                    Toast.makeText(ShouyeXiangqingActivity.this, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
                } else {
                    // Unlike the other target, this path hands over the full path as a file Uri in
                    // EXTRA_STREAM and aims the intent at one activity of that client, wrapped in
                    // a chooser.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    //分享
                    ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    share.setComponent(component);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(exportFileName)));
                    share.setType("*/*");//此处可发送多种文件
                    startActivity(Intent.createChooser(share, "发送"));
                }

            }
        });
        dialog.show();
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
        tvExport = (TextView) findViewById(R.id.tv_export);
        tvExport.setOnClickListener(this);

        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        // Header record for this marking. When none is found, the time stays 0 and the generic
        // title is used.
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
        // The stored mark date is treated as epoch milliseconds, so it must be a numeric string
        // for Long.parseLong to succeed.
        long time = paperMessage != null ? Long.parseLong(paperMessage.getMarkDate()) : 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        // The title joins grade, class number with 班, subject, exam type and the mark time as
        // yyyyMMddHHmm. The export later reuses this text as the file name.
        if (paperMessage != null && !TextUtils.isEmpty(paperMessage.getGradle())) {
            String grade = ExamUtil.getGradeById(paperMessage.getGradle());
            String classId = paperMessage.getClassId() + "班";
            String subject = ExamUtil.getSubjectById(paperMessage.getSubject());
            String type = ExamUtil.getTypeById(paperMessage.getType());
            tvTopTitle.setText(grade + classId + subject + type + "(" + sdf.format(new Date(time)) + ")");
        } else {
            tvTopTitle.setText("成绩统计");
        }

        StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
        studentScoreInfos = studentScoreUtil.getStudentScoreInfos(markDate);
        tvYibigai = (TextView) findViewById(R.id.tv_yibigai);


        shouyeXianqingGaikuang = (TextView) findViewById(R.id.shouye_xianqing_gaikuang);
        shouyeXianqingGaikuang.setOnClickListener(this);
        viewLineOne = (View) findViewById(R.id.view_line_one);
        shouyeXianqingChengjice = (TextView) findViewById(R.id.shouye_xianqing_chengjice);
        shouyeXianqingChengjice.setOnClickListener(this);
        viewLineTwo = (View) findViewById(R.id.view_line_two);
        mViewpager = (NoScrollViewPager) findViewById(R.id.shouye_xiangqing_viewpager);
    }

    private void initData() {
        String json = SharedPreferencesUtils.getInstance(this).getString("TEACHER_MESSAGE");
        // A roster is fetched only when classId is nonzero and teacher JSON is stored. Otherwise
        // students stays empty and the unfinished label is hidden below.
        if (classId != 0 && !TextUtils.isEmpty(json)) {
            students = TeacherUtil.getStudentsByClassId(json, gradleId, classId);
        }
        // A student counts as unfinished when any topic score is negative and their status, parsed
        // as an int, is not 1. The break stops at the first such score, so each student is counted
        // at most once. A null score map never counts, and a null or non-numeric status makes
        // parseInt throw when it is reached.
        int unFinishCount = 0;
        for (StudentScoreInfo studentScoreInfo : studentScoreInfos) {
            if (studentScoreInfo.getScoreInfo() != null) {
                for (Double score : studentScoreInfo.getScoreInfo().values()) {
                    if (score < 0) {
                        if (Integer.parseInt(studentScoreInfo.getStatus()) != 1) {
                            unFinishCount++;
                            break;
                        }
                    }
                }
            }
        }
        if (!Utils.isEmpty(students)) {
            // Counts roster students with no score record plus scored students still unfinished.
            // Example: 40 on the roster, 35 records and 3 unfinished give 40 - 35 + 3 = 8.
            int count = students.size() - studentScoreInfos.size() + unFinishCount;
            tvYibigai.setText("未完成：" + count);
        } else {
            tvYibigai.setVisibility(View.GONE);
        }
        // A total of 0 or more marks a record as scored. If no record qualifies, the empty view
        // replaces the content and no pages or overview fragment are created.
        boolean hasMark = false;
        for (StudentScoreInfo item : studentScoreInfos) {
            if (item.getTotalScore() >= 0) {
                hasMark = true;
                break;
            }
        }
        if (!hasMark) {
            findViewById(R.id.ll_contents).setVisibility(View.GONE);
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        } else {
            baseScoreMessgeaFragment = BaseScoreMessgeaFragment.newInstance(markDate, defineDate);
            // Fragment order fixes the page indexes: 0 is the overview and 1 the score list,
            // matching onClick and onPageSelected.
            mListFragment.add(baseScoreMessgeaFragment);
            ScoreListFragment studentScoreListFragment = ScoreListFragment.newInstance(markDate, defineDate, classId, gradleId);
            mListFragment.add(studentScoreListFragment);
            mShouyeXiangqingPagerAdapter = new ShouyeXiangqingPagerAdapter(getSupportFragmentManager(), mListFragment);
            mViewpager.setAdapter(mShouyeXiangqingPagerAdapter);
            // Swiping is turned off, so pages change only through the two tab clicks in onClick.
            mViewpager.setNoScroll(true);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            shouyeXianqingGaikuang.setSelected(true);
                            shouyeXianqingChengjice.setSelected(false);
                            viewLineOne.setVisibility(View.VISIBLE);
                            viewLineTwo.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            shouyeXianqingGaikuang.setSelected(false);
                            shouyeXianqingChengjice.setSelected(true);
                            viewLineOne.setVisibility(View.INVISIBLE);
                            viewLineTwo.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewpager.setCurrentItem(0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.shouye_xianqing_gaikuang:
                // Passing false jumps to the page without scroll animation.
                mViewpager.setCurrentItem(0, false);
                break;
            case R.id.shouye_xianqing_chengjice:
                mViewpager.setCurrentItem(1, false);
                break;
            case R.id.tv_export:
                exportScore();
                break;
            case R.id.tv_upload:
                // Not logged in and not explicitly logged out: auto-login is tried first.
                // Explicitly logged out: the login screen opens directly. Either path ends at the
                // confirm screen or at login with request code REQUEST_UPLOAD_SUCCESS.
                if (LoginUser.user == null) {
                    if (!AppParam.getInstance().isLogout()) {
                        // execute runs Login.autoLogin. A false result and an exception both end
                        // at the login screen, while true goes straight to the confirm screen with
                        // both date extras.
                        ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(this, R.drawable.progress_bar_loading) {
                            @Override
                            public Boolean execute() throws Exception {
                                return Login.autoLogin();
                            }

                            @Override
                            public void doException(Exception ex) {
                                Intent intent = new Intent(ShouyeXiangqingActivity.this, LoginActivity_Common.class);
                                intent.putExtra("isUpload", true);
                                startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);
                            }

                            @Override
                            public void doResult(Boolean result) {
                                if (result) {
                                    Intent intent = new Intent(ShouyeXiangqingActivity.this, TestScoresConfirmActivity.class);
                                    intent.putExtra("definedate", defineDate);
                                    intent.putExtra("markdate", markDate);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ShouyeXiangqingActivity.this, LoginActivity_Common.class);
                                    intent.putExtra("isUpload", true);
                                    startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);
                                }
                            }
                        };
                        pe.start();
                        // The outcome arrives through the executor callbacks, so the click
                        // handling stops here.
                        return;
                    }
                    Intent intent = new Intent(this, LoginActivity_Common.class);
                    intent.putExtra("isUpload", true);
                    startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);
                    return;
                } else {
                    Intent intent = new Intent(this, TestScoresConfirmActivity.class);
                    intent.putExtra("definedate", defineDate);
                    intent.putExtra("markdate", markDate);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Full path of the latest export, written by the export thread and read later by share.
     */
    private String exportFileName = "";
    private Handler handler;

    /**
     * 导出excel表格
     */
    private void exportScore() {
        // The dialog is shown before the worker starts and is dismissed by the handler when the
        // result message arrives.
        loadingDialog = new LoadingDialog(this, "正在生成文件");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file is named after the title text, so repeated exports of one paper
                    // reuse one path. Any existing file there is deleted first.
                    exportFileName = BaseApplication.FILE_PATH + tvTopTitle.getText().toString() + ".xls";
                    File file = new File(exportFileName);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    // The first sheet has a header row with student, total and one column per
                    // small topic from getSmallTopicList(defineDate), then one row per score
                    // record.
                    HSSFWorkbook wb = new HSSFWorkbook();
                    //添加Worksheet
                    HSSFSheet sheet = wb.createSheet("成绩册");
                    //添加表头行
                    HSSFRow row = sheet.createRow(0);
                    HSSFCell cell;   //添加表头内容
                    //设置单元格内容格式
                    HSSFCellStyle style = wb.createCellStyle();
                    style.setWrapText(true);
                    style.setAlignment(HSSFCellStyle.ALIGN_CENTER); // 居中
                    cell = row.createCell(0);
                    cell.setCellValue("学生");
                    cell.setCellStyle(style);
                    cell = row.createCell(1);
                    cell.setCellValue("总分");
                    cell.setCellStyle(style);
                    PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
                    List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
                    // Topic headers start at column 2, after the student and total columns, in
                    // list order.
                    for (int j = 0; j < smallTopicMessages.size(); j++) {
                        cell = row.createCell(j + 2);
                        cell.setCellValue(smallTopicMessages.get(j).getTopicIndex());
                        cell.setCellStyle(style);
                    }

                    // Record rows start at row 1, under the header, in the order
                    // getStudentScoreInfos returned them.
                    for (int i = 0; i < studentScoreInfos.size(); i++) {
                        row = sheet.createRow(i + 1);
                        StudentScoreInfo studentScoreInfo = studentScoreInfos.get(i);
                        String name = "";
                        // Names come from the roster by matching its zwh value to the record's
                        // student id. A match writes name(id); no match or an empty roster writes
                        // only the id.
                        if (!Utils.isEmpty(students)) {
                            for (TeacherMessage.ClassMessage.Student student : students) {
                                if (student.getZwh().equals(studentScoreInfo.getStudentId())) {
                                    name = student.getXm();
                                    break;
                                }
                            }
                        }
                        if (!Utils.isEmpty(name)) {
                            row.createCell(0).setCellValue(name + "(" + studentScoreInfo.getStudentId() + ")");
                        } else {
                            row.createCell(0).setCellValue(studentScoreInfo.getStudentId());
                        }
                        row.createCell(1).setCellValue(studentScoreInfo.getTotalScore());

                        // Scores fill columns from 2 in the score map's iteration order, so they
                        // sit under the right headers only when that order follows the topic list.
                        // Zero and negative scores are written as 0; positive ones are written as
                        // they are.
                        int cellIndex = 2;
                        for (Double score : studentScoreInfo.getScoreInfo() != null ? studentScoreInfo.getScoreInfo().values() : new ArrayList<Double>()) {
                            if (score > 0) {
                                row.createCell(cellIndex).setCellValue(score);
                            } else {
                                row.createCell(cellIndex).setCellValue(0);
                            }
                            cellIndex++;
                        }
                    }


                    // The second sheet copies the overview fragment's figures. Whole numbers are
                    // written without decimals, and most other values get two places through this
                    // format.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // The overview fragment exists only when initData found a scored record, and
                    // this sheet needs it.
                    ArrayList<AnalyzerTopicInfo> analyzerTopicInfos = baseScoreMessgeaFragment.getAnalyzerTopicInfos();
                    HSSFSheet sheetOne = wb.createSheet("概况");
                    HSSFRow rowOne = sheetOne.createRow(0);
                    HSSFCell cellOne;
                    cellOne = rowOne.createCell(0);
                    cellOne.setCellValue("班均分");
                    cellOne.setCellStyle(style);
                    cellOne = rowOne.createCell(1);
                    cellOne.setCellValue("得分率");
                    cellOne.setCellStyle(style);
                    cellOne = rowOne.createCell(2);
                    cellOne.setCellValue("最高分");
                    cellOne.setCellStyle(style);
                    cellOne = rowOne.createCell(3);
                    cellOne.setCellValue("最低分");
                    cellOne.setCellStyle(style);

                    HSSFRow rowOneOne = sheetOne.createRow(1);
                    HSSFCell cellOneOne = rowOneOne.createCell(0);
                    // Writes the class average over the paper total as one text cell. For example,
                    // an average of 85.0 with a total of 100 gives 85/100, while 72.456 gives
                    // 72.46/100.
                    if ((int) baseScoreMessgeaFragment.average == baseScoreMessgeaFragment.average) {
                        if (baseScoreMessgeaFragment.totalScoreForPaper == (int) baseScoreMessgeaFragment.totalScoreForPaper) {
                            cellOneOne.setCellValue((int) baseScoreMessgeaFragment.average + "/" + (int) baseScoreMessgeaFragment.totalScoreForPaper);
                        } else {
                            cellOneOne.setCellValue((int) baseScoreMessgeaFragment.average + "/" + df.format(baseScoreMessgeaFragment.totalScoreForPaper));
                        }
                    } else {
                        if (baseScoreMessgeaFragment.totalScoreForPaper == (int) baseScoreMessgeaFragment.totalScoreForPaper) {
                            cellOneOne.setCellValue(df.format(baseScoreMessgeaFragment.average) + "/" + (int) baseScoreMessgeaFragment.totalScoreForPaper);
                        } else {
                            cellOneOne.setCellValue(df.format(baseScoreMessgeaFragment.average) + "/" + df.format(baseScoreMessgeaFragment.totalScoreForPaper));
                        }
                    }
                    cellOneOne.setCellStyle(style);
                    cellOneOne = rowOneOne.createCell(1);
                    // The score rate is also written as text: 87.5 gives 87.50, and 90.0 gives 90.
                    if (baseScoreMessgeaFragment.scoreRate == (int) baseScoreMessgeaFragment.scoreRate) {
                        cellOneOne.setCellValue((int) baseScoreMessgeaFragment.scoreRate + "");
                    } else {
                        cellOneOne.setCellValue(df.format(baseScoreMessgeaFragment.scoreRate) + "");
                    }
                    cellOneOne.setCellStyle(style);
                    cellOneOne = rowOneOne.createCell(2);
                    // Unlike the other cells, a fractional maximum or minimum uses Java's default
                    // double text rather than df, so 97.125 stays 97.125.
                    if (baseScoreMessgeaFragment.maxScore == (int) baseScoreMessgeaFragment.maxScore) {
                        cellOneOne.setCellValue((int) baseScoreMessgeaFragment.maxScore + "");
                    } else {
                        cellOneOne.setCellValue(baseScoreMessgeaFragment.maxScore + "");
                    }
                    cellOneOne.setCellStyle(style);
                    cellOneOne = rowOneOne.createCell(3);
                    if (baseScoreMessgeaFragment.minScore == (int) baseScoreMessgeaFragment.minScore) {
                        cellOneOne.setCellValue((int) baseScoreMessgeaFragment.minScore + "");
                    } else {
                        cellOneOne.setCellValue(baseScoreMessgeaFragment.minScore + "");
                    }
                    cellOneOne.setCellStyle(style);

                    HSSFRow rowTwo = sheetOne.createRow(2);
                    HSSFCell cellTwo = rowTwo.createCell(0);
                    cellTwo.setCellValue("题号");
                    cellTwo.setCellStyle(style);
                    cellTwo = rowTwo.createCell(1);
                    cellTwo.setCellValue("满分");
                    cellTwo.setCellStyle(style);
                    cellTwo = rowTwo.createCell(2);
                    cellTwo.setCellValue("均分");
                    cellTwo.setCellStyle(style);
                    cellTwo = rowTwo.createCell(3);
                    cellTwo.setCellValue("得分率");
                    cellTwo.setCellStyle(style);

                    // Per-topic rows begin at row 3, below the header row, the summary row and the
                    // topic header row.
                    for (int i = 0; i < analyzerTopicInfos.size(); i++) {
                        HSSFRow rowLast = sheetOne.createRow(i + 3);
                        HSSFCell cellLast = rowLast.createCell(0);
                        AnalyzerTopicInfo analyzerTopicInfo = analyzerTopicInfos.get(i);
                        cellLast.setCellValue(analyzerTopicInfo.getTopicIndex());
                        cellLast.setCellStyle(style);
                        cellLast = rowLast.createCell(1);
                        // The full-marks cell stays numeric, while the average and rate cells are
                        // written as text.
                        if (analyzerTopicInfo.getScore() == (int) analyzerTopicInfo.getScore()) {
                            cellLast.setCellValue((int) analyzerTopicInfo.getScore());
                        } else {
                            cellLast.setCellValue(analyzerTopicInfo.getScore());
                        }
                        cellLast.setCellStyle(style);
                        cellLast = rowLast.createCell(2);
                        if (analyzerTopicInfo.getAverageScore() == (int) analyzerTopicInfo.getAverageScore()) {
                            cellLast.setCellValue((int) analyzerTopicInfo.getAverageScore() + "");
                        } else {
                            cellLast.setCellValue(df.format(analyzerTopicInfo.getAverageScore()));
                        }
                        cellLast.setCellStyle(style);
                        cellLast = rowLast.createCell(3);
                        if (analyzerTopicInfo.getGetScore() == (int) analyzerTopicInfo.getGetScore()) {
                            cellLast.setCellValue((int) analyzerTopicInfo.getGetScore() + "");
                        } else {
                            cellLast.setCellValue(df.format(analyzerTopicInfo.getGetScore()) + "");
                        }
                        cellLast.setCellStyle(style);
                    }

                    //打印设置
                    HSSFPrintSetup ps = sheet.getPrintSetup();
                    ps.setLandscape(false); //打印方向，true：横向，false：纵向(默认)
                    ps.setVResolution((short) 600);
                    ps.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
                    FileOutputStream fout = new FileOutputStream(exportFileName);
                    // The stream is closed even when writing fails, and the error then reaches the
                    // outer catch.
                    try {
                        wb.write(fout);
                    } finally {
                        fout.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, what 2 is queued, and then the what 1 below is queued too, both
                    // with a 2000 ms delay. Because what 2 arrives first, it dismisses the dialog
                    // and shows the failure toast. The later what 1 then finds the dialog closed
                    // and does nothing.
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }).start();

    }

    /**
     * Pen callbacks required by RobotPenActivity; this screen ignores them.
     */
    @Override
    public void onStateChanged(int state, String msg) {

    }


    @Override
    public void onPenServiceError(String errMsg) {

    }

    @Override
    public void onPageInfo(int oldPageIndex, int curPageIndex) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_UPLOAD_SUCCESS is the request code used for every login launch above. Only
        // result code RESULT_UPLOAD_SUCCESS continues the upload. This screen closes after
        // handing over to the confirm screen.
        if (requestCode == LoginActivity_Common.REQUEST_UPLOAD_SUCCESS && resultCode == LoginActivity_Common.RESULT_UPLOAD_SUCCESS) {
            if (LoginUser.isTeacher()) {
                Intent intent = new Intent(this, TestScoresConfirmActivity.class);
                // The dates are read from the launching intent, which holds the same extras
                // onCreate stored in the fields.
                intent.putExtra("markdate", getIntent().getStringExtra("markdate"));
                intent.putExtra("definedate", getIntent().getStringExtra("definedate"));
                startActivity(intent);
                finish();
            } else {
                // A non-teacher login leaves this screen open and never reaches the confirm
                // screen.
                DialogUtils.showShortToast(this, "非教师用户不能登录系统");
            }
        }
    }
}
