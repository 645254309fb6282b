// Stand-in for the iGate BLE-to-UART SDK device cn.soltefen.ble.iGateDevice (the blood-lipid meter
// behind the bridge): no radio. connect, bondService and continueBonding report connected,
// bonding and bonded at once; data sent to the meter is answered with the text of the system
// property "igate.standin.reply" (UTF-8), when it is set; alert levels, RSSI and TX power are not
// read.
package cn.soltefen.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.soltefen.ble.iGateCallBacks.iGateDeviceState;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class iGateDevice {
    private final BluetoothDevice device;
    private final iGateDeviceCallBacks callBacks;
    private iGateDeviceState state = iGateDeviceState.iGateDeviceStateIdle;

    public iGateDevice(Context context, UUID serviceUuid, BluetoothDevice device, boolean autoConnect,
            iGateDeviceCallBacks callBacks) {
        this.device = device;
        this.callBacks = callBacks;
    }

    public void connect() {
        state = iGateDeviceState.iGateDeviceStateConnected;
        callBacks.deviceConnected(device);
    }

    public void bondService() {
        callBacks.deviceServiceBonding(device);
    }

    public void continueBonding() {
        state = iGateDeviceState.iGateDeviceStateBonded;
        callBacks.deviceServiceBond(device);
    }

    public void disconnect() {
        state = iGateDeviceState.iGateDeviceStateIdle;
        callBacks.deviceDisconnected(device);
    }

    public void sendData(byte[] data) {
        String reply = System.getProperty("igate.standin.reply");
        if (reply != null) {
            callBacks.deviceReceivedData(device, reply.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void sendRawCtr(byte[] data) {
    }

    public void setPairState(boolean paired) {
    }

    public iGateDeviceState getState() {
        return state;
    }

    public boolean getRemoteRssi() {
        return false;
    }

    public String getName() {
        return device.getName();
    }

    public boolean getLinklossAlertLevel() {
        return false;
    }

    public boolean setLinklossAlertLevel(byte alertLevel) {
        return false;
    }

    public boolean getTxPower() {
        return false;
    }

    public boolean setImmediateAlertLevel(byte alertLevel) {
        return false;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }
}
