/*
 * Edits three reading settings in one dialog: speed ("normal" or "quick"), order ("positive" or
 * "negative") and mode ("auto" or "modify"). onCreate loads each setting from preferences under
 * READ_SPEED, ORDER_TYPE and MODE_AUTO, checks the matching radio button, and attaches a listener
 * that keeps the field in step. Commit passes the three values to the optional OnChangeListener
 * and dismisses. Unlike SettingMoshiDialog, this class writes nothing to preferences, so saving is
 * left to the listener.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * Description：语音设置对话框，阅读批阅速度（快、慢）<br/>
 * 每个模块的顺序（正序、逆序）
 */
public class SettingYuyinDialog extends Dialog implements View.OnClickListener {
    private TextView tvCommit;
    private TextView tvCancle;
    private Context context;
    private RadioGroup rbSpeed;
    private RadioGroup rgOrder;
    private RadioGroup rgMode;

    /**
     * onCreate replaces these starting values with the stored ones, using the same strings as
     * defaults.
     */
    private String speedType = "quick";
    private String orderType = "positive";
    private String modeType = "auto";

    public SettingYuyinDialog(@NonNull Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_yuyin);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 250));
        getWindow().setGravity(Gravity.CENTER);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        rbSpeed = (RadioGroup) findViewById(R.id.rg_read);
        speedType = SharedPreferencesUtils.getInstance(context).getString("READ_SPEED", "quick");
        // An unknown stored value checks no button and is passed to the listener unchanged unless
        // the user changes the group.
        if ("normal".equals(speedType)) {
            rbSpeed.check(R.id.rb_normal);
        } else if ("quick".equals(speedType)) {
            rbSpeed.check(R.id.rb_quick);
        }
        rbSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_normal:
                        speedType = "normal";
                        break;
                    case R.id.rb_quick:
                        speedType = "quick";
                        break;
                }
            }
        });

        rgOrder = (RadioGroup) findViewById(R.id.rg_shunxu);
        // ORDER_TYPE defaults to "positive" when nothing is stored.
        orderType = SharedPreferencesUtils.getInstance(context).getString("ORDER_TYPE", "positive");
        if ("positive".equals(orderType)) {
            rgOrder.check(R.id.rb_shuxu_zheng);
        } else if ("negative".equals(orderType)) {
            rgOrder.check(R.id.rb_shuxu_fu);
        }
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shuxu_zheng:
                        orderType = "positive";
                        break;
                    case R.id.rb_shuxu_fu:
                        orderType = "negative";
                        break;
                }
            }
        });

        rgMode = (RadioGroup) findViewById(R.id.rg_moshi_auto);
        // MODE_AUTO defaults to "auto"; this one key holds both options.
        modeType = SharedPreferencesUtils.getInstance(context).getString("MODE_AUTO", "auto");
        if ("auto".equals(modeType)) {
            rgMode.check(R.id.rb_moshi_auto);
        } else if ("modify".equals(modeType)) {
            rgMode.check(R.id.rb_moshi_modify);
        }

        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_moshi_auto:
                        modeType = "auto";
                        break;
                    case R.id.rb_moshi_modify:
                        modeType = "modify";
                        break;
                }
            }
        });
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The arguments go in the order speed, mode, order, which differs from the order
                // in which the fields and groups are set up; implementations must read them in
                // this order.
                if (onChangeListener != null) onChangeListener.onChange(speedType, modeType, orderType);
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel does not reset the fields, and onCreate runs only on the first show, so
                // if the same instance is shown again the unsaved selections are still there.
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to apply or store the three committed values.
     */
    public interface OnChangeListener {
        void onChange(String speedType, String modeType, String orderType);
    }
}
