/*
 * Shows a fixed-size dialog with two choices and reports the user's pick to an optional listener
 * as the string "negative" or "positive".
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class setMarkOrderDialog extends Dialog implements OnClickListener {

	
	private TextView tvNeg;
	private TextView tvPos;
	private Context context;

	public setMarkOrderDialog(Context context) {
		super(context, R.style.EasyScoreMyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_set_mark_order);
		// Neither outside touches nor the back key close it, so the user must pick one of the two
		// options.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// The size is given in dip and converted to pixels: 300 wide by 150 high.
		getWindow().setLayout(SystemUtil.dip2px(context, 300.0f), SystemUtil.dip2px(context, 150.0f));

		tvPos = (TextView) findViewById(R.id.tv_pos);
		tvNeg = (TextView) findViewById(R.id.tv_neg);

		tvPos.setOnClickListener(this);
		tvNeg.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_neg:
			// The dialog closes before the listener runs; with no listener set, a tap only closes
			// it.
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.setMarkOrder("negative");
			}
			break;
		case R.id.tv_pos:
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.setMarkOrder("positive");
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Optional and may stay null; onClick checks for null before each call.
	 */
	private OnButtonClickListener onButtonClickListener;

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	public interface OnButtonClickListener {
		void setMarkOrder(String order);
	}
}
