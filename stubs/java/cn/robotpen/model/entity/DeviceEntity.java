// Stand-in for the RobotPen pen SDK's device entry: the name and address of a Bluetooth device
// found by a scan, as the device lists show them.
package cn.robotpen.model.entity;

import android.bluetooth.BluetoothDevice;

public class DeviceEntity {

    private final String name;
    private final String address;

    public DeviceEntity(BluetoothDevice device) {
        this.name = device.getName();
        this.address = device.getAddress();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
