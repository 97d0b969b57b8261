// Stand-in for the Pendo pen SDK's Bluetooth scanner. A scan reports the devices the platform's
// BluetoothAdapter knows as bonded to onBLeDeviceFound (posted on the main Looper; no signal
// strength or scan record: 0 and an empty array) and ends after the scan period; stopDiscover
// ends it early. A missing adapter or a refused Bluetooth permission reports nothing.
package com.pendo.digitalNoteLE;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class DigitalNoteScanner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DigitalNoteScannerCallBack callBack;
    private int scanPeriod = 10000;

    public DigitalNoteScanner(Activity activity, DigitalNoteScannerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Length of a scan in milliseconds. */
    public void setScanPeriod(int scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    /** Starts a new scan (a running one is ended first). */
    public void discoverDevice() {
        stopDiscover();
        for (final BluetoothDevice device : bondedDevices()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onBLeDeviceFound(device, 0, new byte[0]);
                }
            });
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDiscover();
            }
        }, scanPeriod);
    }

    /** Ends the scan: reports not yet delivered are dropped. */
    public void stopDiscover() {
        handler.removeCallbacksAndMessages(null);
    }

    private static Set<BluetoothDevice> bondedDevices() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
            return devices == null ? Collections.<BluetoothDevice>emptySet() : devices;
        } catch (SecurityException e) {
            return Collections.emptySet();
        }
    }
}
