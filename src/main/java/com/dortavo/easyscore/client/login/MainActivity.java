/*
 * Runs the home screen of a paper-grading app with three panels: graded papers, templates and
 * settings, switched by tab clicks. Both lists are reloaded from the local database for the
 * current user id on every onResume. A template is downloaded by share code, rescaled from server
 * page units to a fixed local canvas and written as define, topic and small-topic rows in one
 * transaction. In the other direction a template is rescaled back, posted, has its page images
 * sent one by one and is then shared through WeChat or QQ. Actions that need a login read
 * LoginUser.user, try Login.autoLogin when a password is saved, and otherwise open the login
 * screen and finish in onActivityResult.
 */
package com.dortavo.easyscore.client.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.activity.FAQActivity;
import com.dortavo.easyscore.client.activity.SelectClassIdInAllActivity;
import com.dortavo.easyscore.client.activity.SelectClassIdInPartActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.activity.TestScoresConfirmActivity;
import com.dortavo.easyscore.client.adapter.MobanListdapter;
import com.dortavo.easyscore.client.adapter.PaperListdapter;
import com.dortavo.easyscore.client.classmanagement.CreateClassActivity;
import com.dortavo.easyscore.client.classmanagement.ManagerClassActivity;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.define.PaperDefineAcivity;
import com.dortavo.easyscore.client.define.PaperDefineDetailAcivity;
import com.dortavo.easyscore.client.fragment.GuideDialogFragment;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.register.RegisterTeacherModel;
import com.dortavo.easyscore.client.servermodel.DownExamInfo;
import com.dortavo.easyscore.client.servermodel.DownMobanInfo;
import com.dortavo.easyscore.client.servermodel.ImageInfo;
import com.dortavo.easyscore.client.servermodel.UploadMobanInfo;
import com.dortavo.easyscore.client.servermodel.UploadMobanSuccessInfo;
import com.dortavo.easyscore.client.activity.SettingActivity;
import com.dortavo.easyscore.client.view.DeletePaperCommitDialog;
import com.dortavo.easyscore.client.view.DeleteTemplateCommitDialog;
import com.dortavo.easyscore.client.view.FillShareNumDialog;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.SelectShareTypeDialog;
import com.dortavo.easyscore.client.view.UploadingMobanDialog;
import com.dortavo.easyscore.client.view.popmenu.TitltPopMenu;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.database.BaseSQLite;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.share.ShareUtil;
import com.dortavo.easyscore.framework.upload.UploadImage;
import com.dortavo.easyscore.framework.utils.ExamUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.dortavo.yxx.android.cache.XdcodeCache;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wcdb.database.SQLiteDatabase;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.LoginUser;
import eb.pub.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the callback target for both list adapters: button taps in paper rows
 * arrive in onButtonClick and template row operations in onMobanOperation. It is the click
 * listener for the tab headers, add icons and share link that initView registers.
 */
public class MainActivity extends AppCompatActivity implements PaperListdapter.OnButtonClickCallBack, MobanListdapter.OnMobanOperationCallBack, View.OnClickListener {
    public TitltPopMenu menu;
    //作业
    private RelativeLayout mRlSchoolWork;
    private LinearLayout mLLemptySchoolWork;
    private ImageView mIvAddSchoolWork;

    private ListView lvSchoolWork;

    /**
     * initPapers replaces this on each call, and the paper long-press delete uses it. By the time
     * a paper row exists to be long-pressed, onResume has already set it.
     */
    private PaperMessageUtil paperMessageUtil;
    /**
     * This is the backing list handed to paperListdapter. initPapers clears and refills this one
     * instance rather than assigning a new list, so the field itself never changes.
     */
    private List<PaperMessage> paperMessages = new ArrayList<PaperMessage>();
    private LinearLayout llPaper, llMoban, llMobanContent;
    private RelativeLayout llPaperContent;
    private View emptyPaper, emptyMoban;
    private ListView lvPapers, lvMobans;
    private PaperListdapter paperListdapter;
    private MobanListdapter mobanListdapter;
    /**
     * downloadDialog covers the request in getMobanByNum and loadingTestDialog covers the request
     * in getTeacherMessage. Each call builds a new dialog and overwrites the field, and the
     * matching response or error handler dismisses it.
     */
    private LoadingDialog downloadDialog, loadingTestDialog;
    private LinearLayout mLLSettingDetail;
    private RelativeLayout mRlLoginPersonInfo;
    private TextView mTvName, mTvOffice, mTvArea, mTvSchool, mTvGotoLogin;
    private TextView tvShare;
    private LinearLayout mLLClassManager;
    private ImageButton ibtnSet;
    private LinearLayout mLLGuide, mLLQuestion;

    /**
     * This QQ SDK handle is created in onCreate. It is used by every shareToQQ call, and
     * onActivityResult forwards results to it so the SDK can report the share outcome to
     * BaseUiListener.
     */
    private Tencent mTencent;

    /**
     * This is the progress dialog for one template upload. Its value starts at 1 / (imgCount + 1)
     * of 100 after the metadata reply and ends at 100 once the last image callback has run.
     */
    private UploadingMobanDialog uploadingMobanDialog;
    /**
     * This is the number of non-empty page images in the template being uploaded, counted before
     * any is sent. It sets the imgCount + 1 denominator that every progress step in uploadMoban
     * and uploadImageView divides by.
     */
    private int imgCount = 0;
    /**
     * This is the queue of page images still to send. uploadMoban clears and fills it, and
     * uploadImageView pops one per request, so its size at any callback is the number of images
     * not yet started.
     */
    private LinkedList<ImageInfo> images = new LinkedList<ImageInfo>();
    private int dp250;
    /**
     * getRequestQueue creates this on first use, and onDestroy stops it. Every Volley request in
     * this class goes through this one queue.
     */
    private RequestQueue requestQueue;
    /**
     * onButtonClick stores the paper the user chose to upload here. It is kept because, when a
     * login screen has to run first, onActivityResult needs it to open the score confirmation
     * screen after REQUEST_UPLOAD_SUCCESS returns.
     */
    private PaperMessage uploadPaperMessage;

    /**
     * Registers the activity with BaseApplication, shows the guide on first launch, then builds
     * the views and listeners in that order. initListener relies on the views that initView finds.
     * Only when a user is already logged in is the teacher profile fetched, with skip set to true,
     * which may redirect to class creation. The lists are not loaded here; onResume loads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.getInstance().addActivity(this);
        // FIRST_IN defaults to true, so a missing key counts as the first launch. The key is set
        // to false right after the guide is shown, so the guide appears only once unless the
        // preferences are cleared.
        boolean isFirstIn = SharedPreferencesUtils.getInstance(MainActivity.this).getBoolean("FIRST_IN", true);
        if (isFirstIn) {
            GuideDialogFragment guideDialog = new GuideDialogFragment();
            guideDialog.show(getSupportFragmentManager(), "");
            SharedPreferencesUtils.getInstance(MainActivity.this).putBoolean("FIRST_IN", false);
        }
        // This must run before any share path, because shareToQQ calls on mTencent have no null
        // check. Only onActivityResult guards against null.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        initView();
        initListener();
        // LoginUser.user is static session state shared with the login code. Null here only means
        // no session yet, because onResume may still log in automatically from a saved password.
        if (LoginUser.user != null) {
            getUserInfo(true);
        }

    }

    private void initView() {
        //作业
        mRlSchoolWork = (RelativeLayout) findViewById(R.id.ll_zuoye_content);
        // These are the homework area views. This class only finds them and puts a click listener
        // on mIvAddSchoolWork, which goes to the same onClick switch as the other views.
        mLLemptySchoolWork = (LinearLayout) findViewById(R.id.ll_empty_zuoye);
        mIvAddSchoolWork = (ImageView) findViewById(R.id.iv_add_zuoye);
        lvSchoolWork = (ListView) findViewById(R.id.list_zuoye);
        dp250 = getResources().getDimensionPixelSize(R.dimen.d120);
        //班级管理
        mLLClassManager = (LinearLayout) findViewById(R.id.ll_class_manager);

        // These are the paper panel views. onResume later shows either lvPapers or emptyPaper,
        // depending on whether the user has any graded papers.
        emptyPaper = findViewById(R.id.ll_empty);
        llPaperContent = (RelativeLayout) findViewById(R.id.ll_paper_content);
        lvPapers = (ListView) findViewById(R.id.list_shouye);
        paperListdapter = new PaperListdapter(MainActivity.this);
        paperListdapter.setOnButtonClickCallBack(this);
        lvPapers.setAdapter(paperListdapter);
        // Tapping a paper row opens its detail screen. classId and gradle are stored as strings
        // and must parse as integers, or Integer.parseInt throws NumberFormatException here.
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaperMessage paperMessage = (PaperMessage) paperListdapter.getItem(position);
                Intent intent = new Intent(MainActivity.this, ShouyeXiangqingActivity.class);
                intent.putExtra("classId", Integer.parseInt(paperMessage.getClassId()));
                intent.putExtra("gradleId", Integer.parseInt(paperMessage.getGradle()));
                intent.putExtra("definedate", paperMessage.getDefineDate());
                intent.putExtra("markdate", paperMessage.getMarkDate());
                startActivity(intent);
            }
        });
        // A long press offers to delete the paper record. The delete is keyed by markDate, and the
        // list is rebuilt from the database afterwards. Returning true consumes the long press, so
        // no item click fires after it.
        lvPapers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final PaperMessage paperMessage = (PaperMessage) paperListdapter.getItem(position);
                DeletePaperCommitDialog dialog = new DeletePaperCommitDialog(MainActivity.this, "");
                dialog.setOnButtonClickListener(new DeletePaperCommitDialog.OnButtonClickListener() {

                    @Override
                    public void commit() {
                        // This uses the field paperMessageUtil, which initPapers set on an earlier
                        // onResume, then reloads the list for the stored user id.
                        paperMessageUtil.deletePaperMessage(paperMessage.getMarkDate());
                        initPapers(LoginActivity_Common.getUserId(MainActivity.this));
                    }

                    @Override
                    public void cancle() {
                    }
                });
                dialog.show();
                return true;
            }
        });

        emptyMoban = findViewById(R.id.ll_empty_moban);
        llMobanContent = (LinearLayout) findViewById(R.id.ll_moban_content);
        lvMobans = (ListView) findViewById(R.id.lv_moban);
        mobanListdapter = new MobanListdapter(MainActivity.this);
        mobanListdapter.setOnMobanOperationCallBack(this);
        lvMobans.setAdapter(mobanListdapter);
        // Tapping a template opens its detail screen. Only the template's defineDate is passed,
        // and that screen uses it as the key.
        lvMobans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DefineInfo defineInfo = (DefineInfo) mobanListdapter.getItem(position);
                Intent intent = new Intent(MainActivity.this, PaperDefineDetailAcivity.class);
                intent.putExtra("definedate", defineInfo.getDefineDate());
                startActivity(intent);
            }
        });

        // A long press deletes a template. It first looks up the graded papers this user made with
        // the template, so the confirmation text can list them and the delete can also remove
        // them.
        lvMobans.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                final DefineInfo defineInfo = (DefineInfo) mobanListdapter
                        .getItem(position);
                PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
                String gradle, classId, subjectStr, typeStr, tip;
                // This local PaperMessageUtil shadows the field of the same name. The commit
                // handler below deletes papers through this local instance.
                final List<PaperMessage> infoList = paperMessageUtil.getPaperListByTempleta(
                        defineInfo.getDefineDate(), LoginActivity_Common.getUserId(MainActivity.this));
                StringBuffer sb = new StringBuffer();
                // Each listed paper becomes one line: grade name, class number followed by 班,
                // subject name and exam type, ending in a <br> tag, because the tip text is
                // written with HTML tags.
                for (PaperMessage paperMessage : infoList) {
                    gradle = ExamUtil.getGradeById(paperMessage.getGradle());
                    classId = paperMessage.getClassId() + "班";
                    subjectStr = ExamUtil.getSubjectById(paperMessage
                            .getSubject());
                    typeStr = ExamUtil.getTypeById(paperMessage.getType());
                    sb.append(gradle + classId + subjectStr + typeStr + "<br>");
                }
                // The dialog height depends on the case. It is 150 for the short question when no
                // papers use the template, and 220 when the red warning and the list of papers are
                // shown.
                int height = 220;
                if (Utils.isEmpty(infoList)) {
                    tip = "确定要删除该模板吗?";
                    height = 150;
                } else {
                    tip = "<font color='#FF0000' line-height:24px>检测到该模板有以下批改记录<br>确定删除批改记录并且删除模板吗？</font><br><p line-height:12px></p>" + sb.toString();
                }
                final DeleteTemplateCommitDialog deleteTemplateCommitDialog = new DeleteTemplateCommitDialog(MainActivity.this, tip, height);

                deleteTemplateCommitDialog.show();
                // The listener is attached right after show(). Both buttons dismiss the dialog
                // themselves, because the dialog is not dismissed anywhere else in this code.
                deleteTemplateCommitDialog
                        .setOnButtonClickListener(new DeleteTemplateCommitDialog.OnButtonClickListener() {

                            @Override
                            public void commit() {
                                // The delete order is: dismiss, template define row, its topic
                                // rows, every paper made from it, then reload the templates. The
                                // paper list is reloaded once for each deleted paper, so after the
                                // loop it matches the database.
                                deleteTemplateCommitDialog.dismiss();
                                PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                                paperDefineUtil.deleteInfo(defineInfo.getDefineDate());
                                paperDefineUtil.deleteTopicMessage(defineInfo.getDefineDate());

                                if (!Utils.isEmpty(infoList)) {
                                    for (PaperMessage paperMessage : infoList) {
                                        paperMessageUtil.deletePaperMessage(paperMessage.getMarkDate());
                                        initPapers(LoginActivity_Common.getUserId(MainActivity.this));
                                    }
                                }
                                initMoban(LoginActivity_Common.getUserId(MainActivity.this));
                            }

                            @Override
                            public void cancle() {
                                deleteTemplateCommitDialog.dismiss();
                            }
                        });
                return true;
            }
        });
        // These are the two tab headers. Their clicks go to onClick, which shows one panel and
        // highlights its header.
        llPaper = (LinearLayout) findViewById(R.id.ll_shouye);
        llPaper.setOnClickListener(this);
        llMoban = (LinearLayout) findViewById(R.id.ll_moban);
        llMoban.setOnClickListener(this);
        //分享
        tvShare = (TextView) findViewById(R.id.tv_share);
        // The share link opens FillShareNumDialog, where a share code is typed to download someone
        // else's template.
        tvShare.setOnClickListener(this);
        // mIvAddSchoolWork, iv_add_paper and iv_add all go to onClick, which handles iv_add_paper
        // and iv_add in one case that starts defining a new template.
        mIvAddSchoolWork.setOnClickListener(this);
        findViewById(R.id.iv_add_paper).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        //设置
        findViewById(R.id.ll_setting).setOnClickListener(this);
        // These are the settings panel views. loginSuccess and loginFail switch between the
        // personal info block with the settings button and the go-to-login link.
        mLLGuide = (LinearLayout) findViewById(R.id.ll_guide);
        mLLQuestion = (LinearLayout) findViewById(R.id.ll_question);
        mTvName = (TextView) findViewById(R.id.tv_person_name);
        mTvOffice = (TextView) findViewById(R.id.tv_person_office);
        mTvArea = (TextView) findViewById(R.id.tv_person_area);
        mTvSchool = (TextView) findViewById(R.id.tv_person_school);
        ibtnSet = (ImageButton) findViewById(R.id.ibtn_setting);
        mTvGotoLogin = (TextView) findViewById(R.id.tv_goto_login);
        mLLSettingDetail = (LinearLayout) findViewById(R.id.ll_setting_detail);
        mRlLoginPersonInfo = (RelativeLayout) findViewById(R.id.rl_login);
    }

    /**
     * Wires the settings and class-management actions. Class management needs a login. Without
     * LoginUser.user, the login screen opens with REQUEST_LOGIN, and onActivityResult then updates
     * the settings panel through loginSuccess or loginFail.
     */
    private void initListener() {
        mLLClassManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUser.user != null) {
                    Intent intent = new Intent(MainActivity.this, ManagerClassActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                    startActivityForResult(intent, LoginActivity_Common.REQUEST_LOGIN);
                }
            }
        });

        // The guide dialog can be shown again at any time from settings. Here the FIRST_IN flag is
        // not touched.
        mLLGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideDialogFragment guideDialogFragment = new GuideDialogFragment();
                guideDialogFragment.show(getSupportFragmentManager(), "");
            }
        });
        mLLQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FAQActivity.class);
                startActivity(intent);
            }
        });
        // The go-to-login link uses the same REQUEST_LOGIN code as class management, so both
        // results take the same branch in onActivityResult.
        mTvGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                startActivityForResult(intent, LoginActivity_Common.REQUEST_LOGIN);
            }
        });
        ibtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the teacher profile and fills the four settings labels from the result keys xm, km,
     * sx and xx. When skip is true, which only onCreate passes, a teacher whose bjs array is empty
     * is sent to CreateClassActivity carrying jb. A missing result, any exception while reading
     * it, or a network error all fall back to the LoginUser name and role, with area and school
     * hidden.
     */
    private void getUserInfo(final boolean skip) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getInfo.jsmeb";
        // Each URL in this class goes through LoginUser.genSsoUrl before it is sent. The empty
        // JSONArray is the POST body because this call takes no parameters.
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, new JSONArray(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                if (!jsonObject.isNull("result")) {
                    try {
                        // The result value is itself a JSON string, so it is read with getString
                        // and parsed a second time into jsonObject1.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                        mTvName.setText(jsonObject1.getString("xm"));
                        mTvOffice.setText(jsonObject1.getString("km"));
                        mTvArea.setText(jsonObject1.getString("sx"));
                        mTvSchool.setText(jsonObject1.getString("xx"));

                        if (skip) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("bjs");
                            // An empty bjs array means the profile lists no classes. Only in that
                            // case, and only on the onCreate call, is class creation opened with
                            // the jb value copied into a RegisterTeacherModel.
                            if (jsonArray.length() <= 0) {
                                Intent intent = new Intent(MainActivity.this, CreateClassActivity.class);
                                Bundle bundle = new Bundle();
                                RegisterTeacherModel registerTeacherModel = new RegisterTeacherModel();
                                registerTeacherModel.setJb(jsonObject1.getString("jb"));
                                bundle.putSerializable("teacher", registerTeacherModel);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // The three fallback blocks are the same, so the settings panel always
                        // shows at least a name and a role. Each reads LoginUser.user, which the
                        // callers checked was non-null before sending the request.
                        mTvName.setText(LoginUser.user.getUserName());
                        mTvOffice.setText(LoginUser.getRole());
                        mTvArea.setVisibility(View.GONE);
                        mTvSchool.setVisibility(View.GONE);
                    }
                } else {
                    mTvName.setText(LoginUser.user.getUserName());
                    mTvOffice.setText(LoginUser.getRole());
                    mTvArea.setVisibility(View.GONE);
                    mTvSchool.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mTvName.setText(LoginUser.user.getUserName());
                mTvOffice.setText(LoginUser.getRole());
                mTvArea.setVisibility(View.GONE);
                mTvSchool.setVisibility(View.GONE);
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Shows the personal info block and the settings button and hides the login link, then
     * refreshes the profile with skip set to false, so no class-creation redirect happens here. If
     * the session turned out to be null, it switches to the logged-out layout instead.
     */
    private void loginSuccess() {
        mRlLoginPersonInfo.setVisibility(View.VISIBLE);
        ibtnSet.setVisibility(View.VISIBLE);
        mTvGotoLogin.setVisibility(View.GONE);
        if (LoginUser.user != null) {
            getUserInfo(false);
        } else {
            loginFail();
        }
    }

    /**
     * This is the logged-out layout: the info block and the settings button are hidden and the
     * go-to-login link is shown. No session state is changed here.
     */
    private void loginFail() {
        mRlLoginPersonInfo.setVisibility(View.GONE);
        ibtnSet.setVisibility(View.GONE);
        mTvGotoLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the given teacher's graded papers from the local database. An id that Utils.isEmpty
     * reports as empty becomes "", so the query still runs, for papers stored without a user. A
     * null or empty result shows the empty view and leaves paperMessages and the adapter holding
     * whatever they had before.
     */
    private void initPapers(String userId) {
        paperMessageUtil = new PaperMessageUtil();
        if (Utils.isEmpty(userId)) {
            userId = "";
        }
        List<PaperMessage> papers = paperMessageUtil.getPaperList(userId);
        if (papers == null || papers.isEmpty()) {
            lvPapers.setVisibility(View.GONE);
            emptyPaper.setVisibility(View.VISIBLE);
        } else {
            lvPapers.setVisibility(View.VISIBLE);
            emptyPaper.setVisibility(View.GONE);
            // The list is cleared and refilled in place, then handed to the adapter again so the
            // rows show the new content.
            paperMessages.clear();
            paperMessages.addAll(papers);
            paperListdapter.setMainFragmentBeens(paperMessages);
        }
    }

    /**
     * This is the template counterpart of initPapers and follows the same empty-id rule. On an
     * empty result only the visibility changes, and the adapter keeps its earlier define list.
     */
    private void initMoban(String userId) {
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        if (Utils.isEmpty(userId)) {
            userId = "";
        }
        List<DefineInfo> defineInfos = paperDefineUtil.getDefineInfoList(userId);
        if (defineInfos == null || defineInfos.isEmpty()) {
            emptyMoban.setVisibility(View.VISIBLE);
            lvMobans.setVisibility(View.GONE);
        } else {
            emptyMoban.setVisibility(View.GONE);
            lvMobans.setVisibility(View.VISIBLE);
            mobanListdapter.setDefineInfos(defineInfos);
        }
    }

    /**
     * Reloads both lists every time the screen comes back, so papers and templates created or
     * deleted in other activities show up here without any explicit refresh call.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String userId = LoginActivity_Common.getUserId(MainActivity.this);
        // No stored user id: with a saved password, Login.autoLogin runs in a ProgressExecutor
        // that shows the loading drawable. doResult loads the lists for LoginUser.getUserid()
        // whatever autoLogin returned, and also fetches the teacher's classes. An exception falls
        // back to the lists stored under "". Without a saved password, the "" lists load at once.
        if (Utils.isEmpty(userId)) {
            String pwd = SharedPreferencesUtils.getInstance(MainActivity.this).getString("pwd", "");
            if (!pwd.isEmpty()) {
                ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(
                        MainActivity.this,
                        R.drawable.progress_bar_loading) {

                    @Override
                    public Boolean execute() throws Exception {
                        return Login.autoLogin(MainActivity.this);
                    }

                    @Override
                    public void doException(Exception ex) {
                        initPapers("");
                        initMoban("");
                    }

                    @Override
                    public void doResult(Boolean t) {
                        initPapers(LoginUser.getUserid());
                        initMoban(LoginUser.getUserid());
                        getTeacherMessage(LoginUser.getUserid());
                    }
                };
                pe.start();
            } else {
                initPapers("");
                initMoban("");
            }

        } else {
            initPapers(LoginUser.getUserid());
            initMoban(LoginUser.getUserid());
        }
    }

    /**
     * Handles the add icons, the three tab headers and the share link. Each tab case shows one of
     * the three panels, hides the other two, gives the active header the color #ff33b5e5 and sets
     * the other headers to 0x00000000, which is fully transparent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_paper:
            case R.id.iv_add:
                // With a controller held by BaseApplication, template definition opens directly
                // with address=connect. Otherwise DevicesActivity opens first with action=normal.
                // The same test decides the edit and score routes elsewhere in this class.
                if (BaseApplication.getInstance().getController() != null) {
                    Intent intent = new Intent(MainActivity.this, PaperDefineAcivity.class);
                    intent.putExtra("address", "connect");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, DevicesActivity.class);
                    intent.putExtra("action", "normal");
                    startActivity(intent);
                }
                break;

            case R.id.ll_moban:
                llPaperContent.setVisibility(View.GONE);
                llPaper.setBackgroundColor(0x00000000);

                llMobanContent.setVisibility(View.VISIBLE);
                llMoban.setBackgroundColor(Color.parseColor("#ff33b5e5"));

                mLLSettingDetail.setVisibility(View.GONE);
                break;
            case R.id.ll_setting:
                llPaperContent.setVisibility(View.GONE);
                llPaper.setBackgroundColor(0x00000000);

                llMobanContent.setVisibility(View.GONE);
                llMoban.setBackgroundColor(0x00000000);

                mLLSettingDetail.setVisibility(View.VISIBLE);

                // Opening settings also refreshes the login display. An existing session goes to
                // loginSuccess. Otherwise auto-login is tried when a password is saved. doResult
                // calls loginSuccess whatever the Boolean was, and loginSuccess itself falls back
                // to loginFail when LoginUser.user is still null.
                if (LoginUser.user == null) {
                    String pwd = SharedPreferencesUtils.getInstance(MainActivity.this).getString("pwd", "");
                    if (!pwd.isEmpty()) {
                        ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(
                                MainActivity.this,
                                R.drawable.progress_bar_loading) {

                            @Override
                            public Boolean execute() throws Exception {
                                return Login.autoLogin(MainActivity.this);
                            }

                            @Override
                            public void doException(Exception ex) {
                                loginFail();
                            }

                            @Override
                            public void doResult(Boolean t) {
                                loginSuccess();
                            }
                        };
                        pe.start();
                    } else {
                        loginFail();
                    }
                } else {
                    loginSuccess();
                }
                break;
            case R.id.ll_shouye:
                llPaperContent.setVisibility(View.VISIBLE);
                llPaper.setBackgroundColor(Color.parseColor("#ff33b5e5"));

                llMobanContent.setVisibility(View.GONE);
                llMoban.setBackgroundColor(0x00000000);

                mLLSettingDetail.setVisibility(View.GONE);
                break;

            case R.id.tv_share:
                // The dialog returns the typed share code and the current user id. An empty id
                // sends the code through the login screen, as the comment inside commit explains.
                FillShareNumDialog dialog = new FillShareNumDialog(MainActivity.this);
                dialog.setOnButtonClickListener(new FillShareNumDialog.OnButtonClickListener() {
                    @Override
                    public void commit(String num, String userId) {
                        // Without a logged-in user, the share number is carried through the login
                        // screen as "mbh" under request code REQUEST_LOGIN_DOWNLOAD_MB, and
                        // onActivityResult resumes the download from there.
                        if (Utils.isEmpty(userId)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                            intent.putExtra("mbh", num);
                            startActivityForResult(intent, LoginActivity_Common.REQUEST_LOGIN_DOWNLOAD_MB);
                        } else {
                            // A template this user already stored under the same share number is
                            // not downloaded again. Only a miss starts the network request.
                            DefineInfo defineInfo = new PaperDefineUtil().getDefineInfoByShareNum(num, userId);
                            if (defineInfo != null) {
                                Toast.makeText(MainActivity.this, "该模版信息已存在", Toast.LENGTH_LONG).show();
                            } else {
                                getMobanByNum(num);
                            }
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Downloads a template by share code. It posts the two-element array [shareNum, "A4"] and
     * passes the same "A4" page type to saveDefineToDB. A reply counts as usable only when result
     * is non-null, cjsj is non-empty and xtdy is a non-empty list. Anything else, including a Gson
     * exception, shows the toast saying no template matches the code.
     */
    private void getMobanByNum(String shareNum) {
        downloadDialog = new LoadingDialog(this, "正在下载模版");
        downloadDialog.show();
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl()
                + "/public/ydf/mb/getTtestMbByFxm.jsmeb";
        url = LoginUser.genSsoUrl(url);
        JSONArray ja = new JSONArray();
        ja.put(shareNum);
        ja.put("A4");
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                Request.Method.POST, url, ja,
                new Response.Listener<JSONObject>() {
                    public void onResponse(final JSONObject jsonObject) {
                        // The loading dialog is dismissed first on both the success and the error
                        // paths, so it never stays on screen after the request ends.
                        downloadDialog.dismiss();
                        if (!jsonObject.isNull("result")) {
                            try {
                                Gson gson = new Gson();
                                DownMobanInfo downMobanInfo = gson.fromJson(jsonObject.toString(), DownMobanInfo.class);
                                if (downMobanInfo != null && downMobanInfo.getResult() != null && !TextUtils.isEmpty(downMobanInfo.getResult().getCjsj())
                                        && downMobanInfo.getResult().getXtdy() != null && !downMobanInfo.getResult().getXtdy().isEmpty()) {
                                    saveDefineToDB(downMobanInfo, "A4");
                                } else {
                                    Toast.makeText(MainActivity.this, "暂无该共享码对应的模版信息", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "暂无该共享码对应的模版信息", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(MainActivity.this, "暂无该共享码对应的模版信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                downloadDialog.dismiss();
                Toast.makeText(MainActivity.this, "获取模版失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Stores a downloaded template: one define row through PaperDefineUtil, then topic and
     * small-topic rows as raw SQL, all keyed by dateTime, the millisecond value of cjsj. The raw
     * inserts run in a transaction on the BaseSQLite database, which is marked successful only
     * after every insert; after that the detail screen opens. An exception is printed, the
     * transaction ends unmarked, and the database is closed either way.
     */
    private void saveDefineToDB(DownMobanInfo downMobanInfo, String pageType) {
        // This is the server page size in server units, and every coordinate below is divided by
        // it. A width or height of 0 makes the float division produce Infinity or NaN coordinates
        // rather than throwing.
        float width = downMobanInfo.getResult().getWidth();
        float height = downMobanInfo.getResult().getHeight();
        BaseSQLite baseSQLite = new BaseSQLite();
        SQLiteDatabase sqliteDatabase = baseSQLite.getDatabase();
        sqliteDatabase.beginTransaction();
        try {
            Calendar calendar = Calendar.getInstance();
            // cjsj must match yyyy-MM-dd HH:mm:ss. A ParseException jumps to the catch, so nothing
            // is marked successful and no screen opens.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(downMobanInfo.getResult().getCjsj()));
            String dateTime = calendar.getTimeInMillis() + "";
            List<String> urls = new ArrayList<String>();
            List<String> imgs = new ArrayList<>();
            // Builds one entry per page from 1 to page. imgs always gets "0". urls gets an image
            // URL when some mbImage entry has an idx equal to the page, and "0" otherwise. For
            // example, page 2 with mbImage idx values {1} gives urls [URL with idx=1, "0"] and
            // imgs ["0", "0"].
            for (int i = 1; i <= downMobanInfo.getResult().getPage(); i++) {
                imgs.add("0");
                int index = 0;
                for (DownMobanInfo.Result.Imgs image : downMobanInfo.getResult().getMbImage()) {
                    if (image.getIdx() == i) {
                        index = i;
                        break;
                    }
                }
                if (index > 0) {
                    urls.add("?impl=ydfMbImage&type=ydf_mb_image&mbh=" + downMobanInfo.getResult().getMbh() + "&idx=" + index + "&pagetype=" + pageType);
                } else {
                    urls.add("0");
                }
            }
            List<DownMobanInfo.Result.Xtdy> xtdys = downMobanInfo.getResult().getXtdy();
            List<TopicMessage> topicMessages = new ArrayList<TopicMessage>();
            for (DownMobanInfo.Result.Xtdy xtdy : xtdys) {
                // An sjtm without a dot becomes a whole topic. One with a dot, such as 3.1, is
                // skipped here and becomes a small topic in the next loop. Each xtdy entry ends up
                // in exactly one of the two lists.
                if (!xtdy.getSjtm().contains(".")) {
                    TopicMessage topicMessage = new TopicMessage();
                    topicMessage.setTopicIndex(xtdy.getSjtm());
                    topicMessage.setScore(xtdy.getMf());
                    topicMessage.setType(xtdy.getTx() + "");
                    // An lx of 0 is stored as objective and any other value as non-objective. A
                    // null sjtm would throw at contains and abort the whole save.
                    topicMessage.setObjective(xtdy.getLx() == 0);
                    topicMessage.setSth(xtdy.getSth());
                    ArrayList<Rectangle> rectangles = new ArrayList<>();
                    for (int i = 0; i < xtdy.getQy().size(); i++) {
                        DownMobanInfo.Result.Xtdy.Qy qy = xtdy.getQy().get(i);
                        // The page of the first Qy entry becomes the topic's page index. Later
                        // entries only add rectangles, and their getYm values are not stored.
                        if (i == 0) {
                            topicMessage.setPageIndex(qy.getYm());
                        }
                        Rectangle rectangle = new Rectangle();
                        // Converts server units to the local canvas by proportion: 8K maps to 1535
                        // x 2134 and A4 to 1080 x 1527. Example for A4: width 2480 and xleft 620
                        // give 620 / 2480 * 1080 = 270, and height 3508 and ytop 877 give 877 /
                        // 3508 * 1527 = 381.75. Any other page type leaves the new Rectangle at
                        // its initial values.
                        if (pageType.equals("8K")) {
                            rectangle.left = qy.getXleft() / width * 1535;
                            rectangle.right = qy.getXright() / width * 1535;
                            rectangle.top = qy.getYtop() / height * 2134;
                            rectangle.bottom = qy.getYbelow() / height * 2134;
                        } else if (pageType.equals("A4")) {
                            rectangle.left = qy.getXleft() / width * 1080;
                            rectangle.right = qy.getXright() / width * 1080;
                            rectangle.top = qy.getYtop() / height * 1527;
                            rectangle.bottom = qy.getYbelow() / height * 1527;
                        }
                        rectangles.add(rectangle);
                    }
                    topicMessage.setRectTopic(rectangles);
                    topicMessages.add(topicMessage);
                }
            }

            List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
            for (DownMobanInfo.Result.Xtdy xtdy : xtdys) {
                if (xtdy.getSjtm().contains(".")) {
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    smallTopicMessage.setTopicIndex(xtdy.getSjtm());
                    smallTopicMessage.setScore(xtdy.getMf());
                    smallTopicMessage.setType(xtdy.getTx() + "");
                    smallTopicMessage.setSth(xtdy.getSth());
                    smallTopicMessage.setObjective(xtdy.getLx() == 0);
                    // A small topic keeps only its first Qy entry. With none, it has no rectangle
                    // and no page index, and the insert below writes 0,0,0,0 for it.
                    if (xtdy.getQy() != null && !xtdy.getQy().isEmpty()) {
                        DownMobanInfo.Result.Xtdy.Qy qy = xtdy.getQy().get(0);
                        Rectangle rectangle = new Rectangle();
                        if (pageType.equals("8K")) {
                            rectangle.left = qy.getXleft() / width * 1535;
                            rectangle.right = qy.getXright() / width * 1535;
                            rectangle.top = qy.getYtop() / height * 2134;
                            rectangle.bottom = qy.getYbelow() / height * 2134;
                        } else if (pageType.equals("A4")) {
                            rectangle.left = qy.getXleft() / width * 1080;
                            rectangle.right = qy.getXright() / width * 1080;
                            rectangle.top = qy.getYtop() / height * 1527;
                            rectangle.bottom = qy.getYbelow() / height * 1527;
                        }
                        smallTopicMessage.setRectF(rectangle);
                        smallTopicMessage.setPageIndex(qy.getYm());
                    }
                    smallTopicMessages.add(smallTopicMessage);
                }
            }

            //添加模板时保存小问的逻辑
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                // A small topic numbered N.1 with no sibling N.2 is renamed to N, so a lone first
                // part is stored under its topic number. For example, 3.1 alone becomes 3, while
                // 4.1 next to 4.2 stays 4.1. split("\\.")[1] needs text after the dot: an index
                // like 5. throws and aborts the save.
                if ("1".equals(smallTopicMessage.getTopicIndex().split("\\.")[1])) {
                    String compareIndex = smallTopicMessage.getTopicIndex().split("\\.")[0] + ".2";
                    boolean hasNext = false;
                    for (SmallTopicMessage compareItem : smallTopicMessages) {
                        if (compareItem.getTopicIndex().equals(compareIndex)) {
                            hasNext = true;
                            break;
                        }
                    }
                    if (!hasNext) {
                        String newIndex = smallTopicMessage.getTopicIndex().split("\\.")[0];
                        smallTopicMessage.setTopicIndex(newIndex);
                    }
                }
            }

            PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
            // Inserts the define row with origin "download", the share code fxm, the page count,
            // the two per-page lists, the page size truncated to int, the page type, the current
            // user's id and the server name mc. dateTime ties this row to the topic rows inserted
            // next.
            paperDefineUtil.insert(dateTime,
                    downMobanInfo.getResult().getMbh(),
                    downMobanInfo.getResult().getNjh(),
                    downMobanInfo.getResult().getKmh(),
                    downMobanInfo.getResult().getKslb(),
                    "download",
                    downMobanInfo.getResult().getFxm(),
                    downMobanInfo.getResult().getPage(),
                    imgs,
                    urls,
                    "", (int) width, (int) height, pageType,
                    LoginActivity_Common.getUserId(MainActivity.this),
                    downMobanInfo.getResult().getMc());

            for (TopicMessage topicMessage : topicMessages) {
                // Topic rectangles are stored as the text left,top,right,bottom, with several
                // rectangles joined by a semicolon. For example, two rectangles give
                // 270.0,381.75,540.0,500.0;10.0,20.0,30.0,40.0. A topic without rectangles stores
                // an empty string.
                String sql = "insert into topicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, objectiveDefineWay, object) " +
                        "values(?,?,?,?,?,?,?,?,?)";
                StringBuilder stringBuilder = new StringBuilder();
                if (topicMessage.getRectTopic() != null && !topicMessage.getRectTopic().isEmpty()) {
                    List<Rectangle> rectFs = topicMessage.getRectTopic();
                    for (int i = 0; i < rectFs.size(); i++) {
                        Rectangle rectF = rectFs.get(i);
                        if (i == 0) {
                            stringBuilder.append(rectF.left).append(",").append(rectF.top)
                                    .append(",").append(rectF.right).append(",").append(rectF.bottom);
                        } else {
                            stringBuilder.append(";").append(rectF.left).append(",").append(rectF.top)
                                    .append(",").append(rectF.right).append(",").append(rectF.bottom);
                        }
                    }
                }
                // Every value is bound as text, with numbers and booleans turned into strings by
                // appending an empty string. The object column receives true or false from
                // isObjective.
                sqliteDatabase.execSQL(sql, new Object[]{dateTime, topicMessage.getTopicIndex() + "",
                                topicMessage.getScore() + "", stringBuilder.toString(), topicMessage.getPageIndex() + "",
                                topicMessage.getType(), topicMessage.getSth(), topicMessage.getObjectiveDefineWay(),
                                topicMessage.isObjective() + ""
                        }
                );
            }

            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                // Small topics have a single rectangle in the same comma format. With none, the
                // literal 0,0,0,0 is written, so the column is never empty for them.
                String sql = "insert into smallTopicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, correctStatus, object) " +
                        "values(?,?,?,?,?,?,?,?,?)";
                StringBuilder stringBuilder = new StringBuilder();
                if (smallTopicMessage.getRectF() != null) {
                    Rectangle rectF = smallTopicMessage.getRectF();
                    stringBuilder.append(rectF.left).append(",").append(rectF.top)
                            .append(",").append(rectF.right).append(",").append(rectF.bottom);
                } else {
                    stringBuilder.append("0,0,0,0");
                }
                sqliteDatabase.execSQL(sql, new Object[]{dateTime, smallTopicMessage.getTopicIndex() + "",
                                smallTopicMessage.getScore() + "", stringBuilder.toString(), smallTopicMessage.getPageIndex() + "",
                                smallTopicMessage.getType(), smallTopicMessage.getSth(), smallTopicMessage.getCorrectStatus(),
                                smallTopicMessage.isObjective() + ""
                        }
                );
            }
            // This is reached only when every insert succeeded. Without it, endTransaction in
            // finally rolls back all raw inserts made on this connection.
            sqliteDatabase.setTransactionSuccessful();
            Intent intent = new Intent(MainActivity.this, PaperDefineDetailAcivity.class);
            intent.putExtra("definedate", dateTime);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must come before close. Both run even after an exception, so the
            // connection from BaseSQLite is never left open by this method.
            sqliteDatabase.endTransaction();
            sqliteDatabase.close();
        }
    }

    /**
     * Stores a template's topics under a given defineDate, always scaling to the 1080 x 1527
     * canvas, then writes graded papers from downExamInfo. It creates one paper record per Bjjl,
     * with per-student scores for each Ksjl. It uses the same transaction pattern as
     * saveDefineToDB, but opens no screen afterwards.
     */
    private void saveMarkDataAndTopicToDB(DownExamInfo downExamInfo, DownMobanInfo downMobanInfo, String defineDate) {
        BaseSQLite baseSQLite = new BaseSQLite();
        SQLiteDatabase sqliteDatabase = baseSQLite.getDatabase();
        sqliteDatabase.beginTransaction();
        try {
            float width = downMobanInfo.getResult().getWidth();
            float height = downMobanInfo.getResult().getHeight();

            List<DownMobanInfo.Result.Xtdy> xtdys = downMobanInfo.getResult().getXtdy();
            List<TopicMessage> topicMessages = new ArrayList<TopicMessage>();
            for (DownMobanInfo.Result.Xtdy xtdy : xtdys) {
                if (!xtdy.getSjtm().contains(".")) {
                    TopicMessage topicMessage = new TopicMessage();
                    topicMessage.setTopicIndex(xtdy.getSjtm());
                    topicMessage.setScore(xtdy.getMf());
                    topicMessage.setType(xtdy.getTx() + "");
                    topicMessage.setObjective(xtdy.getLx() == 0);
                    topicMessage.setSth(xtdy.getSth());
                    ArrayList<Rectangle> rectangles = new ArrayList<>();
                    for (int i = 0; i < xtdy.getQy().size(); i++) {
                        DownMobanInfo.Result.Xtdy.Qy qy = xtdy.getQy().get(i);
                        if (i == 0) {
                            topicMessage.setPageIndex(qy.getYm());
                        }
                        Rectangle rectangle = new Rectangle();
                        // Here the scaling is fixed to the A4 canvas with no page-type switch. For
                        // example, xleft 620 on width 2480 becomes 270, as in saveDefineToDB.
                        rectangle.left = qy.getXleft() / width * 1080;
                        rectangle.right = qy.getXright() / width * 1080;
                        rectangle.top = qy.getYtop() / height * 1527;
                        rectangle.bottom = qy.getYbelow() / height * 1527;
                        rectangles.add(rectangle);
                    }
                    topicMessage.setRectTopic(rectangles);
                    topicMessages.add(topicMessage);
                }
            }

            List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
            for (DownMobanInfo.Result.Xtdy xtdy : xtdys) {
                if (xtdy.getSjtm().contains(".")) {
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    smallTopicMessage.setTopicIndex(xtdy.getSjtm());
                    smallTopicMessage.setScore(xtdy.getMf());
                    smallTopicMessage.setType(xtdy.getTx() + "");
                    smallTopicMessage.setSth(xtdy.getSth());
                    smallTopicMessage.setObjective(xtdy.getLx() == 0);
                    if (xtdy.getQy() != null && !xtdy.getQy().isEmpty()) {
                        DownMobanInfo.Result.Xtdy.Qy qy = xtdy.getQy().get(0);
                        Rectangle rectangle = new Rectangle();
                        rectangle.left = qy.getXleft() / width * 1080;
                        rectangle.right = qy.getXright() / width * 1080;
                        rectangle.top = qy.getYtop() / height * 1527;
                        rectangle.bottom = qy.getYbelow() / height * 1527;
                        smallTopicMessage.setRectF(rectangle);
                        smallTopicMessage.setPageIndex(qy.getYm());
                    }
                    smallTopicMessages.add(smallTopicMessage);
                }
            }

            //添加模板时保存小问的逻辑
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                // This applies the same lone-N.1 renaming as in saveDefineToDB, so a template
                // saved by either method stores small-topic numbers in the same form.
                if ("1".equals(smallTopicMessage.getTopicIndex().split("\\.")[1])) {
                    String compareIndex = smallTopicMessage.getTopicIndex().split("\\.")[0] + ".2";
                    boolean hasNext = false;
                    for (SmallTopicMessage compareItem : smallTopicMessages) {
                        if (compareItem.getTopicIndex().equals(compareIndex)) {
                            hasNext = true;
                            break;
                        }
                    }
                    if (!hasNext) {
                        String newIndex = smallTopicMessage.getTopicIndex().split("\\.")[0];
                        smallTopicMessage.setTopicIndex(newIndex);
                    }
                }
            }

            for (TopicMessage topicMessage : topicMessages) {
                String sql = "insert into topicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, objectiveDefineWay, object) " +
                        "values(?,?,?,?,?,?,?,?,?)";
                StringBuilder stringBuilder = new StringBuilder();
                if (topicMessage.getRectTopic() != null && !topicMessage.getRectTopic().isEmpty()) {
                    List<Rectangle> rectFs = topicMessage.getRectTopic();
                    for (int i = 0; i < rectFs.size(); i++) {
                        Rectangle rectF = rectFs.get(i);
                        if (i == 0) {
                            stringBuilder.append(rectF.left).append(",").append(rectF.top)
                                    .append(",").append(rectF.right).append(",").append(rectF.bottom);
                        } else {
                            stringBuilder.append(";").append(rectF.left).append(",").append(rectF.top)
                                    .append(",").append(rectF.right).append(",").append(rectF.bottom);
                        }
                    }
                }
                sqliteDatabase.execSQL(sql, new Object[]{defineDate, topicMessage.getTopicIndex() + "",
                                topicMessage.getScore() + "", stringBuilder.toString(), topicMessage.getPageIndex() + "",
                                topicMessage.getType(), topicMessage.getSth(), topicMessage.getObjectiveDefineWay(),
                                topicMessage.isObjective() + ""
                        }
                );
            }

            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                String sql = "insert into smallTopicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, correctStatus, object) " +
                        "values(?,?,?,?,?,?,?,?,?)";
                StringBuilder stringBuilder = new StringBuilder();
                if (smallTopicMessage.getRectF() != null) {
                    Rectangle rectF = smallTopicMessage.getRectF();
                    stringBuilder.append(rectF.left).append(",").append(rectF.top)
                            .append(",").append(rectF.right).append(",").append(rectF.bottom);
                } else {
                    stringBuilder.append("0,0,0,0");
                }
                sqliteDatabase.execSQL(sql, new Object[]{defineDate, smallTopicMessage.getTopicIndex() + "",
                                smallTopicMessage.getScore() + "", stringBuilder.toString(), smallTopicMessage.getPageIndex() + "",
                                smallTopicMessage.getType(), smallTopicMessage.getSth(), smallTopicMessage.getCorrectStatus(),
                                smallTopicMessage.isObjective() + ""
                        }
                );
            }

            //批改数据的保存
            PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
            // Each Bjjl becomes one paper record. Its markDate comes from
            // System.currentTimeMillis() and ties the score rows written below to it. Grade,
            // subject, type and page count come from the template, the class number from bjh,
            // studentId is set to 1 and teacherId to the current user.
            StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
            for (DownExamInfo.Result.Bjjl bjjl : downExamInfo.getResult().getBjjlList()) {
                PaperMessage paperMessage = new PaperMessage();
                String markDate = String.valueOf(System.currentTimeMillis());
                paperMessage.setMarkDate(markDate);
                paperMessage.setDefineDate(defineDate);
                paperMessage.setGradle(downMobanInfo.getResult().getNjh());
                paperMessage.setClassId(bjjl.getBjh());
                paperMessage.setSubject(downMobanInfo.getResult().getKmh());
                paperMessage.setType(downMobanInfo.getResult().getKslb());
                paperMessage.setPaperIndex(downMobanInfo.getResult().getPage());
                paperMessage.setStudentId(1);
                paperMessage.setTeacherId(LoginActivity_Common.getUserId(MainActivity.this));
                paperMessageUtil.insert(paperMessage);
                List<DownExamInfo.Result.Bjjl.Ksjl> ksjlList = bjjl.getKsjlList();
                for (DownExamInfo.Result.Bjjl.Ksjl ksjl : ksjlList) {
                    StudentScoreInfo currentStudent = new StudentScoreInfo();
                    currentStudent.setStudentId(ksjl.getKsh());
                    // The LinkedHashMap keeps the stjl order. Each sth maps to its df widened to a
                    // double by adding 0d. A repeated sth keeps only its last df.
                    LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
                    List<DownExamInfo.Result.Bjjl.Ksjl.Stjl> stjlList = ksjl.getStjlList();
                    for (DownExamInfo.Result.Bjjl.Ksjl.Stjl stjl : stjlList) {
                        scoreInfo.put(stjl.getSth(), stjl.getDf() + 0d);
                    }
                    currentStudent.setScoreInfo(scoreInfo);
                    // The scores are written per student under this paper's markDate. The student
                    // id is passed as a string built from ksh.
                    studentScoreUtil.update(markDate, currentStudent.getStudentId() + "", currentStudent.getScoreInfo());
                }
            }
            sqliteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqliteDatabase.endTransaction();
            sqliteDatabase.close();
        }
    }


    /**
     * Handles the results of the login and upload flows. Request code 101 with RESULT_OK calls
     * finish(), but finish() does not return, so the branches below still run for the same call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        }
        if (mTencent != null) {
            // Forwarded to the QQ SDK so that a share started by shareToQQ can report to its
            // BaseUiListener. The null check covers the case where onCreate has not set mTencent.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // REQUEST_LOGIN comes from the login screens opened by class management and by the login
        // link. Result RESULT_LOGIN_SUCCESS means logged in and RESULT_LOGIN_FAIL means not; any
        // other result code changes nothing.
        if (requestCode == LoginActivity_Common.REQUEST_LOGIN) {
            if (resultCode == LoginActivity_Common.RESULT_LOGIN_SUCCESS) {
                loginSuccess();
            } else if (resultCode == LoginActivity_Common.RESULT_LOGIN_FAIL) {
                loginFail();
            }
        } else if (requestCode == LoginActivity_Common.REQUEST_LOGIN_DOWNLOAD_MB) {
            if (resultCode == LoginActivity_Common.RESULT_LOGIN_SUCCESS) {
                // The share code comes back from the login screen as mbh. The same duplicate check
                // as in the share dialog runs for the now known user before any download.
                if (data.hasExtra("mbh")) {
                    String num = data.getExtras().getString("mbh");
                    DefineInfo defineInfo = new PaperDefineUtil().getDefineInfoByShareNum(num, LoginActivity_Common.getUserId(MainActivity.this));
                    if (defineInfo != null) {
                        Toast.makeText(this, "该模版信息已存在", Toast.LENGTH_LONG).show();
                    } else {
                        getMobanByNum(num);
                    }
                }
            } else if (resultCode == LoginActivity_Common.RESULT_LOGIN_FAIL) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == LoginActivity_Common.REQUEST_UPLOAD_SUCCESS && resultCode == LoginActivity_Common.RESULT_UPLOAD_SUCCESS) {
            // This is an upload after a login screen. Only teachers go on to score confirmation,
            // using the uploadPaperMessage that onButtonClick saved. Others get a toast saying
            // non-teacher users cannot log in.
            if (LoginUser.isTeacher()) {
                if (uploadPaperMessage != null) {
                    Intent intent = new Intent(this, TestScoresConfirmActivity.class);
                    intent.putExtra("markdate", uploadPaperMessage.getMarkDate());
                    intent.putExtra("definedate", uploadPaperMessage.getDefineDate());
                    startActivity(intent);
                }
            } else {
                DialogUtils.showShortToast(MainActivity.this, "非教师用户不能登录系统");
            }
        }
    }

    /**
     * 根据试卷列表中点击的按钮类型跳转到相应页面
     */
    @Override
    public void onButtonClick(PaperMessage paperMessage, String type) {
        // Each button in a paper row sends a type string. detail matches the row tap, score opens
        // grading, and upload opens score confirmation once a login exists. Any other string does
        // nothing.
        switch (type) {
            case "detail":
                Intent intentDetail = new Intent(MainActivity.this, ShouyeXiangqingActivity.class);
                intentDetail.putExtra("classId", Integer.parseInt(paperMessage.getClassId()));
                intentDetail.putExtra("gradleId", Integer.parseInt(paperMessage.getGradle()));
                intentDetail.putExtra("definedate", paperMessage.getDefineDate());
                intentDetail.putExtra("markdate", paperMessage.getMarkDate());
                startActivity(intentDetail);
                break;
            case "score":
                // Grading needs a controller. With one, MarkPaperAcivity opens directly with
                // address=connect. Without one, DevicesActivity opens with action=mark and the
                // same defineDate, markDate and class extras.
                if (BaseApplication.getInstance().getController() != null) {
                    Intent intent = new Intent(MainActivity.this, MarkPaperAcivity.class);
                    intent.putExtra("definedate", paperMessage.getDefineDate());
                    intent.putExtra("markdate", paperMessage.getMarkDate());
                    intent.putExtra("address", "connect");
                    intent.putExtra("classid", paperMessage.getClassId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, DevicesActivity.class);
                    intent.putExtra("definedate", paperMessage.getDefineDate());
                    intent.putExtra("markdate", paperMessage.getMarkDate());
                    intent.putExtra("action", "mark");
                    intent.putExtra("classid", paperMessage.getClassId());
                    startActivity(intent);
                }
                break;
            case "upload":
                // The paper is saved before any login step, because the login result comes back
                // later in onActivityResult, which reads this field.
                uploadPaperMessage = paperMessage;
                //此处判断登陆的情况
                if (LoginUser.user == null) {
                    // On the auto-login path, a true result goes straight to
                    // TestScoresConfirmActivity. A false result or an exception opens the login
                    // screen with isUpload and REQUEST_UPLOAD_SUCCESS. With no saved password, or
                    // with an existing session, the matching branch below runs at once.
                    String pwd = SharedPreferencesUtils.getInstance(MainActivity.this).getString("pwd", "");
                    if (!pwd.isEmpty()) {
                        ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(
                                MainActivity.this,
                                R.drawable.progress_bar_loading) {

                            @Override
                            public Boolean execute() throws Exception {
                                return Login.autoLogin(MainActivity.this);
                            }

                            @Override
                            public void doException(Exception ex) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                                intent.putExtra("isUpload", true);
                                startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);

                            }

                            @Override
                            public void doResult(Boolean t) {
                                if (t) {
                                    Intent intent = new Intent(MainActivity.this, TestScoresConfirmActivity.class);
                                    intent.putExtra("definedate", paperMessage.getDefineDate());
                                    intent.putExtra("markdate", paperMessage.getMarkDate());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                                    intent.putExtra("isUpload", true);
                                    startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);
                                }
                            }
                        };
                        pe.start();
                    } else {
                        Intent intent = new Intent(MainActivity.this, LoginActivity_Common.class);
                        intent.putExtra("isUpload", true);
                        startActivityForResult(intent, LoginActivity_Common.REQUEST_UPLOAD_SUCCESS);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, TestScoresConfirmActivity.class);
                    intent.putExtra("definedate", paperMessage.getDefineDate());
                    intent.putExtra("markdate", paperMessage.getMarkDate());
                    startActivity(intent);
                }

                break;
        }
    }


    @Override
    public void onMobanOperation(DefineInfo defineInfo, String type) {
        // Each operation string is tested on its own, so exactly one of score, share or edit acts
        // for a given call.
        if ("score".equals(type)) {
            // TEACHER_MESSAGE is written by getTeacherMessage only when the server returned
            // classes. Its presence selects the filtered class picker and its absence the full
            // one. In both cases a non-empty BaseApplication.macAddress adds address=connect.
            if (!(TextUtils.isEmpty(SharedPreferencesUtils.getInstance(MainActivity.this).getString("TEACHER_MESSAGE")))) {
                Intent intent = new Intent(MainActivity.this, SelectClassIdInPartActivity.class);
                intent.putExtra("definedate", defineInfo.getDefineDate());
                intent.putExtra("isfilter", true);
                if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
                    intent.putExtra("address", "connect");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, SelectClassIdInAllActivity.class);
                intent.putExtra("definedate", defineInfo.getDefineDate());
                if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
                    intent.putExtra("address", "connect");
                }
                startActivity(intent);
            }
        }
        if ("share".equals(type)) {
            // A share number that is non-empty and not the text "null" means uploadMoban already
            // stored one, so only the share channel is asked. Otherwise the template is uploaded
            // first, and the share dialog opens when that finishes.
            if (!TextUtils.isEmpty(defineInfo.getShareNum()) && !defineInfo.getShareNum().equals("null")) {
                SelectShareTypeDialog dialog = new SelectShareTypeDialog(MainActivity.this);
                dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
                    @Override
                    public void shareByWechat() {
                        if (!SystemUtil.isWeixinAvilible(MainActivity.this)) {
                            Toast.makeText(MainActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                        } else {
                            // The WeChat share is plain text carrying the share number, sent
                            // through ShareUtil with mode 0. A missing client only shows a toast.
                            String text = "我用易打分制作了试卷模版，共享码是：" + defineInfo.getShareNum();
                            ShareUtil.getInstance().shareText(MainActivity.this, text, 0);
                        }
                    }

                    @Override
                    public void shareByQQ() {
                        if (!SystemUtil.isQQClientAvailable(MainActivity.this)) {
                            Toast.makeText(MainActivity.this, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
                        } else {
                            // The QQ share bundle gives a target page, a title, a summary holding
                            // the share number, the app name and two image addresses. The outcome
                            // arrives in a new BaseUiListener through onActivityResult.
                            Bundle bundle = new Bundle();
                            bundle.putString("targetUrl", "http://www.app.example/ydf/h5.html?from=groupmessage");
                            bundle.putString("title", "易打分模版共享码");
                            bundle.putString("summary", "我用易打分制作了试卷模版，共享码是：" + defineInfo.getShareNum());
                            bundle.putString("appName", "易打分");
                            bundle.putString("picurl", "http://www.app.example/ydf/logox.png");
                            bundle.putString("imageUrl", "http://www.app.example/ydf/logo.png");
                            mTencent.shareToQQ(MainActivity.this, bundle, new BaseUiListener());
                        }
                    }
                });
                dialog.show();
            } else {
                // The progress dialog must exist before uploadMoban, because its response handlers
                // update and dismiss uploadingMobanDialog.
                uploadingMobanDialog = new UploadingMobanDialog(MainActivity.this, "正在上传模版信息");
                uploadingMobanDialog.show();
                uploadMoban(defineInfo);
            }
        }
        if ("edit".equals(type)) {
            // Editing follows the same controller test as adding. Both routes pass the template's
            // defineDate so the next screen edits it instead of creating a new one.
            if (BaseApplication.getInstance().getController() != null) {
                Intent intent = new Intent(MainActivity.this, PaperDefineAcivity.class);
                intent.putExtra("definedate", defineInfo.getDefineDate());
                intent.putExtra("address", "connect");
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, DevicesActivity.class);
                intent.putExtra("definedate", defineInfo.getDefineDate());
                intent.putExtra("action", "normal");
                startActivity(intent);
            }
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The volume keys are handled here, not passed to super. onKeyUp shows a toast and
        // onKeyDown does nothing, and both return true. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Toast.makeText(this, "Key Down", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Toast.makeText(this, "Key Up", Toast.LENGTH_SHORT).show();
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Builds an UploadMobanInfo from the template's stored topics and posts it. On a reply with a
     * result, it stores the returned mbh and fxm locally, then sends the page images. imgCount and
     * the image queue are reset first, so nothing from an earlier upload carries over.
     */
    private void uploadMoban(final DefineInfo defineInfo) {
        imgCount = 0;
        images.clear();
        int width, height;
        // Only non-empty image paths are queued, each tagged with its 1-based slot. For example,
        // imgs ["a.jpg", "", "c.jpg"] queues idx 1 and 3 and gives imgCount 2.
        for (int i = 0; i < defineInfo.getImgs().size(); i++) {
            String imgPath = defineInfo.getImgs().get(i);
            if (!TextUtils.isEmpty(imgPath)) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setIdx(i + 1);
                imageInfo.setFileName(imgPath);
                images.add(imageInfo);
            }
        }

        imgCount = images.size();
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        List<TopicMessage> topicMessages = paperTopicUtil.getTopicMessageList(defineInfo.getDefineDate());
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineInfo.getDefineDate());
        UploadMobanInfo upLoadMobanInfo = new UploadMobanInfo();
        String grade = ExamUtil.getGradeById(defineInfo.getGradle());
        String subject = ExamUtil.getSubjectById(defineInfo.getSubject());
        String type = ExamUtil.getTypeById(defineInfo.getType());
        // The name mc is set only when the grade, subject and type names are all non-empty. They
        // are joined with the suffix 批改模版.
        if ((!TextUtils.isEmpty(grade))
                && (!TextUtils.isEmpty(subject))
                && (!TextUtils.isEmpty(type))) {
            upLoadMobanInfo.setMc(grade + subject + type + "批改模版");
        }
        // xdh is read from the cache's current entry and cast to int before turning into a string.
        // With no current entry it stays unset.
        if (XdcodeCache.cache.getCurrentXd() != null) {
            upLoadMobanInfo.setXdh((int) XdcodeCache.cache.getCurrentXd().getXdh() + "");
        }
        upLoadMobanInfo.setNjh(defineInfo.getGradle());
        upLoadMobanInfo.setKmh(defineInfo.getSubject());
        upLoadMobanInfo.setKslb(defineInfo.getType());
        upLoadMobanInfo.setPage(defineInfo.getPaperNum());
        // A stored size of 0 or less falls back to 1080 x 1527, the same canvas used when saving.
        // With that fallback the scaling below returns each coordinate unchanged.
        width = (defineInfo.getWidth() <= 0 ? 1080 : defineInfo.getWidth());
        height = (defineInfo.getHeight() <= 0 ? 1527 : defineInfo.getHeight());

        upLoadMobanInfo.setWidth(width);
        upLoadMobanInfo.setHeight(height);

        List<UploadMobanInfo.Xtdy> xtdys = new ArrayList<UploadMobanInfo.Xtdy>();
        for (TopicMessage topicMessage : topicMessages) {
            UploadMobanInfo.Xtdy xtdy = new UploadMobanInfo.Xtdy();
            // 客观题的情况在此不保存
            if (!topicMessage.isObjective()) {
                // Only topics whose isObjective is false are sent from this loop, each with lx 0.
                // A null type is sent as tx 1, and any other type must parse as an integer.
                xtdy.setLx(0);
                xtdy.setSjtm(topicMessage.getTopicIndex());
                xtdy.setMf(topicMessage.getScore());
                xtdy.setTx(Integer.parseInt(topicMessage.getType() == null ? "1" : topicMessage.getType()));
                if (topicMessage.getRectTopic() != null) {
                    int paperIndex = topicMessage.getPageIndex();
                    List<UploadMobanInfo.Xtdy.Qy> qys = new ArrayList<UploadMobanInfo.Xtdy.Qy>();
                    // This is the inverse of the download scaling: the canvas value divided by
                    // 1080 or 1527, times the page size. For example, left 270 with width 2480
                    // gives 620. Rectangle i gets page paperIndex + i, so rectangles on pages 2
                    // and 3 send ym 2 and 3.
                    for (int i = 0; i < topicMessage.getRectTopic().size(); i++) {
                        Rectangle rectangle = topicMessage.getRectTopic().get(i);
                        UploadMobanInfo.Xtdy.Qy qy = new UploadMobanInfo.Xtdy.Qy();
                        qy.setXleft((rectangle.left / 1080.0f) * width);
                        qy.setYbelow((rectangle.bottom / 1527.0f) * height);
                        qy.setXright((rectangle.right / 1080.0f) * width);
                        qy.setYtop((rectangle.top / 1527.0f) * height);
                        qy.setYm(paperIndex + i);
                        qys.add(qy);
                    }
                    xtdy.setQy(qys);
                }
                xtdys.add(xtdy);
            }
        }

        // A small-topic index without a dot gets .1 appended, so a lone part saved as 3 goes up as
        // 3.1. This changes only the objects returned by getSmallTopicList, not the stored rows.
        for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
            if (!smallTopicMessage.getTopicIndex().contains(".")) {
                String newIndex = smallTopicMessage.getTopicIndex() + ".1";
                smallTopicMessage.setTopicIndex(newIndex);
            }
        }

        // Each small topic yields one entry with its full index. An objective one also yields an
        // extra entry before it, with lx 1 and only the part before the dot. For example,
        // objective 5.1 sends sjtm 5 and 5.1, both with lx 1. getRectF() is read without a null
        // check, so every small topic must carry a rectangle.
        for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
            if (smallTopicMessage.isObjective()) {
                UploadMobanInfo.Xtdy xtdy = new UploadMobanInfo.Xtdy();
                xtdy.setLx(1);
                xtdy.setSjtm(smallTopicMessage.getTopicIndex().split("\\.")[0]);
                xtdy.setMf(smallTopicMessage.getScore());
                xtdy.setTx(Integer.parseInt(smallTopicMessage.getType()));
                List<UploadMobanInfo.Xtdy.Qy> qys = new ArrayList<UploadMobanInfo.Xtdy.Qy>();
                Rectangle rectangle = smallTopicMessage.getRectF();
                UploadMobanInfo.Xtdy.Qy qy = new UploadMobanInfo.Xtdy.Qy();
                qy.setXleft((rectangle.left / 1080.0f) * width);
                qy.setYbelow((rectangle.bottom / 1527.0f) * height);
                qy.setXright((rectangle.right / 1080.0f) * width);
                qy.setYtop((rectangle.top / 1527.0f) * height);
                qy.setYm(smallTopicMessage.getPageIndex());
                qys.add(qy);
                xtdy.setQy(qys);
                xtdys.add(xtdy);
            }
            UploadMobanInfo.Xtdy xtdy = new UploadMobanInfo.Xtdy();
            if (smallTopicMessage.isObjective()) {
                xtdy.setLx(1);
            } else {
                xtdy.setLx(0);
            }
            xtdy.setSjtm(smallTopicMessage.getTopicIndex());
            xtdy.setMf(smallTopicMessage.getScore());
            // tx is left unset when the small topic's type is empty. The objective extra entry
            // above parses the type without this check.
            if (!Utils.isEmpty(smallTopicMessage.getType())) {
                xtdy.setTx(Integer.parseInt(smallTopicMessage.getType()));
            }
            List<UploadMobanInfo.Xtdy.Qy> qys = new ArrayList<UploadMobanInfo.Xtdy.Qy>();
            Rectangle rectangle = smallTopicMessage.getRectF();
            UploadMobanInfo.Xtdy.Qy qy = new UploadMobanInfo.Xtdy.Qy();
            qy.setXleft((rectangle.left / 1080.0f) * width);
            qy.setYbelow((rectangle.bottom / 1527.0f) * height);
            qy.setXright((rectangle.right / 1080.0f) * width);
            qy.setYtop((rectangle.top / 1527.0f) * height);
            qy.setYm(smallTopicMessage.getPageIndex());
            qys.add(qy);
            xtdy.setQy(qys);
            xtdys.add(xtdy);
        }

        upLoadMobanInfo.setXtdy(xtdys);

        String url = BaseApplication.getSpeceUrl() + "/public/ydf/mb/newTestMb.jsmeb";

        url = LoginUser.genSsoUrl(url);

        RequestQueue mRequestQueue = getRequestQueue();
        JSONArray ja = new JSONArray();
        Gson gson = new Gson();
        // The Gson output is parsed again into a JSONObject and wrapped in a one-element array as
        // the POST body. On JSONException the array stays empty and the request is still sent.
        String data = gson.toJson(upLoadMobanInfo);
        try {
            JSONObject jsonObject = new JSONObject(data);
            ja.put(jsonObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                Request.Method.POST,
                url,
                ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        // Progress step one counts the metadata as one of imgCount + 1 steps. For
                        // example, 3 images give 1 / 4 * 100 = 25, and 0 images give 100.
                        uploadingMobanDialog.setProgress((int) (1.0f / (imgCount + 1) * 100));
                        Gson gson = new Gson();
                        UploadMobanSuccessInfo uploadMobanSuccessInfo = gson.fromJson(jsonObject.toString(), UploadMobanSuccessInfo.class);
                        // A reply that Gson maps to no result counts as failure. No local state
                        // has changed at that point, so the template still has no share number and
                        // can be uploaded again.
                        if (uploadMobanSuccessInfo == null || uploadMobanSuccessInfo.getResult() == null) {
                            uploadingMobanDialog.dismiss();
                            Toast.makeText(MainActivity.this, "模版上传失败，请稍后重试", Toast.LENGTH_SHORT).show();

                        } else {
                            final UploadMobanSuccessInfo.Result result = uploadMobanSuccessInfo.getResult();
                            //更新本地数据的状态
                            PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
                            // The status becomes share, and the server's mbh and fxm are stored
                            // under the template's defineDate before any image is sent. A later
                            // share tap therefore finds the share number even if an image upload
                            // fails.
                            paperDefineUtil.updateStatus(defineInfo.getDefineDate(), "share");
                            paperDefineUtil.updateShareNum(defineInfo.getDefineDate(), result.getMbh(), result.getFxm());
                            // urls keeps one entry per image slot: "" for an empty slot, or an
                            // address with mbh and idx i + 1. For example, imgs ["a.jpg", ""]
                            // gives [address with idx=1, ""].
                            List<String> urls = new ArrayList<String>();
                            for (int i = 0; i < defineInfo.getImgs().size(); i++) {
                                String img = defineInfo.getImgs().get(i);
                                if (TextUtils.isEmpty(img)) {
                                    urls.add("");
                                } else {
                                    urls.add("?impl=ydfMbImage&type=ydf_mb_image&mbh=" + result.getMbh() + "&idx=" + (i + 1));
                                }
                            }
                            paperDefineUtil.updateUrls(defineInfo.getDefineDate(), urls);
                            // With no images, the progress jumps to 100 and, after 500 ms, the
                            // dialog closes, the template list reloads and the share dialog offers
                            // the new fxm.
                            if (imgCount == 0) {
                                uploadingMobanDialog.setProgress(100);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadingMobanDialog.dismiss();
                                        initMoban(LoginActivity_Common.getUserId(MainActivity.this));
                                        SelectShareTypeDialog dialog = new SelectShareTypeDialog(MainActivity.this);
                                        dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
                                            @Override
                                            public void shareByWechat() {
                                                if (!SystemUtil.isWeixinAvilible(MainActivity.this)) {
                                                    Toast.makeText(MainActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                                                } else {
                                                    String text = "我用易打分制作了试卷模版，共享码是：" + result.getFxm();
                                                    ShareUtil.getInstance().shareText(MainActivity.this, text, 0);
                                                }
                                            }

                                            @Override
                                            public void shareByQQ() {
                                                if (!SystemUtil.isQQClientAvailable(MainActivity.this)) {
                                                    Toast.makeText(MainActivity.this, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("targetUrl", "http://www.app.example/ydf/h5.html?from=groupmessage");
                                                    bundle.putString("title", "易打分模版共享码");
                                                    bundle.putString("summary", "我用易打分制作了试卷模版，共享码是：" + result.getFxm());
                                                    bundle.putString("appName", "易打分");
                                                    bundle.putString("picurl", "http://www.app.example/ydf/logox.png");
                                                    bundle.putString("imageUrl", "http://www.app.example/ydf/logo.png");
                                                    mTencent.shareToQQ(MainActivity.this, bundle, new BaseUiListener());
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                }, 500);

                            } else {
                                uploadImageView(images, uploadMobanSuccessInfo);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                uploadingMobanDialog.dismiss();
                Toast.makeText(MainActivity.this, "模版上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
        );

        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Uploads the head of the queue as a file with the form values impl, type, mbh, idx and
     * fileName, then recurses from its callback until the queue is empty. A failed image is
     * skipped exactly like a sent one, so the chain always reaches the final share dialog. The
     * queue must be non-empty on entry, or pop() throws NoSuchElementException.
     */
    private void uploadImageView(final LinkedList<ImageInfo> imageInfos, final UploadMobanSuccessInfo uploadMobanSuccessInfo) {
        ImageInfo imageInfo = imageInfos.pop();
        String img = imageInfo.getFileName();
        // fileName is the text after the last slash, so dir/page1.jpg gives page1.jpg. A path
        // without a slash stays whole, because lastIndexOf returns -1 and the substring starts at
        // 0.
        String fileName = img.substring(img.lastIndexOf("/") + 1, img.length());
        Map<String, Object> values = new HashMap<>();
        values.put("impl", "ydfMbImage");
        values.put("type", "ydf_mb_image");
        values.put("mbh", uploadMobanSuccessInfo.getResult().getMbh());
        values.put("idx", imageInfo.getIdx());
        values.put("fileName", fileName);
        String url = BaseApplication.getSpeceUrl() + "/upload.do";
        url = LoginUser.genSsoUrl(url);
        UploadImage.getInstance().postFile(MainActivity.this, url, values, new File(img), new UploadImage.UploadCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure still advances the progress bar. For example, with imgCount 3, after
                // the first pop 2 remain, giving (3 - 2 + 1) / 4 * 100 = 50, and after the second
                // 1 remains, giving 75.
                ImageInfo imageInfo = imageInfos.peek();
                if (imageInfo != null) {
                    uploadingMobanDialog.setProgress((int) ((((imgCount - imageInfos.size() + 1) * 1.0f) / (imgCount + 1) * 100)));
                    uploadImageView(imageInfos, uploadMobanSuccessInfo);
                } else {
                    // The queue is empty: show 100, then after 500 ms dismiss the dialog, reload
                    // the template list and offer sharing with the server's fxm.
                    uploadingMobanDialog.setProgress(100);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadingMobanDialog.dismiss();
                            initMoban(LoginActivity_Common.getUserId(MainActivity.this));
                            SelectShareTypeDialog dialog = new SelectShareTypeDialog(MainActivity.this);
                            dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
                                @Override
                                public void shareByWechat() {
                                    if (!SystemUtil.isWeixinAvilible(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                                    } else {
                                        String text = "我用易打分制作了试卷模版，共享码是：" + uploadMobanSuccessInfo.getResult().getFxm();
                                        ShareUtil.getInstance().shareText(MainActivity.this, text, 0);
                                    }
                                }

                                @Override
                                public void shareByQQ() {
                                    if (!SystemUtil.isQQClientAvailable(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("targetUrl", "http://www.app.example/ydf/h5.html?from=groupmessage");
                                        bundle.putString("title", "易打分模版共享码");
                                        bundle.putString("summary", "我用易打分制作了试卷模版，共享码是：" + uploadMobanSuccessInfo.getResult().getFxm());
                                        bundle.putString("appName", "易打分");
                                        bundle.putString("picurl", "http://www.app.example/ydf/logox.png");
                                        bundle.putString("imageUrl", "http://www.app.example/ydf/logo.png");
                                        mTencent.shareToQQ(MainActivity.this, bundle, new BaseUiListener());
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }, 500);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // This success path uses the same progress formula and recursion as onFailure, so
                // the order of uploads and the progress values do not depend on the server's
                // reply.
                ImageInfo imageInfo = imageInfos.peek();
                if (imageInfo != null) {
                    uploadingMobanDialog.setProgress((int) (((imgCount - imageInfos.size() + 1) * 1.0f / (imgCount + 1) * 100)));
                    uploadImageView(imageInfos, uploadMobanSuccessInfo);
                } else {
                    uploadingMobanDialog.setProgress(100);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadingMobanDialog.dismiss();
                            initMoban(LoginActivity_Common.getUserId(MainActivity.this));
                            SelectShareTypeDialog dialog = new SelectShareTypeDialog(MainActivity.this);
                            dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
                                @Override
                                public void shareByWechat() {
                                    if (!SystemUtil.isWeixinAvilible(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
                                    } else {
                                        String text = "我用易打分制作了试卷模版，共享码是：" + uploadMobanSuccessInfo.getResult().getFxm();
                                        ShareUtil.getInstance().shareText(MainActivity.this, text, 0);
                                    }
                                }

                                @Override
                                public void shareByQQ() {
                                    if (!SystemUtil.isQQClientAvailable(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("targetUrl", "http://www.app.example/ydf/h5.html?from=groupmessage");
                                        bundle.putString("title", "易打分模版共享码");
                                        bundle.putString("summary", "我用易打分制作了试卷模版，共享码是：" + uploadMobanSuccessInfo.getResult().getFxm());
                                        bundle.putString("appName", "易打分");
                                        bundle.putString("picurl", "http://www.app.example/ydf/logox.png");
                                        bundle.putString("imageUrl", "http://www.app.example/ydf/logo.png");
                                        mTencent.shareToQQ(MainActivity.this, bundle, new BaseUiListener());
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Receives the QQ share outcome that onActivityResult forwards to mTencent. Each of the three
     * cases only shows a toast: success, failure or cancel.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            doComplete(o);
        }

        protected void doComplete(Object values) {
            Toast.makeText(MainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(MainActivity.this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MainActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared Volley queue's dispatchers when the activity is destroyed. A later call
        // to getRequestQueue on this instance would return the stopped queue, because the field is
        // not cleared.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        // The queue is built on the application context, so it does not hold this activity. It is
        // created on first use and reused by every request afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /***
     * 获取当前登陆教师的班级信息
     */
    public void getTeacherMessage(String teacherId) {
        // onResume calls this after an automatic login. It shows a loading dialog and reassigns
        // local papers and templates to this teacher id through updatePaperTeacherId, then fetches
        // the teacher's classes.
        loadingTestDialog = new LoadingDialog(MainActivity.this, "正在加载信息");
        loadingTestDialog.show();
        //更新本地试卷和模版的教师ID
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        paperMessageUtil.updatePaperTeacherId(teacherId);
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        paperDefineUtil.updatePaperTeacherId(teacherId);
        String url = BaseApplication.getSpeceUrl() + "/ydf/dataUpload/getTeachBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        RequestQueue mRequestQueue = getRequestQueue();
        // The body is null because the request takes no parameters. The raw response is saved as
        // TEACHER_MESSAGE only when it parses to a non-empty result list, so a failed or empty
        // reply leaves any earlier value in place for onMobanOperation.
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingTestDialog.dismiss();
                if (response != null && !response.isNull("result")) {
                    try {
                        Gson gson = new Gson();
                        TeacherMessage teacherMessage = gson.fromJson(response.toString(), TeacherMessage.class);
                        if (teacherMessage != null && teacherMessage.getResult() != null && !teacherMessage.getResult().isEmpty()) {
                            SharedPreferencesUtils.getInstance(MainActivity.this).putString("TEACHER_MESSAGE", response.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the failure is only logged and the dialog closed, and
                // TEACHER_MESSAGE keeps its earlier value.
                Log.i("MainActivity", error.toString());
                loadingTestDialog.dismiss();
            }
        });

        mRequestQueue.add(myJsonObjectRequest);
    }

}
