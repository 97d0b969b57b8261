/*
 * Confirmation dialog for deleting the current exam. It shows a fixed question and two buttons.
 * Each button closes the dialog and then calls the matching listener method, either commit or
 * cancle.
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

/**
 * 功能：删除答题卡的二次确认弹窗
 */
public class DeletePaperCommitDialog  extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tvTip,tvCommit,tvCancle;
    private String text;

    private OnButtonClickListener onButtonClickListener;

    public DeletePaperCommitDialog(Context context,String text) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_paper);
        // Back and outside touches are ignored, so the user must answer with a button.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,150));

        tvTip = (TextView)findViewById(R.id.tv_tip);
        tvTip.setText("确定要删除当前考试吗？");
        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is dismissed before the listener runs, so the callback always runs
                // with the dialog already closing.
                dismiss();
                // With no listener set, either button only closes the dialog.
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
     * commit means the user confirmed the deletion, and cancle means the user declined it.
     */
    public interface OnButtonClickListener{

        void commit();

        void cancle();

    }
}
