/*
 * Draws a baseline broken by gaps, using solid and dashed line segments, with the gap depth taken
 * from the view height. Setters store color, thickness, gap positions and whether the last gap is
 * shown, then mark the geometry stale and invalidate. onDraw rebuilds the segment arrays in
 * computeLines only when they are stale, so several setter calls or a resize lead to one recompute
 * at the next draw. Dashes come from a repeating bitmap shader, and both paints share the same
 * stroke width.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class BaselineView extends View {

    private static final String TAG = "BaselineView";

    /**
     * Dash pattern in pixels: 10 drawn, then 5 blank, repeating.
     */
    private static final int[] INTERVALS = new int[]{10, 5};

    private float mThickness;
    private Paint mSolidPaint;
    private Bitmap mDashBitmap;
    private BitmapShader mDashBitmapShader;
    private Paint mDashPaint;
    private float[] mSolidLines;
    private float[] mDashLines;

    private float mBaselineStart;
    private float mBaselineEnd;
    private float[] mSpaces;
    private boolean mTransientSpaceVisible;

    private boolean mNeedsUpdate;

    public BaselineView(Context context) {
        super(context);

        mSolidPaint = new Paint();
        mSolidPaint.setAntiAlias(true);
        mSolidPaint.setStyle(Paint.Style.STROKE);

        // A 15 by 1 bitmap holds one dash period; nothing is painted into it until setColor fills
        // its first 10 pixels.
        mDashBitmap = Bitmap.createBitmap(INTERVALS[0] + INTERVALS[1], 1, Bitmap.Config.ARGB_8888);
        // Repeats horizontally to form the dashes and clamps vertically so the single row covers
        // the stroke thickness; the pattern is anchored to the canvas x axis, not to each
        // segment's start.
        mDashBitmapShader = new BitmapShader(mDashBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        mDashPaint = new Paint();
        mDashPaint.setAntiAlias(true);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setShader(mDashBitmapShader);
    }

    public void setColor(int color) {
        mSolidPaint.setColor(color);
        // Clears the whole period to transparent before painting the drawn part, so the 5 trailing
        // pixels stay blank after a color change.
        mDashBitmap.eraseColor(0);
        for (int x = 0; x < INTERVALS[0]; x++) {
            mDashBitmap.setPixel(x, 0, color);
        }
        setNeedsUpdate();
    }

    public int getColor() {
        return mSolidPaint.getColor();
    }

    public void setThickness(float thickness) {
        mThickness = thickness;
        mSolidPaint.setStrokeWidth(thickness);
        mDashPaint.setStrokeWidth(thickness);
        setNeedsUpdate();
    }

    public float getThickness() {
        return mThickness;
    }

    /**
     * spaces holds consecutive pairs of x positions, one pair per gap in drawing order, and start
     * and end bound the baseline; the array is stored by reference.
     */
    public void setSpaces(float[] spaces, float start, float end) {
        mSpaces = spaces;
        mBaselineStart = start;
        mBaselineEnd = end;
        setNeedsUpdate();
    }

    public void setTransientSpaceVisible(boolean visible) {
        mTransientSpaceVisible = visible;
        setNeedsUpdate();
    }

    /**
     * Fills drawLines arrays with four floats per segment. Each gap but the last adds a dashed top
     * run up to it plus three solid sides: a vertical, the bottom and another vertical. The last
     * gap is drawn, with a dashed bottom, only when transient space is visible; otherwise the top
     * run continues over it. A final dashed run reaches mBaselineEnd.
     */
    private void computeLines() {
        if (mSpaces == null) {
            mSolidLines = null;
            mDashLines = null;
            return;
        }

        // Sizes match the loop: for n values, the first n/2 - 1 gaps add 4 dash and 12 solid
        // floats each, a visible last gap adds 8 of each, and the closing run adds 4 dash floats;
        // with no gaps only that closing run remains.
        if (mSpaces.length == 0) {
            mSolidLines = null;
            mDashLines = new float[4];
        } else {
            if (mTransientSpaceVisible) {
                mSolidLines = new float[mSpaces.length * 6 - 4];
                mDashLines = new float[2 * mSpaces.length + 8];
            } else {
                mSolidLines = new float[3 * (mSpaces.length * 2 - 4)];
                mDashLines = new float[2 * mSpaces.length];
            }
        }

        int solidLineIndex = 0;
        int dashLineIndex = 0;

        float left = mBaselineStart;
        // Insets by half the stroke so lines at the top and bottom stay inside the view instead of
        // being clipped at its edges.
        float top = mThickness / 2.0f;
        float bottom = getHeight() - mThickness / 2.0f;

        // Example: spaces {40, 60}, start 10, end 100, thickness 2 and height 20 give, with the
        // last gap visible, dashes (10,1)-(40.5,1), (40.5,19)-(59.5,19) and (59.5,1)-(100,1) plus
        // solid verticals at x 40.5 and 59.5; without it, the single dash (10,1)-(100,1).
        for (int i = 0; i < mSpaces.length; i += 2) {
            float right = mSpaces[i];
            float next;
            // Pulls both gap edges half a pixel toward each other whichever order the pair is in:
            // 40..60 becomes 40.5..59.5 and 60..40 becomes 59.5..40.5.
            if (right < mSpaces[i + 1]) {
                right += 0.5f;
                next = mSpaces[i + 1] - 0.5f;
            } else {
                right -= 0.5f;
                next = mSpaces[i + 1] + 0.5f;
            }

            // Only the last pair fails this test; it is the transient gap.
            if (i < mSpaces.length - 2) {
                mDashLines[dashLineIndex++] = left;
                mDashLines[dashLineIndex++] = top;
                mDashLines[dashLineIndex++] = right;
                mDashLines[dashLineIndex++] = top;

                mSolidLines[solidLineIndex++] = right;
                mSolidLines[solidLineIndex++] = top;
                mSolidLines[solidLineIndex++] = right;
                mSolidLines[solidLineIndex++] = bottom;

                mSolidLines[solidLineIndex++] = right;
                mSolidLines[solidLineIndex++] = bottom;
                mSolidLines[solidLineIndex++] = next;
                mSolidLines[solidLineIndex++] = bottom;

                mSolidLines[solidLineIndex++] = next;
                mSolidLines[solidLineIndex++] = bottom;
                mSolidLines[solidLineIndex++] = next;
                mSolidLines[solidLineIndex++] = top;
                // The next top run starts at the far side of this gap.
                left = next;
            } else if (mTransientSpaceVisible) {
                mDashLines[dashLineIndex++] = left;
                mDashLines[dashLineIndex++] = top;
                mDashLines[dashLineIndex++] = right;
                mDashLines[dashLineIndex++] = top;

                mSolidLines[solidLineIndex++] = right;
                mSolidLines[solidLineIndex++] = top;
                mSolidLines[solidLineIndex++] = right;
                mSolidLines[solidLineIndex++] = bottom;

                mDashLines[dashLineIndex++] = right;
                mDashLines[dashLineIndex++] = bottom;
                mDashLines[dashLineIndex++] = next;
                mDashLines[dashLineIndex++] = bottom;

                mSolidLines[solidLineIndex++] = next;
                mSolidLines[solidLineIndex++] = bottom;
                mSolidLines[solidLineIndex++] = next;
                mSolidLines[solidLineIndex++] = top;
                left = next;
            }
        }

        mDashLines[dashLineIndex++] = left;
        mDashLines[dashLineIndex++] = top;
        mDashLines[dashLineIndex++] = mBaselineEnd;
        mDashLines[dashLineIndex++] = top;
    }

    /**
     * Defers recomputation to onDraw, where the current height is known.
     */
    private void setNeedsUpdate() {
        mNeedsUpdate = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gap depth depends on getHeight, so a resize must rebuild the lines.
        setNeedsUpdate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNeedsUpdate) {
            mNeedsUpdate = false;
            computeLines();
        }
        // Solid segments are drawn before dashed ones; the arrays are null when no spaces have
        // been set.
        if (mSolidLines != null) {
            canvas.drawLines(mSolidLines, 0, mSolidLines.length, mSolidPaint);
        }
        if (mDashLines != null) {
            canvas.drawLines(mDashLines, 0, mDashLines.length, mDashPaint);
        }
    }
}
