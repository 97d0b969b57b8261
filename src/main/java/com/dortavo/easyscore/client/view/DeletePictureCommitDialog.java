/*
 * Confirmation dialog used before deleting a picture. Its prompt comes entirely from the layout.
 * Confirm or cancel closes the dialog and then calls commit or cancle on the listener, if one is
 * set.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class DeletePictureCommitDialog extends Dialog  implements View.OnClickListener{

    private Context context;
    private TextView tvCommit,tvCancle;

    private OnButtonClickListener onButtonClickListener;

    public DeletePictureCommitDialog(Context context) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_picture);
        this.setCanceledOnTouchOutside(false);
        // Not cancelable, so back and outside touches do nothing and one of the two buttons must
        // be pressed.
        this.setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,150));

        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is closed first, and the listener runs afterwards.
                dismiss();
                // A missing listener makes the button only close the dialog.
                if(onButtonClickListener!=null){
                    onButtonClickListener.commit();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if(onButtonClickListener!=null){
                    onButtonClickListener.cancle();
                }
                break;

        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Callers learn the answer only through these two methods.
     */
    public interface OnButtonClickListener{

        void commit();

        void cancle();

    }
}
