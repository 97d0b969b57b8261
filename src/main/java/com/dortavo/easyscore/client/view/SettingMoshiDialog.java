/*
 * Lets the user pick one of two marking modes, "normal" or "quick", and saves the choice under the
 * preference key MARK_MOSHI. onCreate loads the saved value (default "quick") into type and checks
 * the matching radio button, and the group listener keeps type in step with the selection. Commit
 * writes type back, notifies the optional OnChangeListener and then dismisses; cancel discards the
 * change.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * Description：批阅模式选择<br/>
 */
public class SettingMoshiDialog extends Dialog implements View.OnClickListener {
    private TextView tvCommit;
    private TextView tvCancle;
    private Context context;
    private RadioGroup rgMoshi;
    /**
     * Holds the current selection; it starts as the stored value, so committing without touching
     * the group saves that value unchanged.
     */
    private String type;

    public SettingMoshiDialog(@NonNull Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_moshi);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 200));
        getWindow().setGravity(Gravity.CENTER);

        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        rgMoshi = (RadioGroup) findViewById(R.id.rg_moshi);

        String speed = SharedPreferencesUtils.getInstance(context).getString("MARK_MOSHI", "quick");
        type = speed;
        // A stored value other than "normal" or "quick" checks no button and stays in type, so
        // commit writes that same value back unless the user picks a button.
        if ("normal".equals(speed)) {
            rgMoshi.check(R.id.rb_normal);
        } else if ("quick".equals(speed)) {
            rgMoshi.check(R.id.rb_quick);
        }

        rgMoshi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_normal:
                        type = "normal";
                        break;
                    case R.id.rb_quick:
                        type = "quick";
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
                // The preference is written before the listener runs, so the listener can read the
                // new value from preferences.
                SharedPreferencesUtils.getInstance(context).putString("MARK_MOSHI", type);
                if (onChangeListener != null) onChangeListener.onChange(type);
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel leaves the stored preference as it was.
                dismiss();
                break;
        }
    }

    public interface OnChangeListener {
        void onChange(String type);
    }
}
