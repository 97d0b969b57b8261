/*
 * Shows a progress box that cannot be cancelled: a tip text and an icon spun endlessly by a
 * RotateAnimation started in onCreate. The views and the animation exist only once onCreate has
 * run. Both setText and setImageResource therefore depend on the dialog having been shown.
 * setImageResource stops the spin before swapping the icon, so the new image stays still.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

public class LoadingDialog extends Dialog {

	private Context context;
	private TextView tvTip;
	private ImageView ivLoad;
	private String text;
	private RotateAnimation refreshingAnimation;

	/**
	 * The text is kept in a field and applied in onCreate, because the TextView does not exist yet
	 * at construction.
	 */
	public LoadingDialog(Context context, String text) {
		super(context, R.style.EasyScoreMyDialog);
		this.context = context;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvTip.setText(text);
		ivLoad = (ImageView) findViewById(R.id.iv_load);
		// Pivot values of 0.5 relative to self turn the icon about its own centre, from 0 to 360
		// degrees.
		refreshingAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		refreshingAnimation.setFillAfter(true);
		// One full turn every 1000 ms, repeated forever. The linear interpolator keeps the speed
		// constant, so there is no slowdown at each loop boundary.
		refreshingAnimation.setDuration(1000);
		refreshingAnimation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);
		ivLoad.startAnimation(refreshingAnimation);
		getWindow().setLayout(SystemUtil.dip2px(context, 220),
				SystemUtil.dip2px(context, 80));
	}

	public void setText(String text) {
		tvTip.setText(text);
	}
	
	public void setImageResource(int resId){
		// Null only before onCreate. Cancelling ends the infinite repeat before the image is
		// replaced.
		if(refreshingAnimation != null){
			refreshingAnimation.cancel();
		}
		ivLoad.setImageResource(resId);
		
	}

}
