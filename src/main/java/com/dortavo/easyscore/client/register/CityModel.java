/*
 * Plain holder for one city with four String properties and no logic; the city adapter shows mc as
 * button text and keeps sxh as the button tag.
 */
package com.dortavo.easyscore.client.register;

public class CityModel {
    private String xxh;
    private String sxh;
    private String mc;
    private String letters;

    public String getXxh() {
        return xxh;
    }

    public void setXxh(String xxh) {
        this.xxh = xxh;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
