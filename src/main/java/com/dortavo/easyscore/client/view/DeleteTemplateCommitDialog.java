/*
 * Confirmation dialog for deleting a template. The caller supplies an HTML message and a height in
 * dp. The same message is rendered into two views, and the height decides which one is shown.
 * Either button closes the dialog and then calls commit or cancle on the listener.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * 功能：删除模板的二次确认确认框
 */
public class DeleteTemplateCommitDialog  extends Dialog implements View.OnClickListener{

    private Context context;
    private ScrollView scView;
    private TextView tvTip,tvTipSmall,tvCommit,tvCancle;
    /**
     * Height in dp. The constructor always overwrites this default, and the exact value 150
     * selects the short layout.
     */
    private int height = 150;
    private String text;

    private OnButtonClickListener onButtonClickListener;

    public DeleteTemplateCommitDialog(Context context,String text,int height) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
        this.text = text;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_templete);
        this.setCanceledOnTouchOutside(false);
        // Not cancelable, so only the two buttons close it.
        this.setCancelable(false);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
        getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,height));

        tvTipSmall = (TextView)findViewById(R.id.tv_tip_small);
        // The text is parsed as HTML, so tags in it affect formatting.
        tvTipSmall.setText(Html.fromHtml(text));
        scView = (ScrollView)findViewById(R.id.sc_view);
        tvTip = (TextView)findViewById(R.id.tv_tip);
        // The same HTML also goes into the scrollable view, so either layout can show the message.
        tvTip.setText(Html.fromHtml(text));
        tvCommit = (TextView)findViewById(R.id.tv_commit);
        tvCancle = (TextView)findViewById(R.id.tv_cancel);

        tvCommit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        //根据高度塞选出来显示那个
        if(height == 150){
            scView.setVisibility(View.GONE);
            tvTipSmall.setVisibility(View.VISIBLE);
        }else{
            scView.setVisibility(View.VISIBLE);
            tvTipSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog is dismissed before the listener is told the result.
                dismiss();
                // With no listener, confirming just closes the dialog.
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
     * commit means delete the template, and cancle means keep it.
     */
    public interface OnButtonClickListener{

        void commit();

        void cancle();

    }
}
