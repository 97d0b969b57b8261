package com.dortavo.easyscore.client.view.drawpan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

/**
 * Shows only the parts of a page that lie inside the question rectangles given to setRectangle
 * (in A4 page coordinates, 1080 x 1527), each with its question number; with no rectangles the
 * whole page shows. Page geometry and drawing as in GraffitiImageView.
 */
public class ClipImageView extends GraffitiImageView {

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<RectF> rects = getRectanglesInView();
        if (rects.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        Path clip = new Path();
        for (RectF rect : rects) {
            clip.addRect(rect, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
