/*
 * Full-screen dialog fragment that completes a paper definition. The user picks grade, subject and
 * exam type from three radio groups and photographs pages into a horizontal picture strip.
 * Arguments supply the topic list, count, size and message, and initData sizes the strip from the
 * last topic's page index. Tapping a slot checks the camera permission and then opens
 * CameraActivity, whose returned file path fills that slot; a long press clears it. The OK and
 * Next title buttons both write the definition, topic and small-topic rows under one timestamp key
 * and then finish the host activity. Next also opens the marking screen first.
 */
package com.dortavo.easyscore.client.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.view.camera.CameraActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.PictureAdapter;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.utils.ExamUtil;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WanshanMessageForPaperDefineDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    /**
     * Comes from the arguments and is only passed through unchanged to PaperDefineUtil.insert.
     */
    private String setMessage;
    /**
     * These three come from the "count", "width" and "height" arguments and are stored with the
     * definition as they are.
     */
    private int count;
    private int width;
    private int height;

    TextView tvNext;
    TextView tvTitleOk;
    TextView tvTitleName;
    ImageButton ibTitleBack;
    RelativeLayout layoutTitle;



    FlowRadioGroup frgWsxxNj;
    FlowRadioGroup frgWsxxKm;
    FlowRadioGroup frgWsxxLx;
    HorizontalListView hlvPictures;

    RadioButton rbWsxxYinj;
    RadioButton rbWsxxErnj;
    RadioButton rbWsxxSannj;
    RadioButton rbWsxxSinj;
    RadioButton rbWsxxWunj;
    RadioButton rbWsxxLiunj;
    RadioButton rbWsxxCuyi;
    RadioButton rbWsxxCuer;
    RadioButton rbWsxxCusan;
    RadioButton rbWsxxGaoyi;
    RadioButton rbWsxxGaoer;
    RadioButton rbWsxxGaosan;
    RadioButton rbWsxxYw;
    RadioButton rbWsxxSx;
    RadioButton rbWsxxZz;
    RadioButton rbWsxxLs;
    RadioButton rbWsxxHx;
    RadioButton rbWsxxWl;
    RadioButton rbWsxxSw;
    RadioButton rbWsxxDl;
    RadioButton rbWsxxWs;
    RadioButton rbWsxxLishu;
    RadioButton rbWsxxZy;
    RadioButton rbWsxxZc;
    RadioButton rbWsxxDyk;
    RadioButton rbWsxxYk;
    RadioButton rbWsxxQzk;
    RadioButton rbWsxxQmk;
    RadioButton rbWsxxLk;
    RadioButton rbWsxxHk;
    RadioButton rbWsxxCc;
    RadioButton rbWsxxQzmnk;
    RadioButton rbWsxxGkmnk;


    private PictureAdapter pictureAdapter;
    /**
     * One entry per page slot, starting as "0". A slot becomes a captured file path, or "" after
     * deletion. The adapter is re-fed this list after every change.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Kept the same length as pictures. It is filled with "0" and never changed here before being
     * saved.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Indexes into the ExamUtil label and code arrays. They start at 0, which matches the buttons
     * checked by default in initView.
     */
    private int njSelect = 0;
    private int kmSelect = 0;
    private int lxSelect = 0;

    private ArrayList<TopicMessage> topicMessages = new ArrayList<>();
    /**
     * Request code for the permission request. onActivityResult also treats it as a signal to
     * launch the camera.
     */
    private static final int RC_CAMERA_PERM = 3;
    public static final int REQUEST_CAMERA = 101;
    /**
     * Remembers which strip slot was tapped so the camera result can be written back to it. It
     * stays -1 until the first tap.
     */
    private int clickPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ShareDialog, android.R.style.Theme_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
        mRootView = inflater.inflate(R.layout.dialog_wansanxinxi_for_paperdefine, container);

        // All five argument keys are expected. "data" is cast unchecked to ArrayList<TopicMessage>
        // and must not be empty, because initData reads its last element.
        topicMessages = (ArrayList<TopicMessage>) getArguments().getSerializable("data");
        count = getArguments().getInt("count");
        width = getArguments().getInt("width");
        height = getArguments().getInt("height");
        setMessage = getArguments().getString("setMessage");

        // initView must run first, because initData uses the pictureAdapter that initView creates.
        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        layoutTitle = (RelativeLayout) mRootView.findViewById(R.id.layout_title);
        ibTitleBack = (ImageButton) mRootView.findViewById(R.id.ib_title_back);
        tvTitleName = (TextView) mRootView.findViewById(R.id.tv_title_name);
        tvTitleOk = (TextView) mRootView.findViewById(R.id.tv_title_ok);
        tvNext = (TextView) mRootView.findViewById(R.id.tv_title_next);

        ibTitleBack.setOnClickListener(this);
        tvTitleOk.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        //科目
        rbWsxxYw = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_yw);
        rbWsxxSx = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_sx);
        rbWsxxZz = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_zz);
        rbWsxxLs = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_ls);
        rbWsxxHx = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_hx);
        rbWsxxWl = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_wl);
        rbWsxxSw = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_sw);
        rbWsxxDl = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_dl);
        rbWsxxWs = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_ws);
        rbWsxxLishu = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_lishu);
        frgWsxxKm = (FlowRadioGroup) mRootView.findViewById(R.id.frg_wsxx_km);
        //类型
        rbWsxxZy = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_zy);
        rbWsxxZc = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_zc);
        rbWsxxDyk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_dyk);
        rbWsxxYk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_yk);
        rbWsxxQzk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_qzk);
        rbWsxxQmk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_qmk);
        rbWsxxLk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_lk);
        rbWsxxHk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_hk);
        rbWsxxCc = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_cc);
        rbWsxxQzmnk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_qzmnk);
        rbWsxxGkmnk = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_gkmnk);
        frgWsxxLx = (FlowRadioGroup) mRootView.findViewById(R.id.frg_wsxx_lx);
        //年级
        rbWsxxYinj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_yinj);
        rbWsxxErnj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_ernj);
        rbWsxxSannj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_sannj);
        rbWsxxSinj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_sinj);
        rbWsxxWunj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_wunj);
        rbWsxxLiunj = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_liunj);
        rbWsxxCuyi = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_cuyi);
        rbWsxxCuer = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_cuer);
        rbWsxxCusan = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_cusan);
        rbWsxxGaoyi = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_gaoyi);
        rbWsxxGaoer = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_gaoer);
        rbWsxxGaosan = (RadioButton) mRootView.findViewById(R.id.rb_wsxx_gaosan);
        frgWsxxNj = (FlowRadioGroup) mRootView.findViewById(R.id.frg_wsxx_nj);


        hlvPictures = (HorizontalListView) mRootView.findViewById(R.id.hlv_pictures);
        pictureAdapter = new PictureAdapter(getActivity());
        hlvPictures.setAdapter(pictureAdapter);
        hlvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The slot is recorded before the permission check, so the later camera result
                // still knows its target even after a permission round trip.
                clickPosition = i;
                checkPermissionForCamera();
            }
        });
        hlvPictures.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                showDeleteCommitDialog(position);
                // Returning true consumes the long press, so no click (and no camera launch)
                // follows it.
                return true;
            }
        });

        // Defaults are checked before the listeners below are attached, so they fire no callback
        // and the three indices stay at 0.
        rbWsxxYinj.setChecked(true);
        rbWsxxYw.setChecked(true);
        rbWsxxZy.setChecked(true);

        //选项变化监听
        frgWsxxNj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                String njText = "";
                // Every direct child is cast to RadioButton, so the group may only contain radio
                // buttons. The text of the first checked one is taken.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        njText = rb.getText().toString();
                        break;
                    }

                }
                // The label is matched back to its position in ExamUtil.njStrs. If nothing
                // matches, for example when no button is checked and the text stays "", njSelect
                // keeps its previous value.
                for (int i = 0; i < ExamUtil.njStrs.length; i++) {
                    if (njText.equals(ExamUtil.njStrs[i])) {
                        njSelect = i;
                        break;
                    }
                }

            }

        });

        frgWsxxKm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                String kmText = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        kmText = rb.getText().toString();
                        break;
                    }

                }
                // Same text-to-index lookup as the grade group, against ExamUtil.kmStrs. An
                // unmatched label leaves kmSelect unchanged.
                for (int i = 0; i < ExamUtil.kmStrs.length; i++) {
                    if (kmText.equals(ExamUtil.kmStrs[i])) {
                        kmSelect = i;
                        break;
                    }
                }

            }
        });

        frgWsxxLx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                String lxText = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        lxText = rb.getText().toString();
                        break;
                    }

                }

                // Same lookup against ExamUtil.lxStrs. An unmatched label leaves lxSelect
                // unchanged.
                for (int i = 0; i < ExamUtil.lxStrs.length; i++) {
                    if (lxText.equals(ExamUtil.lxStrs[i])) {
                        lxSelect = i;
                        break;
                    }
                }

            }
        });
    }

    private void initData() {
        // The last topic's page index sets how many page slots exist. An empty topic list would
        // throw here.
        TopicMessage topicMessage = topicMessages.get(topicMessages.size() - 1);
        // For example, a pageIndex of 3 gives three slots, each "0" in both pictures and urls, so
        // the two lists stay parallel.
        for (int i = 0; i < topicMessage.getPageIndex(); i++) {
            pictures.add("0");
            urls.add("0");
        }
        pictureAdapter.setPictures(pictures);
    }

    private void checkPermissionForCamera() {

        // When granted, each launch passes a fresh path built from IMAGE_PATH plus the current
        // milliseconds plus ".jpg", so captures do not overwrite one another.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "需要蓝牙和位置权限，才能搜索到周围的蓝牙设备",
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and are ignored.
        switch (view.getId()) {
            case R.id.ib_title_back:
                dismiss();
                break;
            case R.id.tv_title_next:
                gotoPaperScore();
                break;
            case R.id.tv_title_ok:
                saveDefine();
                break;
        }
    }

    private void showDeleteCommitDialog(final int position) {
        DeletePictureCommitDialog dialog = new DeletePictureCommitDialog(getActivity());
        dialog.setOnButtonClickListener(new DeletePictureCommitDialog.OnButtonClickListener() {
            @Override
            public void commit() {
                // Clearing writes "" rather than removing the entry, so slot positions and the
                // parallel urls list keep their length.
                pictures.set(position, "");
                pictureAdapter.setPictures(pictures);
            }

            @Override
            public void cancle() {

            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the camera is opened right away, without a second tap. A denial does
        // nothing, and the slot stays untouched.
        if (requestCode == RC_CAMERA_PERM
                && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            checkPermissionForCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so a slot keeps its previous picture.
        if (resultCode == Activity.RESULT_OK) {
            // An OK result carrying the permission request code launches the camera with a new
            // timestamped path, like a normal tap.
            if (requestCode == RC_CAMERA_PERM) {
                Intent i = new Intent(getActivity(), CameraActivity.class);
                i.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
                startActivityForResult(i, REQUEST_CAMERA);
            }

            if (requestCode == REQUEST_CAMERA) {
                // The camera screen returns the saved image path in "filePath". It is written into
                // the slot recorded in clickPosition.
                String filePath = intent.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    pictures.set(clickPosition, filePath);
                    pictureAdapter.setPictures(pictures);
                } else {
                    // An empty or missing path leaves the slot unchanged and only shows a short
                    // toast.
                    Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 保存当前设置，供以后查找
     */
    private void saveDefine() {
        // The current time in milliseconds, as a string, is the key shared by the definition,
        // topic and small-topic inserts, which links the three sets of rows.
        String defineDate = "" + System.currentTimeMillis();
        // The selected indices pick the stored codes from the ExamUtil code arrays. Each index
        // must be in range of its code array.
        String njh = ExamUtil.njhStrs[njSelect];
        String kmh = ExamUtil.kmhs[kmSelect];
        String lxh = ExamUtil.lxhs[lxSelect];

        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        // count, pictures, urls, setMessage, width and height go in exactly as received or as
        // edited in the strip. The user id is read from the login helper.
        paperDefineUtil.insert(defineDate, "", njh, kmh, lxh, "normal", "", count,
                pictures, urls, setMessage, width, height, "A4", LoginActivity_Common.getUserId(getActivity()), "");

        // Each topic's score is reset to the sum of its small-topic scores before saving. For
        // example, small scores 2.5, 3 and 4.5 give 10.0, whatever score the topic held before.
        for(TopicMessage topicMessage : topicMessages) {
            double totalScore = 0.0;
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                totalScore += smallTopicMessage.getScore();
            }
            topicMessage.setScore(totalScore);
        }

        // This runs after the totals loop, so the topic rows hold the recomputed scores.
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        paperTopicUtil.insertTopicMessages(defineDate, topicMessages);

        // Small topics from all topics are flattened in topic order and saved under the same key.
        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for(TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        paperSmallTopicUtil.insertSmallTopics(defineDate, smallTopicMessages);

        // Finishing the host activity also closes this dialog, so the user returns past the
        // definition screens.
        getActivity().finish();
    }

    /**
     * 保存当前设置，并跳入阅卷界面
     */
    private void gotoPaperScore() {
        //保存数据库。
        String defineDate = "" + System.currentTimeMillis();
        // Same code lookups as saveDefine, from the current grade, subject and type indices.
        String njh = ExamUtil.njhStrs[njSelect];
        String kmh = ExamUtil.kmhs[kmSelect];
        String lxh = ExamUtil.lxhs[lxSelect];

        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        // The same definition insert as saveDefine, under this call's own timestamp key.
        paperDefineUtil.insert(defineDate, "", njh, kmh, lxh,
                "normal", "", count, pictures, urls, setMessage, width, height, "A4", LoginActivity_Common.getUserId(getActivity()), "");

        // Topic totals are recomputed from small-topic scores here as well, before the topic rows
        // are written.
        for(TopicMessage topicMessage : topicMessages) {
            double totalScore = 0.0;
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                totalScore += smallTopicMessage.getScore();
            }
            topicMessage.setScore(totalScore);
        }

        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        paperTopicUtil.insertTopicMessages(defineDate, topicMessages);

        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for(TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        paperSmallTopicUtil.insertSmallTopics(defineDate, smallTopicMessages);

        // The marking screen receives the timestamp key under "definedate" to find the rows just
        // written.
        Intent intent = new Intent(getActivity(), MarkPaperAcivity.class);
        intent.putExtra("definedate", defineDate);

        // The "address" extra is added only when a device address is already set. Otherwise the
        // marking screen gets no connection hint.
        if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
            intent.putExtra("address", "connect");
        }
        startActivity(intent);

        // The host activity is finished after the marking screen starts, so going back from
        // marking does not reopen this dialog.
        getActivity().finish();
    }

}
