// Stand-in for the Pendo pen SDK's controller (a Bluetooth pen device). It "connects" to the MAC
// it is given; once a callback is set it reports the connect status on the main Looper, and
// digitalNoteDisconnect() reports the disconnect. What the pen would send is played in through
// playSample / playButton (for tests and the start example), which call the callback directly
// on the calling thread while connected.
package com.pendo.digitalNote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class DigitalNoteController {

    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_GATT_DISCONNECTED = "com.usi.btLE.ACTION_GATT_DISCONNECTED";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private volatile DigitalNoteControllerCallBack callBack;

    public DigitalNoteController(Context context, String macAddress) {
        Log.i("DigitalNoteController", "connected to " + macAddress);
        connected = true;
    }

    public void setDigitalNoteControllerCallBack(DigitalNoteControllerCallBack callBack) {
        this.callBack = callBack;
        if (connected) {
            report(ACTION_GATT_SERVICES_DISCOVERED);
        }
    }

    public boolean getDeviceConnectStatus() {
        return connected;
    }

    public void digitalNoteDisconnect() {
        if (connected) {
            connected = false;
            report(ACTION_GATT_DISCONNECTED);
        }
    }

    public void unregisterReceiver(Activity activity) {
    }

    public void setRealTimeMode() {
    }

    /** Plays one pen sample into the callback, as the pen would send it. */
    public void playSample(int x, int y, int pressure) {
        DigitalNoteControllerCallBack cb = callBack;
        if (connected && cb != null) {
            cb.getRealTimeXYP(x, y, pressure);
        }
    }

    /** Plays one button code (e.g. "450101") into the callback, as the pen would send it. */
    public void playButton(String code) {
        DigitalNoteControllerCallBack cb = callBack;
        if (connected && cb != null) {
            cb.getButtonCallback(code);
        }
    }

    private void report(final String status) {
        final DigitalNoteControllerCallBack cb = callBack;
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onConnectStatusChanged(status);
            }
        });
    }
}
