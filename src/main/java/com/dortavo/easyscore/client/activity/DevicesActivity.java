/*
 * Lets the user pick a nearby Bluetooth pen device, check it against a remote service, and then
 * either open the next screen or start a connection. A BLE scanner fills the list with devices
 * whose names match known substrings, and tapping a row sends that address to the check. What
 * happens after approval depends on the "action" extra and on the device name: the app-wide
 * digital-note controller reports its progress through EventBus, and the bound pen service reports
 * through onStateChanged. onCreate builds the views and the scanner, each onResume checks
 * permissions and starts a scan, and onStop stops it.
 */
package com.dortavo.easyscore.client.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;

import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.DevicesAdapter;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.define.MissingExamActivity;
import com.dortavo.easyscore.client.define.PaperDefineAcivity;
import com.dortavo.easyscore.client.permission.PermissionsUtil;
import com.dortavo.easyscore.client.view.LoadingDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.base.model.DigitalNoteEvent;
import com.dortavo.easyscore.framework.http.HttpPostCallBack;
import com.dortavo.easyscore.framework.http.HttpUtils;
import eb.android.AndroidUtils;
import com.dortavo.easyscore.framework.view.LoadProgressDialog;
import com.pendo.digitalNote.DigitalNoteController;
import com.pendo.digitalNote.DigitalNoteControllerCallBack;
import com.pendo.digitalNoteLE.DigitalNoteScanner;
import com.pendo.digitalNoteLE.DigitalNoteScannerCallBack;

import eb.pub.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DevicesActivity extends RobotPenActivity implements View.OnClickListener {

    private ImageView ivRefresh;
    private ListView lvDevices;
    private DevicesAdapter adapter;
    private TextView tvNodata;
    private LoadingDialog textdialog;
    private Animation animation;
    /**
     * Comes from the "action" extra and picks what happens after approval. "normal", "mark" and
     * "missingexam" open other screens; "change" first tears down the current controller; any
     * other value connects from this screen.
     */
    private String actionFrom;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code that onActivityResult compares against to tell the enable-Bluetooth prompt's
     * result apart.
     */
    private static final int REQUEST_ENABLE_BT = 101;
    /**
     * Request code passed to EasyPermissions together with the three permissions in
     * checkPermissionForBluetooth.
     */
    private static final int RC_BLUETOOTH_PERM = 3;
    /**
     * The "definedate", "markdate" and "classid" extras are kept only to be forwarded to the
     * screen opened after a successful check.
     */
    private String defineDate;
    private String markDate;
    private String classId;
    /**
     * Created in onCreate. It must exist before onResume runs, because searchDevice and onStop use
     * it without a null check.
     */
    private DigitalNoteScanner scanner = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        actionFrom = getIntent().getStringExtra("action");
        defineDate = getIntent().getStringExtra("definedate");
        markDate = getIntent().getStringExtra("markdate");
        classId = getIntent().getStringExtra("classid");
        // For "change", the app-wide controller is unregistered, disconnected and de-initialised
        // before scanning, so a new device can take its place. Any exception from this teardown is
        // printed and ignored so the screen still opens.
        if ("change".equals(actionFrom)){
            try {
                BaseApplication.getInstance().getController().unregisterReceiver(this);
                BaseApplication.getInstance().getController().digitalNoteDisconnect();
                BaseApplication.getInstance().unInitDigitalNoteController();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // initView must run before the scan callback can fire, because that callback writes to
        // tvNodata and adapter.
        initView();
        scanner = new DigitalNoteScanner(this, callback);
        // Registration here pairs with the unregister in onDestroy, so onDigitalConnectEvent
        // receives events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a permission prompt or a settings screen
        // checks again and, if allowed, starts a fresh scan.
        checkPermissionForBluetooth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called each time the window regains focus, not just once.
        if (hasFocus) {
            // 开启GPS
            PermissionsUtil.initGPS(this);
        }
    }

    /**
     * Stroke phase codes passed as the type argument to onPenPointChanged by the real-time point
     * handler below.
     */
    public static final int BEGIN = 1;
    public static final int MOVE = 2;
    public static final int END = 3;
    public static final int CONNECTED = 4;
    public static final int DISCONNECTED = 5;

    public static final String RIGHT = "450101";
    public static final String WRONG = "450100";
    public static final String WORDA = "450102";
    public static final String WORDB = "450103";
    public static final String WORDC = "450104";
    public static final String WORDD = "450105";
    public static final String WORDE = "450106";
    public static final String WORDF = "450107";
    public static final String STUDENTUP = "450108";
    public static final String STUDENTDOWN = "450109";
    public static final String PAPERUP = "45010a";
    public static final String PAPERDOWN = "45010b";

    protected DigitalNoteController controller;

    /**
     * Handles connection events from the app-wide controller started by initDigitalController in
     * checkMac, and they arrive on the main thread. On disconnect, the dialog is closed and the
     * controller is de-initialised so a retry starts from nothing. When services are discovered,
     * the controller is switched to real-time mode and the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigitalConnectEvent(DigitalNoteEvent event) {
        switch (event.getStatus()) {
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                if(textdialog != null){
                    textdialog.dismiss();
                }
                Toast.makeText(DevicesActivity.this, "设备未连接成功，请重新连接", Toast.LENGTH_SHORT).show();
                BaseApplication.getInstance().unInitDigitalNoteController();
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().getController().setRealTimeMode();
                        if(textdialog != null){
                            textdialog.dismiss();
                        }
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvNodata = (TextView) findViewById(R.id.tv_mark_nodata);
        ivRefresh = (ImageView) findViewById(R.id.iv_mark_refresh);
        animation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        ivRefresh.setOnClickListener(this);
        lvDevices = (ListView) findViewById(R.id.lv_mark_data);
        adapter = new DevicesAdapter(this);
        lvDevices.setAdapter(adapter);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                checkMac(position);
            }
        });
    }

    /**
     * Discovery stops first so no rows are added while the check and connection run. The address
     * is sent only when a network connection is reported, and a progress dialog covers the request
     * until success or error dismisses it.
     */
    private void checkMac(final int position) {
        scanner.stopDiscover();
        final DeviceEntity device = (DeviceEntity) adapter.getItem(position);
        final String addr = device.getAddress();
        if(AndroidUtils.isNetworkConnect(this)){
            final LoadProgressDialog dialog = new LoadProgressDialog(this);
            dialog.show();
            String url = "http://service.example/yxx_im/public/ydf/check.jsmeb";
            // The request body is a one-element JSON array holding the tapped device's address,
            // i.e. [addr].
            JSONArray ja = new JSONArray();
            ja.put(addr);
            HttpUtils.postNotTokenJsonObject(this, url, ja, new HttpPostCallBack() {
                @Override
                public void success(JSONObject response) {
                    dialog.dismiss();
                    Log.e("devicesActivity","response:"+response);
                    // A missing or null "result" key shows the empty-data toast. A value that
                    // getBoolean cannot read throws JSONException, which is only printed, so no
                    // toast appears.
                    if(response != null && !response.isNull("result")){
                        try {
                            boolean ret = response.getBoolean("result");
                            if (ret) {
                                //验证成功
                                if (device.getName().contains("Digit-Note") || device.getName().contains("PendoNote")
                                        || device.getName().contains("HYPEN")) {
                                    // Stored in the application object before any route is chosen,
                                    // so later screens and the controller setup can read the
                                    // approved address.
                                    BaseApplication.macAddress = addr;
                                    if ("normal".equals(actionFrom)) {
                                        Intent intent = new Intent(DevicesActivity.this, PaperDefineAcivity.class);
                                        intent.putExtra("address", "connect");
                                        intent.putExtra("definedate",defineDate);
                                        startActivity(intent);
                                        finish();
                                    } else if ("mark".equals(actionFrom)) {
                                        Intent intent = new Intent(DevicesActivity.this, MarkPaperAcivity.class);
                                        intent.putExtra("address", "connect");
                                        intent.putExtra("definedate",defineDate);
                                        intent.putExtra("markdate",markDate);
                                        intent.putExtra("classid",classId);
                                        intent.putExtra("id",getIntent().getStringExtra("id"));
                                        startActivity(intent);
                                        finish();
                                    } else if ("missingexam".equals(actionFrom)) {
                                        Intent intent = new Intent(DevicesActivity.this, MissingExamActivity.class);
                                        intent.putExtra("address", "connect");
                                        intent.putExtra("definedate",defineDate);
                                        intent.putExtra("classid",classId);
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        textdialog = new LoadingDialog(DevicesActivity.this, "正在连接...");
                                        textdialog.show();
                                        BaseApplication.getInstance().initDigitalController();
                                    }
                                } else if (device.getName().contains("T8A")) {
                                    // This group goes through the bound pen service instead of the
                                    // controller. If a device is already connected, it is
                                    // disconnected before the new address is connected, and the
                                    // outcome arrives later in onStateChanged.
                                    try {
                                        if (getPenServiceBinder() != null && getPenServiceBinder().getConnectedDevice() == null) {
                                            getPenServiceBinder().connectDevice(addr);
                                        } else if (getPenServiceBinder() != null) {
                                            getPenServiceBinder().disconnectDevice();
                                            getPenServiceBinder().connectDevice(addr);
                                        } else {
                                            Toast.makeText(DevicesActivity.this, "暂时没有找到服务", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                Toast.makeText(DevicesActivity.this, "无法连接：该设备为非原装易打分手写板，请联系客服。", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(DevicesActivity.this, "请求返回数据为空，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(VolleyError volleyError) {
                    // On a request failure, the dialog is dismissed and the same network toast is
                    // shown as when there is no connection.
                    Log.e("devicesActivity","response:"+volleyError.getMessage());
                    dialog.dismiss();
                    Toast.makeText(DevicesActivity.this,"网络不稳定，请稍后重试",Toast.LENGTH_SHORT).show();

                }
            });
        }else {
            Toast.makeText(DevicesActivity.this,"网络不稳定，请稍后重试",Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Only logs. Stroke handling in this class passes BEGIN, MOVE or END as the type and -1 as the
     * page.
     */
    public void onPenPointChanged(int offsetx, int offsety, int pressure, int type, int page) {
        Log.i("push","DevicesActivity:onPenPointChanged");
    }

    /**
     * All three permissions are required. If any one is missing, all three are requested together,
     * and the check runs again on the next onResume.
     */
    private void checkPermissionForBluetooth() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH)
                && EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_ADMIN)
                && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            searchDevice();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要蓝牙和位置权限，才能搜索到周围的蓝牙设备", RC_BLUETOOTH_PERM,
                    Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * There are three outcomes: no adapter shows a toast, a disabled adapter opens the system
     * enable prompt (answered in onActivityResult), and an enabled adapter starts a scan.
     */
    private void searchDevice() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
          Toast.makeText(this,"该设备蓝牙不可用",Toast.LENGTH_SHORT).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            // Each discovery runs for a 5000 ms scan period.
            scanner.setScanPeriod(5000);
            scanner.discoverDevice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan starts only if the user accepted the enable prompt. Declining leaves the list as
        // it is.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                scanner.setScanPeriod(5000);
                scanner.discoverDevice();
            }
        }
    }

    public void onButtonClickCallBacck(String btnType) {

    }

    /**
     * Built as a field while the activity is created, and used only to stop the refresh animation
     * after a delay.
     */
    Handler handler = new Handler();
    /**
     * Turns raw real-time points into strokes. isFirst is true while the pen is up. For pressures
     * 30, 40, 0, 0 the phases are BEGIN, MOVE, END, and then nothing, because the second zero
     * arrives with isFirst already true again.
     */
    private DigitalNoteControllerCallBack callBack = new DigitalNoteControllerCallBack() {
        private boolean isFirst = true;
        @Override
        public void onConnectStatusChanged(String conncectedStatus) {
            super.onConnectStatusChanged(conncectedStatus);
            Log.i("push","设备连接状态--DevicesActivity：" + conncectedStatus);

            switch (conncectedStatus){
                case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                    if(controller != null){
                        Log.e("push","设备连接状态--DevicesActivity");
                        BaseApplication.getInstance().unInitDigitalNoteController();
                    }
                    break;
                case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                    if(controller != null){
                        if(Utils.isEmpty(BaseApplication.macAddress)){
                            BaseApplication.getInstance().setInitDigitalNoteController(controller,BaseApplication.macAddress);
                        }

                        // Switching to real-time mode and finishing run on the UI thread because
                        // this callback may be called from another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                controller.setRealTimeMode();
                                finish();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void getRealTimeXYP(int xPoint, int yPoint, int pressure) {
            super.getRealTimeXYP(xPoint, yPoint, pressure);
            if (controller != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The pressure checks run inside the posted Runnable, so isFirst is read
                        // and written only on the UI thread.
                        if (pressure > 0) {
                            if (isFirst) {
                                isFirst = false;
                                onPenPointChanged(xPoint, yPoint, pressure, BEGIN, -1);
                            } else {
                                onPenPointChanged(xPoint, yPoint, pressure, MOVE, -1);
                            }
                        } else if (pressure <= 0) {
                            if(!isFirst) {
                                onPenPointChanged(xPoint, yPoint, pressure, END, -1);
                                isFirst = true;
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void getButtonCallback(String otaCode) {
            super.getButtonCallback(otaCode);
            Log.i("Kingtest", otaCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onButtonClickCallBacck(otaCode);
                }
            });
        }


    };


    /**
     * Filters scan results by name. Null or empty names are ignored, and each device whose name
     * contains one of four substrings hides the empty-list text and is added to the adapter.
     */
    private DigitalNoteScannerCallBack callback = new DigitalNoteScannerCallBack() {
        @Override
        public void onBLeDeviceFound(BluetoothDevice bluetoothDevice, int rssi, byte[] scanReocrd) {
            super.onBLeDeviceFound(bluetoothDevice, rssi, scanReocrd);
            if (bluetoothDevice != null) {
                String deviceName = bluetoothDevice.getName();
                if(TextUtils.isEmpty(deviceName)){
                    return;
                }
                if (deviceName.contains("Digit-Note") || deviceName.contains("T8A") || deviceName.contains("PendoNote") || bluetoothDevice.getName().contains("HYPEN")) {
                    if(tvNodata.getVisibility() == View.VISIBLE){
                        tvNodata.setVisibility(View.GONE);
                    }
                    DeviceEntity deviceEntity = new DeviceEntity(bluetoothDevice);
                    adapter.addItem(deviceEntity);
                }
            }
        }
    };


    /**
     * State codes come from the pen service base class. State 0 shows a disconnect toast and state
     * 2 only logs. State 6 routes onward only if the service reports a connected device with a
     * version above zero.
     */
    @Override
    public void onStateChanged(int state, String addr) {
        switch (state) {
            case 0:
                Toast.makeText(this, "设备已断开，请重新连接", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Log.e("test", "STATE_CONNECTED");
                break;
            case 6:
                try {
                    RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
                    if (robotDevice != null && robotDevice.getDeviceVersion() > 0) {
                        // Only "normal" and "mark" are routed here, so with any other action this
                        // screen stays open after the pen service connects.
                        if ("normal".equals(actionFrom)) {
                            Intent intent = new Intent(this, PaperDefineAcivity.class);
                            intent.putExtra("definedate", defineDate);
                            startActivity(intent);
                            finish();
                        } else if ("mark".equals(actionFrom)) {
                            Intent intent = new Intent(this, MarkPaperAcivity.class);
                            intent.putExtra("definedate", defineDate);
                            intent.putExtra("markdate", markDate);
                            intent.putExtra("classid",classId);
                            intent.putExtra("id",getIntent().getStringExtra("id"));
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The icon spins for a fixed 3000 ms, whatever the 5000 ms scan period, and each tap
            // also re-runs the permission check and starts a new scan.
            case R.id.iv_mark_refresh:
                ivRefresh.startAnimation(animation);
                checkPermissionForBluetooth();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivRefresh.clearAnimation();
                    }
                },3000);
                break;
        }
    }

    /**
     * Stops discovery whenever the screen is hidden, and the next onResume starts a new scan.
     */
    @Override
    protected void onStop() {
        super.onStop();
        scanner.stopDiscover();
    }
}
