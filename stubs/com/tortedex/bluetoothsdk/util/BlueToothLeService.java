// Stand-in for the BLE health kit SDK GATT service com.tortedex.bluetoothsdk.util.BlueToothLeService:
// no radio. The meter it stands in for is named by the system property "bluetooth.standin.meter"
// (tonometer, glucometer, weightScale or oximeter) and answers with the hex frames of
// "bluetooth.standin.frames" (comma-separated). Without a meter, connect fails and nothing is
// broadcast. With one, connect broadcasts ACTION_GATT_CONNECTED and ACTION_GATT_SERVICES_DISCOVERED,
// the meter's service has the characteristics of its kind, and turning on notifications of a
// characteristic broadcasts each frame as ACTION_DATA_AVAILABLE (EXTRA_DATA = the hex frame).
// Writes are accepted and change nothing.
package com.tortedex.bluetoothsdk.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueToothLeService extends Service {
    private final IBinder binder = new LocalBinder();
    private boolean connected;

    public class LocalBinder extends Binder {
        public BlueToothLeService getService() {
            return BlueToothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize(BluetoothAdapter adapter) {
        return true;
    }

    public boolean connect(String address, boolean autoConnect) {
        if (System.getProperty("bluetooth.standin.meter") == null) {
            return false;
        }
        connected = true;
        sendBroadcast(new Intent(BlueToothContants.ACTION_GATT_CONNECTED));
        sendBroadcast(new Intent(BlueToothContants.ACTION_GATT_SERVICES_DISCOVERED));
        return true;
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            sendBroadcast(new Intent(BlueToothContants.ACTION_GATT_DISCONNECTED));
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
        String meter = System.getProperty("bluetooth.standin.meter");
        if (!connected || meter == null) {
            return services;
        }
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000cd00-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        List<String> uuids = new ArrayList<String>();
        if (BlueToothContants.DEVICEKIND_TOMONETER.equals(meter)) {
            uuids.add(BlueToothContants.CHARACTERISTIC_WRITE_STR2);
            uuids.add(BlueToothContants.CHARACTERISTIC_READ_STR2);
        } else if (BlueToothContants.DEVICEKIND_GLUCOMETER.equals(meter)) {
            uuids.add(BlueToothContants.CHARACTERISTIC_WRITE_STR_BGM);
            uuids.add(BlueToothContants.CHARACTERISTIC_READ_STR_BGM);
        } else {
            uuids.add(BlueToothContants.CHARACTERISTIC_WRITE_STR);
            uuids.add(BlueToothContants.CHARACTERISTIC_CD01_STR);
            if (BlueToothContants.DEVICEKIND_WEIGHTSCALE.equals(meter)) {
                uuids.add(BlueToothContants.CHARACTERISTIC_CD02_STR);
                uuids.add(BlueToothContants.CHARACTERISTIC_CD03_STR);
                uuids.add(BlueToothContants.CHARACTERISTIC_CD04_STR);
            }
        }
        for (String uuid : uuids) {
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(uuid),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        services.add(service);
        return services;
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        String frames = System.getProperty("bluetooth.standin.frames");
        if (!connected || !enabled || characteristic == null || frames == null) {
            return;
        }
        for (String frame : frames.split(",")) {
            Intent intent = new Intent(BlueToothContants.ACTION_DATA_AVAILABLE);
            intent.putExtra(BlueToothContants.EXTRA_DATA, frame.trim());
            sendBroadcast(intent);
        }
    }

    public void wirteCharacteristic(BluetoothGattCharacteristic characteristic) {
    }
}
