package com.beltania.moodshow.sign;

// Host side of the LED sign's stand-in (a device, not rebuilt): switches it on inside Robolectric.
// The sign shows up in a Bluetooth LE scan and answers through the app's own BluetoothGattCallback;
// nothing in src/main knows it exists.

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.beltania.moodshow.BleService;
import com.beltania.moodshow.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SignHost {

    public static final String NAME = "LED-Sign";
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final int RSSI = -52;
    private static final UUID NOTIFY_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final LedSign sign = new LedSign();
    /** Every whole frame the app wrote, unescaped, in order. */
    public final List<byte[]> frames = new ArrayList<>();
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private boolean inRange = true;
    private boolean muted;
    private Application app;
    private ServiceController<BleService> service;

    /**
     * Bluetooth on, its permissions granted, the sound playable, the sign in range, and BleService
     * running for bindService as Android would run it.
     */
    public static SignHost switchOn(Application app) {
        SignHost host = new SignHost();
        host.app = app;
        // Robolectric's clock starts in 1970; the sign's clock is set from the phone's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        host.service = Robolectric.buildService(BleService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                host.service.get().onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(host::connect);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, null, RSSI, SystemClock.elapsedRealtimeNanos()));
        return host;
    }

    /**
     * Runs the main looper for the given time, handing startService calls to BleService.
     * Robolectric lists each bindService among them too; a bound BleService that is linked ignores
     * the extra start, and a sign that dropped the link stays out of range.
     */
    public void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Starts the manifest's launcher activity and walks the start as a user would: waits for the
     * scan, picks the first sign listed, waits for the link. Returns the activity it opened.
     */
    public Activity walkStart() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        idle(3000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        Activity next = start(shadowOf(welcome.get()).getNextStartedActivity());
        // The welcome screen finished itself; Android ends it, and its receiver goes with it.
        welcome.pause().stop().destroy();
        return next;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** True when a timer thread that is not among before still runs. */
    public static boolean timerOutlives(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) return true;
        }
        return false;
    }

    /**
     * Runs an action that ends in the app's System.exit, which would end the host too: the exit
     * is stopped and reported. True when the action called it.
     */
    public static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException exit) {
            return exit.getMessage().equals("exit 0");
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The sign drops the link and goes out of range. */
    public void dropLink() {
        inRange = false;
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    /** The sign stays linked but answers nothing more. */
    public void mute() {
        muted = true;
    }

    private void connect(BluetoothGatt newGatt) {
        if (!inRange) {
            return;
        }
        gatt = newGatt;
        written.reset();
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(BleService.CHANNEL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        channel.addDescriptor(new BluetoothGattDescriptor(NOTIFY_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(channel);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(channel);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] packet = shadowOf(g).getLatestWrittenBytes();
                app.onCharacteristicWrite(g, c, status);
                for (byte[] reply : take(packet)) {
                    for (int i = 0; i < reply.length; i += 20) {
                        byte[] chunk = new byte[Math.min(20, reply.length - i)];
                        System.arraycopy(reply, i, chunk, 0, chunk.length);
                        c.setValue(chunk);
                        app.onCharacteristicChanged(g, c, chunk);
                    }
                }
            }
        });
        shadow.notifyConnection(ADDRESS);
    }

    /** Adds written bytes; for each whole frame now in, the sign's framed reply. */
    private List<byte[]> take(byte[] packet) {
        written.write(packet, 0, packet.length);
        List<byte[]> replies = new ArrayList<>();
        byte[] raw = written.toByteArray();
        int start = 0;
        while (true) {
            while (start < raw.length && raw[start] != 0x7e) {
                start++;
            }
            // Unescapes after the head until the body's length (high, low after 0xfe 0xfe) is in.
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int i = start + 2;
            int need = Integer.MAX_VALUE;
            for (; i < raw.length && frame.size() < need; i++) {
                if (raw[i] == 0x7d && i + 1 < raw.length) {
                    frame.write(raw[++i] == 0x02 ? 0x7e : 0x7d);
                } else {
                    frame.write(raw[i]);
                }
                if (frame.size() == 4) {
                    byte[] head = frame.toByteArray();
                    need = 4 + (((head[2] & 0xff) << 8) | (head[3] & 0xff)) + 2;
                }
            }
            // The checksum is followed by the closing 0x7e and the address byte.
            if (frame.size() < need || i + 2 > raw.length) {
                break;
            }
            byte[] unescaped = frame.toByteArray();
            byte[] body = new byte[need - 6];
            System.arraycopy(unescaped, 4, body, 0, body.length);
            frames.add(body);
            byte[] reply = sign.handle(body);
            if (reply != null && !muted) {
                replies.add(frame(reply));
            }
            start = i + 2;
        }
        written.reset();
        written.write(raw, Math.min(start, raw.length), raw.length - Math.min(start, raw.length));
        return replies;
    }

    /** The reply's frame, laid out and escaped as the app's Protocol lays out its own. */
    static byte[] frame(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7e);
        out.write(0x01);
        byte[] inner = new byte[body.length + 6];
        inner[0] = (byte) 0xfe;
        inner[1] = (byte) 0xfe;
        inner[2] = (byte) (body.length >> 8);
        inner[3] = (byte) body.length;
        System.arraycopy(body, 0, inner, 4, body.length);
        inner[inner.length - 2] = (byte) 0xff;
        inner[inner.length - 1] = (byte) 0xff;
        for (byte b : inner) {
            if (b == 0x7e || b == 0x7d) {
                out.write(0x7d);
                out.write(b == 0x7e ? 0x02 : 0x01);
            } else {
                out.write(b);
            }
        }
        out.write(0x7e);
        out.write(0x00);
        return out.toByteArray();
    }
}
