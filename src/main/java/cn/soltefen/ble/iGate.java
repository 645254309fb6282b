/*
 * Host-side controller for devices advertising a given service UUID: it checks Bluetooth
 * availability, scans, tracks found and connected devices by address and forwards device events to
 * one iGateCallBacks. Scan hits arrive through ScanListener, which fills devices and may connect
 * at once. Connection events come from each iGateDevice through deviceCallbacks, which moves
 * devices into connectedDevices and relays events by address. Most per-device calls look the
 * address up in connectedDevices and return false or do nothing when it is absent. initialize must
 * succeed before startScanning, which must run before stopScanning.
 */
package cn.soltefen.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.soltefen.ble.iGateCallBacks.iGateDeviceState;
import cn.soltefen.ble.iGateCallBacks.iGateHostState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class iGate {

    /**
     * Starts at Init and changes only through setState, which also notifies the callback.
     */
    private iGateHostState state = iGateHostState.iGateHostStateInit;
    private ScanListener scanListener = new ScanListener();
    /**
     * Handed to every iGateDevice that ScanListener creates; turns its BluetoothDevice events into
     * address-based calls on callback.
     */
    private iGateDeviceCallBacks deviceCallbacks = new iGateDeviceCallBacks() {
        @Override
        public void deviceConnected(BluetoothDevice device) {
            Log.i("------", String.format("connected %s", device.getName()));
            // connectedDevices takes its value from devices at connect time. Nothing is stored if a
            // later startScanning cleared that address. An existing entry is kept on a repeated
            // connect.
            iGateDevice found = devices.get(device.getAddress());
            if (found != null && !connectedDevices.containsKey(device.getAddress())) {
                connectedDevices.put(device.getAddress(), found);
            }
            callback.iGateDeviceConnected(device.getAddress());
        }

        @Override
        public void deviceServiceBonding(BluetoothDevice device) {
            callback.iGateDeviceServiceBonding(device.getAddress());
        }

        @Override
        public void deviceServiceBond(BluetoothDevice device) {
            callback.iGateDeviceServiceBonded(device.getAddress());
        }

        // Removed before notifying, so during the callback the address already reads as not
        // connected, and iGateDeviceGetState gives Idle if it was scanned or Unknown otherwise.
        @Override
        public void deviceDisconnected(BluetoothDevice device) {
            connectedDevices.remove(device.getAddress());
            callback.iGateDeviceDisConnected(device.getAddress());
        }

        @Override
        public void deviceReceivedData(BluetoothDevice device, byte[] data) {
            callback.iGateDeviceReceivedData(device.getAddress(), data);
        }

        @Override
        public void deviceRssiReport(BluetoothDevice device, int Rssi) {
            callback.iGateDeviceUpdateRssi(device.getAddress(), Rssi);
        }

        @Override
        public void deviceLinkLossAlertLevelReport(BluetoothDevice device, byte alertLevel) {
            callback.iGateDeviceLinkLossAlertLevelReport(device.getAddress(), alertLevel);
        }

        @Override
        public void deviceTxPowerReport(BluetoothDevice device, byte txPower) {
            callback.iGateDeviceTxPowerReport(device.getAddress(), txPower);
        }

        @Override
        public void deviceReceivedCtr(BluetoothDevice device, byte[] data) {
            // Unlike the other relays this passes the BluetoothDevice itself, as the callback's
            // signature requires.
            callback.iGateDeviceReceivedCtr(device, data);
        }
    };


    private Context context = null;
    private iGateCallBacks callback = null;
    private UUID serviceUuid;

    private BluetoothManager bluetoothManager = null;
    private BluetoothAdapter bluetoothAdapter = null;

    private VersionedScanner scanner = null;
    private boolean autoConnectAfterInit = false;
    /**
     * Read by ScanListener both as the flag handed to each new iGateDevice and to decide whether
     * to connect the first hit at once.
     */
    private boolean autoConnectOnScan = false;

    /**
     * Scan results keyed by address; cleared on each startScanning.
     */
    private Map<String, iGateDevice> devices = new HashMap<String, iGateDevice>();
    /**
     * Devices with a live connection, keyed by address; filled in deviceConnected and emptied per
     * address on disconnect. startScanning does not clear it, so a later initialize can still find
     * them.
     */
    private Map<String, iGateDevice> connectedDevices = new HashMap<String, iGateDevice>();

    public iGate(Context context, UUID uuid, iGateCallBacks callback) {
        this.context = context;
        this.callback = callback;
        this.serviceUuid = uuid;
    }

    public iGateHostState getIGateState() {
        return state;
    }

    /**
     * Runs the checks in order: system service, adapter, BLE feature, adapter enabled; the first
     * failure sets its matching state and returns false. Manager and adapter are cached, so
     * calling again after Bluetooth is switched on reuses them. True means Bluetooth is usable,
     * whether or not scanning started.
     */
    public boolean initialize(boolean auto) {

        autoConnectAfterInit = auto;

        // Initialize Bluetooth adapter, which supports different android
        // versions
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                setState(iGateHostState.iGateHostStateBluetoothUnsupported);
                return false;
            }
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Check if Bluetooth available.
        if (bluetoothAdapter == null) {
            setState(iGateHostState.iGateHostStateUnknown);
            return false;
        }

        // Make sure the device support Bluetooth Low Energy, so that it won't
        // crash
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            setState(iGateHostState.iGateHostStateBleUnsupported);
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            setState(iGateHostState.iGateHostStatePoweredOff);
            return false;
        }

        boolean done = false;

        // On a repeated call, each device still GATT-connected is reported as bonded instead of
        // scanning; on the first call the map is empty and nothing happens here.
        for (Map.Entry<String, iGateDevice> entry : connectedDevices.entrySet()) {

            iGateDevice device = entry.getValue();
            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();

            if (android.bluetooth.BluetoothProfile.STATE_CONNECTED == bluetoothManager
                    .getConnectionState(bluetoothDevice,
                            android.bluetooth.BluetoothProfile.GATT)) {

                Log.i("-----", entry.getKey() + " already connected");
                done = true;
                callback.iGateDeviceServiceBonded(device.getBluetoothDevice()
                        .getAddress());
            }
        }

        // With no live connection, auto true starts scanning with auto-connect (state Searching)
        // and auto false sets Idle; when a connection was found the state is left as it was.
        if (done == false) {
            if (auto) {
                startScanning(auto);
            } else {
                setState(iGateHostState.iGateHostStateIdle);
            }
        }

        return true;
    }

    /**
     * Looks in devices, not connectedDevices: true only means a connect was requested for a
     * scanned device, which enters connectedDevices once deviceConnected fires.
     */
    public boolean iGateDeviceConnect(String bluetoothAddress) {

        if (devices.containsKey(bluetoothAddress)) {
            iGateDevice device = devices.get(bluetoothAddress);
            device.connect();
            return true;
        }

        return false;
    }

    /**
     * Needs a connected device; false when the address is not in connectedDevices, even if it was
     * scanned.
     */
    public boolean iGateDeviceBondService(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {
            iGateDevice device = connectedDevices.get(bluetoothAddress);
            Log.i("------", "bond service ");
            device.bondService();
            return true;
        }

        return false;
    }

    public boolean iGateDeviceBondServiceContinue(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {
            iGateDevice device = connectedDevices.get(bluetoothAddress);
            Log.i("------", "continue bonding service ");
            device.continueBonding();
            return true;
        }

        return false;
    }


    public void iGateDeviceDisconnect(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {

            iGateDevice device = connectedDevices.get(bluetoothAddress);
            device.disconnect();

        }
    }

    public boolean iGateDeviceSendData(String bluetoothAddress, byte[] data) {
        if (connectedDevices.containsKey(bluetoothAddress)) {

            iGateDevice device = connectedDevices.get(bluetoothAddress);
            device.sendData(data);
            return true;

        }

        return false;
    }

    public boolean iGateDeviceSendCtr(String bluetoothAddress, byte[] data) {
        if (connectedDevices.containsKey(bluetoothAddress)) {

            iGateDevice device = connectedDevices.get(bluetoothAddress);
            device.sendRawCtr(data);
            return true;

        }

        return false;
    }

    /**
     * Unlike its neighbours this returns nothing, so a missing address is only logged.
     */
    public void iGateDeviceSetPairState(String bluetoothAddress,
                                        boolean pairState) {
        if (connectedDevices.containsKey(bluetoothAddress)) {

            iGateDevice device = connectedDevices.get(bluetoothAddress);
            device.setPairState(pairState);

        } else {
            Log.i("------", "set pair for disconnect device?");
        }
    }

    /**
     * Three tiers: a connected device reports its own state, a scanned but unconnected one is
     * Idle, and any other address is Unknown.
     */
    public iGateDeviceState iGateDeviceGetState(String bluetoothAddress) {

        if (connectedDevices.containsKey(bluetoothAddress)) {

            iGateDevice device = connectedDevices.get(bluetoothAddress);
            return device.getState();

        }

        if (devices.containsKey(bluetoothAddress)) {
            return iGateDeviceState.iGateDeviceStateIdle;
        }

        return iGateDeviceState.iGateDeviceStateUnknown;

    }

    /**
     * Returns the device's own boolean result, or false when the address is not connected.
     */
    public boolean iGateDeviceGetRemoteRssi(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress).getRemoteRssi();
        }

        return false;
    }

    /**
     * null when the address is not connected, even if it was scanned.
     */
    public String iGateDeviceGetName(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress).getName();
        }

        return null;

    }

    public boolean iGateDeviceGetLinklossAlertLevel(String bluetoothAddress) {
        Log.i("------", "igate getLinklossAlertLevel");
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress)
                    .getLinklossAlertLevel();
        }
        return false;
    }

    public boolean iGateDeviceSetLinklossAlertLevel(String bluetoothAddress, byte alertLevel) {
        Log.i("------", "igate setLinklossAlertLevel");
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress)
                    .setLinklossAlertLevel(alertLevel);
        }
        return false;
    }


    public boolean iGateDeviceGetTxPower(String bluetoothAddress) {
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress).getTxPower();
        }
        return false;
    }


    public boolean iGateDeviceSetImmediateAlertLevel(String bluetoothAddress, byte alertLevel) {
        Log.i("------", "igate setImmediateAlertLevel");
        if (connectedDevices.containsKey(bluetoothAddress)) {
            return connectedDevices.get(bluetoothAddress)
                    .setImmediateAlertLevel(alertLevel);
        }
        return false;
    }

    /**
     * Clearing devices first means every advertiser is reported again through iGateDeviceFound.
     * The scanner is built once, with the adapter set by initialize and the constructor's UUID;
     * later calls reuse it and only the auto-connect flag changes.
     */
    public void startScanning(boolean autoConnect) {
        devices.clear();
        autoConnectOnScan = autoConnect;
        if (scanner == null) {
            scanner = VersionedScanner.newInstance(bluetoothAdapter,
                    serviceUuid, scanListener);
        }

        scanner.startScan();

        setState(iGateHostState.iGateHostStateSearching);
    }

    /**
     * Uses the scanner created by startScanning, so it must not be the first of the two to run.
     */
    public void stopScanning() {
        scanner.stopScan();
        setState(iGateHostState.iGateHostStateIdle);
    }

    /**
     * Stores before notifying, so the callback can read the new value through getIGateState.
     */
    private void setState(iGateHostState state) {
        this.state = state;
        this.callback.iGateHostDidUpdateState(this.state);
    }

    /**
     * Called by the scanner for each matching advertisement, which can repeat many times for one
     * device during a scan.
     */
    private class ScanListener implements VersionedScanner.OnScanResultListener {
        public void iGateDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {

            // Add only one instance of device if it was found before
            iGateDevice iGateDevice = new iGateDevice(context, serviceUuid,
                    device, autoConnectOnScan, deviceCallbacks);

            // Only the first hit per address is stored and reported; the iGateDevice built above
            // for a repeat is discarded.
            if (devices.containsKey(device.getAddress()) == false) {
                devices.put(device.getAddress(), iGateDevice);
                callback.iGateDeviceFound(device.getAddress(), rssi, scanRecord);

                // Auto-connect stops the scan before connecting, so the callback sees Idle from
                // stopScanning and then Connecting.
                if (autoConnectOnScan) {
                    stopScanning();
                    iGateDevice.connect();
                    setState(iGateHostState.iGateHostStateConnecting);
                }
            }

        }
    }

}
