/*
 * Draws a horizontal strip as wide as the view and as tall as the pattern drawable's intrinsic
 * height, filled with a repeating pattern that scrolls sideways by an offset. The pattern can be
 * clipped by a mask and laid over a background. Setting a drawable or resizing the view renders
 * each drawable into cached bitmaps. onDraw then builds each frame in an offscreen bitmap, mask
 * first and pattern through SRC_IN, and draws the background and that bitmap onto the view canvas.
 * All caching and drawing go through one shared Canvas that is pointed at a different bitmap for
 * each step.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ScrollbarView extends View {

    /**
     * Shared by every render step and by onDraw; each step calls setBitmap first, so the canvas
     * holds no lasting target.
     */
    private Canvas mCanvas;

    private Paint mPaint;

    /**
     * Stays null while there is no pattern or the width is zero, and onDraw then draws nothing.
     */
    private Bitmap mCompositingBitmap;
    
    /**
     * One tile width wider than the view, so a shift of less than one tile still covers the whole
     * width.
     */
    private Bitmap mPatternBitmapDefault;

    private Bitmap mPatternBitmapPressed;

    /**
     * Only the alpha of the mask matters, because SRC_IN keeps pattern pixels only where this
     * bitmap is opaque.
     */
    private Bitmap mMaskBitmap;

    private Bitmap mBackgroundBitmap;

    private Drawable mPattern;

    private Drawable mMask;

    private Drawable mBackground;
    
    /**
     * May be any int, including a negative one; onDraw wraps it into one tile width.
     */
    private int mScrollOffset;

    public ScrollbarView(Context context) {
        super(context);
        mCanvas = new Canvas();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the destination has alpha, scaled by that alpha;
        // the mask bitmap is that destination.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Every cache is rebuilt because they all take their height from the pattern's intrinsic
     * height; requestLayout is needed because onMeasure uses that height too.
     */
    public void setScrollbarDrawable(Drawable drawable) {
        mPattern = drawable;
        createAndDrawPatternBitmapDefault();
        createAndDrawPatternBitmapPressed();
        createAndDrawMaskBitmap();
        createAndDrawBackgroundBitmap();
        createCompositingBitmap();
        invalidate();
        requestLayout();
    }

    public Drawable getScrollbarDrawable() {
        return mPattern;
    }

    /**
     * The mask bitmap is built only when a pattern exists and the view has a width; otherwise it
     * is released.
     */
    public void setScrollbarMaskDrawable(Drawable drawable) {
        mMask = drawable;
        createAndDrawMaskBitmap();
        invalidate();
    }

    public Drawable getScrollbarMaskDrawable() {
        return mMask;
    }

    public void setScrollbarBackgroundDrawable(Drawable drawable) {
        mBackground = drawable;
        createAndDrawBackgroundBitmap();
        invalidate();
    }

    public Drawable getScrollbarBackgroundDrawable() {
        return mBackground;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    public void setScrollOffset(int scrollOffset) {
        this.mScrollOffset = scrollOffset;
        invalidate();
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCompositingBitmap != null) {
            mCanvas.setBitmap(mCompositingBitmap);
            // The bitmap is cleared first so pixels from the last frame do not show where the mask
            // or pattern is transparent.
            mCompositingBitmap.eraseColor(0x00000000);
            if (mMask != null) {
                mCanvas.drawBitmap(mMaskBitmap, 0, 0, null);
            }
            if (mPattern != null) {
                // Java's % keeps the sign of the dividend, so the tile width is added and % is
                // applied again to land in [0, width). For a 20 px tile, -7 gives 13 and 45 gives
                // 5.
                int offset = ((mScrollOffset % mPattern.getIntrinsicWidth()) + mPattern.getIntrinsicWidth())
                        % mPattern.getIntrinsicWidth();
                if (isPressed()) {
                    // The SRC_IN paint is used only with a mask; without one the null paint draws
                    // the pattern in full over the cleared bitmap.
                    mCanvas.drawBitmap(mPatternBitmapPressed, -offset, 0, mMask == null ? null : mPaint);
                } else {
                    mCanvas.drawBitmap(mPatternBitmapDefault, -offset, 0, mMask == null ? null : mPaint);
                }
            }
            if (mBackground != null) {
                // The background goes straight onto the view canvas under the composite, so the
                // mask never clips it.
                canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
            }
            canvas.drawBitmap(mCompositingBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec size in every mode, and the height spec is ignored; the
        // height is the pattern's intrinsic height, or 0 with no pattern.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mPattern != null) {
            height = mPattern.getIntrinsicHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each cache depends on getWidth(), which is zero until the first layout, so all of them
        // are built here.
        createAndDrawPatternBitmapDefault();
        createAndDrawPatternBitmapPressed();
        createAndDrawMaskBitmap();
        createAndDrawBackgroundBitmap();
        createCompositingBitmap();
        invalidate();
    }

    /**
     * Frees the pixel memory; every caller then replaces or nulls its field so no recycled bitmap
     * is drawn.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * A new bitmap is made only when the size differs, but the contents are redrawn on every call
     * so a new drawable shows up.
     */
    private void createAndDrawPatternBitmapDefault() {
        if (mPattern != null && getWidth() != 0) {
            int width = getWidth() + mPattern.getIntrinsicWidth();
            int height = mPattern.getIntrinsicHeight();
            boolean needsRedraw = (mPatternBitmapDefault == null
                    || mPatternBitmapDefault.getWidth() != width || mPatternBitmapDefault
                    .getHeight() != height);
            if (needsRedraw) {
                recycleBitmap(mPatternBitmapDefault);
                mPatternBitmapDefault = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mCanvas.setBitmap(mPatternBitmapDefault);
            mPatternBitmapDefault.eraseColor(0x00000000);
            // After setState, getCurrent returns the child chosen for that state; when it is a
            // BitmapDrawable, REPEAT tiling fills the wider bounds by repeating the image rather
            // than stretching it.
            mPattern.setState(ENABLED_STATE_SET);
            mPattern.setBounds(0, 0, width, height);
            Drawable current = mPattern.getCurrent();
            if (current instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) current;
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            mPattern.draw(mCanvas);
        } else {
            recycleBitmap(mPatternBitmapDefault);
            mPatternBitmapDefault = null;
        }
    }

    private void createAndDrawPatternBitmapPressed() {
        if (mPattern != null && getWidth() != 0) {
            int width = getWidth() + mPattern.getIntrinsicWidth();
            int height = mPattern.getIntrinsicHeight();
            boolean needsRedraw = (mPatternBitmapPressed == null
                    || mPatternBitmapPressed.getWidth() != width || mPatternBitmapPressed.getHeight() != height);
            if (needsRedraw) {
                recycleBitmap(mPatternBitmapPressed);
                mPatternBitmapPressed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mCanvas.setBitmap(mPatternBitmapPressed);
            mPatternBitmapPressed.eraseColor(0x00000000);
            // Called after the default render in both rebuild paths, so the drawable is left in
            // the pressed state.
            mPattern.setState(PRESSED_ENABLED_STATE_SET);
            mPattern.setBounds(0, 0, width, height);
            Drawable current = mPattern.getCurrent();
            if (current instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) current;
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            mPattern.draw(mCanvas);
        } else {
            recycleBitmap(mPatternBitmapPressed);
            mPatternBitmapPressed = null;
        }
    }

    private void createAndDrawMaskBitmap() {
        // The pattern is needed here as well, because its intrinsic height sets the mask's height.
        if (mPattern != null && mMask != null && getWidth() != 0) {
            int width = getWidth();
            int height = mPattern.getIntrinsicHeight();
            boolean needsRedraw = (mMaskBitmap == null || mMaskBitmap.getWidth() != width || mMaskBitmap
                    .getHeight() != height);
            if (needsRedraw) {
                recycleBitmap(mMaskBitmap);
                mMaskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mCanvas.setBitmap(mMaskBitmap);
            mMaskBitmap.eraseColor(0x00000000);
            // The mask is stretched to the view's full width with no scroll offset, so it stays
            // fixed while the pattern moves under it.
            mMask.setBounds(0, 0, width, height);
            mMask.draw(mCanvas);
        } else {
            recycleBitmap(mMaskBitmap);
            mMaskBitmap = null;
        }
    }

    private void createAndDrawBackgroundBitmap() {
        if (mPattern != null && mBackground != null && getWidth() != 0) {
            int width = getWidth();
            int height = mPattern.getIntrinsicHeight();
            boolean needsRedraw = (mBackgroundBitmap == null || mBackgroundBitmap.getWidth() != width || mBackgroundBitmap
                    .getHeight() != height);
            if (needsRedraw) {
                recycleBitmap(mBackgroundBitmap);
                mBackgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            mCanvas.setBitmap(mBackgroundBitmap);
            mBackgroundBitmap.eraseColor(0x00000000);
            // Sized like the mask and drawn once per rebuild, so onDraw only copies it.
            mBackground.setBounds(0, 0, width, height);
            mBackground.draw(mCanvas);
        } else {
            recycleBitmap(mBackgroundBitmap);
            mBackgroundBitmap = null;
        }
    }

    /**
     * Only allocates the bitmap; onDraw clears it at the start of each frame.
     */
    private void createCompositingBitmap() {
        if (mPattern != null && getWidth() != 0) {
            int width = getWidth();
            int height = mPattern.getIntrinsicHeight();
            boolean needsRedraw = (mCompositingBitmap == null
                    || mCompositingBitmap.getWidth() != width || mCompositingBitmap
                    .getHeight() != height);
            if (needsRedraw) {
                recycleBitmap(mCompositingBitmap);
                mCompositingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        } else {
            recycleBitmap(mCompositingBitmap);
            mCompositingBitmap = null;
        }
    }

}
