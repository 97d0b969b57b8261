// Stand-in for the Pendo pen SDK's controller callback: a class whose methods do nothing, for the
// app's subclasses to override (they call super first).
package com.pendo.digitalNote;

public class DigitalNoteControllerCallBack {

    /** A connect status such as "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED". */
    public void onConnectStatusChanged(String connectStatus) {
    }

    /** The pen's clock. */
    public void onDeviceTimeNotify(int deviceTime) {
    }

    /** One pen sample: position and pressure (0 or less: pen lifted). */
    public void getRealTimeXYP(int x, int y, int pressure) {
    }

    /** A button code the pen reports, e.g. "450101". */
    public void getButtonCallback(String buttonCode) {
    }
}
