package com.dortavo.easyscore.client.view.drawpan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dortavo.easyscore.client.view.Rectangle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paper page (the image set on it) with the pen's ink over it, the question rectangles
 * with their numbers, and the header and footer lines of the page.
 * <p>
 * Everything given to it is in page coordinates: 1080 x 1527 for an "A4" page, 1535 x 2134 for
 * "8K" (setPaperType). The page coordinates are stretched over the page image wherever the
 * ImageView shows it, so ink lines up with the paper whatever the bitmap's pixel size
 * (setBitmapWidth/Height) and the view's size and scale type.
 * <p>
 * Ink: touch_down / touch_move / touch_up draw the stroke being written; setDrawHandWriting and
 * setDrawHandWritingTest replace the ink by saved strokes (JSON arrays of points
 * {"x","y","p","type"}, type "1" down, "2" move, "3" up, as PathMessageUtil stores them);
 * clearPath removes all ink. Ink belongs to one page: a stroke started for another page number
 * first clears the ink of the previous page.
 */
public class GraffitiImageView extends ImageView {

    private static final float A4_WIDTH = 1080f;
    private static final float A4_HEIGHT = 1527f;
    private static final float K8_WIDTH = 1535f;
    private static final float K8_HEIGHT = 2134f;

    private float paperWidth = A4_WIDTH;
    private float paperHeight = A4_HEIGHT;
    private int bitmapWidth;
    private int bitmapHeight;
    private int pageIndex;

    private List<Path> paths = new ArrayList<>();
    private Path currentPath;

    private List<Rectangle> rectangles = new ArrayList<>();
    private List<String> topicIndexes = new ArrayList<>();
    private float headerY;
    private float footerY;

    private Paint inkPaint = new Paint();
    private Paint rectPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint();

    public GraffitiImageView(Context context) {
        this(context, null);
    }

    public GraffitiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PaintParam pen = new PaintParam();
        pen.setColor("#E53935");
        pen.setStrock(4f);
        inkPaint.setAntiAlias(true);
        inkPaint.setStyle(Paint.Style.STROKE);
        inkPaint.setColor(Color.parseColor(pen.getColor()));
        inkPaint.setStrokeWidth(pen.getStrock());
        inkPaint.setStrokeCap(Paint.Cap.ROUND);
        inkPaint.setStrokeJoin(Paint.Join.ROUND);

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#2F80ED"));
        rectPaint.setStrokeWidth(2f);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(2f);
        linePaint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0));

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setTextSize(28f);
    }

    /**
     * "8K" pages use 1535 x 2134 page coordinates, any other type 1080 x 1527 (A4).
     */
    public void setPaperType(String paperType) {
        if ("8K".equals(paperType)) {
            paperWidth = K8_WIDTH;
            paperHeight = K8_HEIGHT;
        } else {
            paperWidth = A4_WIDTH;
            paperHeight = A4_HEIGHT;
        }
        invalidate();
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * Starts a stroke at (x, y) of page pageIndex. The A4 copy of the point (a4x, a4y) that the
     * marking screen passes along is not needed for drawing.
     */
    public void touch_down(float x, float y, int pageIndex, float a4x, float a4y) {
        if (pageIndex != this.pageIndex) {
            paths.clear();
            this.pageIndex = pageIndex;
        }
        currentPath = new Path();
        currentPath.moveTo(x, y);
        // A zero-length segment so that a single tap shows as a dot.
        currentPath.lineTo(x + 0.01f, y);
        paths.add(currentPath);
        invalidate();
    }

    public void touch_move(float x, float y, int pageIndex, float a4x, float a4y) {
        if (currentPath == null) {
            touch_down(x, y, pageIndex, a4x, a4y);
            return;
        }
        currentPath.lineTo(x, y);
        invalidate();
    }

    public void touch_up(float x, float y, int pageIndex, float a4x, float a4y) {
        if (currentPath != null) {
            currentPath.lineTo(x, y);
        }
        currentPath = null;
        invalidate();
    }

    /**
     * Removes all ink; rectangles and lines stay.
     */
    public void clearPath() {
        paths.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * Shows the saved strokes of page pageIndex instead of the ink shown so far.
     */
    public void setDrawHandWriting(List<JSONArray> jsonArrays, int pageIndex) {
        this.pageIndex = pageIndex;
        paths.clear();
        currentPath = null;
        if (jsonArrays != null) {
            for (JSONArray points : jsonArrays) {
                addSavedPoints(points);
            }
        }
        invalidate();
    }

    /**
     * The marking screen's name for setDrawHandWriting: shows the saved strokes of the student now
     * marked.
     */
    public void setDrawHandWritingTest(List<JSONArray> jsonArrays, int pageIndex) {
        setDrawHandWriting(jsonArrays, pageIndex);
    }

    /**
     * Shows the question rectangles of page pageIndex labelled with their numbers (topicIndexes, in
     * the same order), the header and footer lines at headerY and footerY (0 draws none) and the
     * saved strokes of the page (none for null).
     */
    public void setRectangle(List<Rectangle> rectangles, float headerY, float footerY, List<JSONArray> jsonArrays,
                             int pageIndex, List<String> topicIndexes) {
        this.rectangles = rectangles == null ? new ArrayList<Rectangle>() : new ArrayList<>(rectangles);
        this.topicIndexes = topicIndexes == null ? new ArrayList<String>() : new ArrayList<>(topicIndexes);
        this.headerY = headerY;
        this.footerY = footerY;
        setDrawHandWriting(jsonArrays, pageIndex);
    }

    private void addSavedPoints(JSONArray points) {
        Path path = null;
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            if (point == null) {
                continue;
            }
            float x = (float) point.optDouble("x");
            float y = (float) point.optDouble("y");
            if (Float.isNaN(x) || Float.isNaN(y)) {
                continue;
            }
            if (path == null || "1".equals(point.optString("type"))) {
                path = new Path();
                path.moveTo(x, y);
                path.lineTo(x + 0.01f, y);
                paths.add(path);
            } else {
                path.lineTo(x, y);
            }
        }
    }

    /**
     * Where the page image is shown, in view coordinates. Without an image: the bitmap size
     * fitted into the view, or the whole view.
     */
    protected RectF getPageRect() {
        Drawable drawable = getDrawable();
        RectF rect;
        if (drawable != null) {
            rect = new RectF(drawable.getBounds());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        } else {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            rect = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                float scale = Math.min(width / bitmapWidth, height / bitmapHeight);
                float dx = (width - bitmapWidth * scale) / 2;
                float dy = (height - bitmapHeight * scale) / 2;
                rect.set(rect.left + dx, rect.top + dy, rect.left + dx + bitmapWidth * scale,
                        rect.top + dy + bitmapHeight * scale);
            }
        }
        return rect;
    }

    /**
     * The page rectangles in view coordinates.
     */
    protected List<RectF> getRectanglesInView() {
        RectF page = getPageRect();
        float sx = page.width() / paperWidth;
        float sy = page.height() / paperHeight;
        List<RectF> result = new ArrayList<>();
        for (Rectangle r : rectangles) {
            result.add(new RectF(page.left + r.left * sx, page.top + r.top * sy,
                    page.left + r.right * sx, page.top + r.bottom * sy));
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF page = getPageRect();
        if (page.width() <= 0 || page.height() <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(page.left, page.top);
        canvas.scale(page.width() / paperWidth, page.height() / paperHeight);
        if (headerY > 0) {
            canvas.drawLine(0, headerY, paperWidth, headerY, linePaint);
        }
        if (footerY > 0) {
            canvas.drawLine(0, footerY, paperWidth, footerY, linePaint);
        }
        for (int i = 0; i < rectangles.size(); i++) {
            Rectangle r = rectangles.get(i);
            canvas.drawRect(r.left, r.top, r.right, r.bottom, rectPaint);
            if (i < topicIndexes.size() && topicIndexes.get(i) != null) {
                canvas.drawText(topicIndexes.get(i), r.left + 6, r.top + textPaint.getTextSize(), textPaint);
            }
        }
        for (Path path : paths) {
            canvas.drawPath(path, inkPaint);
        }
        canvas.restore();
    }
}
