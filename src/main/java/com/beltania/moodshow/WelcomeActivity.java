/*
 * WelcomeActivity runs the connect flow as a chain of callbacks: onCreate checks for an enabled
 * adapter, requestPermissions calls scan once all are granted, scan's delayed runnable stops the
 * scan and shows either the sign list or a retry prompt, and a picked sign goes to connect.
 * connect stores the choice in MyApplication, registers commReceiver and starts BleService, whose
 * msg 0 broadcast opens ProgramActivity and msg 1 offers a retry. ld_dialog is replaced by each
 * showLoading and dismissed by whichever step comes next.
 */
package com.beltania.moodshow;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: checks Bluetooth, scans for the sign, lets the user pick it, connects through
 * BleService, stores the sign's name, address and RSSI in MyApplication and opens ProgramActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Scan length in milliseconds before the results are shown.
     */
    private static final int SCAN_TIME = 3000;
    private static final int REQUEST_PERMISSIONS = 1;

    private BluetoothAdapter adapter;
    /**
     * Results of the current scan, one per device address, in the order they were first seen.
     */
    private List<ScanResult> found = new ArrayList<>();
    private Handler handler = new Handler();
    private LoadingDialog ld_dialog;
    private PermissionListener permissionListener;
    private boolean receiverRegistered = false;

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A device already listed keeps its first result and RSSI; later reports are ignored.
            for (ScanResult old : found) {
                if (old.getDevice().getAddress().equals(result.getDevice().getAddress())) {
                    return;
                }
            }
            found.add(result);
        }
    };

    private BroadcastReceiver commReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without msg reads as 0; msg 2 data frames fall to default and are ignored
            // here.
            switch (intent.getIntExtra("msg", 0)) {
                case 0: //已连接
                    ld_dialog.dismiss();
                    startActivity(new Intent(WelcomeActivity.this, ProgramActivity.class));
                    // Finishing keeps Back in ProgramActivity from returning to this screen.
                    finish();
                    break;
                case 1: //已断开
                    ld_dialog.dismiss();
                    askTryAgain();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager or adapter is treated like Bluetooth being off.
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.app)
                    .setMessage(Lan.hasBle[Lan.sel])
                    .setCancelable(false)
                    .setPositiveButton(Lan.sure[Lan.sel], new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return;
        }
        // scan runs only from the no-argument onGranted, which fires when nothing is denied; the
        // list form is left empty.
        requestPermissions(new PermissionListener() {
            public void onGranted() {
                scan();
            }

            public void onGranted(List<String> grantedPermission) {
            }

            public void onDenied(List<String> deniedPermission) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending scan-end runnable so it cannot touch the dialog or scanner after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(commReceiver);
        }
    }

    private void requestPermissions(PermissionListener listener) {
        // Android 12 and later need the Bluetooth scan and connect permissions; earlier versions
        // need fine location for LE scan results.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Below Android 6.0 permissions are granted at install, so nothing is missing and
            // onGranted runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // Kept so onRequestPermissionsResult can report to the same listener.
            permissionListener = listener;
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Called first with the granted subset, even when something was denied.
        permissionListener.onGranted(granted);
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    private void scan() {
        // Each scan, including a retry, starts with an empty list.
        found.clear();
        showLoading(Lan.searching[Lan.sel]);
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        handler.postDelayed(new Runnable() {
            public void run() {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
                ld_dialog.dismiss();
                // No device found offers a retry instead of an empty list.
                if (found.isEmpty()) {
                    askTryAgain();
                } else {
                    selectSign();
                }
            }
        }, SCAN_TIME);
    }

    private void showLoading(String message) {
        ld_dialog = new LoadingDialog(this);
        ld_dialog.setCancelable(false);
        ld_dialog.setMessage(message);
        ld_dialog.show();
    }

    private void askTryAgain() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.app)
                .setMessage(Lan.tryagain[Lan.sel])
                .setCancelable(false)
                .setPositiveButton(Lan.sure[Lan.sel], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        scan();
                    }
                })
                .setNegativeButton(Lan.cancel[Lan.sel], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    private void selectSign() {
        String[] names = new String[found.size()];
        for (int i = 0; i < names.length; i++) {
            ScanResult result = found.get(i);
            // Label for a row, e.g. the name, a newline, the address, three spaces and "-60 dBm".
            names[i] = result.getDevice().getName() + "\n" + result.getDevice().getAddress()
                    + "   " + result.getRssi() + " dBm";
        }
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.app)
                .setTitle(Lan.selectBle[Lan.sel] + " (" + Lan.tenMeters[Lan.sel] + ")")
                .setCancelable(false)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes found directly because names was built in the same order.
                        connect(found.get(which));
                    }
                }).show();
    }

    private void connect(ScanResult result) {
        MyApplication app = (MyApplication) getApplication();
        // Stored before the service starts, because BleService.onStartCommand reads the address
        // from MyApplication.
        app.setBlueName(result.getDevice().getName());
        app.setBlueMac(result.getDevice().getAddress());
        app.setRssi(result.getRssi());
        // Registered only once, so a retry and second connect do not add the receiver twice;
        // onDestroy unregisters it.
        if (!receiverRegistered) {
            registerReceiver(commReceiver, new IntentFilter("com.beltania.broadcast.test"));
            receiverRegistered = true;
        }
        showLoading(Lan.connecting[Lan.sel]);
        // The service connects only if it has no connection yet; the result arrives through
        // commReceiver.
        startService(new Intent(this, BleService.class));
    }
}
