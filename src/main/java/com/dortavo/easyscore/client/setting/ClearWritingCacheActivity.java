/*
 * Shows how much storage the app takes and how much handwriting data can be cleared for the
 * current user's papers. onCreate binds the views, creates the database helpers and wires the back
 * button. onResume calls initData each time the screen becomes visible, so the figures refresh
 * after returning from ClearWritingCacheDetailActivity. initData starts a package-size query whose
 * answer arrives later in mStatsObserver, then fills the handwriting count and size directly and
 * enables or disables the clear button.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.util.StorageUtil;

import eb.pub.Utils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

public class ClearWritingCacheActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_used_space)
    TextView tvUsedSpace;
    @BindView(R.id.tv_used_space_radio)
    TextView tvUsedSpaceRadio;
    @BindView(R.id.tv_can_clear_writingcache_size)
    TextView tvCanClearWritingcacheSize;
    @BindView(R.id.tv_can_clear_test)
    TextView tvCanClearTest;
    @BindView(R.id.btn_clear_writingcache)
    Button btnClearWritingcache;
    private PaperMessageUtil paperMessageUtil;
    private PathMessageUtil pathMessageUtil;

    /**
     * Being a Binder stub, its callback runs on a binder thread, so the views are updated through
     * runOnUiThread. Used size is code plus data plus cache bytes, compared with the sum of
     * internal and external storage.
     */
    private IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            long cacheSize = pStats.cacheSize; //缓存大小
            long dataSize = pStats.dataSize;
            long codeSize = pStats.codeSize;
            long storageSize = StorageUtil.getTotalExternalMemorySize() + StorageUtil.getTotalInternalMemorySize();
            long appsize = cacheSize + dataSize + codeSize;
            ClearWritingCacheActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvUsedSpace.setText(StorageUtil.formatSize(ClearWritingCacheActivity.this, appsize));
                    DecimalFormat df = new DecimalFormat("0.00");
                    // For example 200 MB used of 64000 MB total gives 0.3125, which the "0.00"
                    // format shows as 0.31 in the percentage text.
                    tvUsedSpaceRadio.setText("占据手机" + df.format((double) appsize / (double) storageSize * 100) + "%存储空间");
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_writing_cache);
        ButterKnife.bind(this);
        paperMessageUtil = new PaperMessageUtil();
        pathMessageUtil = new PathMessageUtil();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        try {
            // A failed size query is only logged, so the handwriting figures below are still
            // filled in.
            queryPkgCacheSize(this.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handwriting papers for the current user id; their count and path size fill the lower
        // part of the screen.
        List<PaperMessage> paperMessageList = paperMessageUtil.getPaperListByHandWriting(LoginActivity_Common.getUserId(this));
        if (!Utils.isEmpty(paperMessageList)) {
            btnClearWritingcache.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
            btnClearWritingcache.setTextColor(getResources().getColor(R.color.wh));
            btnClearWritingcache.setClickable(true);
            // The listener is set again on each resume; in the empty branch setClickable(false)
            // keeps a listener from an earlier resume from firing.
            btnClearWritingcache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ClearWritingCacheActivity.this, ClearWritingCacheDetailActivity.class);
                    startActivity(intent);
                }
            });
            tvCanClearTest.setText("可清除笔迹的考试有" + paperMessageList.size() + "场");
            PathMessageUtil pathMessageUtil = new PathMessageUtil();
            // Total size of the stored paths for these papers, shown through
            // StorageUtil.formatSize and also logged.
            long pathSize = pathMessageUtil.getPathByTest(paperMessageList);
            Log.i("push", "笔迹大小：" + StorageUtil.formatSize(this, pathSize));
            tvCanClearWritingcacheSize.setText(StorageUtil.formatSize(this, pathSize));
        } else {
            btnClearWritingcache.setBackground(getResources().getDrawable(R.drawable.button_gray));
            btnClearWritingcache.setTextColor(getResources().getColor(R.color.gray_6));
            btnClearWritingcache.setClickable(false);
            // With no papers, both the count and the size texts get fixed zero values.
            tvCanClearTest.setText("可清除笔迹的考试有0场");
            tvCanClearWritingcacheSize.setText("0M");
        }
    }

    /**
     * 查询应用占用大小
     *
     * @param pkgName 应用包名
     */
    private void queryPkgCacheSize(String pkgName) throws Exception {
        // An empty package name returns without querying, so mStatsObserver gets no result and the
        // used-space texts keep their previous values.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        PackageManager mPackageManager = getPackageManager();
        // Falls back to the base context's PackageManager if the activity returned none.
        if (mPackageManager == null) {
            mPackageManager = this.getBaseContext().getPackageManager();
        }
        try {
            // getPackageSizeInfo is looked up by reflection with a (String, IPackageStatsObserver)
            // signature and invoked on the manager; the sizes come back later through
            // mStatsObserver, not as a return value.
            Method method = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(mPackageManager, pkgName, mStatsObserver);
        } catch (Exception e) {
            // Lookup or invoke failures are logged here and rethrown for initData to catch.
            e.printStackTrace();
            throw e;
        }
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
