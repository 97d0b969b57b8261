/*
 * An image view that reports touch-down and release to a listener and shows the pressed state only
 * while the listener accepts. Without a listener, or when touch-down is refused, it returns false
 * and gets no further events of that gesture.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ScrollArrowView extends ImageView {

	public interface OnScrollArrowTouchListener {

		public boolean onScrollArrowTouchDown(ScrollArrowView view);

		public boolean onScrollArrowTouchUp(ScrollArrowView view);

	}

	private OnScrollArrowTouchListener mListener;

	public ScrollArrowView(Context context) {
		super(context);
	}

	public ScrollArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollArrowTouchListener(OnScrollArrowTouchListener l) {
		mListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (mListener != null) {
			final int action = event.getActionMasked();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (mListener.onScrollArrowTouchDown(this)) {
					handled = true;
					setPressed(true);
				}
				break;

			// Cancel ends the press like a release, so the pressed state clears even when the
			// gesture is taken away.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener.onScrollArrowTouchUp(this)) {
					handled = true;
					setPressed(false);
				}
				break;
			}
		}
		return handled;
	}

}
