/*
 * Freehand pen-and-eraser surface. Touch points fed through setPoint are drawn as smoothed strokes
 * into an offscreen cacheBitmap through cacheCanvas, and onDraw copies that bitmap to the screen.
 * setType swaps the one shared drawPaint between a black pen and a CLEAR-mode eraser, and each
 * finished stroke is saved with its paint settings in paths. onMeasure creates the bitmap, so the
 * view must be measured before setPoint, onDraw or cleanDraw run.
 */
package com.dortavo.easyscore.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

public class DrawView extends View {
    public static final int DRAW=0x001;
    public static final int CLEAN=0x002;
    private Path path;
    private Paint drawPaint;
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private int drawColor=0xff000000;
    private float drawStrock=1.5f;
    private float cleanStrock=4f;
    private int width;
    private int height;
    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    private float preX;
    private float preY;
    private Context context;


    private int type=DRAW;
    /**
     * Values other than DRAW or CLEAN are stored but leave the paint as it was.
     */
    public void setType(int type){
        this.type=type;
        if (type==DRAW){
            setupDraw();
        }else if (type==CLEAN){
            setupEraser();
        }
    }

    public int getType() {
        return type;
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        path=new Path();
        drawPaint =new Paint();
        cacheCanvas =new Canvas();
        setupDraw();
    }

    /**
     * setColor restores full alpha after the eraser zeroed it, and the null Xfermode turns erasing
     * off, so switching back from CLEAN yields a normal opaque pen.
     */
    private void setupDraw() {
        drawPaint.setAntiAlias(true);
        //设置非填充
        drawPaint.setStyle(Paint.Style.STROKE);
        //笔触颜色
        drawPaint.setColor(drawColor);
        //笔触宽度
        drawPaint.setStrokeWidth(drawStrock);
        //设置断点处为圆角
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        //防抖动
        drawPaint.setDither(true);
        //设置拐角处为圆角
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        //取消擦除模式
        drawPaint.setXfermode(null);
    }

    /**
     * CLEAR mode makes every pixel under the stroke transparent in the cache bitmap, so the view's
     * background shows through.
     */
    private void setupEraser() {
        drawPaint.setAntiAlias(true);
        //设置非填充
        drawPaint.setStyle(Paint.Style.STROKE);
        //笔触宽度
        drawPaint.setStrokeWidth(cleanStrock);
        //设置断点处为圆角
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        //防抖动
        drawPaint.setDither(true);
        //设置拐角处为圆角
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        //笔触透明
        drawPaint.setAlpha(0);
        //擦除
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }

    /**
     * A measure pass with a new size replaces the cache bitmap and copies earlier strokes onto it.
     * A zero width or height makes createBitmap throw.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);
        if (cacheBitmap!=null && cacheBitmap.getWidth()==width && cacheBitmap.getHeight()==height) {
            return;
        }
        Bitmap oldBitmap=cacheBitmap;
        cacheBitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas.setBitmap(cacheBitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT);
        if (oldBitmap!=null) {
            // The old drawing is copied at the top-left corner, so a smaller new size crops its
            // right and bottom edges.
            cacheCanvas.drawBitmap(oldBitmap,0,0,null);
            oldBitmap.recycle();
        }
    }

    /**
     * Drops all strokes by allocating a fresh empty bitmap of the last measured size and clearing
     * the saved stroke map; width and height must be nonzero.
     */
    public void cleanDraw() {
        if (null!= cacheBitmap) {
            cacheBitmap.recycle();
        }
        cacheBitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas.setBitmap(cacheBitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT);
        paths.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(cacheBitmap,0,0,new Paint());
    }

    /**
     * Finished strokes in the order drawn, each keyed by its own copy of the path.
     */
    private LinkedHashMap<Path,PaintParam> paths=new LinkedHashMap<>();
    /**
     * type is "down", "move" or "up"; any other string only triggers a redraw.
     */
    public void setPoint(float x, float y, String type) {
        switch (type) {
            case "down":
                path.moveTo(x, y);
                preX = x;
                preY = y;
                break;
            case "move":
                float dx=Math.abs(x-preX);
                float dy=Math.abs(y-preY);
                // Moves of 3 pixels or less on both axes are skipped, and preX and preY stay on
                // the last accepted point, so small steps add up.
                if (dx>3||dy>3){
                    // Curves through the previous point to the midpoint: from (10,10) to (20,14)
                    // the segment ends at (15,12).
                    path.quadTo(preX, preY, (preX+x)/2, (preY +y)/2);
                    preX=x;
                    preY=y;
                    // The whole path so far, not just the new segment, is drawn into the cache on
                    // each move.
                    cacheCanvas.drawPath(path, drawPaint);
                }
                break;
            case "up":
                // The path is copied before reset so the saved entry keeps the stroke's geometry.
                Path pathSave=new Path();
                pathSave.addPath(path);
                PaintParam paintParam=new PaintParam();
                // Color is the pen color even for eraser strokes; the stored type tells which.
                paintParam.setColor(drawColor);
                if (this.type==DRAW){
                    paintParam.setStrock(drawStrock);
                }else {
                    paintParam.setStrock(cleanStrock);
                }
                paintParam.setType(this.type);
                paths.put(pathSave,paintParam);
                path.reset();
                preX=0;
                preY=0;
                break;
        }
        invalidate();
    }

    /**
     * Paint settings kept for each finished stroke.
     */
    public class PaintParam{
        private  int color;//rgb制式取色
        private float strock;//笔画宽度
        private int type;//画笔类型

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getStrock() {
            return strock;
        }

        public void setStrock(float strock) {
            this.strock = strock;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
