/*
 * Confirmation dialog for deleting a student. It shows the student's name passed to the
 * constructor. Either button closes the dialog and then calls commit or cancle on the listener, if
 * one has been set.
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

public class DeleteStudentDialog  extends Dialog  implements View.OnClickListener{

    private  Context context;
    private TextView tvDeleteName,tvCommit,tvCancle;
    private OnButtonClickListener onButtonClickListener;
    /**
     * Shown as given in the name view. It is set before show(), because onCreate reads it.
     */
    private String studentName;


    public DeleteStudentDialog(Context context,String studentName) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
        this.studentName = studentName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_student);
        this.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close it, so only the buttons give an answer.
        this.setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,150));

        tvDeleteName = (TextView)findViewById(R.id.tv_delete_student_name);
        tvDeleteName.setText(studentName);
        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is dismissed before the callback runs.
                dismiss();
                // When no listener is registered, confirming only closes the dialog.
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
     * commit confirms that the named student should be deleted, and cancle declines.
     */
    public interface OnButtonClickListener{

        void commit();

        void cancle();

    }
}
