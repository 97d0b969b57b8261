/*
 * Arranges child views left to right and wraps them into a new row when the available width runs
 * out. onMeasure and onLayout hand the work to the static measureRows and layoutRows, which
 * FlowRadioGroup also calls. Both helpers must therefore keep the same wrapping rule, or the
 * measured height will not match the placed rows. The layout-param overrides give children
 * MarginLayoutParams, which both helpers cast to without checking.
 */
package com.dortavo.easyscore.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup (of check boxes) that lays its children out left to right in rows, starting a new
 * row when the next child (with its margins) does not fit in the width left.
 */
public class FlowMultipleChoice extends ViewGroup {

    public FlowMultipleChoice(Context context) {
        super(context);
    }

    public FlowMultipleChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureRows(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(this, r - l);
    }

    /**
     * Measures the children of group (their layout params are MarginLayoutParams) laid out in rows,
     * and returns the group's resolved width and height. FlowRadioGroup measures the same way.
     */
    static int[] measureRows(ViewGroup group, int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = group.getPaddingLeft() + group.getPaddingRight();
        int paddingV = group.getPaddingTop() + group.getPaddingBottom();
        // An UNSPECIFIED width means there is no limit, so all children stay on one row.
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child is measured against the parent's spec minus padding and its own margins,
            // so a match_parent child gets the full inner width.
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV + lp.topMargin + lp.bottomMargin, lp.height));
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the whole line on a row of its own,
            // without an empty row before it. Example: with maxLineWidth 300 and children of 200
            // and 150, the second starts a new row because 200 + 150 = 350 > 300.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop never closes the last row, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        // resolveSize caps the content size at an AT_MOST limit and returns the spec's size for
        // EXACTLY.
        return new int[] {resolveSize(usedWidth + paddingH, widthMeasureSpec),
                resolveSize(usedHeight + paddingV, heightMeasureSpec)};
    }

    /** Places the measured children of group in rows within width. */
    static void layoutRows(ViewGroup group, int width) {
        int maxRight = width - group.getPaddingRight();
        int x = group.getPaddingLeft();
        int y = group.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrapping rule as in measureRows, with x starting at the left
            // padding instead of 0. A row is as tall as its tallest child, and shorter children
            // sit at the row's top.
            if (x > group.getPaddingLeft() && x + childWidth > maxRight) {
                x = group.getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
