/*
 * Lets the user complete a paper definition by choosing a grade, subject and exam type and
 * attaching one photo per page, then stores it with its topics and small topics through the
 * database helpers. onCreate reads the topics, a count, the definition key, a temporary key and
 * both picture lists from the launching intent. initView then wires the listeners and fills the
 * id-to-button maps, which initData needs to preselect buttons from the saved TEACHER_MESSAGE
 * preference. The three radio-group listeners keep njSelect, kmSelect and lxSelect as indices into
 * ExamUtil arrays, which saveDefine and gotoPaperScore turn into codes. Picture slots are filled
 * through the camera flow via clickPosition and blanked by the delete dialog.
 */
package com.dortavo.easyscore.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.robotpen.pen.callback.RobotPenActivity;

import com.android.view.camera.CameraActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.adapter.PictureAdapter;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.DeletePictureCommitDialog;
import com.dortavo.easyscore.client.view.FlowRadioGroup;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.utils.ExamUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 完善信息页面
 */

public class WansanxinxiForPaperDefineActivity extends RobotPenActivity implements View.OnClickListener {

    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;
    @BindView(R.id.tv_title_next)
    TextView tvNext;
    //年级
    @BindView(R.id.rb_wsxx_yinj)
    RadioButton rbWsxxYinj;
    @BindView(R.id.rb_wsxx_ernj)
    RadioButton rbWsxxErnj;
    @BindView(R.id.rb_wsxx_sannj)
    RadioButton rbWsxxSannj;
    @BindView(R.id.rb_wsxx_sinj)
    RadioButton rbWsxxSinj;
    @BindView(R.id.rb_wsxx_wunj)
    RadioButton rbWsxxWunj;
    @BindView(R.id.rb_wsxx_liunj)
    RadioButton rbWsxxLiunj;
    @BindView(R.id.rb_wsxx_cuyi)
    RadioButton rbWsxxCuyi;
    @BindView(R.id.rb_wsxx_cuer)
    RadioButton rbWsxxCuer;
    @BindView(R.id.rb_wsxx_cusan)
    RadioButton rbWsxxCusan;
    @BindView(R.id.rb_wsxx_gaoyi)
    RadioButton rbWsxxGaoyi;
    @BindView(R.id.rb_wsxx_gaoer)
    RadioButton rbWsxxGaoer;
    @BindView(R.id.rb_wsxx_gaosan)
    RadioButton rbWsxxGaosan;
    @BindView(R.id.frg_wsxx_nj)
    FlowRadioGroup frgWsxxNj;
    //学科
    @BindView(R.id.rb_wsxx_yw)
    RadioButton rbWsxxYw;
    @BindView(R.id.rb_wsxx_sx)
    RadioButton rbWsxxSx;
    @BindView(R.id.rb_wsxx_yy)
    RadioButton rbWsxxYu;
    @BindView(R.id.rb_wsxx_zz)
    RadioButton rbWsxxZz;
    @BindView(R.id.rb_wsxx_ls)
    RadioButton rbWsxxLs;

    @BindView(R.id.rb_wsxx_wl)
    RadioButton rbWsxxWl;
    @BindView(R.id.rb_wsxx_hx)
    RadioButton rbWsxxHx;
    @BindView(R.id.rb_wsxx_dl)
    RadioButton rbWsxxDl;
    @BindView(R.id.rb_wsxx_sw)
    RadioButton rbWsxxSw;
    @BindView(R.id.frg_wsxx_km)
    FlowRadioGroup frgWsxxKm;
    //类型
    @BindView(R.id.rb_wsxx_zc)
    RadioButton rbWsxxZc;
    @BindView(R.id.rb_wsxx_dyk)
    RadioButton rbWsxxDyk;
    @BindView(R.id.rb_wsxx_qzk)
    RadioButton rbWsxxQzk;
    @BindView(R.id.rb_wsxx_yk)
    RadioButton rbWsxxYk;
    @BindView(R.id.rb_wsxx_qmk)
    RadioButton rbWsxxQmk;
    @BindView(R.id.rb_wsxx_zy)
    RadioButton rbWsxxZy;
    @BindView(R.id.frg_wsxx_lx)
    FlowRadioGroup frgWsxxLx;
    @BindView(R.id.hlv_pictures)
    HorizontalListView hlvPictures;

    //图片
    private static final int RC_CAMERA_PERM = 3;//权限申请自定义码
    public static final int REQUEST_CAMERA = 101;
    private PictureAdapter pictureAdapter;
    /**
     * One entry per page slot, shown by pictureAdapter: "0" as filled in by initData, "" after a
     * delete, or a captured file path.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Same slot layout as pictures, padded with "0" when the intent brings none, and stored by
     * saveDefine.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Index into ExamUtil.njStrs, and through it into njhStrs. It stays 0 until the grade listener
     * finds a matching button text.
     */
    private int njSelect = 0;
    private int kmSelect = 0;
    private int lxSelect = 0;
    private ArrayList<TopicMessage> topicMessages = new ArrayList<>();
    /**
     * Slot tapped most recently, -1 until the first tap. onActivityResult writes the captured
     * photo at this index.
     */
    private int clickPosition = -1;
    /**
     * Grade number (1 to 12) to its button, matched against the ids returned by
     * TeacherUtil.getGradleIds.
     */
    private Map<Integer, RadioButton> gradleMap = new HashMap<>();
    /**
     * Two-digit subject code to its button, matched against TeacherUtil.getTypes. The order of the
     * puts does not matter.
     */
    private Map<String, RadioButton> kemuMap = new HashMap<>();
    private String teacherMessage = "";
    /**
     * Empty or null while the definition has no stored row. saveDefine uses this to choose between
     * insert and update.
     */
    private String defineDate = "";
    private String tempDate = "";
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wansanxinxi_for_paperdefine);
        ButterKnife.bind(this);
        // The intent must carry an ArrayList of TopicMessage under "data", otherwise the cast
        // fails.
        topicMessages = (ArrayList<TopicMessage>) getIntent().getSerializableExtra("data");
        count = getIntent().getIntExtra("count", 0);
        // getStringExtra gives null when the extra is absent. The TextUtils.isEmpty checks later
        // treat null the same as empty.
        defineDate = getIntent().getStringExtra("definedate");
        tempDate = getIntent().getStringExtra("tempDate");
        urls = getIntent().getStringArrayListExtra("urls");
        pictures = getIntent().getStringArrayListExtra("pictures");
        // initView must run before initData, because initData uses pictureAdapter and the filled
        // button maps.
        initView();
        initData();
    }

    private void initView() {
        ibTitleBack.setOnClickListener(this);
        tvTitleOk.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        pictureAdapter = new PictureAdapter(this);
        hlvPictures.setAdapter(pictureAdapter);
        hlvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is remembered here because the camera result arrives later in
                // onActivityResult without it.
                clickPosition = position;
                checkPermissionForCamera();
            }
        });
        hlvPictures.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returns true to report the long press as handled.
                showDeleteCommitDialog(position);
                return true;
            }
        });
        //年级
        frgWsxxNj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The loop finds the checked child and reads its label instead of using checkedId.
                // Every direct child must be a RadioButton, or the cast throws. The label is then
                // matched against ExamUtil.njStrs, so the button text and that array must agree.
                // If nothing matches, njSelect keeps its previous value.
                String njText = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        njText = rb.getText().toString();
                        break;
                    }
                }
                for (int i = 0; i < ExamUtil.njStrs.length; i++) {
                    if (njText.equals(ExamUtil.njStrs[i])) {
                        njSelect = i;
                        break;
                    }
                }
            }
        });

        //学科
        frgWsxxKm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Same lookup as the grade group: the label of the checked child is matched
                // against ExamUtil.kmStrs to set kmSelect.
                String kmText = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        kmText = rb.getText().toString();
                        break;
                    }
                }
                for (int i = 0; i < ExamUtil.kmStrs.length; i++) {
                    if (kmText.equals(ExamUtil.kmStrs[i])) {
                        kmSelect = i;
                        break;
                    }
                }
            }
        });

        //类型
        frgWsxxLx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Same lookup again, matching against ExamUtil.lxStrs to set lxSelect.
                String lxText = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        lxText = rb.getText().toString();
                        break;
                    }
                }
                for (int i = 0; i < ExamUtil.lxStrs.length; i++) {
                    if (lxText.equals(ExamUtil.lxStrs[i])) {
                        lxSelect = i;
                        break;
                    }
                }
            }
        });

        //年级map
        gradleMap.put(1, rbWsxxYinj);
        gradleMap.put(2, rbWsxxErnj);
        gradleMap.put(3, rbWsxxSannj);
        gradleMap.put(4, rbWsxxSinj);
        gradleMap.put(5, rbWsxxWunj);
        gradleMap.put(6, rbWsxxLiunj);
        gradleMap.put(7, rbWsxxCuyi);
        gradleMap.put(8, rbWsxxCuer);
        gradleMap.put(9, rbWsxxCusan);
        gradleMap.put(10, rbWsxxGaoyi);
        gradleMap.put(11, rbWsxxGaoer);
        gradleMap.put(12, rbWsxxGaosan);

        //科目
        kemuMap.put("01", rbWsxxYw);
        kemuMap.put("02", rbWsxxSx);
        kemuMap.put("03", rbWsxxYu);
        kemuMap.put("04", rbWsxxZz);
        kemuMap.put("07", rbWsxxLs);
        kemuMap.put("06", rbWsxxHx);
        kemuMap.put("05", rbWsxxWl);
        kemuMap.put("09", rbWsxxSw);
        kemuMap.put("08", rbWsxxDl);

    }

    private void checkPermissionForCamera() {
        // With the camera permission already granted, the capture screen opens directly. Otherwise
        // the request goes out, and onRequestPermissionsResult retries this method.
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            Intent intent = new Intent(this, CameraActivity.class);
            // Each launch builds a new file name from IMAGE_PATH, the current millisecond count
            // and ".jpg", so separate captures get separate names.
            intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "需要拍照权限，请先允许",
                    RC_CAMERA_PERM, "android.permission.CAMERA");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The retry happens only for RC_CAMERA_PERM and only once the permission is actually held.
        // A denial ends the flow here. clickPosition still holds the tapped slot for the retry.
        if (requestCode == RC_CAMERA_PERM && EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            checkPermissionForCamera();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with no result. Next and OK each store the definition and finish,
        // with different result data.
        switch (v.getId()) {
            case R.id.ib_title_back:
                finish();
                break;
            case R.id.tv_title_next:
                gotoPaperScore();
                break;
            case R.id.tv_title_ok:
                saveDefine();
                break;
            default:
                break;
        }
    }


    private void initData() {
        // A non-empty stored teacher profile switches initData to the filtered branch below.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance(this).getString("TEACHER_MESSAGE"))) {
            teacherMessage = SharedPreferencesUtils.getInstance(this).getString("TEACHER_MESSAGE");
        }
        // Needs at least one topic with at least one small topic, otherwise get throws
        // IndexOutOfBoundsException. The last small topic's page index sets the number of picture
        // slots.
        TopicMessage topicMessage = topicMessages.get(topicMessages.size() - 1);
        SmallTopicMessage smallTopicMessage = topicMessage.getSmallTopicMessages().get(topicMessage.getSmallTopicMessages().size() - 1);
        // Example: if the last small topic has page index 3 and no pictures came in, pictures
        // becomes ["0","0","0"], giving three slots.
        if (Utils.isEmpty(pictures)) {
            for (int i = 0; i < smallTopicMessage.getPageIndex(); i++) {
                pictures.add("0");
            }
        }
        if (Utils.isEmpty(urls)) {
            for (int i = 0; i < smallTopicMessage.getPageIndex(); i++) {
                urls.add("0");
            }
        }
        pictureAdapter.setPictures(pictures);
        if (!TextUtils.isEmpty(teacherMessage)) {
            // Grades absent from the teacher's list are hidden. Then the first grade the map's
            // iteration yields that is in the list gets checked.
            List<Integer> gradleIds = TeacherUtil.getGradleIds(teacherMessage);
            for (Integer id : gradleMap.keySet()) {
                if (!gradleIds.contains(id)) {
                    gradleMap.get(id).setVisibility(View.GONE);
                }
            }
            for (Integer id : gradleMap.keySet()) {
                if (gradleIds.contains(id)) {
                    gradleMap.get(id).setChecked(true);
                    break;
                }
            }
            // Subjects are hidden or checked the same way from the teacher's subject codes, but
            // this loop has no break.
            List<String> kemuIds = TeacherUtil.getTypes(teacherMessage);
            for (String id : kemuMap.keySet()) {
                if (!kemuIds.contains(id)) {
                    kemuMap.get(id).setVisibility(View.GONE);
                }
            }
            for (String id : kemuMap.keySet()) {
                if (kemuIds.contains(id)) {
                    kemuMap.get(id).setChecked(true);
                }
            }
            rbWsxxZc.setChecked(true);
        } else {
            // With no teacher profile, the first grade, first subject and first type are
            // preselected, and their listeners set the three indices.
            rbWsxxYinj.setChecked(true);
            rbWsxxYw.setChecked(true);
            rbWsxxZc.setChecked(true);
        }
    }

    private void showDeleteCommitDialog(final int position) {
        DeletePictureCommitDialog dialog = new DeletePictureCommitDialog(this);
        dialog.setOnButtonClickListener(new DeletePictureCommitDialog.OnButtonClickListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void commit() {
                // The slot is blanked rather than removed, so the list keeps its length and later
                // slots keep their positions.
                pictures.set(position, "");
                pictureAdapter.setPictures(pictures);
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CAMERA_PERM) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
            if (requestCode == REQUEST_CAMERA) {
                // CameraActivity returns the saved file under "filePath". An empty path leaves the
                // slot unchanged and shows a toast.
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    pictures.set(clickPosition, filePath);
                    pictureAdapter.setPictures(pictures);
                } else {
                    Toast.makeText(WansanxinxiForPaperDefineActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //保存一下
    private void saveDefine() {
        // The selected indices become stored codes. njhStrs, kmhs and lxhs must stay in the same
        // order and length as the matching text arrays.
        String njh = ExamUtil.njhStrs[njSelect];
        String kmh = ExamUtil.kmhs[kmSelect];
        String lxh = ExamUtil.lxhs[lxSelect];
        // Each topic's score is reset before summing, so repeated saves do not add up. Example:
        // small topics 2.1 worth 3 and 2.3 worth 5 give topic 2 a score of 8.
        for (TopicMessage topicMessage : topicMessages) {
            topicMessage.setScore(0);
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                // A small topic adds to a topic's score only when its index starts with the
                // topic's index. For example, topic "2" takes "2.1" and "2.3" but not "12.1".
                if (smallTopicMessage.getTopicIndex().indexOf(topicMessage.getTopicIndex()) == 0) {
                    topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
                }
            }
        }
        // The small topics of all topics are flattened, in topic order, for a single insert or
        // update.
        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        // First save: a millisecond timestamp becomes the definition key. The path mark date
        // stored under tempDate is moved to that key before the rows are inserted.
        if (TextUtils.isEmpty(defineDate)) {
            defineDate = System.currentTimeMillis() + "";
            PathMessageUtil pathMessageUtil = new PathMessageUtil();
            pathMessageUtil.updateMarkDate(0, tempDate, defineDate);
            PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
            paperDefineUtil.insert(defineDate, "", njh, kmh, lxh, "normal", "", count, pictures, urls, "", 0, 0, "A4", LoginActivity_Common.getUserId(this), "");
            PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
            paperTopicUtil.insertTopicMessages(defineDate, topicMessages);
            PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
            paperSmallTopicUtil.insertSmallTopics(defineDate, smallTopicMessages);
        } else {
            // Already saved: the rows under the existing key are updated in place.
            PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
            paperDefineUtil.updatePaperDefine(defineDate, "", njh, kmh, lxh, "normal", "", count, pictures, urls, "", 0, 0, "A4", LoginActivity_Common.getUserId(this));
            PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
            paperTopicUtil.updateTopicMessages(defineDate, topicMessages);
            PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
            paperSmallTopicUtil.updateSmallTopics(defineDate, smallTopicMessages);
        }
        // Returns RESULT_OK with no data, unlike gotoPaperScore, which returns an intent.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 以新的定义时间重新保存，并把选班页面的 Intent 作为结果返回
     */

    private void gotoPaperScore() {
        // This local key shadows the field, and this.defineDate below means the old key.
        String defineDate = System.currentTimeMillis() + "";
        String njh = ExamUtil.njhStrs[njSelect];
        String kmh = ExamUtil.kmhs[kmSelect];
        String lxh = ExamUtil.lxhs[lxSelect];
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        // The old definition row is deleted before a new one is inserted under the fresh key.
        paperDefineUtil.deleteInfo(this.defineDate);
        PathMessageUtil pathMessageUtil = new PathMessageUtil();
        // The mark date moves to the new key. It comes from tempDate when the definition was never
        // saved, and from the old key otherwise.
        pathMessageUtil.updateMarkDate(0, TextUtils.isEmpty(this.defineDate) ? tempDate : this.defineDate, defineDate);
        // The new row is stored with an empty url list in place of urls.
        paperDefineUtil.insert(defineDate, "", njh, kmh, lxh, "normal", "", count, pictures, new ArrayList<String>(), "", 0, 0, "A4", LoginActivity_Common.getUserId(this), "");
        for (TopicMessage topicMessage : topicMessages) {
            topicMessage.setScore(0);
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                if (smallTopicMessage.getTopicIndex().contains(topicMessage.getTopicIndex())) {
                    topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
                }
            }
        }
        // Topics and the flattened small topics are inserted under the new key.
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        paperTopicUtil.insertTopicMessages(defineDate, topicMessages);
        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        paperSmallTopicUtil.insertSmallTopics(defineDate, smallTopicMessages);
        // With a teacher profile, the result points to SelectClassIdInPartActivity with isfilter
        // set. Otherwise it points to SelectClassIdInAllActivity. Both carry the new key.
        if (!TextUtils.isEmpty(teacherMessage)) {
            Intent intent = new Intent(this, SelectClassIdInPartActivity.class);
            intent.putExtra("definedate", defineDate);
            intent.putExtra("isfilter", true);
            // "address" is set to "connect" only when BaseApplication.macAddress is non-empty.
            if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
                intent.putExtra("address", "connect");
            }
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, SelectClassIdInAllActivity.class);
            intent.putExtra("definedate", defineDate);
            if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
                intent.putExtra("address", "connect");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The pen-service callbacks from RobotPenActivity are left empty: this screen ignores pen
     * state, errors and page info.
     */
    @Override
    public void onStateChanged(int state, String addr) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }
}
