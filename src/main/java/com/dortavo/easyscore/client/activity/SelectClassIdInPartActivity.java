/*
 * Lets the user pick a class before marking a partial paper, from class ids derived from the
 * teacher record saved in SharedPreferences. When the intent has the "isfilter" extra, the ids are
 * narrowed to the grade of the template stored under definedate. The first id is preselected. If
 * no ids come back, a toast reports that the template does not match the teacher's grades.
 * Confirming with a class goes to the missing-exam screen when a controller or connected pen
 * device exists, or to the device screen with action "missingexam" otherwise.
 */
package com.dortavo.easyscore.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.robotpen.pen.callback.RobotPenActivity;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.define.MissingExamActivity;
import com.dortavo.easyscore.client.define.adapter.ClassIdAdapter;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.pub.Utils;

import java.util.List;

/**
 * 选择班级模板（部分卷）
 *
 */
public class SelectClassIdInPartActivity extends RobotPenActivity {

    /**
     * Holds the chosen class id; it stays null when the class list comes back empty.
     */
    private String classId;

    private GridView gvClass;

    private ClassIdAdapter classIdAdapter;

    private String defineDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_classid_in_part);
        ButterKnife.bind(this);
        this.defineDate = this.getIntent().getStringExtra("definedate");
        this.initView();
        this.initData();
    }

    private void initView() {
        this.findViewById(R.id.ib_title_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SelectClassIdInPartActivity.this.finish();
                    }
                });
        this.findViewById(R.id.tv_title_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectClassIdInPartActivity.this.gotoDetail();
            }
        });
        this.gvClass = (GridView) this.findViewById(R.id.gv_class);
        this.classIdAdapter = new ClassIdAdapter(this);
        this.gvClass.setAdapter(this.classIdAdapter);
        this.gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SelectClassIdInPartActivity.this.classIdAdapter
                        .setSelectItem(position);
                SelectClassIdInPartActivity.this.classId = (String) SelectClassIdInPartActivity.this.classIdAdapter
                        .getItem(position);
            }
        });
    }

    /**
     * The pen callbacks are no-ops; pen state is only checked in gotoDetail.
     */
    @Override
    public void onStateChanged(int state, String address) {
    }

    @Override
    public void onPageInfo(int paperIndex, int bookIndex) {
    }

    @Override
    public void onPenServiceError(String msg) {
    }

    private void initData() {
        List<String> indexs = null;
        // Only the presence of "isfilter" matters, not its value. With it, the grade of the
        // template stored under definedate is passed to TeacherUtil; without it, an empty grade is
        // passed.
        if (this.getIntent().hasExtra("isfilter")) {
            PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
            DefineInfo defineInfo = paperDefineUtil
                    .getDefineInfoByDate(this.defineDate);
            indexs = TeacherUtil.getClassIds(
                    SharedPreferencesUtils.getInstance(this).getString(
                            "TEACHER_MESSAGE"),
                    defineInfo.getGradle());

        } else {
            indexs = TeacherUtil.getClassIds(
                    SharedPreferencesUtils.getInstance(this).getString(
                            "TEACHER_MESSAGE"), "");
        }
        // On an empty result the grid stays unfilled and classId stays null, so a later confirm
        // only shows the "choose a class" toast.
        if (Utils.isEmpty(indexs)) {
            Toast.makeText(this, "这份模板和你所教的年级不符", Toast.LENGTH_SHORT).show();
        } else {
            this.classIdAdapter.setIndexs(indexs);
            this.classIdAdapter.setSelectItem(0);
            // classId is set to the first id so that it matches the preselected first cell.
            this.classId = indexs.get(0);
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well, which covers the case where no ids were loaded.
     */
    private void gotoDetail() {
        if (TextUtils.isEmpty(this.classId)) {
            Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
        } else {
            // A non-null controller goes straight to the missing-exam screen with address
            // "connect", and the pen service is not consulted.
            if (BaseApplication.getInstance().getController() != null) {
                Intent intent = new Intent(this, MissingExamActivity.class);
                intent.putExtra("definedate", this.defineDate);
                intent.putExtra("address", "connect");
                intent.putExtra("classid", this.classId);
                this.startActivity(intent);
                this.finish();
            } else {
                try {
                    // Both the binder and its connected device must be non-null to skip the device
                    // screen.
                    if (this.getPenServiceBinder() != null && this.getPenServiceBinder().getConnectedDevice() != null) {
                        Intent intent = new Intent(this, MissingExamActivity.class);
                        intent.putExtra("definedate", this.defineDate);
                        intent.putExtra("classid", this.classId);
                        this.startActivity(intent);
                        this.finish();
                    } else {
                        Intent intent = new Intent(this, DevicesActivity.class);
                        intent.putExtra("definedate", this.defineDate);
                        intent.putExtra("classid", this.classId);
                        intent.putExtra("action", "missingexam");
                        this.startActivity(intent);
                        this.finish();
                    }
                } catch (RemoteException e) {
                    Intent intent = new Intent(this, DevicesActivity.class);
                    intent.putExtra("definedate", this.defineDate);
                    intent.putExtra("classid", this.classId);
                    intent.putExtra("action", "missingexam");
                    this.startActivity(intent);
                    this.finish();
                }
            }

        }
    }
}
