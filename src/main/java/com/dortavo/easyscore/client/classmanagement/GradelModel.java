/*
 * Holds one selectable entry for CreateClassAdapter: a display label mc, an njh value, an optional
 * showName and a selection flag that starts false. Being Serializable, it can travel in intent
 * extras and bundles.
 */
package com.dortavo.easyscore.client.classmanagement;

import java.io.Serializable;

public class GradelModel implements Serializable{
   private String mc;
   private String njh;
   private boolean isSelected=false;
   private String showName;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getNjh() {
        return njh;
    }

    public void setNjh(String njh) {
        this.njh = njh;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
