/*
 * Modal two-button confirm dialog, 300 by 150 dp, that closes on either button and then reports
 * which one was pressed to an optional OnButtonClickListener. The back key and outside touches are
 * disabled, so the buttons are the only way to close it.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class CancelDefineCommitDialog extends Dialog implements View.OnClickListener {

    private TextView tvCancle;
    private TextView tvCommit;
    private Context context;
    private OnButtonClickListener onButtonClickListener;

    public CancelDefineCommitDialog(Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_define);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 150));
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the dialog is already closed when the listener
        // runs. Without a listener, a press just closes it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.cancle();
                }
                break;
            case R.id.tv_commit:
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.commit();
                }
                break;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Implemented by the caller: cancle runs for the cancel button and commit for the confirm
     * button.
     */
    public interface OnButtonClickListener {
        void commit();

        void cancle();
    }
}
