/*
 * ViewPager that ignores the user's swipes: mDisableSroll starts true and nothing here changes it,
 * so both touch hooks return false and pages change only through code.
 */
package com.dortavo.easyscore.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPaper extends ViewPager {

    public  CustomViewPaper(Context context) {
        super(context);
    }

    public  CustomViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mDisableSroll = true;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDisableSroll) {
            // Not intercepting lets child views receive the whole gesture.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDisableSroll) {
            // Returning false leaves the event unconsumed, so the pager never scrolls itself.
            return false;
        }
        return super.onTouchEvent(ev);
    }

}
