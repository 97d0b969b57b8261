/*
 * Runs the teacher login screen. It first tries a silent login and otherwise shows a form with
 * account, password and a region picker. On create, if AppParam says the user has not logged out,
 * the auto-login layout is shown and ProgressExecutor runs autoLogin. Success moves on to
 * getTeacherMessage, while failure or an exception builds the form through initLoginForm. The form
 * restores the saved region from a JSON tree cached in shared preferences, refreshes that tree
 * over HTTP, and writes any chosen region into AppParam through setQy and changeDq. A manual login
 * stores the credentials and also reaches getTeacherMessage, which caches teacher data and
 * finishes with a code that depends on the isUpload extra. The static exit helpers log out and
 * clear the saved password and teacher cache.
 */
package com.dortavo.easyscore.client.login.loginutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.register.RegisterActivity;
import com.dortavo.easyscore.client.setting.FindPasswordActivity;
import com.dortavo.easyscore.client.view.AreaListSelectDialog;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.client.view.popmenu.PopMenu;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpPostCallBack;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.znpc.main.shared.model.TRegister_qy;
import com.dortavo.zntk.main.shared.AppUtil;
import com.google.gson.Gson;

import eb.android.AppParam;
import eb.android.CloseActivity;
import eb.android.DialogAction;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.UMengBaseActivity;
import eb.cache.android.SysparamCache;
import eb.client.LoginUser;
import eb.client.ParamProviderFactory;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity_Common extends UMengBaseActivity {

    public static final String NOSERVICECODE = "-32605";
    public static final String NOSERVICEMESSAGE = "服务器没有部署该方法";
    /**
     * These are request codes for callers. The result codes below are what this activity sets
     * before finishing: the login or upload success codes come from getTeacherMessage or gotoMain,
     * and RESULT_LOGIN_FAIL comes from onBackPressed.
     */
    public static final int REQUEST_LOGIN = 3223;
    public static final int REQUEST_LOGIN_DOWNLOAD_MB = 3224;
    public static final int RESULT_LOGIN_SUCCESS = 320;
    public static final int RESULT_LOGIN_FAIL = 321;
    public static final int RESULT_UPLOAD_SUCCESS = 325;
    public static final int REQUEST_UPLOAD_SUCCESS = 327;
    public static final int REQUEST_UPLOAD_Failure = 328;
    public static final int RESULT_UPLOAD_Failure = 326;

    /**
     * Copied from the launching intent's "mbh" extra, and passed back on the login success result
     * intent when it is not empty.
     */
    private String mbh = "";
    private EditText etUserName, etPwd;
    private Button btnLogin;
    private CheckBox cbShowPwd;
    private Button btnForgetPassword;
    private Button btnRegister;
    private LinearLayout llRegister;
    private Button btnDq;
    private ImageView imgDq;
    private List<TRegister_qy> qyList;
    private TRegister_qy tRegister_qy;
    private PopMenu menu;
    /**
     * These static fields are shared by every instance. Each getTeacherMessage call replaces the
     * dialog, and initCreate reassigns context.
     */
    private static LoadingDialog loadingTestDialog;
    private static Context context;
    private static JSONArray resultUsersJson;
    /**
     * Seeded from preferences under QY_KEY, with a default of one empty object in "result". It is
     * replaced by any server response without an "error" key, and stays null only if the cached
     * string fails to parse.
     */
    private JSONObject qyJson;
    private final String QY_KEY = "qy_json_key";
    private final String SELECT_QY_ID = "select_qy_id";

    /**
     * Set to false on every path that reaches getTeacherMessage or the teacher branch of gotoMain.
     */
    private boolean isLoginFailure = true;

    /**
     * When true, success finishes with RESULT_UPLOAD_SUCCESS, and a network error in
     * getTeacherMessage skips gotoMain.
     */
    private boolean isUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra only checks presence, so an "isUpload" extra holding false still turns upload
        // mode on.
        if (getIntent().hasExtra("isUpload")) {
            isUpload = true;
        }
        initCreate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // btnDq is null until the login form is built, because the auto-login layout never assigns
        // it. Once it exists, a region stored in AppParam while this screen was paused shows on
        // return.
        if (!Utils.isEmpty(AppParam.getInstance().getQy()) && btnDq != null) {
            btnDq.setText(AppParam.getInstance().getQy() + "");
        }
    }

    private void initCreate() {

        try {
            // The default text parses to one empty item. In initViewData that item has no "appid",
            // so getString throws and the outer catch ends the search without choosing a region.
            qyJson = new JSONObject(SharedPreferencesUtils.getInstance(this).getString(QY_KEY, "{\"result\":[{}]}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Must be set before getUserId(context) below, which reads it.
        context = this;
        if (this.getIntent().hasExtra("mbh")) {
            mbh = this.getIntent().getExtras().getString("mbh");
        }
        try {
            // While not logged out, a background autoLogin is attempted. doResult receives its
            // boolean and doException receives any thrown error, and both fall back to the form on
            // failure.
            if (!AppParam.getInstance().isLogout()) {
                setContentView(R.layout.activity_auto_login);


                ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(this, R.drawable.progress_bar_loading) {
                    public Boolean execute() throws Exception {
                        boolean result = eb.android.user.Login.autoLogin();
                        return result;
                    }

                    public void doException(Exception ex) {
                        initLoginForm();
                    }

                    public void doResult(Boolean t) {
                        if (t) {
                            isLoginFailure = false;
                            getTeacherMessage(LoginUser.getUserid());
                        } else {
                            initLoginForm();
                        }
                    }
                };
                pe.start();
            } else {
                // An empty id sends the user to the form. Otherwise teacher data is requested for
                // LoginUser's current id.
                if (Utils.isEmpty(LoginActivity_Common.getUserId(context))) {
                    initLoginForm();
                } else {
                    isLoginFailure = false;
                    getTeacherMessage(LoginUser.getUserid());
                }
            }
        } catch (Exception e) {
            // Any exception while choosing the path also falls back to the form.
            e.printStackTrace();
            initLoginForm();
        }

        // 设置沉浸式状态栏
        try {
            // Applies only on API 21 and above. The flag lets content draw under a translucent
            // status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getUserId(final Context context) {

        // A one-element array is used because the anonymous callbacks can only capture effectively
        // final locals, yet they must write the id.
        final String[] teacherId = new String[]{""};
        // When a user is already loaded, its id is returned directly. Otherwise a background
        // auto-login starts only if a "pwd" preference is stored. The method returns whatever
        // teacherId[0] holds when it reaches the return.
        if (LoginUser.user == null) {
            String pwd = SharedPreferencesUtils.getInstance(context).getString("pwd", "");
            if (!pwd.isEmpty()) {
                ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(context, R.drawable.progress_bar_loading) {
                    public Boolean execute() throws Exception {
                        // The cast requires callers to pass an Activity as the context.
                        return Login.autoLogin((Activity) context);
                    }

                    public void doException(Exception ex) {
                        teacherId[0] = "";
                    }

                    public void doResult(Boolean t) {
                        teacherId[0] = LoginUser.getUserid();
                    }
                };
                pe.start();
            } else {
                teacherId[0] = "";
            }
        } else {
            teacherId[0] = LoginUser.getUserid();
        }
        return teacherId[0];
    }

    private void initLoginForm() {
        // Replaces the auto-login layout. Views must be found first, because initViewData (through
        // setQy) and initListener use btnDq and the other widgets.
        setContentView(R.layout.activity_login_1);
        initView();
        initViewData();
        initListener();
    }

    private void initView() {
        etUserName = (EditText) this.findViewById(R.id.edUserId);
        etPwd = (EditText) this.findViewById(R.id.edPwd);
        cbShowPwd = (CheckBox) this.findViewById(R.id.cb_show_pwd);
        btnLogin = (Button) this.findViewById(R.id.btLogin);
        btnDq = (Button) this.findViewById(R.id.btn_dq);//地区选择
        imgDq = (ImageView) this.findViewById(R.id.img_dq);//箭头


        btnForgetPassword = (Button) this.findViewById(R.id.btn_forget_password);
        btnRegister = (Button) this.findViewById(R.id.btn_register);
        llRegister = (LinearLayout) this.findViewById(R.id.ll_registers);
    }

    private void initViewData() {

        //根据缓存的区域数据恢复已选地区
        try {
            // Top-level items either hold a "children" array of regions or are regions themselves.
            // The first region whose "appid" equals the saved id becomes current through setQy.
            // For example, with saved id a1 and children [{appid:b2},{appid:a1}], the inner loop
            // matches at j=1, and isFinish then also breaks the outer loop.
            int resultSize = qyJson.getJSONArray("result").length();
            for (int i = 0; i < resultSize; i++) {
                JSONObject item = qyJson.getJSONArray("result").getJSONObject(i);
                if (item.has("children")) {
                    try {
                        // getJSONArray throws instead of returning null, so a bad "children" value
                        // lands in the inner catch and the loop moves on to the next item.
                        if (item.getJSONArray("children") != null) {
                            int childrenSize = item.getJSONArray("children").length();
                            boolean isFinish = false;
                            for (int j = 0; j < childrenSize; j++) {
                                if (item.getJSONArray("children").getJSONObject(j) != null && item.getJSONArray("children").getJSONObject(j).getString("appid") != null && item.getJSONArray("children").getJSONObject(j).getString("appid").equals(getAppId())) {
                                    tRegister_qy = new TRegister_qy();
                                    tRegister_qy.setQymc(item.getJSONArray("children").getJSONObject(j).getString("mc"));
                                    tRegister_qy.setQyurl(item.getJSONArray("children").getJSONObject(j).getString("url"));
                                    tRegister_qy.setImAppID(item.getJSONArray("children").getJSONObject(j).getString("appid"));
                                    setQy(tRegister_qy);
                                    isFinish = true;
                                    break;
                                }
                            }
                            if (isFinish) {
                                break;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (item.getString("appid") != null && item.getString("appid").equals(getAppId())) {
                    tRegister_qy = new TRegister_qy();
                    tRegister_qy.setQymc(item.getString("mc"));
                    tRegister_qy.setQyurl(item.getString("url"));
                    tRegister_qy.setImAppID(item.getString("appid"));
                    setQy(tRegister_qy);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Refreshes the region tree, sending an empty JSON array as the body. The response only
        // replaces qyJson and the cache, so the current selection is not recomputed until the form
        // is built again.
        String url = "http://yun.example/myxx/public/getQyTree.jsmeb";
        JSONArray ja = new JSONArray();
        HttpUtils.requestQueueAddRequest(LoginActivity_Common.this, HttpUtils.getMyJsonObjectRequest(url, ja, new HttpPostCallBack() {
            @Override
            public void success(JSONObject result) {
                // A response carrying "error" is ignored, which keeps the cached tree.
                if (!result.has("error")) {
                    qyJson = result;
                    SharedPreferencesUtils.getInstance(LoginActivity_Common.this).putString(QY_KEY, result.toString());
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                volleyError.printStackTrace();

            }
        }));
    }

    /**
     * 获取所在地区的ID
     */
    public String getAppId() {
        // Returns an empty string when no region has been chosen yet.
        return SharedPreferencesUtils.getInstance(this).getString(SELECT_QY_ID, "");
    }

    /**
     * 设置所在地区
     */
    public void setQy(TRegister_qy qy) {
        // The id is persisted first so that initViewData can restore it later. btnDq must already
        // be found. BaseApplication.isCheckDq ends up true only for a non-empty app id, and
        // changeDq then copies the region into AppParam and saves it.
        SharedPreferencesUtils.getInstance(this).putString(SELECT_QY_ID, qy.getImAppID());
        btnDq.setText(qy.getQymc());
        tRegister_qy = qy;
        if (qy.getImAppID().isEmpty()) {
            BaseApplication.isCheckDq = false;
        } else {
            BaseApplication.isCheckDq = true;
        }
        changeDq();
    }

    /**
     * 初始化地区点击弹框
     */
    protected void initQyData(List<TRegister_qy> _qyList) {
        // A null or empty list shows a toast and leaves qyList empty. Otherwise the first entry is
        // the default.
        qyList = new ArrayList<TRegister_qy>();//存放数据的数组
        if (_qyList == null || _qyList.size() <= 0) {
            DialogUtils.showShortToast(LoginActivity_Common.this, "无法获取所在地区，请与管理员联系！");
        } else {
            qyList = _qyList;
            tRegister_qy = qyList.get(0);
            // With no region in AppParam, the entry with the fixed default name is chosen if
            // present, and it is saved through changeDq.
            if (AppParam.getInstance().getQy() == null) {
                for (TRegister_qy qy : qyList) {
                    if (qy.getQymc().equals("易打分")) {
                        tRegister_qy = qy;
                        break;
                    }
                }
                changeDq();
            } else {
                boolean saveQyInList = false;
                for (TRegister_qy qy : qyList) {
                    if (qy.getQymc().equals(AppParam.getInstance().getQy())) {
                        saveQyInList = true;
                        break;
                    }
                }
                // A saved region name absent from the list is replaced by a placeholder with an
                // empty url and id, which changeDq saves.
                if (!saveQyInList) {
                    tRegister_qy = new TRegister_qy();
                    tRegister_qy.setQymc("地区");
                    tRegister_qy.setImAppID("");
                    tRegister_qy.setQyurl("");
                    changeDq();
                }

                // The label always shows AppParam's region. When the saved name is in the list,
                // tRegister_qy stays at the first entry while the label shows the saved name.
                btnDq.setText(AppParam.getInstance().getQy());
            }

            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            if (location != null && btnDq != null) {
                btnDq.getLocationOnScreen(location);
            }
            // This replaces any click listener set earlier on btnDq, such as the dialog listener
            // from initListener.
            btnDq.setOnClickListener(new DqPop());
        }
    }

    class ListClickListenerDq implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes qyList directly, because getData builds the menu rows in the same
            // order.
            tRegister_qy = qyList.get(position);
            changeDq();
            menu.closeMenu();
        }
    }

    /**
     * 下拉地区框弹出类
     *
     */
    class DqPop implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                int width = AppUtil.getWidthandHeight(LoginActivity_Common.this)[0];
                // The popup width is 30% of the first value from getWidthandHeight; for example,
                // 1080 gives 324.
                width = (int) (width * 0.3);
                menu = new PopMenu(v, LoginActivity_Common.this, getData(),
                        new ListClickListenerDq(), width);
                menu.changPopState(imgDq);
            } catch (Exception e) {
                Log.i("TAG", "E=" + e);
            }
        }

    }

    /**
     * 改变地区内容
     */
    protected void changeDq() {
        // Requires tRegister_qy and btnDq to be non-null. The "" + concatenation turns a null
        // field into the text "null".
        btnDq.setText(tRegister_qy.getQymc());
        AppParam appParam = AppParam.getInstance();
        if (appParam != null) {
            AppParam.getInstance().setQy("" + tRegister_qy.getQymc());
            AppParam.getInstance().setSpecAppUrl("" + tRegister_qy.getQyurl());
            AppParam.getInstance().setSpecImAppID("" + tRegister_qy.getImAppID());
            System.out.println(tRegister_qy.getQymc() + ":" + tRegister_qy.getQyurl() + ":" + tRegister_qy.getImAppID());
            try {
                AppParam.getInstance().save();
            } catch (Exception e) {
                DialogUtils.showShortToast(LoginActivity_Common.this, "区域保存失败");
            }
        } else {
            DialogUtils.showShortToast(LoginActivity_Common.this, "区域保存失败");
        }
    }


    private void login() {


        final String account, password;

        AppParam.getInstance().getQy();
        AppParam.getInstance().getSpecAppUrl();
        AppParam.getInstance().getSpecImAppID();

        String userName;
        // A field that has not been found yet counts as empty input, which triggers the toast.
        if (etUserName == null) {
            userName = "";
        } else {
            userName = etUserName.getText().toString();
        }

        String pwd;
        if (etPwd == null) {
            pwd = "";
        } else {
            pwd = etPwd.getText().toString();
        }
        if (userName.isEmpty() || pwd.isEmpty()) {
            Toast.makeText(LoginActivity_Common.this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            account = userName;
            password = pwd;
            DialogAction_Ydf action = new DialogAction_Ydf() {

                @Override
                public boolean action() {
                    // These keys are the same "pwd" and "username" entries that getUserId reads
                    // and exit clears. Only the success action writes them.
                    SharedPreferencesUtils.getInstance(LoginActivity_Common.this).putString("username", account);
                    SharedPreferencesUtils.getInstance(LoginActivity_Common.this).putString("pwd", password);
                    isLoginFailure = false;
                    Log.i("push", "登录后dID:" + LoginUser.getUserid());
                    getTeacherMessage(LoginUser.getUserid());
                    return true;
                }

                @Override
                public boolean failure() {
                    return false;
                }

            };
            Login.login(userName, pwd, false, LoginActivity_Common.this, action,
                    true, R.drawable.progress_bar_loading);
        }
    }


    private boolean gotoMain() {

        // The IM domain is copied into the param provider only when it differs. The prefix becomes
        // the IM app id with its last character dropped, so "abc_" becomes "abc", and an empty
        // prefix makes substring(0, -1) throw.
        String domain = SysparamCache.cache.getValue("im", "app", "domain");
        String appid_ = SysparamCache.cache.getValue("im", "app", "prefix");
        if (domain != null) {
            String dm = ParamProviderFactory.getParamProvider().getImDomain();
            if (!domain.equals(dm)) {
                ParamProviderFactory.getParamProvider().setImDomain(domain);
            }
        }
        if (appid_ != null) {
            ParamProviderFactory.getParamProvider().setImAppID(appid_.substring(0, (appid_.length() - 1)));
        } else {
            ParamProviderFactory.getParamProvider().setImAppID("");
        }


        // Only teachers finish with RESULT_LOGIN_SUCCESS. Others get a toast and the screen stays
        // open. Both branches return true.
        if (LoginUser.isTeacher()) {
            isLoginFailure = false;
            Intent intent = new Intent();
            if (!Utils.isEmpty(mbh)) {
                intent.putExtra("mbh", mbh);
            }
            this.setResult(RESULT_LOGIN_SUCCESS, intent);
            finish();
        } else {
            DialogUtils.showShortToast(this, "非教师用户不能登录系统");
            return true;
        }

        return true;
    }

    private void initListener() {
        btnDq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search dialog is built from the current region tree, cached or refreshed.
                if (qyJson != null) {
                    AreaListSelectDialog dialog = new AreaListSelectDialog(LoginActivity_Common.this, R.drawable.login_search_icon, qyJson);
                    dialog.show();
                } else {
                    DialogUtils.showShortToast(LoginActivity_Common.this, "区域数据请求错误，请联系后台管理员");
                }

            }
        });


        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        findViewById(R.id.r1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the r1 container hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        });

        // 点击登录
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginActivity_Common.this.login();
            }

        });
        // 点击注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Register and forgot-password proceed only when the chosen region's name equals
                // the fixed default name. The selected tRegister_qy is checked first, with
                // AppParam's stored name as the fallback.
                if (tRegister_qy != null) {
                    if (!tRegister_qy.getQymc().equals("易打分")) {
                        Toast.makeText(LoginActivity_Common.this, "请选择易打分地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!AppParam.getInstance().getQy().equals("易打分")) {
                        Toast.makeText(LoginActivity_Common.this, "请选择易打分地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(LoginActivity_Common.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        // 点击忘记密码的时候
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tRegister_qy != null) {
                    if (!tRegister_qy.getQymc().equals("易打分")) {
                        Toast.makeText(LoginActivity_Common.this, "请选择易打分地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!AppParam.getInstance().getQy().equals("易打分")) {
                        Toast.makeText(LoginActivity_Common.this, "请选择易打分地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(LoginActivity_Common.this, FindPasswordActivity.class);
                startActivity(intent);
            }
        });


        btnRegister.setVisibility(View.VISIBLE);
        btnForgetPassword.setVisibility(View.VISIBLE);


    }

    protected List<Map<String, Object>> getData() {
        // Each row holds one "key" entry with the region name, in qyList order.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (TRegister_qy qy : qyList) {
            Map<String, Object> city = new HashMap<String, Object>();
            city.put("key", qy.getQymc());
            data.add(city);
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        // setResult must come before finishing for the caller to receive RESULT_LOGIN_FAIL with
        // the "onBack" extra.
        Intent intent = new Intent();
        intent.putExtra("onBack", "onBack");
        this.setResult(RESULT_LOGIN_FAIL, intent);
        super.onBackPressed();
        finish();
    }


    public static void confirmExit(final Activity ac) {
        DialogUtils.showConfirmDialog(ac, "警告", "确实要退出系统吗?", new DialogAction() {

            @Override
            public boolean action() {
                // After confirmation, the application's activities are finished before the
                // background logout starts.
                BaseApplication.getInstance().finishActivity();
                exit(ac);
                return true;
            }

        });
    }

    public static void exit(final Activity ac) {
        // Both the result path and the exception path clear the remembered password, "pwd" and
        // "TEACHER_MESSAGE", save AppParam, and close the client. Local credentials are cleared
        // even when logout throws.
        ProgressExecutor<Void> exec = new ProgressExecutor<Void>(ac, 0) {

            @Override
            public Void execute() throws Exception {
                eb.android.user.Login.logout();
                return null;
            }

            @Override
            public void doResult(Void t) {
                // This calls the anonymous class's private no-argument exit below, not the static
                // exit(Activity).
                this.exit();
            }

            @Override
            public void doException(Exception ex) {
                AppParam.getInstance().setRememberPassword("");
                SharedPreferencesUtils.getInstance(ac).putString("pwd", "");
                SharedPreferencesUtils.getInstance(ac).putString("TEACHER_MESSAGE", "");
                try {
                    AppParam.getInstance().save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CloseActivity.exitClient(ac);
            }

            private void exit() {
                AppParam.getInstance().setRememberPassword("");
                SharedPreferencesUtils.getInstance(ac).putString("TEACHER_MESSAGE", "");
                SharedPreferencesUtils.getInstance(ac).putString("pwd", "");

                try {
                    AppParam.getInstance().save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CloseActivity.exitClient(ac);
            }

        };
        exec.start();
    }

    public void getTeacherMessage(String teacherId) {
        // The dialog is kept in a field so both response listeners can dismiss it.
        loadingTestDialog = new LoadingDialog(LoginActivity_Common.this, "正在加载信息");
        loadingTestDialog.show();
        // The id is handed to both paper utilities before the network request is sent.
        new PaperMessageUtil().updatePaperTeacherId(teacherId);
        new PaperDefineUtil().updatePaperTeacherId(teacherId);
        String url = BaseApplication.getSpeceUrl()
                + "/ydf/dataUpload/getTeachBj.jsmeb";
        // The URL is built from the base URL plus the path, then passed through genSsoUrl, and
        // posted with a null body.
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        loadingTestDialog.dismiss();
                        // A missing response or a null "result" still finishes as success, with
                        // the upload or login code chosen by isUpload.
                        if (response == null || response.isNull("result")) {
                            Intent intent = new Intent();
                            if (!Utils.isEmpty(mbh)) {
                                intent.putExtra("mbh", mbh);
                            }
                            LoginActivity_Common.this.setResult(isUpload ? RESULT_UPLOAD_SUCCESS : RESULT_LOGIN_SUCCESS, intent);
                            finish();
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            TeacherMessage teacherMessage = gson.fromJson(response.toString(), TeacherMessage.class);
                            // Only a non-empty result list is cached under TEACHER_MESSAGE, the
                            // same key that exit clears.
                            if (teacherMessage != null
                                    && teacherMessage.getResult() != null
                                    && teacherMessage.getResult().isEmpty() == false) {
                                SharedPreferencesUtils.getInstance(LoginActivity_Common.this).putString("TEACHER_MESSAGE", response.toString());
                            }
                            // In upload mode the result carries no mbh extra, unlike the login
                            // path.
                            if (isUpload) {
                                Intent intent = new Intent();
                                LoginActivity_Common.this.setResult(RESULT_UPLOAD_SUCCESS, intent);
                                finish();

                            } else {

                                Intent intent = new Intent();
                                if (!Utils.isEmpty(mbh)) {
                                    intent.putExtra("mbh", mbh);
                                }
                                LoginActivity_Common.this.setResult(RESULT_LOGIN_SUCCESS, intent);
                                finish();

                            }

                        } catch (Exception e) {
                            // A parse failure still finishes as success, with the same code choice
                            // as the empty-response case.
                            e.printStackTrace();
                            Intent intent = new Intent();
                            if (!Utils.isEmpty(mbh)) {
                                intent.putExtra("mbh", mbh);
                            }
                            LoginActivity_Common.this.setResult(isUpload ? RESULT_UPLOAD_SUCCESS : RESULT_LOGIN_SUCCESS, intent);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("KingSton", error.toString());
                loadingTestDialog.dismiss();
                // On a network error, login mode goes through gotoMain, which applies the IM
                // parameters and the teacher check. Upload mode finishes directly with
                // RESULT_UPLOAD_SUCCESS.
                if (!isUpload) {
                    gotoMain();
                } else {
                    LoginActivity_Common.this.setResult(RESULT_UPLOAD_SUCCESS, new Intent());
                    finish();
                }
            }
        });
        HttpUtils.requestQueueAddRequest(LoginActivity_Common.this, myJsonObjectRequest);
    }


}
