/*
 * Shows a non-cancelable progress dialog for an upload, with a tip text passed to the constructor
 * and a progress bar the caller advances. The view is built in onCreate, where the tip is applied
 * and the window is sized to 220×80 dp.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class UploadingMobanDialog extends Dialog {

    private Context context;
    private String text;

    private TextView tvTip;
    private ProgressBar progressBar;

    public UploadingMobanDialog(Context context, String text) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_uploading_moban);
        setCanceledOnTouchOutside(false);
        // Touches outside the dialog and the back key are both ignored, so only the calling code
        // can dismiss it.
        setCancelable(false);

        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTip.setText(text);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        //设置宽和高
        getWindow().setLayout(SystemUtil.dip2px(context, 220), SystemUtil.dip2px(context, 80));
    }

    /**
     * progressBar is assigned only in onCreate, so this must not be called before the dialog has
     * been shown.
     */
    public void setProgress(final int progress) {
        progressBar.setProgress(progress);
    }
}
