package com.dortavo.easyscore.framework.base.model;

/**
 * EventBus event from the pen: status is a connection action, a button code or
 * BaseApplication.WRITE for a sample; a sample carries the raw x, y and pressure, its state
 * (1 down, 2 move, 3 up) and defaultState (-1 for the normal axis layout).
 */
public class DigitalNoteEvent {

    private String status;
    private int x;
    private int y;
    private int presure;
    private int state;
    private int defaultState;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPresure() {
        return presure;
    }

    public void setPresure(int presure) {
        this.presure = presure;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(int defaultState) {
        this.defaultState = defaultState;
    }
}
