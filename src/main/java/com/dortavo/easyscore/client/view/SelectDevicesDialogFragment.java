/*
 * Lists nearby Bluetooth pen devices in a dialog and, when the user taps one, asks a server
 * whether that address is allowed before handing it to the application. Tapping the refresh icon
 * checks permissions, then either asks the system to turn Bluetooth on (the scan then starts from
 * onActivityResult) or starts a five-second scan directly. The scanner reports each device through
 * the callback field, which filters devices by name and fills the DevicesAdapter behind the list.
 * A tap on a row stops the scan, closes the dialog and posts the address; on a positive answer the
 * address goes into BaseApplication's static field.
 */
package com.dortavo.easyscore.client.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.robotpen.model.entity.DeviceEntity;

import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.DevicesAdapter;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpPostCallBack;
import com.dortavo.easyscore.framework.http.HttpUtils;
import eb.android.AndroidUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.dortavo.easyscore.framework.view.LoadProgressDialog;
import com.pendo.digitalNoteLE.DigitalNoteScanner;
import com.pendo.digitalNoteLE.DigitalNoteScannerCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectDevicesDialogFragment extends DialogFragment {
    private View mRootView;
    private ImageView ivRefresh;
    private TextView tvNodata;
    private ListView lvDevices;
    private DevicesAdapter adapter;

    private DigitalNoteScanner scanner = null;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code shared by startActivityForResult in searchDevice and the check in
     * onActivityResult.
     */
    private final static int REQUEST_ENABLE_BT = 101;
    /**
     * Request code passed to EasyPermissions when the Bluetooth and location permissions are
     * requested together.
     */
    private static final int RC_BLUETOOTH_PERM = 0x03;
    private final String SPECAPPURL = "http://scoring.example:81/im";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle below is called in onCreate because DialogFragment reads the style when it
        // builds its dialog, which happens before onCreateView.
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(R.style.ShareDialog, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature is requested and the window sized before inflation; 450 by 280 are dp
        // values that dip2px converts to pixels.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
        getDialog().getWindow().setLayout(SystemUtil.dip2px(getContext(), 450),
                SystemUtil.dip2px(getContext(), 280));
        mRootView = inflater.inflate(R.layout.dialog_select_device, container);
        initView();
        // A new scanner is built on each view creation; callback is already non-null here because
        // field initializers run when the fragment is constructed.
        scanner = new DigitalNoteScanner(getActivity(), callback);
        return mRootView;
    }

    private void initView() {
        tvNodata = (TextView) mRootView.findViewById(R.id.tv_mark_nodata);
        ivRefresh = (ImageView) mRootView.findViewById(R.id.iv_mark_refresh);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every refresh tap goes through the permission check, so a scan starts only when
                // all three permissions are held.
                checkPermissionForBluetooth();
            }
        });
        lvDevices = (ListView) mRootView.findViewById(R.id.lv_mark_data);
        adapter = new DevicesAdapter(getActivity());
        lvDevices.setAdapter(adapter);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkMac(position);
            }
        });
    }

    /**
     * Handles a row tap. It closes the dialog and stops scanning first, then, if the network is
     * up, posts the tapped device's address as a one-element JSON array to the check endpoint.
     * Without a network only a toast is shown and nothing is posted.
     */
    private void checkMac(int position) {
        dismiss();
        scanner.stopDiscover();
        // device and addr are final so the asynchronous callbacks below can read them.
        final DeviceEntity device = (DeviceEntity) adapter.getItem(position);
        final String addr = device.getAddress();

        if (AndroidUtils.isNetworkConnect(getActivity())) {
            final LoadProgressDialog dialog = new LoadProgressDialog(getActivity());
            dialog.show();

            String url = SPECAPPURL + "/public/ydf/check.jsmeb";
            JSONArray ja = new JSONArray();
            ja.put(addr);
            HttpUtils.postNotTokenJsonObject(getActivity(), url, ja, new HttpPostCallBack() {
                @Override
                public void success(JSONObject response) {
                    // The progress dialog is closed on both the success and the error path.
                    dialog.dismiss();
                    // A null response, or a missing or JSON-null "result" key, goes to the toast
                    // in the else branch.
                    if (response != null && !response.isNull("result")) {
                        try {
                            // getBoolean throws JSONException when the value cannot be read as a
                            // boolean; that case is only printed, with no message to the user.
                            boolean ret = response.getBoolean("result");
                            if (ret) {
                                // On approval, only names containing one of these three substrings
                                // set the shared address and start the controller; other approved
                                // names do nothing here.
                                if (device.getName().contains("Digit-Note")
                                        || device.getName().contains("PendoNote")
                                        || device.getName().contains("HYPEN")) {
                                    //支持蓝牙手写的安卓设备
                                    BaseApplication.macAddress = addr;
                                    // The address is stored in the static field before
                                    // initDigitalController runs.
                                    BaseApplication.getInstance().initDigitalController();
                                } else if (device.getName().contains("T8A")) {
                                    //T8A
                                }
                            } else {
                                // Toasts use the progress dialog's context, captured before the
                                // request, because this fragment was already dismissed at the
                                // start of checkMac.
                                Toast.makeText(dialog.getContext(), "无法连接：该设备为非原装易打分手写板，请联系客服。", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(dialog.getContext(), "请求返回数据为空，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(VolleyError volleyError) {
                    dialog.dismiss();
                    Toast.makeText(dialog.getContext(), "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPermissionForBluetooth() {
        // All three permissions must be held; if any one is missing, all three are requested
        // together with the rationale text and RC_BLUETOOTH_PERM.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.BLUETOOTH)
                && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.BLUETOOTH_ADMIN)
                && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            searchDevice();
        } else {
            EasyPermissions.requestPermissions(this, "需要蓝牙和位置权限，才能搜索到周围的蓝牙设备", RC_BLUETOOTH_PERM,
                    new String[]{Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    private void searchDevice() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On a device with no Bluetooth adapter nothing happens and no message is shown.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // 为了确保设备上蓝牙能使用, 如果当前蓝牙设备没启用,弹出对话框向用户要求授予权限来启用
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                // The scan period is 5 * 1000 = 5000 ms, the same value used after Bluetooth is
                // enabled.
                scanner.setScanPeriod(5 * 1000);
                scanner.discoverDevice();
            }
        }
    }

    /**
     * Receives scan results. It ignores a null device or an empty name and keeps only names
     * containing one of the four listed substrings. Each match is wrapped in a DeviceEntity and
     * added to the list, and the first match hides the "no data" text.
     */
    private DigitalNoteScannerCallBack callback = new DigitalNoteScannerCallBack() {
        @Override
        public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
            super.onBLeDeviceFound(device, rssi, scanRecord);
            if (device != null) {
                String deviceName = device.getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    if (deviceName.contains("Digit-Note") || deviceName.contains("T8A")
                            || deviceName.contains("PendoNote") || device.getName().contains("HYPEN")) {
                        if (tvNodata.getVisibility() == View.VISIBLE) tvNodata.setVisibility(View.GONE);
                        DeviceEntity deviceEntity = new DeviceEntity(device);
                        adapter.addItem(deviceEntity);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // The scan starts only if the user agreed to turn Bluetooth on; a refusal leaves the
            // list unchanged.
            if (resultCode == Activity.RESULT_OK) {
                scanner.setScanPeriod(5 * 1000);
                scanner.discoverDevice();
            }
        }
    }
}
