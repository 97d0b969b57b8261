/*
 * Shows an adapter's items as a horizontal strip of child views that is moved by dragging, with
 * taps and long presses reported through the AdapterView listeners. The DataSetObserver and
 * setAdapter set dataChanged, and the next measure or layout pass rebuilds the children from the
 * adapter. scrollOffset is the shared scroll state: drags change it, onLayout clamps it to
 * 0..maxScroll(), and layoutChildren places the children left to right, shifted left by it. The
 * list intercepts all touches, so the children do not receive them; a GestureDetector turns the
 * events into scroll, tap and long-press actions.
 */
package com.dortavo.easyscore.framework.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out left to right: every item of the adapter is a child, side by side, scrolled
 * horizontally by dragging. A tap on an item calls the OnItemClickListener, a long press the
 * OnItemLongClickListener. Meant for short lists (page photos, score choices): all items are kept
 * as views, rebuilt when the adapter's data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * True while the children may not match the adapter; cleared only by rebuildChildrenIfNeeded.
     */
    private boolean dataChanged;
    /**
     * Pixels the content is shifted left; scrollToOffset and onLayout keep it within
     * 0..maxScroll().
     */
    private int scrollOffset;
    private GestureDetector gestureDetector;

    /**
     * A change and an invalidation are handled the same way: both mark the data changed and
     * request a layout, so the children are rebuilt on the next pass rather than at once.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to deliver the scroll, tap
                // and long-press callbacks for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger 30 px to
                // the left gives distanceX 30 and raises the offset by 30, moving the content
                // left.
                scrollToOffset(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = childIndexAt(e.getX(), e.getY());
                if (index >= 0) {
                    // The child index is also the adapter position, because the children are
                    // created one per adapter item, in order.
                    performItemClick(getChildAt(index), index, adapter.getItemId(index));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childIndexAt(e.getX(), e.getY());
                // The long press is reported only when a listener is set, and the value
                // onItemLongClick returns is not used.
                if (index >= 0 && getOnItemLongClickListener() != null) {
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
                            getChildAt(index), index, adapter.getItemId(index));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter keeps its later data changes from marking this list
        // for a rebuild.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge; the old children stay until the next measure or
        // layout pass replaces them.
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge (as far as the content allows).
     */
    @Override
    public void setSelection(int position) {
        // Positions outside the current children are ignored; right after setAdapter or a data
        // change the child count is still the old one until the rebuild.
        if (position >= 0 && position < getChildCount()) {
            // A child's left is the left padding minus the offset plus its position in the
            // content, so this yields its content x. For example, padding 10, offset 50 and a
            // child left of 110 give 150; scrollToOffset then clamps 150 to maxScroll().
            scrollToOffset(getChildAt(position).getLeft() + scrollOffset - getPaddingLeft());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding before measuring ensures the views measured here are the adapter's current
        // ones.
        rebuildChildrenIfNeeded();
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                ViewGroup.LayoutParams.MATCH_PARENT);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // With an exact height, each child is measured to fill that height less the padding;
            // otherwise the child's own layout height is resolved against the parent spec.
            int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? childHeightSpec
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            // A fixed pixel width is measured exactly. WRAP_CONTENT and MATCH_PARENT widths are
            // measured unbounded, so a match-parent child takes its own natural width, not the
            // list's.
            int widthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The list takes the whole width it is offered, whatever the content width. Its height is
        // the tallest child plus the vertical padding, limited by the spec through resolveSize.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children created here, after the last measure, have no measured size yet, so the list is
        // measured again at the size it has just been given.
        if (rebuildChildrenIfNeeded()) {
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        // Re-clamping covers content or width changes; otherwise a shorter list after a data
        // change could keep an offset that shows empty space.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        layoutChildren();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Items are not interactive themselves: every gesture is the list's.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value decides whether this view goes on receiving the rest of the
        // gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Replaces the children by the adapter's views when the data changed; old views are offered
     * back to the adapter as convertView.
     */
    private boolean rebuildChildrenIfNeeded() {
        if (!dataChanged) {
            return false;
        }
        dataChanged = false;
        // The old children are collected before removal so that each can be offered to getView as
        // the convertView for the same index.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        // The InLayout variants change the children without requesting another layout, since this
        // runs inside measure and layout.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Position i is offered the old view at the same index, or null when the list has
            // grown beyond the old child count.
            View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // A view without layout params gets content width and full height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Index -1 appends at the end, so the child order stays the adapter order that item
            // clicks and setSelection rely on.
            addViewInLayout(child, -1, lp, true);
        }
        return true;
    }

    private void layoutChildren() {
        // Children are placed edge to edge with no gaps, starting at the left padding moved left
        // by the offset.
        int x = getPaddingLeft() - scrollOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxScroll() {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Content width minus the inner visible width, never below zero: three children of 120 px
        // in a 300 px view with 10 px padding on each side give 360 - 280 = 80.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollToOffset(int offset) {
        // Re-layout happens only when the clamped value differs, so dragging past either end does
        // nothing.
        int clamped = Math.max(0, Math.min(offset, maxScroll()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            // Children are moved by laying them out again at their measured sizes, with no new
            // measure pass.
            layoutChildren();
            invalidate();
        }
    }

    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child bounds are in this view's coordinates, as are the event's x and y. The first
            // child containing the point wins; padding or empty space gives -1.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
