// Stand-in for the iGate BLE-to-UART SDK callback interface cn.soltefen.ble.iGateDeviceCallBacks
// (the events of one device, reported to iGate).
package cn.soltefen.ble;

import android.bluetooth.BluetoothDevice;

public interface iGateDeviceCallBacks {
    void deviceConnected(BluetoothDevice device);

    void deviceServiceBonding(BluetoothDevice device);

    void deviceServiceBond(BluetoothDevice device);

    void deviceDisconnected(BluetoothDevice device);

    void deviceReceivedData(BluetoothDevice device, byte[] data);

    void deviceRssiReport(BluetoothDevice device, int Rssi);

    void deviceLinkLossAlertLevelReport(BluetoothDevice device, byte alertLevel);

    void deviceTxPowerReport(BluetoothDevice device, byte txPower);

    void deviceReceivedCtr(BluetoothDevice device, byte[] data);
}
