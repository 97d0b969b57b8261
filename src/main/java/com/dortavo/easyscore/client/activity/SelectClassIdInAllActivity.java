/*
 * Lets the user pick a class before marking a paper: either from a grid of numbers 1 to 20, with 1
 * preselected, or by typing a number. Focusing the text field clears the grid choice, and tapping
 * a grid cell clears the field, so only one source is active at a time. On confirm the typed text
 * wins over the grid. The screen then goes to the marking screen when a controller or connected
 * pen device exists, or to the device screen with action "mark" when neither exists or the pen
 * service lookup throws. Every path that starts another screen also finishes this one.
 */
package com.dortavo.easyscore.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.robotpen.pen.callback.RobotPenActivity;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.define.adapter.ClassIdAdapter;
import com.dortavo.easyscore.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级（所有模板）
 *
 */
public class SelectClassIdInAllActivity extends RobotPenActivity {

    /**
     * Holds the grid item's string or the typed text; an empty string means no class is chosen.
     */
    private String classId;

    private GridView gvClass;

    private ClassIdAdapter classIdAdapter;

    private String defineDate;

    private EditText etNum;

    private String markDate;

    private int studentId;

    private int paperIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wansanxinxi);
        ButterKnife.bind(this);
        // The definedate extra is passed on unchanged to whichever screen comes next.
        this.defineDate = this.getIntent().getStringExtra("definedate");
        this.initView();
        this.initData();
    }

    private void initView() {
        this.findViewById(R.id.ib_title_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SelectClassIdInAllActivity.this.finish();
                    }
                });
        this.findViewById(R.id.tv_title_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectClassIdInAllActivity.this.gotoDetail();
            }
        });
        this.etNum = (EditText) this.findViewById(R.id.et_num);
        // Gaining focus clears classId and the grid highlight, so a typed number cannot be mixed
        // up with an earlier grid pick.
        this.etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SelectClassIdInAllActivity.this.classId = "";
                    SelectClassIdInAllActivity.this.classIdAdapter.setSelectItem(-1);
                }

            }
        });
        this.gvClass = (GridView) this.findViewById(R.id.gv_class);
        this.classIdAdapter = new ClassIdAdapter(this);
        this.gvClass.setAdapter(this.classIdAdapter);
        // A grid pick empties and unfocuses the text field, so the focus listener does not undo
        // the pick.
        this.gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SelectClassIdInAllActivity.this.classIdAdapter
                        .setSelectItem(position);
                SelectClassIdInAllActivity.this.classId = (String) SelectClassIdInAllActivity.this.classIdAdapter
                        .getItem(position);
                SelectClassIdInAllActivity.this.etNum.setText("");
                SelectClassIdInAllActivity.this.etNum.clearFocus();
            }
        });
    }

    /**
     * The pen callbacks are no-ops here; pen state is only checked at confirm time in gotoDetail.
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

    /**
     * Fills the grid with "1" to "20" and sets classId to "1" to match the preselected first cell,
     * so confirming right away uses class 1.
     */
    private void initData() {
        List<String> indexs = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            indexs.add(i + "");
        }
        this.classIdAdapter.setIndexs(indexs);
        this.classIdAdapter.setSelectItem(0);
        this.classId = "1";
    }


    /**
     * Shows a toast if both sources are empty; otherwise it resolves the class id and picks the
     * next screen.
     */
    private void gotoDetail() {
        if (TextUtils.isEmpty(this.classId)
                && TextUtils.isEmpty(this.etNum.getText().toString())) {
            Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
        } else {
            // Non-empty typed text replaces any grid choice.
            if (!TextUtils.isEmpty(this.etNum.getText().toString())) {
                this.classId = this.etNum.getText().toString();
            }
            if (TextUtils.isEmpty(this.classId)) {
                Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
            } else {
                // A non-null controller sends the user to the marking screen with address
                // "connect", and the pen service is not consulted.
                if (BaseApplication.getInstance().getController() != null) {
                    Intent intent = new Intent(this, MarkPaperAcivity.class);
                    intent.putExtra("definedate", this.defineDate);
                    intent.putExtra("address", "connect");
                    intent.putExtra("classid", this.classId);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    try {
                        // Both the binder and its connected device must be non-null; either being
                        // null leads to the device screen.
                        if (this.getPenServiceBinder() != null && this.getPenServiceBinder().getConnectedDevice() != null) {
                            Intent intent = new Intent(this, MarkPaperAcivity.class);
                            intent.putExtra("definedate", this.defineDate);
                            intent.putExtra("classid", this.classId);
                            this.startActivity(intent);
                            this.finish();
                        } else {
                            Intent intent = new Intent(this, DevicesActivity.class);
                            intent.putExtra("definedate", this.defineDate);
                            intent.putExtra("classid", this.classId);
                            intent.putExtra("action", "mark");
                            this.startActivity(intent);
                            this.finish();
                        }
                    } catch (RemoteException e) {
                        Intent intent = new Intent(this, DevicesActivity.class);
                        intent.putExtra("definedate", this.defineDate);
                        intent.putExtra("classid", this.classId);
                        intent.putExtra("action", "mark");
                        this.startActivity(intent);
                        this.finish();
                    }
                }

            }
        }
    }
}
