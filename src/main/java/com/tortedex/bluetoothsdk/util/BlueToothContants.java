/*
 * Collects the string and integer constants a Bluetooth module shares: service and device-kind
 * names, connection states, intent action keys, raw command payloads as hex text, and GATT UUID
 * strings. All are static final compile-time constants, so their values are inlined where they are
 * used, and changing one needs every caller recompiled.
 */
package com.tortedex.bluetoothsdk.util;

public class BlueToothContants {

    //服务名称
    public final static String SERVICENAME_WEIGHTSCALE = "Service_weightScale";
    public final static String SERVICENAME_TOMONETER = "Service_tonometer";
    public final static String SERVICENAME_OXIMETER = "Service_oximeter";
    public final static String SERVICENAME_GLUCOMETER = "Service_glucometer";

    //device设备类型
    public static final String DEVICEKIND_WEIGHTSCALE = "weightScale";
    public static final String DEVICEKIND_GLUCOMETER = "glucometer";
    public static final String DEVICEKIND_TOMONETER = "tonometer";
    public static final String DEVICEKIND_OXIMETER = "oximeter";
    public static final String DEVICEKIND_UNKNOWN = "unKnown";

    // 连接状态参数
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    // 连接动作标记
    public final static String ACTION_GATT_CONNECTED = "com.tortedex.bluetoothsdk.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.tortedex.bluetoothsdk.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.tortedex.bluetoothsdk.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.tortedex.bluetoothsdk.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.tortedex.bluetoothsdk.EXTRA_DATA";
    public final static String ACTION_CD01NOTIDIED = "com.tortedex.bluetoothsdk.ACTION_CD01NOTIDIED";
    public final static String ACTION_CD02NOTIDIED = "com.tortedex.bluetoothsdk.ACTION_CD02NOTIDIED";
    public final static String ACTION_CD03NOTIDIED = "com.tortedex.bluetoothsdk.ACTION_CD03NOTIDIED";
    public final static String ACTION_CD04NOTIDIED = "com.tortedex.bluetoothsdk.ACTION_CD04NOTIDIED";
    public final static String ACTION_READNOTIDIED = "com.tortedex.bluetoothsdk.ACTION_READNOTIDIED";
    public final static String ACTION_READBGMNOTIDIED = "com.tortedex.bluetoothsdk.ACTION_READBGMNOTIDIED";

    /**
     * These command payloads are hex text with two characters per byte. For example, the 12
     * characters of BLUETOOTH_ACTION_START would give 6 bytes once converted.
     */
    public static final String BLUETOOTH_WEIGHTSCALE_SETUNIT = "AA5503410044";
    public static final String BLUETOOTH_ACTION_START = "FDFDFA050D0A";
    public static final String BLUETOOTH_ACTION_END = "FDFDFE060D0A";
    public static final String BLUETOOTH_PASSWORD = "AA5504B10000B5";


    /**
     * The standard Client Characteristic Configuration descriptor UUID, which a client writes to
     * turn on notifications or indications for a characteristic.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * These are full 128-bit forms built on the Bluetooth base UUID, with the 16-bit short id in
     * the first group, as with cd01 in 0000cd01-0000-1000-8000-00805f9b34fb.
     */
    public static final String CHARACTERISTIC_CD01_STR = "0000cd01-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_CD02_STR = "0000cd02-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_CD03_STR = "0000cd03-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_CD04_STR = "0000cd04-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE_STR = "0000cd20-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE_STR2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE_STR_BGM = "00001001-0000-1000-8000-00805f9b34fb";

    // Data write and read
    public static final String CHARACTERISTIC_READ_STR2 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_READ_STR_BGM = "00001002-0000-1000-8000-00805f9b34fb";

}
