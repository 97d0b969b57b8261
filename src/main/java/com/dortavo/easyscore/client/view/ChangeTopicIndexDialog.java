/*
 * Modal dialog for renumbering a question: it shows the current number and takes a new one in a
 * text field. The new number reaches the listener only if it is non-empty, differs from the
 * current number and is not numerically below the preceding number. The keyboard is raised once
 * the dialog shows, and the 300 by 200 dp window closes only through its buttons.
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
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class ChangeTopicIndexDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Number of the preceding question; empty turns off the lower-bound check.
     */
    private String preIndex="";
    /**
     * Current number, compared as text with the entry; only the part before the first dot is
     * displayed.
     */
    private String oldIndex="";
    private TextView tvIndex;
    private TextView tvCommit;
    private TextView tvCancle;
    private EditText etNewIndex;
    private OnButtonClickListener onButtonClickListener;

    public ChangeTopicIndexDialog(Context context, final String preIndex, String oldIndex) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
        this.preIndex=preIndex;
        this.oldIndex = oldIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_topic_index);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.getWindow().setLayout(SystemUtil.dip2px(context, 300), SystemUtil.dip2px(context, 200));
        tvIndex = (TextView) findViewById(R.id.tv_old_index);
        if (!TextUtils.isEmpty(oldIndex)) {
            if (oldIndex.contains(".")) {
                // Example: "12.3" is shown as "12", while the equality check below uses the full
                // "12.3", so entering "12" passes that check.
                tvIndex.setText(oldIndex.split("\\.")[0]);
            }else{
                tvIndex.setText(oldIndex);
            }
        }
        etNewIndex = (EditText) findViewById(R.id.et_num);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCancle = (TextView) findViewById(R.id.tv_cancel);
        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // The keyboard is requested in onShow, once the dialog window and the field are on screen.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNewIndex, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // The dialog closes before validation, so a rejected entry ends with only a toast
                // and no commit.
                dismiss();
                if (TextUtils.isEmpty(etNewIndex.getText().toString())) {
                    Toast.makeText(context, "请先输入题号", Toast.LENGTH_LONG).show();
                    return;
                }
                if (oldIndex.equals(etNewIndex.getText().toString())) {
                    Toast.makeText(context, "修改题号与当前题号相同", Toast.LENGTH_LONG).show();
                    return;
                }
                boolean belowPre;
                try {
                    // Example: with preIndex "3", "2.5" is rejected and "3" or "4" passes. Entry
                    // text that is not a number throws and counts as rejected, but with an empty
                    // preIndex the entry is never parsed, so any text passes.
                    belowPre = !TextUtils.isEmpty(preIndex)&&Double.parseDouble(preIndex)>Double.parseDouble(etNewIndex.getText().toString());
                } catch (NumberFormatException e) {
                    belowPre = true;
                }
                if (belowPre){
                    Toast.makeText(context, "修改题号不符合规则", Toast.LENGTH_LONG).show();
                    return;
                }
                if (onButtonClickListener != null) {
                    onButtonClickListener.commit(etNewIndex.getText().toString());
                }
                break;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void commit(String newIndex);
    }
}
