package com.dortavo.easyscore.client;

/**
 * One pen point (x, y) of an answer's ink, written to JSON by Gson inside Ydf_PointMessage.
 */
public class Ydf_Point {
    private float x;
    private float y;

    public Ydf_Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
