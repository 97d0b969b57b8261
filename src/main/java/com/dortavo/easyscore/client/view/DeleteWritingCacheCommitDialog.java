/*
 * Asks the user to confirm or cancel in a fixed 300x150 dp box that the back key and outside taps
 * cannot close. onCreate inflates the layout and routes both text buttons to onClick. onClick
 * dismisses the dialog first and then calls commit or cancle on the registered listener. The
 * listener field is read at click time, so it can be set before or after show; with no listener a
 * click only closes the dialog.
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

public class DeleteWritingCacheCommitDialog extends Dialog implements
		View.OnClickListener {

	private TextView tvCommit;
	private TextView tvCancle;
	private Context context;
	private OnButtonClickListener onButtonClickListener;

	/**
	 * Both callbacks run after the dialog is already gone, and only one of them runs per click.
	 */
	public interface OnButtonClickListener {
		void commit();

		void cancle();
	}

	public DeleteWritingCacheCommitDialog(Context context) {
		super(context, R.style.EasyScoreMyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_clear_writingcache);
		setCanceledOnTouchOutside(false);
		// Together with the previous line, this leaves the two buttons as the only way out of the
		// dialog.
		setCancelable(false);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Sizes are given in dp and passed through SystemUtil.dip2px before setLayout, so the box
		// keeps its proportions across screen densities.
		getWindow().setLayout(
				SystemUtil.dip2px(context, 300),
				SystemUtil.dip2px(context, 150));
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		tvCancle = (TextView) findViewById(R.id.tv_cancel);
		tvCommit.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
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
