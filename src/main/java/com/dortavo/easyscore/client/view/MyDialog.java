/*
 * A single AlertDialog that renders either a yes/no confirm panel or a message panel, chosen by
 * type in onCreate. Callers set the title, message, button texts, listeners and type before
 * showing it. onCreate copies these fields into the views once, and later setter calls do not
 * refresh them. SURE_TYPE (0, the default) shows the confirm panel; any other value, including
 * MSG_TYPE, shows the message panel with a close icon. No click handler dismisses the dialog
 * itself, so the listeners must do it.
 */
package com.dortavo.easyscore.client.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;

public class MyDialog extends AlertDialog {
	public static int SURE_TYPE = 0;
	public static int MSG_TYPE = 1;
	private TextView titleTv;
	private TextView messageTv;
	private TextView msgTitle;
	private TextView msgMessage;
	private ImageView ivClose;
	private String titleStr;
	private int type = 0;
	private String messageStr;
	private String yesStr;
	private String noStr;
	private Button yes;
	private Button no;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;

	private LinearLayout llSureDialog;
	private FrameLayout flMsgDialog;

	public MyDialog(Context context) {
		super(context, R.style.EasyScoreMyDialog);
	}

	/**
	 * A null text keeps the previously set label, or the layout's own label. The listener is
	 * replaced even when null, which turns every no action into a no-op.
	 */
	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
		if (str != null) {
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}

	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
		if (str != null) {
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog_layout);
		// Unlike the fixed-size dialogs, this one closes on back presses and outside taps. That
		// path goes through normal cancel and does not call noOnclickListener.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llSureDialog = (LinearLayout) findViewById(R.id.ll_sure_dialog);
		flMsgDialog = (FrameLayout) findViewById(R.id.fl_msg_dialog);
		// Any type other than SURE_TYPE takes the message branch. In each branch the view lookup
		// must run first, because the data and event steps use the fields it sets.
		if (getType() == SURE_TYPE) {
			llSureDialog.setVisibility(View.VISIBLE);
			flMsgDialog.setVisibility(View.GONE);
			initView();
			initData();
			initEvent();
		} else {
			llSureDialog.setVisibility(View.GONE);
			flMsgDialog.setVisibility(View.VISIBLE);
			msgInitView();
			msgInitData();
			msgInitEvent();
		}
	}

	private void initEvent() {
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
		// A tap on the confirm panel's background also counts as no. A tap on a button is handled
		// by the button and does not reach this handler.
		llSureDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
	}

	private void initData() {
		// Null fields leave the layout's default text in place rather than blanking it.
		if (titleStr != null) {
			titleTv.setText(titleStr);
		}
		if (messageStr != null) {
			messageTv.setText(messageStr);
		}
		if (yesStr != null) {
			yes.setText(yesStr);
		}
		if (noStr != null) {
			no.setText(noStr);
		}
	}

	private void initView() {
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		titleTv = (TextView) findViewById(R.id.msg_title);
		// The title is forced visible in confirm mode, and no setter hides it.
		titleTv.setVisibility(View.VISIBLE);
		messageTv = (TextView) findViewById(R.id.message);
	}

	private void msgInitEvent() {
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
		// In message mode both the close icon and the whole frame report a no click; this mode has
		// no yes path.
		flMsgDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
	}

	private void msgInitData() {
		if (titleStr != null) {
			msgTitle.setText(titleStr);
		}
		if (messageStr != null) {
			msgMessage.setText(messageStr);
		}
	}

	private void msgInitView() {
		msgTitle = (TextView) findViewById(R.id.msg_title);
		msgMessage = (TextView) findViewById(R.id.msg_message);
		ivClose = (ImageView) findViewById(R.id.msg_close);
	}

	public interface onNoOnclickListener {
		public void onNoClick();
	}

	public interface onYesOnclickListener {
		public void onYesClick();
	}

	/**
	 * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument lands here
	 * and feeds the custom title view, while a non-String CharSequence goes to the framework title
	 * instead.
	 */
	public void setTitle(String title) {
		this.titleStr = title;
	}

	/**
	 * Same overload pattern as setTitle against AlertDialog.setMessage(CharSequence). The value is
	 * only stored and is applied in onCreate.
	 */
	public void setMessage(String message) {
		this.messageStr = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
