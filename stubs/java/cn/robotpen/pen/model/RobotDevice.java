// Stand-in for the RobotPen pen SDK's connected-pen description. No RobotPen pen is ever
// connected here, so nothing hands one out; it holds the firmware version callers read.
package cn.robotpen.pen.model;

public class RobotDevice {

    private final int deviceVersion;

    public RobotDevice(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }
}
