/*
 * ImageView that, on each onDraw, repaints a light gray background, then every stored line path,
 * and then every text label on top. drawLine appends one line, while setPaths replaces both the
 * path and label lists. Both paints use a black color set up once in setupDraw.
 */
package com.dortavo.easyscore.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PenView extends ImageView {

    private Paint drawTextPaint;
    private Paint drawPaint;
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private int drawColor=0xff000000;
    private float drawStrock=4f;
    private int width;
    private int height;
    private float preX;
    private float preY;
    private List<Path> paths = new ArrayList<>();
    /**
     * Labels are drawn after the paths, so text lands over lines.
     */
    private List<TextMessage> textMessages = new ArrayList<>();

    public PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint = new Paint();
        drawTextPaint = new Paint();
        cacheCanvas = new Canvas();
        setupDraw();
    }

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

        // Text is filled and centered, so a label's x is the horizontal center of the text and y
        // its baseline; size is 25 pixels.
        drawTextPaint.setAntiAlias(true);
        //设置填充
        drawTextPaint.setStyle(Paint.Style.FILL);
        //笔触颜色
        drawTextPaint.setColor(drawColor);
        //笔触宽度
        drawTextPaint.setStrokeWidth(1f);
        //设置断点处为圆角
        drawTextPaint.setStrokeCap(Paint.Cap.ROUND);
        //防抖动
        drawTextPaint.setDither(true);
        //设置居中
        drawTextPaint.setTextAlign(Paint.Align.CENTER);
        //设置字体大小
        drawTextPaint.setTextSize(25);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An opaque fill over the whole canvas, drawn after super.onDraw, so it covers anything
        // the ImageView itself drew.
        canvas.drawColor(Color.parseColor("#eeeeee"));
        for (Path path : paths) {
            canvas.drawPath(path, drawPaint);
        }
        for (TextMessage textMessage : textMessages) {
            float x = textMessage.x;
            float y = textMessage.y;
            String text= textMessage.text;
            canvas.drawText(text, x, y, drawTextPaint);
        }
    }

    /**
     * Adds a straight segment to paths so onDraw redraws it on every pass.
     */
    public void drawLine(float startX, float startY, float endX, float endY){
        Path path=new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        cacheCanvas.drawPath(path, drawPaint);
        paths.add(path);
        invalidate();
    }

    public void drawText(float x, float y, String text){
        cacheCanvas.drawText(text, x, y, drawTextPaint);
        invalidate();
    }

    /**
     * The list elements are copied into this view's own lists, so later changes to the caller's
     * lists don't show, though the Path and TextMessage objects themselves are shared.
     */
    public void setPaths(List<Path> paths, List<TextMessage> textMessages) {
        this.paths.clear();
        this.paths.addAll(paths);
        this.textMessages.clear();
        this.textMessages.addAll(textMessages);
        invalidate();
    }

    /**
     * Needs a nonzero measured width and height for the new bitmap; labels in textMessages are
     * kept.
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

    /**
     * One label: its text plus its center x and baseline y in view pixels.
     */
    public static class TextMessage{
        public String text;
        public float x;
        public float y;
    }
}
