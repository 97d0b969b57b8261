/*
 * Holds a list of Ydf_Point behind a plain getter and setter, with no other logic.
 */
package com.dortavo.easyscore.client;

import java.util.List;

public class Ydf_PointMessage {
    List<Ydf_Point> points;

    public List<Ydf_Point> getPoints() {
        return points;
    }

    public void setPoints(List<Ydf_Point> points) {
        this.points = points;
    }
}
