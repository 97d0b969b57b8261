/*
 * Shows a full-screen dialog that cannot be cancelled, offering two share targets, and reports the
 * user's choice through OnShareTypeCallBack. The caller sets the callback with
 * setOnShareTypeCallBack; onClick dismisses the dialog and then calls the matching method if a
 * callback was set.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;

/**
 * Description：选择分享类型<br/>
 */
public class SelectShareTypeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout llWechat;
    private LinearLayout llQQ;
    private TextView tvCancle;

    public SelectShareTypeDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_share_type);
        // Touching outside and pressing back both do nothing, so the dialog closes only through
        // its three buttons or a dismiss call in code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);
        llQQ = (LinearLayout) findViewById(R.id.ll_qq);
        llQQ.setOnClickListener(this);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                dismiss();
                // Dismissal comes before the callback, so the callback runs with the dialog
                // already closed.
                if (onShareTypeCallBack != null) onShareTypeCallBack.shareByWechat();
                break;
            case R.id.ll_qq:
                dismiss();
                if (onShareTypeCallBack != null) onShareTypeCallBack.shareByQQ();
                break;
            case R.id.tv_cancel:
                // Cancel only dismisses; neither callback method is called.
                dismiss();
                break;
        }
    }

    /**
     * Optional; when it is null, the share buttons just close the dialog.
     */
    private OnShareTypeCallBack onShareTypeCallBack;

    public void setOnShareTypeCallBack(OnShareTypeCallBack onShareTypeCallBack) {
        this.onShareTypeCallBack = onShareTypeCallBack;
    }

    public interface OnShareTypeCallBack {
        void shareByWechat();

        void shareByQQ();
    }
}
