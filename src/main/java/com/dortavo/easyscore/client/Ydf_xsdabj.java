/*
 * Plain data holder for the strings ksh, bjh, sth and testh and a list of Ydf_PointMessage, each
 * read and written through a getter and setter with no checks or defaults.
 */
package com.dortavo.easyscore.client;

import java.util.List;

public class Ydf_xsdabj {
    private String ksh;
    private String bjh;
    private String sth;

    public String getTesth() {
        return testh;
    }

    public void setTesth(String testh) {
        this.testh = testh;
    }

    private String testh;
    /**
     * Each element holds its own list of Ydf_Point, so points are nested two levels deep.
     */
    private List<Ydf_PointMessage> points;

    public String getSth() {
        return sth;
    }

    public void setSth(String sth) {
        this.sth = sth;
    }

    public List<Ydf_PointMessage> getPoints() {
        return points;
    }

    public void setPoints(List<Ydf_PointMessage> points) {
        this.points = points;
    }

    public String getKsh() {
        return ksh;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public String getBjh() {
        return bjh;
    }

    public void setBjh(String bjh) {
        this.bjh = bjh;
    }

}
