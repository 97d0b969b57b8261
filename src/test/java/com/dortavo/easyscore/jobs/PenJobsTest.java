/*
 * Robolectric tests of finding and connecting a pen. bond() seeds the shadow Bluetooth adapter
 * with two bonded devices, a pen and a phone, and switches the adapter on. The first test reaches
 * the device list from the main screen. The second reaches the picker that the define screen shows
 * after its pen drops. In both, tapping the pen runs the check, which refuses it. Each test then
 * asserts the refusal toast and that BaseApplication keeps no MAC address and no controller.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.define.PaperDefineAcivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.view.SelectDevicesDialogFragment;
import com.dortavo.easyscore.framework.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.HashSet;
import java.util.Set;

/** Finding and connecting a pen. The pen check (ydf/check) refuses every pen. */
public class PenJobsTest extends AppTestCase {
    /**
     * Toast text expected when the check refuses a pen. It is compared with equals, so any change
     * to the app's wording fails both tests.
     */
    private static final String REFUSED = "无法连接：该设备为非原装易打分手写板，请联系客服。";

    /** The Bluetooth devices bonded to this device: a pen and a phone. */
    private static void bond(String penName) {
        Set<BluetoothDevice> bonded = new HashSet<>();
        // The pen takes Marking.PEN_MAC, the address Marking's helpers connect to. The phone gets
        // a different address, so the set really holds two devices.
        BluetoothDevice pen = ShadowBluetoothDevice.newInstance(Marking.PEN_MAC);
        shadowOf(pen).setName(penName);
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(phone).setName("Phone");
        bonded.add(pen);
        bonded.add(phone);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void theDeviceListShowsPensAndTheRefusedCheckOpensNoPenScreen() {
        bond("Digit-Note 01");
        saveSeededLogin();
        host.launch(SplashActivity.class);
        click(host.waitFor(MainActivity.class).findViewById(R.id.iv_add));
        DevicesActivity devices = host.waitFor(DevicesActivity.class);
        ListView list = devices.findViewById(R.id.lv_mark_data);
        assertTrue(host.await(() -> list.getCount() == 1)); // the pen, not the phone
        shadowOf(list).performItemClick(0);
        assertTrue(host.await(() -> REFUSED.equals(toast())));
        // Runs the host further after the toast. A screen opened late would then show up in the
        // two checks below.
        host.run(300);
        assertTrue(host.top() instanceof DevicesActivity);
        assertFalse(host.opened.stream().anyMatch(a -> a instanceof PaperDefineAcivity));
        // An empty macAddress and a null controller show that the refused pen left no connection
        // state behind.
        assertEquals("", BaseApplication.macAddress);
        assertNull(BaseApplication.getInstance().getController());
    }

    @Test
    public void aDroppedPenAsksForAPenAgainAndTheCheckRefusesIt() {
        bond("PendoNote 02");
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        // Drops the pen by calling the controller's own disconnect. host.step() lets the app
        // handle it, after which the controller is cleared.
        BaseApplication.getInstance().getController().digitalNoteDisconnect();
        host.step();
        assertNull(BaseApplication.getInstance().getController());
        // The picker is looked up under the empty tag, the tag the define screen gives it.
        SelectDevicesDialogFragment picker = (SelectDevicesDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        click(picker.getView().findViewById(R.id.iv_mark_refresh));
        ListView list = picker.getView().findViewById(R.id.lv_mark_data);
        // Read straight after the refresh click with no await, so the refresh fills the list from
        // the bonded devices at once. Only the pen is listed, not the phone.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(host.await(() -> REFUSED.equals(toast())));
        assertNull(BaseApplication.getInstance().getController());
        assertEquals("", BaseApplication.macAddress);
    }
}
