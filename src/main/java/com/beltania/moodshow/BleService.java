/*
 * BleService owns one GATT connection at a time and is its only writer and reader. Outgoing frames
 * arrive through BleBinder.send, are cut into packets on the packets queue and go out one write at
 * a time: writeNext starts a write only while no other is pending, and onCharacteristicWrite
 * clears the writing flag and calls it again. The link is usable only after a set order of steps:
 * onStartCommand connects, the connected state triggers service discovery, discovery sets channel
 * and turns on notifications, and the descriptor write reports the link up. Every callback's work
 * is posted to the main looper, and a disconnect resets the shared state so a later start can
 * connect anew.
 */
package com.beltania.moodshow;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the Bluetooth LE link to the sign for every screen. Started by WelcomeActivity, it connects
 * to the address stored in MyApplication, writes the frames it is given in packets of 20 bytes and
 * reports the link and each reply frame's body as a "com.beltania.broadcast.test" broadcast: msg 0
 * connected, 1 disconnected, 2 data in "buf".
 */
public class BleService extends Service {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHANNEL_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Client Characteristic Configuration descriptor from the Bluetooth standard; writing the
     * enable value to it makes the sign send notifications.
     */
    private static final UUID NOTIFY_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The default ATT MTU of 23 bytes leaves 20 bytes of payload per write, so larger frames must
     * be split.
     */
    private static final int PACKET_SIZE = 20;

    private final BleBinder binder = new BleBinder();
    // Gatt callbacks come on a binder thread; their work is moved to the main thread.
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Packets waiting to be written, in send order; only writeNext takes from it, and a disconnect
     * empties it.
     */
    private final LinkedList<byte[]> packets = new LinkedList<>();
    /**
     * Bytes notified so far that do not yet make up a whole frame; receive appends to it and keeps
     * only what follows a finished frame.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic channel;
    private boolean connected = false;
    /**
     * True while a characteristic write is in flight; Android accepts only one GATT operation at a
     * time, so the next packet waits until this is cleared.
     */
    private boolean writing = false;

    public class BleBinder extends Binder {
        /**
         * Splits the frame in order, e.g. 45 bytes become packets of 20, 20 and 5, which all join
         * the queue before one write is attempted.
         */
        public void send(List<Byte> frame) {
            byte[] bytes = new byte[frame.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = frame.get(i);
            }
            for (int i = 0; i < bytes.length; i += PACKET_SIZE) {
                byte[] packet = new byte[Math.min(PACKET_SIZE, bytes.length - i)];
                System.arraycopy(bytes, i, packet, 0, packet.length);
                packets.add(packet);
            }
            // Starts writing at once if idle; if a write is pending, onCharacteristicWrite picks
            // these packets up later.
            writeNext();
        }

        public boolean isConnected() {
            return connected;
        }

        public void disconnect() {
            if (gatt != null) {
                gatt.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mac = ((MyApplication) getApplication()).getBlueMac();
        // Connects only when there is no connection yet and the stored address is valid, so
        // calling startService again while connected does nothing.
        if (gatt == null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            gatt = manager.getAdapter().getRemoteDevice(mac).connectGatt(this, false, gattCallback);
        }
        // The system does not restart the service on its own if it is killed; WelcomeActivity must
        // start it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gatt != null) {
            gatt.close();
        }
    }

    private void writeNext() {
        // Nothing is written before service discovery has set channel, so frames sent early stay
        // queued until a write is triggered.
        if (writing || channel == null || packets.isEmpty()) {
            return;
        }
        channel.setValue(packets.poll());
        // writing becomes true only if the stack accepted the write, so the next packet waits for
        // onCharacteristicWrite.
        writing = gatt.writeCharacteristic(channel);
    }

    private void broadcast(int msg, byte[] buf) {
        Intent intent = new Intent("com.beltania.broadcast.test");
        // Limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("msg", msg);
        if (buf != null) {
            intent.putExtra("buf", buf);
        }
        sendBroadcast(intent);
    }

    private void linkUp() {
        connected = true;
        broadcast(0, null);
    }

    /**
     * Collects notified bytes until a whole frame (0x7e ... 0x7e and the address byte) is in,
     * unescapes it and broadcasts its body, whose length stands in the two bytes before it.
     */
    private void receive(byte[] value) {
        received.write(value, 0, value.length);
        byte[] raw = received.toByteArray();
        int start = 0;
        // Skips leading bytes up to the first 0x7e; with none, start ends at raw.length and the
        // check below waits for more data.
        while (start < raw.length && raw[start] != 0x7e) {
            start++;
        }
        int end = start + 1;
        while (end < raw.length && raw[end] != 0x7e) {
            end++;
        }
        // A frame needs its closing 0x7e plus one more byte after it; until then everything stays
        // buffered.
        if (end + 1 >= raw.length) {
            return;
        }
        received.reset();
        // Keeps only the bytes after that trailing byte, so bytes before the opening 0x7e and the
        // frame itself are dropped.
        received.write(raw, end + 2, raw.length - end - 2);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // Starts two past the opening 0x7e, so the byte right after it is left out. Escapes: 0x7d
        // 0x02 becomes 0x7e, and 0x7d followed by anything else becomes 0x7d.
        for (int i = start + 2; i < end; i++) {
            if (raw[i] == 0x7d && i + 1 < end) {
                frame.write(raw[++i] == 0x02 ? 0x7e : 0x7d);
            } else {
                frame.write(raw[i]);
            }
        }
        byte[] head = frame.toByteArray();
        if (head.length >= 4) {
            // Example: raw 7e 01 10 20 00 02 aa bb 7e 05 gives head 10 20 00 02 aa bb, length
            // 0x0002, body aa bb; min caps a declared length at the bytes actually present.
            int length = Math.min(((head[2] & 0xff) << 8) | (head[3] & 0xff), head.length - 4);
            byte[] body = new byte[length];
            System.arraycopy(head, 4, body, 0, length);
            broadcast(2, body);
        }
        if (received.size() > 0) {
            // Processes a further frame that arrived in the same notifications by running again
            // with nothing new appended.
            receive(new byte[0]);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Discovery must follow the connect; its result arrives in
                        // onServicesDiscovered.
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Clears all link state, so a stale channel or queued packets do not
                        // survive, and setting gatt to null lets onStartCommand connect again.
                        connected = false;
                        writing = false;
                        channel = null;
                        packets.clear();
                        g.close();
                        gatt = null;
                        broadcast(1, null);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                public void run() {
                    BluetoothGattService service = g.getService(SERVICE_UUID);
                    if (service == null) {
                        // Without the sign's service the link is dropped, which leads to the
                        // disconnected branch above and a msg 1 broadcast once the stack reports
                        // it.
                        g.disconnect();
                        return;
                    }
                    channel = service.getCharacteristic(CHANNEL_UUID);
                    g.setCharacteristicNotification(channel, true);
                    BluetoothGattDescriptor descriptor = channel.getDescriptor(NOTIFY_UUID);
                    if (descriptor == null) {
                        // Without the descriptor, notifications cannot be switched on remotely, so
                        // the link is reported up at once.
                        linkUp();
                        return;
                    }
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // linkUp waits for this write's completion in onDescriptorWrite.
                    g.writeDescriptor(descriptor);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                public void run() {
                    linkUp();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                public void run() {
                    // Cleared before writeNext so the next queued packet is allowed out.
                    writing = false;
                    writeNext();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Copied on the binder thread, because later notifications can overwrite the
            // characteristic's value before the posted runnable runs.
            final byte[] value = characteristic.getValue().clone();
            handler.post(new Runnable() {
                public void run() {
                    receive(value);
                }
            });
        }
    };
}
