/*
 * Shows a cursor image that blinks by chaining a fade-out and a fade-in animation, each one
 * started from onAnimationEnd of the other while visibility and blinking both remain on. Fading
 * out waits 350 ms and then takes 350 ms, and fading in waits 500 ms and then takes 350 ms, so one
 * blink cycle lasts 1550 ms.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CursorView extends ImageView implements Animation.AnimationListener {

	private Animation mFadeOutAnimation;
	private Animation mFadeInAnimation;
	private boolean mBlinking;
	private boolean mVisible;

	public CursorView(Context context) {
		super(context);
		init(context);
	}

	public CursorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CursorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		setScaleType(ScaleType.FIT_XY);
		// Seeds the tracked visibility from any visibility already set, for example by layout
		// attributes, so the first setVisible compares against the real state.
		mVisible = getVisibility() == View.VISIBLE;
		
		mFadeOutAnimation = new AlphaAnimation(1, 0);
		mFadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		mFadeOutAnimation.setStartOffset(350);
		mFadeOutAnimation.setDuration(350);
		mFadeOutAnimation.setAnimationListener(this);
		
		mFadeInAnimation = new AlphaAnimation(0, 1);
		mFadeInAnimation.setInterpolator(new AccelerateInterpolator());
		mFadeInAnimation.setStartOffset(500);
		mFadeInAnimation.setDuration(350);
		mFadeInAnimation.setAnimationListener(this);
	}
	
	public void setVisible(boolean visible) {
		// Acts only on a change; a blinking cursor restarts its cycle from the fade-out.
		if (mVisible ^ visible) {
			setVisibility(visible ? View.VISIBLE : View.GONE);
			if (mBlinking) {
				clearAnimation();
				startAnimation(mFadeOutAnimation);
			} else {
				clearAnimation();
			}
		}
		mVisible = visible;
	}
	
	/**
	 * The flag is stored even while hidden, so a later setVisible(true) starts blinking;
	 * animations change only when visible and the flag actually flips.
	 */
	public void setBlinking(boolean blinking) {
		if (mVisible) {
			if (mBlinking ^ blinking) {
				if (blinking) {
					clearAnimation();
					startAnimation(mFadeOutAnimation);
				} else {
					clearAnimation();
				}
			}
		}
		mBlinking = blinking;
	}

	@Override
	public void onAnimationStart(Animation anim) { }

	@Override
	public void onAnimationEnd(Animation anim) {
		// Breaks the chain once the cursor is hidden or blinking is off.
		if (mVisible && mBlinking) {
			if (anim == mFadeOutAnimation) {
				startAnimation(mFadeInAnimation);
			} else {
				startAnimation(mFadeOutAnimation);
			}
		} else {
			clearAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) { }
}
