/*
 * Modal confirm dialog, 300 by 150 dp and closable only through its two buttons. It shows a
 * question-type label chosen from the type string, then reports commit or cancel to an optional
 * listener.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class ChangeTopicCommitDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Type code from the caller: "0" and "1" select one of two fixed labels. Any other value,
     * including null, leaves the label text from the layout.
     */
    private String type;
    private TextView tvType;
    private TextView tvCommit;
    private TextView tvCancle;
    private OnButtonClickListener onButtonClickListener;

    public ChangeTopicCommitDialog(Context context, String type) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_topic);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 150));
        tvType = (TextView) findViewById(R.id.tv_type);
        // The string constants come first in equals, so a null type falls through without an
        // exception.
        if ("0".equals(type)) {
            tvType.setText("客观题");
        } else if ("1".equals(type)) {
            tvType.setText("主观题");
        }
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener is called; with no listener set, a press only
        // closes it.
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

    public interface OnButtonClickListener {
        void commit();

        void cancle();
    }
}
