/*
 * LinearLayout that lets vertical drags scroll its own content toward a scroll offset of 0 without
 * crossing it, from either side. onInterceptTouchEvent takes vertical drags over from children,
 * and onTouchEvent then scrolls. Both share downX and downY as the anchor of the drag. The layout
 * must contain views with ids slide_veiw and content_veiw, which are looked up once after
 * inflation.
 */
package com.dortavo.easyscore.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dortavo.easyscore.R;

public class SwipeView extends LinearLayout {

    private View slideView, contentView;
    private float downX, downY;
    private int slideViewHeight;
    private ViewConfiguration viewConfiguration;
    private Context context;

    public SwipeView(Context context) {
        super(context);
        this.context = context;
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Cached for the touch-slop check in onInterceptTouchEvent.
        viewConfiguration = ViewConfiguration.get(context);
        slideView = findViewById(R.id.slide_veiw);
        slideViewHeight = slideView.getMeasuredHeight();
        contentView = findViewById(R.id.content_veiw);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentX = event.getX();
            float currentY = event.getY();
            // Displacement is measured from the down point, or from the last scrolled point once
            // onTouchEvent has moved the anchor.
            float deltaX = currentX - downX;
            float deltaY = currentY - downY;
            //竖直方向滑动且未越过初始位置时拦截
            if(Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > viewConfiguration.getScaledTouchSlop()){
                // The gesture is taken only while the resulting scroll stays on the same side of
                // 0. For example, scrollY -50 with deltaY 20 gives -30, so it is taken.
                if((deltaY > 0 && getScrollY() + deltaY <= 0) || ( deltaY < 0 && getScrollY() + deltaY >= 0)){
                    return true;
                }
            }
        }
        // Other actions, and drags that fail the checks, go to the default LinearLayout handling.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentX = event.getX();
            float currentY = event.getY();
            float deltaX = currentX - downX;
            float deltaY = currentY - downY;
            //竖直方向滑动且未越过初始位置时跟随滚动
            if(Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > ViewConfiguration.get(context).getScaledEdgeSlop()){
                if((deltaY > 0 && getScrollY() + deltaY <= 0)){
                    // Each move scrolls by the distance since the last scrolled point, truncated
                    // toward zero: 2.7 becomes 2.
                    scrollBy(0, (int) deltaY);
                    downX = currentX;
                    // downY moves by the whole pixels scrolled, so the fraction carries into the
                    // next move: from 100, y 102.7 scrolls 2 and leaves the anchor at 102.
                    downY += (int) deltaY;
                    // Consuming the move keeps the gesture in this view.
                    return true;
                } else if( deltaY < 0 && getScrollY() + deltaY >= 0){
                    scrollBy(0, (int) deltaY);
                    downX = currentX;
                    downY += (int) deltaY;
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
