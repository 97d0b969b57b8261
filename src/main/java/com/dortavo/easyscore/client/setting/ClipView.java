/*
 * Draws a red crop rectangle with four edge handles once a bitmap is set, and lets the user resize
 * it by dragging an edge or move it by dragging inside. The frame starts as the top-left quarter
 * of the first measured size and is clamped to the view bounds while dragging. A touch-down picks
 * the mode: within 10 px of an edge drags that edge, and elsewhere in the frame grown by 10 px
 * drags the whole frame. getClipScale reports the frame's edges as fractions of the view's width
 * and height.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪View
 */
public final class ClipView extends View {
    private Paint paint;
    private Paint tipPaint;
    private Rect frame;
    /**
     * Only its left and top are read, in the whole-frame clamps, and onMeasure sets both to 0.
     */
    private Rect bitmapRect;
    private int width;
    private int height;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * The last touch position is updated after every move step, so each step applies only the
     * delta since the previous event.
     */
    private int downX;
    private int downY;
    /**
     * The frame size is cached so that a whole-frame move clamped at a border keeps its width and
     * height.
     */
    private int frameWidth;
    private int frameHeight;
    private Bitmap bitmap;
    private Context context;
    /**
     * Edge flags are set on touch-down and cleared on touch-up. touchInFrame stays as it was until
     * the next touch-down.
     */
    private boolean touchInFrame = false;
    private boolean touchFrameLeft = false;
    private boolean touchFrameTop = false;
    private boolean touchFrameRight = false;
    private boolean touchFrameBottom = false;
    /**
     * This flag ensures only the first measure pass sets the frame, so a later re-measure does not
     * reset a frame the user has adjusted.
     */
    private boolean isFirstIn = true;

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.paint = new Paint(1);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.RED);
        this.paint.setStrokeWidth(4.0F);
        this.tipPaint = new Paint(1);
        this.tipPaint.setAntiAlias(true);
        this.tipPaint.setStyle(Paint.Style.FILL);
        this.tipPaint.setColor(Color.RED);
        this.frame = new Rect();
        this.bitmapRect = new Rect();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width =MeasureSpec.getSize(widthMeasureSpec);
        this.height =MeasureSpec.getSize(heightMeasureSpec);
        // For an 800x600 view the frame starts at left 0, top 0, right 400, bottom 300.
        if (isFirstIn) {
            this.frame.left = 0;
            this.frame.right = this.width / 2;
            this.frame.top = 0;
            this.frame.bottom = this.height / 2;
            this.frameWidth = this.width / 2;
            this.frameHeight = this.height / 2;
            this.bitmapRect.left = 0;
            this.bitmapRect.right = this.width;
            this.bitmapRect.top = 0;
            this.bitmapRect.bottom = this.height;
            isFirstIn = false;
        }
    }

    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set; the bitmap itself is not drawn by this view.
        if (bitmap != null) {
            canvas.drawRect((float) this.frame.left, (float) this.frame.top, (float) this.frame.right, (float) this.frame.bottom, this.paint);
            // Radius-15 dots mark the midpoint of each of the four edges as drag handles.
            canvas.drawCircle((float) this.frame.left, (float) ((this.frame.top + this.frame.bottom) / 2), 15.0F, this.tipPaint);
            canvas.drawCircle((float) this.frame.right, (float) ((this.frame.top + this.frame.bottom) / 2), 15.0F, this.tipPaint);
            canvas.drawCircle((float) ((this.frame.left + this.frame.right) / 2), (float) this.frame.top, 15.0F, this.tipPaint);
            canvas.drawCircle((float) ((this.frame.left + this.frame.right) / 2), (float) this.frame.bottom, 15.0F, this.tipPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // 用downX和downY判断是否在矩形框里面
                if (checkContainsPoint(downX, downY)) {
                    touchInFrame = true;
                    // An edge is hit within 10 px either side of its line and strictly between the
                    // two crossing edges. Near a corner two flags can be set, but ACTION_MOVE
                    // checks left, right, top, bottom in that order, so only the first one acts.
                    if (downX > frame.left - 10 && downX < frame.left + 10 && downY > frame.top && downY < frame.bottom)
                        touchFrameLeft = true;
                    if (downX > frame.right - 10 && downX < frame.right + 10 && downY > frame.top && downY < frame.bottom)
                        touchFrameRight = true;
                    if (downX > frame.left && downX < frame.right && downY > frame.top - 10 && downY < frame.top + 10)
                        touchFrameTop = true;
                    if (downX > frame.left && downX < frame.right && downY > frame.bottom - 10 && downY < frame.bottom + 10)
                        touchFrameBottom = true;
                } else
                    touchInFrame = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the edge flags makes the next drag start from a fresh hit test.
                touchFrameLeft = false;
                touchFrameTop = false;
                touchFrameRight = false;
                touchFrameBottom = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchInFrame) {
                    int currentX = (int) event.getX();
                    int currentY = (int) event.getY();

                    if (touchFrameLeft) {
                        // Example: with left at 100 and the finger moving from x 100 to 130, left
                        // becomes 130. It is clamped at 0 and never passes right, so the width can
                        // shrink to zero.
                        frame.left += currentX - downX;
                        if (frame.left <= 0) {
                            frame.left = 0;
                        }
                        frame.left = Math.min(frame.left, frame.right);
                        frameWidth = frame.right - frame.left;
                        // Resetting the anchor makes the next move event add only its own delta.
                        downX = currentX;
                        invalidate();
                    } else if (touchFrameRight) {
                        frame.right += currentX - downX;
                        if (frame.right >= width) {
                            frame.right = width;
                        }
                        frame.right = Math.max(frame.right, frame.left);
                        frameWidth = frame.right - frame.left;
                        downX = currentX;
                        invalidate();
                    } else if (touchFrameTop) {
                        frame.top += currentY - downY;
                        if (frame.top <= 0) {
                            frame.top = 0;
                        }
                        frame.top = Math.min(frame.top, frame.bottom);
                        frameHeight = frame.bottom - frame.top;
                        downY = currentY;
                        invalidate();
                    } else if (touchFrameBottom) {
                        frame.bottom += currentY - downY;
                        if (frame.bottom >= height) {
                            frame.bottom = height;
                        }
                        frame.bottom = Math.max(frame.bottom, frame.top);
                        frameHeight = frame.bottom - frame.top;
                        downY = currentY;
                        invalidate();
                    } else {
                        // All four edges shift by the same delta, and each clamp then restores the
                        // cached size against the border it crossed.
                        frame.left += currentX - downX;
                        frame.right += currentX - downX;
                        frame.top += currentY - downY;
                        frame.bottom += currentY - downY;
                        if (frame.left <= 0) {
                            frame.left = 0;
                            // bitmapRect.left is 0 from onMeasure, so right becomes frameWidth.
                            frame.right = bitmapRect.left + frameWidth;
                        }
                        if (frame.right >= width) {
                            // Example: on an 800-wide view, a frame from 600 to 800 dragged 50 to
                            // the right first becomes 650 to 850, then is pinned back to 600 to
                            // 800.
                            frame.left = width - frameWidth;
                            frame.right = width;
                        }
                        if (frame.top <= 0) {
                            frame.top = 0;
                            frame.bottom = bitmapRect.top + frameHeight;
                        }
                        if (frame.bottom >= height) {
                            frame.top = height - frameHeight;
                            frame.bottom = height;
                        }
                        downX = currentX;
                        downY = currentY;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps this view receiving the move and up events of each
        // gesture.
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * 判断手指点击区域是否在方框向外扩展10px的范围内
     */
    private boolean checkContainsPoint(int x, int y) {
        Rect rect = new Rect();
        rect.left = frame.left - 10;
        rect.top = frame.top - 10;
        rect.right = frame.right + 10;
        rect.bottom = frame.bottom + 10;
        // Rect.contains includes left and top but excludes right and bottom, so the grown area is
        // inclusive on its top-left sides only.
        return rect.contains(x, y);
    }

    public List<Float> getClipScale() {
        List<Float> scaleList = new ArrayList<>();
        // The order is left, right, top, bottom. Example: a frame from 0 to 400 on an 800-wide
        // view gives 0.0 and 0.5.
        scaleList.add(frame.left * 1.0f / width);
        scaleList.add(frame.right * 1.0f / width);
        scaleList.add(frame.top * 1.0f / height);
        scaleList.add(frame.bottom * 1.0f / height);
        return scaleList;
    }
}
