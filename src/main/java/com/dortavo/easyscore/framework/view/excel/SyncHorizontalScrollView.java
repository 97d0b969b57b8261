package com.dortavo.easyscore.framework.view.excel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A HorizontalScrollView that moves the views given to setScrollView to its own scroll position
 * whenever it scrolls (a table header and its body kept in step).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private List<View> scrollViews = new ArrayList<>();

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(List<View> views) {
        scrollViews = new ArrayList<>(views);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (View view : scrollViews) {
            if (view != this) {
                view.scrollTo(l, t);
            }
        }
    }
}
