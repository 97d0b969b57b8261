/*
 * Confirmation dialog for the upload step, with two buttons that each dismiss the dialog and then
 * report to the optional OnButtonClickListener through commit() or cancle(). Back and outside
 * touches do not close it, so when a listener is set, each close by the user is followed by one of
 * these two callbacks.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class UploadTestCommitDialog extends Dialog implements View.OnClickListener {
    private TextView tvCommit;
    private TextView tvCancle;
    private Context context;

    public UploadTestCommitDialog(@NonNull Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_test_commit);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 300 by 150 dp; the same pattern as StudentCountCommitDialog with a different layout and
        // height.
        getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 150));

        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Dismissal comes first, so the dialog is already closed when commit() runs.
                dismiss();
                if (onButtonClickListener != null) onButtonClickListener.commit();
                break;
            case R.id.tv_cancel:
                dismiss();
                if (onButtonClickListener != null) onButtonClickListener.cancle();
                break;
        }
    }

    /**
     * Null until setOnButtonClickListener is called; each call replaces the previous listener.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void commit();

        void cancle();
    }
}
