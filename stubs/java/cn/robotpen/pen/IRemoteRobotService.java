// Stand-in for the RobotPen pen SDK's pen-service binder (the type RobotPenActivity's
// getPenServiceBinder() returns). Calls may throw RemoteException, as across a service binder.
package cn.robotpen.pen;

import android.os.RemoteException;

import cn.robotpen.pen.model.RobotDevice;

public interface IRemoteRobotService {

    void connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    /** The pen connected now, or null. */
    RobotDevice getConnectedDevice() throws RemoteException;
}
