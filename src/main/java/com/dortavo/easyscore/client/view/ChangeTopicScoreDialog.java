/*
 * Modal dialog that shows a topic's current score and takes a new one from an EditText. Pressing
 * confirm closes the dialog first, then checks the text in a fixed order: empty, equal to the old
 * score, then RegexUtil.isNumeric. Each failed check shows a long toast. Only text that passes all
 * three is handed, unchanged, to the registered OnButtonClickListener. The soft keyboard is
 * requested once the dialog is on screen.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.RegexUtil;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * 功能：修改题目分数
 */
public class ChangeTopicScoreDialog extends Dialog implements View.OnClickListener{

    private  Context context;

    private TextView  tvOldScore,tvCommit,tvCancle;
    private EditText etNewScore;
    /**
     * Compared to the entered text by exact string equality, so "05" against an old "5" counts as
     * a change.
     */
    private String oldScore = "";

    private OnButtonClickListener onButtonClickListener;


    public ChangeTopicScoreDialog(Context context,String oldFs) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
        this.oldScore = oldFs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_score_index);
        // Back and outside touches are ignored, so only the two buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // 300 x 210 dp, converted to pixels for the current screen density.
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,210));

        tvOldScore = (TextView)findViewById(R.id.tv_old_index);
        tvOldScore.setText(oldScore);
        etNewScore = (EditText)findViewById(R.id.et_num);
        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // The keyboard request waits for onShow because showSoftInput needs the EditText to be
        // attached to a visible window.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNewScore, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is dismissed before validation, so a rejected entry still closes it
                // and the user has to open it again.
                dismiss();
                // Checks run in this order, so a blank field reports "empty" rather than "not
                // numeric".
                if(TextUtils.isEmpty(etNewScore.getText().toString())){
                    Toast.makeText(context,"请先输入分数",Toast.LENGTH_LONG).show();
                }else if(oldScore.equals(etNewScore.getText().toString())){
                    Toast.makeText(context,"修改分数与当前的分数相同",Toast.LENGTH_LONG).show();
                }else if(!RegexUtil.isNumeric(etNewScore.getText().toString())){
                    Toast.makeText(context,"修改的分数不符合规则",Toast.LENGTH_LONG).show();
                }else{
                    // With no listener set, a valid value is simply not delivered.
                    if(onButtonClickListener!=null){
                        onButtonClickListener.commit(etNewScore.getText().toString());
                    }
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener{

        /**
         * Receives the raw EditText text, already non-empty, different from the old score and
         * accepted by RegexUtil.isNumeric.
         */
        void commit(String number);
    }
}
