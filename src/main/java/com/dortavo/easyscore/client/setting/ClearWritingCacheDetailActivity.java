/*
 * Shows the signed-in user's exams that hold handwriting records and lets the user tick some or
 * all of them, then deletes their records after a confirmation dialog. Row checkbox callbacks from
 * the adapter and the select-all checkbox both edit one shared selection list. After every change
 * the combined size of the selection is looked up, formatted and shown in the tip view, or the tip
 * is hidden when nothing is selected. On commit each selected exam's records are removed by its
 * mark date, the selection is reset and the list is reloaded; the screen closes once no exam
 * remains.
 */
package com.dortavo.easyscore.client.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.util.StorageUtil;
import com.dortavo.easyscore.client.view.DeleteWritingCacheCommitDialog;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 清除手写痕迹考试详情
 */
public class ClearWritingCacheDetailActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.lv_mark_size)
    ListView lvMarkSize;
    @BindView(R.id.tv_show_tip)
    TextView tvShowTip;
    @BindView(R.id.btn_select_all)
    CheckBox btnSelectAll;
    private ClearWritingCacheDetailAdapter clearWritingCacheDetailAdapter;
    private PaperMessageUtil paperMessageUtil;
    private List<PaperMessage> paperMessageList;
    private PathMessageUtil pathMessageUtil;

    /**
     * 选中要删除的考试
     */
    private List<PaperMessage> paperMessageListToRemove = new ArrayList<>();
    /**
     * Holds the formatted size from the last selection change. The success toast reuses this text
     * instead of measuring again after deletion.
     */
    private String clearcachesize = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_writing_cache_detail);
        // Views must be bound before initData and initListener run, because both use the bound
        // fields, which would otherwise still be null.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        paperMessageUtil = new PaperMessageUtil();
        pathMessageUtil = new PathMessageUtil();
        // Positions passed back by the adapter callback index into this list, so it must stay in
        // step with what the adapter shows.
        paperMessageList = paperMessageUtil.getPaperListByHandWriting(LoginActivity_Common.getUserId(this));
        clearWritingCacheDetailAdapter = new ClearWritingCacheDetailAdapter(this);
        lvMarkSize.setAdapter(clearWritingCacheDetailAdapter);
        // The adapter copies the list into its own storage, so a later reload must be pushed to it
        // again through setDefineInfos.
        clearWritingCacheDetailAdapter.setDefineInfos(paperMessageList);
        clearWritingCacheDetailAdapter.setOnMobanOperationCallBack(new ClearWritingCacheDetailAdapter.OnMobanOperationCallBack() {
            @Override
            public void onClearOperation(int position, boolean isChecked) {
                if(isChecked){
                    // The guard keeps each exam in the selection only once, so it is counted once
                    // in the size total.
                    if (!paperMessageListToRemove.contains(paperMessageList.get(position))){
                        paperMessageListToRemove.add(paperMessageList.get(position));
                    }
                }else{
                    // Removal goes by equality; removing an exam that is not in the selection
                    // leaves it unchanged.
                    paperMessageListToRemove.remove(paperMessageList.get(position));
                }
                if (!Utils.isEmpty(paperMessageListToRemove)) {
                    tvShowTip.setVisibility(View.VISIBLE);
                    // The size is recomputed from the whole selection on every change rather than
                    // adjusted by the toggled exam alone.
                    long pathByTest = pathMessageUtil.getPathByTest(paperMessageListToRemove);
                    clearcachesize = StorageUtil.formatSize(ClearWritingCacheDetailActivity.this, pathByTest);
                    tvShowTip.setText("可释放空间：" + clearcachesize);
                } else {
                    tvShowTip.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checking replaces the selection with every loaded exam, and unchecking empties it. In
        // both cases the adapter redraws all row boxes to match.
        btnSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnSelectAll.setText("取消全选");
                    clearWritingCacheDetailAdapter.setSelectedAll(true);
                    // Clearing first stops addAll from duplicating exams that were already ticked
                    // one by one.
                    paperMessageListToRemove.clear();
                    paperMessageListToRemove.addAll(paperMessageList);
                }else{
                    btnSelectAll.setText("全选");
                    clearWritingCacheDetailAdapter.setSelectedAll(false);
                    paperMessageListToRemove.clear();
                }
                if (!Utils.isEmpty(paperMessageListToRemove)) {
                    tvShowTip.setVisibility(View.VISIBLE);
                    long pathByTest = pathMessageUtil.getPathByTest(paperMessageListToRemove);
                    clearcachesize = StorageUtil.formatSize(ClearWritingCacheDetailActivity.this, pathByTest);
                    tvShowTip.setText("可释放空间：" + clearcachesize);
                } else {
                    tvShowTip.setVisibility(View.GONE);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a hint toast is shown and no dialog opens.
                if (!Utils.isEmpty(paperMessageListToRemove)) {
                    final DeleteWritingCacheCommitDialog dialog = new DeleteWritingCacheCommitDialog(ClearWritingCacheDetailActivity.this);
                    dialog.show();
                    dialog.setOnButtonClickListener(new DeleteWritingCacheCommitDialog.OnButtonClickListener() {
                        @Override
                        public void commit() {
                            for (PaperMessage paperMessage : paperMessageListToRemove) {
                                // Records are deleted by each exam's mark date, not by the exam
                                // object itself.
                                pathMessageUtil.deleteMarkDate(paperMessage.getMarkDate());
                            }
                            dialog.dismiss();
                            Toast.makeText(ClearWritingCacheDetailActivity.this,"删除成功释放"+clearcachesize+"存储空间",Toast.LENGTH_SHORT).show();
                            paperMessageListToRemove.clear();
                            // If select-all was on, this fires its listener, which resets the
                            // label and the adapter's all-selected flag. If it was already off,
                            // nothing fires.
                            btnSelectAll.setChecked(false);
                            tvShowTip.setVisibility(View.GONE);
                            // The list is reloaded from storage so that deleted exams drop out; an
                            // empty result closes the screen instead of showing an empty list.
                            paperMessageList = paperMessageUtil.getPaperListByHandWriting(LoginActivity_Common.getUserId(ClearWritingCacheDetailActivity.this));
                            if(Utils.isEmpty(paperMessageList)){
                                finish();
                            }else{
                                clearWritingCacheDetailAdapter.setDefineInfos(paperMessageList);
                            }
                        }

                        @Override
                        public void cancle() {
                            dialog.dismiss();
                        }
                    });

                }else{
                    Toast.makeText(ClearWritingCacheDetailActivity.this,"请先选择一个考试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
