/*
 * Modal loading dialog that shows a ProgressBar spun endlessly by a RotateAnimation built in
 * either constructor. onCreate sets the optional layout, blocks cancelling, and installs the bar
 * as content. It then paints the topmost parent light gray and makes the window undimmed with a
 * transparent background.
 */
package com.dortavo.easyscore.framework.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.dortavo.easyscore.R;

public class LoadProgressDialog extends AlertDialog {
	private RotateAnimation refreshingAnimation;
	private Context context;
	private int layoutId;

	public LoadProgressDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		// Rotation from 0 to 360 degrees around the bar's own center.
		refreshingAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setFillAfter(true);
		// 毫秒数
		refreshingAnimation.setDuration(1000);
		// -1 is Animation.INFINITE, so the spin repeats without end; one turn takes 1000 ms at
		// constant speed.
		refreshingAnimation.setRepeatCount(-1);

		// 匀速
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);

	}

	public LoadProgressDialog(Context context) {
		// This constructor leaves layoutId at 0, so onCreate sets no layout before the bar.
		super(context, R.style.FullScreenDiaog);
		this.context = context;
		refreshingAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setFillAfter(true);
		// 毫秒数
		refreshingAnimation.setDuration(1000);
		refreshingAnimation.setRepeatCount(-1);

		// 匀速
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layoutId != 0) {
			setContentView(layoutId);
		}

		// Neither back nor an outside touch closes the dialog; the caller must dismiss it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		ProgressBar bar;
		if (context != null) {
			bar = new ProgressBar(context);
		} else {
			bar = new ProgressBar(getContext());
		}

		Drawable dra = context.getResources().getDrawable(
				R.drawable.progress_bar_loading);
		// 设置加载样式
		bar.setIndeterminateDrawable(dra);
		// 设置加载边距
		bar.setPadding(70, 70, 70, 70);
		bar.startAnimation(refreshingAnimation);
		this.setContentView(bar);
		// 设置加载区域背景颜色
		ViewParent vp = bar.getParent();
		// Walks up parent by parent until one has no parent, then colors that topmost one if it is
		// a View.
		while (vp != null) {
			ViewParent vp0 = vp.getParent();
			if (vp0 != null) {
				vp = vp0;
			} else {
				if (vp instanceof View) {
					((View) vp).setBackgroundColor(Color.LTGRAY);// 设置背景色
				}
				break;
			}
		}
		// 设置窗口透明度
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Window content stays fully opaque, while dimAmount 0 leaves the screen behind it
		// undimmed.
		lp.alpha = 1; // 透明度
		lp.dimAmount = 0.0f; // 黑暗度
		window.setAttributes(lp);
		// Zero alpha on the decor background makes the window frame itself invisible around the
		// bar.
		window.getDecorView().getBackground().setAlpha(0x0);
	}
}
