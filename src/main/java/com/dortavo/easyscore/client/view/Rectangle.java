package com.dortavo.easyscore.client.view;

import java.io.Serializable;

/**
 * A question's rectangle on a page, in page coordinates (1080 x 1527 for A4), with public edges
 * like android.graphics.RectF. Serializable so topics holding it can be deep-copied and passed in
 * Intent extras.
 */
public class Rectangle implements Serializable {
    private static final long serialVersionUID = 1L;

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rectangle() {
    }

    public Rectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * As RectF.contains: left and top edges are inside, right and bottom outside, and an empty or
     * inverted rectangle contains nothing.
     */
    public boolean contains(float x, float y) {
        return left < right && top < bottom
                && x >= left && x < right && y >= top && y < bottom;
    }

    public void setEmpty() {
        left = top = right = bottom = 0;
    }
}
