/*
 * Lets the user take one photo per slot of a paper definition, where the number of slots comes
 * from the "count" extra, and preloads any image paths already saved for the definition date.
 * Tapping a slot checks the camera permission and launches CameraActivity; the returned file path
 * is put into the tapped slot. Both OK and Next save the image paths, topic totals summed from
 * their small topics, and the flattened small topics under that date. OK then returns RESULT_OK,
 * while Next also opens the marking screen.
 */
package com.dortavo.easyscore.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.view.camera.CameraActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.PictureAdapter;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WansanpictureForPaperDefineActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;
    @BindView(R.id.tv_title_next)
    TextView tvNext;

    @BindView(R.id.hlv_pictures)
    HorizontalListView hlvPictures;
    /**
     * REQUEST_CAMERA tags camera captures; RC_CAMERA_PERM tags the permission request.
     */
    public static final int REQUEST_CAMERA = 101;
    private static final int RC_CAMERA_PERM = 3;
    private String defineDate;

    /**
     * Number of picture slots; it is 0 when the extra is absent, which leaves no slots.
     */
    private int count;

    private List<String> pictures = new ArrayList<>();
    private ArrayList<TopicMessage> topicMessages = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Index of the last tapped slot; it stays -1 until a tap and is read when the camera result
     * arrives.
     */
    private int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wansanpicture_for_paperdefine);
        ButterKnife.bind(this);
        // Topics with their small topics, passed in by the caller; they are updated and saved by
        // both save paths.
        topicMessages = (ArrayList<TopicMessage>) getIntent().getSerializableExtra("data");
        defineDate = getIntent().getStringExtra("definedate");
        count = getIntent().getIntExtra("count", 0);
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
                // The camera result only arrives after this handler returns, so setting the
                // position after the launch still comes before onActivityResult uses it.
                checkPermissionForCamera();
                clickPosition = position;
            }
        });
    }

    /**
     * With permission granted, opens the camera with a file name made from the current time in
     * milliseconds. Otherwise it asks for the permission, and onRequestPermissionsResult calls
     * back here once it is granted.
     */
    private void checkPermissionForCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "需要拍照权限，请先允许", RC_CAMERA_PERM,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CAMERA_PERM && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            checkPermissionForCamera();
        }
    }

    /**
     * Creates count empty slots, then copies saved paths over them in order from index 0. For
     * example, count 3 and one saved path gives [saved, "", ""].
     */
    private void initData() {
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        DefineInfo defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
        for (int i = 0; i < count; i++) {
            pictures.add("");
        }
        List<String> imgs = defineInfo.getImgs();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                pictures.set(i, imgs.get(i));
            }
        }
        pictureAdapter.setPictures(pictures);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_back:
                onBackPressed();
                break;
            case R.id.tv_title_next:
                gotoPaperScore();
                break;
            case R.id.tv_title_ok:
                saveDefine();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A result under the permission code opens the camera the same way
            // checkPermissionForCamera does.
            if (requestCode == RC_CAMERA_PERM) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            if (requestCode == REQUEST_CAMERA) {
                // An empty path means the capture produced no file, so the slot keeps its previous
                // picture.
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    pictures.set(clickPosition, filePath);
                    pictureAdapter.setPictures(pictures);
                } else {
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void saveDefine() {
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        paperDefineUtil.updateImgs(defineDate, pictures);
        // Adds each small topic whose index string contains the topic's index onto the topic's
        // current score. A topic at 0 with matching small topics worth 2 and 3 ends at 5.
        for (TopicMessage topicMessage : topicMessages) {
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                if (smallTopicMessage.getTopicIndex().contains(topicMessage.getTopicIndex())) {
                    topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
                }
            }
        }
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        paperTopicUtil.updateTopicMessages(defineDate, topicMessages);

        // Small topics from all topics are saved together as one list under the definition date.
        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        paperSmallTopicUtil.updateSmallTopics(defineDate, smallTopicMessages);
        // RESULT_OK tells the caller that the definition was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Persists exactly as saveDefine does, then opens the marking screen for the same definition
     * date.
     */
    private void gotoPaperScore() {
        PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
        paperDefineUtil.updateImgs(defineDate, pictures);
        for (TopicMessage topicMessage : topicMessages) {
            for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
                if (smallTopicMessage.getTopicIndex().contains(topicMessage.getTopicIndex())) {
                    topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
                }
            }
        }
        PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
        paperTopicUtil.updateTopicMessages(defineDate, topicMessages);

        List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
        for (TopicMessage topicMessage : topicMessages) {
            smallTopicMessages.addAll(topicMessage.getSmallTopicMessages());
        }
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        paperSmallTopicUtil.updateSmallTopics(defineDate, smallTopicMessages);

        Intent intent = new Intent(this, MarkPaperAcivity.class);
        intent.putExtra("definedate", defineDate);
        // The "address" extra is set to "connect" only when BaseApplication holds a non-empty
        // macAddress.
        if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
            intent.putExtra("address", "connect");
        }
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }
}
