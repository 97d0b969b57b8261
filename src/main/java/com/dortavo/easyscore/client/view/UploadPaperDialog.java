/*
 * Shows a 220 by 80 dp message box that cannot be cancelled; the caller can change its text with
 * setText while it is open and must close it itself.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * Description：上传对话框<br/>
 */
public class UploadPaperDialog extends Dialog {
    private Context context;
    private TextView tvTip;

    public UploadPaperDialog(@NonNull Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_paper);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        getWindow().setLayout(SystemUtil.dip2px(context, 220), SystemUtil.dip2px(context, 80));
    }

    /**
     * tvTip is looked up in onCreate, which runs on the first show(), so setText must be called
     * after show().
     */
    public void setText(String text) {
        tvTip.setText(text);
    }
}
