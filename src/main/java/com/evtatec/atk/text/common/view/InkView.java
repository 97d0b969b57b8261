/*
 * Keeps one StrokeView child per stroke id, each placed at the frame of its stroked path through
 * top and left margins. Paint, stroker and layer type are held here and given to every new child.
 * A paint or stroker change also updates the existing children, while a layer type change only
 * reaches strokes added later. A removed stroke whose view reports willBecomeInvisible stays
 * attached until its onStrokeViewInvisible callback detaches it.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evtatec.atk.core.Path;
import com.evtatec.atk.core.ui.IStroker;

import java.util.HashMap;

public class InkView extends FrameLayout implements
        StrokeView.OnStrokeViewInvisibleListener {

    private Paint mPaint;

    /**
     * An id's entry can leave this map before its view leaves the layout; see removeStroke.
     */
    private HashMap<Integer, StrokeView> mStrokeViews;

    private IStroker mStroker;

    private int mStrokeLayerType;

    public InkView(Context context) {
        super(context);
        init();
    }

    public InkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mStrokeViews = new HashMap<Integer, StrokeView>();
        mStrokeLayerType = StrokeView.LAYER_TYPE_NONE;
    }

    public void setStrokeLayerType(int type) {
        // Only the three StrokeView layer constants are accepted; any other value throws.
        if (type != StrokeView.LAYER_TYPE_NONE
                && type != StrokeView.LAYER_TYPE_SOFTWARE && type != StrokeView.LAYER_TYPE_HARDWARE) {
            throw new IllegalArgumentException();
        }
        mStrokeLayerType = type;
    }

    public int getStrokeLayerType() {
        return mStrokeLayerType;
    }

    /**
     * Set the stroker used in the stroke views. The stroker defines the path
     * stroking algorithm.
     * 
     * @param stroker
     *            {@link IStroker}
     */
    public void setStroker(IStroker stroker) {
        mStroker = stroker;
        for (StrokeView v : mStrokeViews.values()) {
            // Re-stroking also recomputes each view's frame and layout params, since the stroker
            // can change the stroked bounds.
            stroke(v);
        }
    }

    /**
     * Set the paint used in the stroke views. The paint defines the stroke
     * appearance, e.g. the color.
     * 
     * @param paint
     *            {@link Paint}
     */
    public void setPaint(Paint paint) {
        mPaint = paint;
        for (StrokeView v : mStrokeViews.values()) {
            v.setPaint(paint);
        }
    }

    /**
     * Remove all strokes.
     */
    public void clear() {
        for (StrokeView v : mStrokeViews.values()) {
            removeView(v);
        }
        mStrokeViews.clear();
    }

    public void addStroke(int strokeId, Path strokePath) {
        // A duplicate id is ignored, so the first path for an id stays.
        if (!mStrokeViews.containsKey(strokeId)) {
            StrokeView v = new StrokeView(getContext());
            mStrokeViews.put(strokeId, v);
            v.setLayerType(mStrokeLayerType, null);
            v.setStroke(strokeId, strokePath);
            v.setPaint(mPaint);
            v.setOnStrokeViewInvisibleListener(this);
            // Done before addView so the child already carries its margins and size when it is
            // added.
            stroke(v);
            addView(v);
        }
    }

    public void removeStroke(int strokeId) {
        StrokeView v = mStrokeViews.remove(strokeId);
        if (v != null) {
            // A view that will go invisible on its own stays attached; onStrokeViewInvisible
            // detaches it later.
            if (!v.willBecomeInvisible()) {
                removeView(v);
            }
        }
    }

    public void fadeOutStroke(int strokeId, float toAlpha,
            int fadeOutDelay, int fadeOutDuration) {
        StrokeView v = mStrokeViews.get(strokeId);
        // An unknown id is a no-op.
        if (v != null) {
            v.fadeOutTo(toAlpha, fadeOutDelay, fadeOutDuration);
        }
    }

    private void stroke(StrokeView v) {
        v.stroke(mStroker);

        // E.g. a frame from (10,20) to (50,60) gives a 40 by 40 view with leftMargin 10 and
        // topMargin 20.
        Rect frame = v.getFrame();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                frame.width(), frame.height());
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.topMargin = frame.top;
        params.leftMargin = frame.left;
        v.setLayoutParams(params);
    }

    @Override
    public void onStrokeViewInvisible(StrokeView v) {
        // After removeStroke the same id may map to a newer view, so the entry is dropped only if
        // it still points at this one.
        if (mStrokeViews.get(v.getStrokeId()) == v) {
            mStrokeViews.remove(v.getStrokeId());
        }
        removeView(v);
    }
}
