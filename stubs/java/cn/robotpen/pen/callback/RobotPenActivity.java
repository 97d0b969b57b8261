// Stand-in for the RobotPen pen SDK's activity base: a FragmentActivity with the pen-service
// binder and the pen callbacks its subclasses implement. No RobotPen (T8A) pen is ever connected
// here: the binder has no connected device, and a connect attempt is answered through
// onStateChanged with STATE_DISCONNECTED for that address (posted on the main Looper).
package cn.robotpen.pen.callback;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.model.RobotDevice;

public abstract class RobotPenActivity extends FragmentActivity {

    /** State reported when a pen is (or stays) disconnected; DevicesActivity treats 0 so. */
    private static final int STATE_DISCONNECTED = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final IRemoteRobotService penServiceBinder = new IRemoteRobotService() {
        @Override
        public void connectDevice(final String address) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStateChanged(STATE_DISCONNECTED, address);
                }
            });
        }

        @Override
        public void disconnectDevice() {
        }

        @Override
        public RobotDevice getConnectedDevice() {
            return null;
        }
    };

    public IRemoteRobotService getPenServiceBinder() {
        return penServiceBinder;
    }

    public abstract void onStateChanged(int state, String address);

    public abstract void onPageInfo(int currentPage, int totalPage);

    public abstract void onPenServiceError(String msg);
}
