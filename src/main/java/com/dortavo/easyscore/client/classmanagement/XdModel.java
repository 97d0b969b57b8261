/*
 * Holds an xd code, its mc text and a selected flag that starts false. It is Serializable so it
 * can be put into Intent extras or a Bundle.
 */
package com.dortavo.easyscore.client.classmanagement;

import java.io.Serializable;

public class XdModel implements Serializable {
    private String xd;
    private String mc;
    private boolean selected=false;

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
