/*
 * Extends HorizontalScrollView to fan out each scroll change to a list of listeners, called in the
 * order they were added, after the superclass has handled the change.
 */
package com.dortavo.easyscore.framework.view.hlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A HorizontalScrollView that tells every added OnScrollChangedListener when it scrolls, so the
 * rows of a table can follow its header.
 */
public class MyHScrollView extends HorizontalScrollView {

    private List<OnScrollChangedListener> listeners = new ArrayList<>();

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Listeners are only appended; adding the same listener twice makes it called twice per
     * scroll.
     */
    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : listeners) {
            // Each listener receives all four values unchanged: the new and the old horizontal and
            // vertical offsets.
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
