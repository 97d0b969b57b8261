/*
 * Collects a share code and passes it, with the logged-in user id, to OnButtonClickListener. The
 * code must be non-empty and must not match a template already stored for that user. onCreate
 * builds a fixed 300x210 dp window that cannot be cancelled and wires both buttons to onClick. The
 * commit branch dismisses first and validates afterwards, so any failure toast appears after the
 * dialog has closed.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class FillShareNumDialog extends Dialog implements View.OnClickListener {

	private TextView tvCommit;
	private TextView tvCancle;
	private EditText etNum;
	private Context context;
	private OnButtonClickListener onButtonClickListener;

	public interface OnButtonClickListener {
		/**
		 * code is the raw field text, untrimmed; userid comes from LoginActivity_Common.getUserId.
		 */
		void commit(String code,String userid);

	}

	public FillShareNumDialog(Context context) {
		super(context, R.style.EasyScoreMyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fill_sharenum);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setLayout(SystemUtil.dip2px(context, 300),
				SystemUtil.dip2px(context, 210));
		etNum = (EditText) findViewById(R.id.et_num);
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
			// isEmpty rejects only a zero-length string, so text made of spaces passes this check
			// and reaches the lookup.
			if(TextUtils.isEmpty(etNum.getText().toString())){
				Toast.makeText(context, "请先输入共享码", Toast.LENGTH_LONG).show();
				return;
			}
			String userId = LoginActivity_Common.getUserId(context);
			PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
			// The lookup is keyed on both code and user. A non-null result means the template is
			// already present for this user, so a toast is shown and the listener is not called.
			DefineInfo defineInfo = paperDefineUtil.getDefineInfoByShareNum(etNum.getText().toString(), userId);
			if(defineInfo != null){
				Toast.makeText(context, "该模版信息已存在", Toast.LENGTH_LONG).show();
				return;
			}
			// The listener is reached only after both checks pass; with no listener set, a valid
			// code is silently dropped.
			if (onButtonClickListener != null) {
				onButtonClickListener.commit(etNum.getText().toString(),userId);
			}
			break;
		// Cancel only closes, because this interface has no cancel callback.
		case R.id.tv_cancel:
			dismiss();
			break;

		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listenr) {
		this.onButtonClickListener = listenr;
	}

}
