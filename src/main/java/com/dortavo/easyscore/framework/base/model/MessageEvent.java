/*
 * Event object carrying a single connectDigital flag, read and written through its getter and
 * setter.
 */
package com.dortavo.easyscore.framework.base.model;

public class MessageEvent {


    private boolean connectDigital;

    public boolean isConnectDigital() {
        return connectDigital;
    }

    public void setConnectDigital(boolean connectDigital) {
        this.connectDigital = connectDigital;
    }
}
