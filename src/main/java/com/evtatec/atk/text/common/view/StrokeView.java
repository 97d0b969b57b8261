package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.evtatec.atk.core.ui.IStroker;

/**
 * A StrokeView is a custom view which displays a stroke. This widget provides
 * some basic stroke displaying and animation methods.
 */
public class StrokeView extends View implements Animation.AnimationListener {

    /**
     * This interface defines a listener used to notify the view is now
     * invisible.
     */
    public interface OnStrokeViewInvisibleListener {
        void onStrokeViewInvisible(StrokeView view);
    }

    /** The stroke path. */
    private com.evtatec.atk.core.Path mStrokePath;

    /** The stroke identifier. */
    private int mStrokeId;

    /** The pre-allocated path for drawing. */
    private android.graphics.Path mPath;

    /** The pre-allocated path frame as a float rectangle. */
    private RectF mFrameF;

    /** The pre-allocated view layout frame. */
    private Rect mFrame;

    /** The stroke paint. */
    private Paint mPaint;

    /** The target alpha. */
    private float mAlpha;

    /** The stroke view invisible listener. */
    private OnStrokeViewInvisibleListener mOnStrokeViewInvisibleListener;

    public StrokeView(Context context) {
        super(context);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initializes the StrokeView.
     */
    private void init() {
        mPath = new android.graphics.Path();
        mFrameF = new RectF();
        mFrame = new Rect();
        // mAlpha holds the target of the last requested fade, not the alpha shown right now.
        mAlpha = getAlpha();
    }

    /**
     * Sets the stroke.
     * 
     * @param strokeId
     *            The stroke identifier.
     * @param strokePath
     *            The stroke path.
     */
    public void setStroke(int strokeId, com.evtatec.atk.core.Path strokePath) {
        mStrokeId = strokeId;
        mStrokePath = strokePath;
    }

    /**
     * Returns the stroke identifier.
     * 
     * @return The stroke identifier.
     */
    public int getStrokeId() {
        return mStrokeId;
    }

    /**
     * Returns the stroke path.
     * 
     * @return The stroke path.
     */
    public com.evtatec.atk.core.Path getStrokePath() {
        return mStrokePath;
    }

    /**
     * Generates the display path from the stroke path.
     * 
     * @param strokeProcessor
     *            The stroker used to generate the display path.
     */
    public void stroke(IStroker strokeProcessor) {
        // The frame is the path bounds rounded outward to whole pixels. Bounds of 10.2..30.7
        // become 10..31.
        strokeProcessor.stroke(mStrokePath, mPath);
        mPath.computeBounds(mFrameF, true);
        mFrameF.roundOut(mFrame);
        invalidate();
    }

    /**
     * Sets the paint used to draw the stroke.
     * 
     * @param paint
     *            The paint used to draw the stroke.
     */
    public void setPaint(Paint paint) {
        mPaint = paint;
        invalidate();
    }

    /**
     * Returns the view layout frame.
     * 
     * @return The view layout frame.
     */
    public Rect getFrame() {
        return mFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shift the path so the frame's top-left corner lands on the view origin. This expects the
        // view to be laid out at getFrame().
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    /**
     * Sets the stroke view invisible listener.
     * 
     * @param listener
     *            The stroke view invisible listener.
     */
    public void setOnStrokeViewInvisibleListener(
            OnStrokeViewInvisibleListener listener) {
        mOnStrokeViewInvisibleListener = listener;
    }

    /**
     * Notifies the listener that the stroke view is now invisible.
     */
    private void notifyStrokeViewInvisible() {
        if (mOnStrokeViewInvisibleListener != null) {
            mOnStrokeViewInvisibleListener.onStrokeViewInvisible(this);
        }
    }

    /**
     * Fades the view to the given alpha.
     * 
     * @param alpha
     *            The target alpha.
     * @param startOffset
     *            The start offset.
     * @param duration
     *            The duration.
     */
    public void fadeOutTo(float alpha, int startOffset, int duration) {
        // Asking again for the same target does not restart a fade that is already running.
        if (mAlpha != alpha) {
            // Starting from the alpha shown now lets an interrupted fade continue without a jump.
            AlphaAnimation animation = new AlphaAnimation(getAnimatedAlpha(),
                    alpha);
            // Only a fade to zero reports invisibility.
            if (alpha == 0) {
                animation.setAnimationListener(this);
            }
            animation.setFillEnabled(true);
            // An Animation does not change the view's real alpha. Fill before and after therefore
            // hold the start alpha during the offset and the final alpha once the fade ends.
            animation.setFillBefore(true);
            animation.setFillAfter(true);
            animation.setStartOffset(startOffset);
            animation.setDuration(duration);
            clearAnimation();
            startAnimation(animation);
            mAlpha = alpha;
        }
    }

    /**
     * Returns the current animated alpha.
     * 
     * @return The current animated alpha.
     */
    private float getAnimatedAlpha() {
        float alpha;
        Animation animation = getAnimation();
        if (animation != null) {
            Transformation transformation = new Transformation();
            animation.getTransformation(
                    AnimationUtils.currentAnimationTimeMillis(),
                    transformation);
            alpha = transformation.getAlpha();
        } else {
            // With no animation running, the view property is the alpha shown.
            alpha = getAlpha();
        }
        return alpha;
    }

    /**
     * Returns whether an invisibility animation is currently running.
     * 
     * @return True or false.
     */
    public boolean willBecomeInvisible() {
        Animation animation = getAnimation();
        // True only while a fade toward zero is still running.
        return animation != null && !animation.hasEnded() && mAlpha == 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The check runs later on the UI thread. A later fadeOutTo to a nonzero alpha may have
        // replaced the target by then, so the listener is notified only while the target is still
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAlpha == 0) {
                    notifyStrokeViewInvisible();
                }
            }
        });
    }

}
