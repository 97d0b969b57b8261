/*
 * Shares the layout and behaviour of the save-confirm dialog, but the window is 330 dp wide
 * instead of 320, still 180 dp high. The back key and outside taps cannot close it. onClick
 * dismisses the dialog and only then calls commit or cancle, so listener code sees it already
 * closed. Clicks with no listener registered simply close the dialog.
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

public class SaveNoneCommitDialog extends Dialog implements View.OnClickListener {

	private TextView tvCommit;
	private TextView tvCancle;
	private TextView tvTip;
	private Context context;
	private String text;
	private OnButtonClickListener onButtonClickListener;

	/**
	 * One callback fires per click, with the dialog already dismissed when it runs.
	 */
	public interface OnButtonClickListener {
		void commit();

		void cancle();
	}

	/**
	 * The text passed in is stored but never placed into a view by onCreate.
	 */
	public SaveNoneCommitDialog(Context context, String text) {
		super(context, R.style.EasyScoreMyDialog);
		this.context = context;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_save_none);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Passing dp values through SystemUtil.dip2px keeps the box the same physical size on
		// screens of different densities.
		getWindow().setLayout(SystemUtil.dip2px(context, 330), SystemUtil.dip2px(context, 180));
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		tvCancle = (TextView) findViewById(R.id.tv_cancel);
		tvCommit.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The switch matches only the two button ids, so any other view id falls through without
		// closing.
		switch (view.getId()) {
		case R.id.tv_commit:
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.commit();
			}
			break;
		case R.id.tv_cancel:
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.cancle();
			}
			break;

		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listenr) {
		this.onButtonClickListener = listenr;
	}

}
