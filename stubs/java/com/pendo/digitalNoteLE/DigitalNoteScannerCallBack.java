// Stand-in for the Pendo pen SDK's scan callback: a class whose method does nothing, for the
// app's subclasses to override (they call super first).
package com.pendo.digitalNoteLE;

import android.bluetooth.BluetoothDevice;

public class DigitalNoteScannerCallBack {

    public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }
}
