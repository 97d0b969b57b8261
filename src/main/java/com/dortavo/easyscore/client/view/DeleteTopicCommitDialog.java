/*
 * Confirmation dialog for deleting one question. It inserts the caller's text into a fixed prompt
 * as the question number. Each button closes the dialog and then calls commit or cancle on the
 * listener, if one is set.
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
 * 功能：删除题目的二次确认弹窗
 */
public class DeleteTopicCommitDialog  extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tvTip,tvCommit,tvCancle;
    /**
     * Question label inserted into the prompt. For example, "3" produces a prompt asking whether
     * to delete question 3.
     */
    private String text;

    private OnButtonClickListener onButtonClickListener;

    public DeleteTopicCommitDialog(Context context,String text) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
        this.text=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_topic);
        this.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it.
        this.setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,150));

        tvTip = (TextView)findViewById(R.id.tv_tip);
        // The text is concatenated as given, so a null value appears as the word "null".
        tvTip.setText("确定要删除第"+text+"题吗？");
        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is dismissed first, and the listener is called afterwards.
                dismiss();
                // With no listener set, the button only closes the dialog.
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
     * commit deletes the question, and cancle keeps it.
     */
    public interface OnButtonClickListener{

        void commit();

        void cancle();

    }
}
