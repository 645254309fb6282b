/*
 * Defines the events iGate reports to its user, mostly keyed by Bluetooth address, along with the
 * host and device state values and a do-nothing implementation.
 */
package cn.soltefen.ble;

import android.bluetooth.BluetoothDevice;

public interface iGateCallBacks {
	
	/**
	 * Init is the starting value; PoweredOff, Unknown, BluetoothUnsupported and BleUnsupported
	 * come from failed initialize checks; Idle, Searching and Connecting follow scanning and
	 * auto-connect.
	 */
	public enum iGateHostState {
	    iGateHostStateInit,
	    iGateHostStatePoweredOff,
	    iGateHostStateIdle,
	    iGateHostStateSearching,
	    iGateHostStateConnecting,
	    iGateHostStateUnknown,
	    iGateHostStateBluetoothUnsupported,
	    iGateHostStateBleUnsupported,
	};
	
	/**
	 * iGate returns Unknown for an address it has neither scanned nor connected and Idle for a
	 * scanned but unconnected one; for a connected address the device object supplies the value.
	 */
	public enum iGateDeviceState {
	    iGateDeviceStateUnknown,
	    iGateDeviceStateIdle,
	    iGateDeviceStateConnected,
        iGateDeviceStateBonded
	};
	
	public void iGateHostDidUpdateState(iGateHostState state);
	public void iGateDeviceFound(String bluetoothAddress, int rssi, byte[] scanRecord);
	public void iGateDeviceConnected(String bluetoothAddress);
	public void iGateDeviceServiceBonding(String bluetoothAddressl);
	public void iGateDeviceServiceBonded(String bluetoothAddressl);
	public void iGateDeviceDisConnected(String bluetoothAddressl);
	public void iGateDeviceReceivedData(String bluetoothAddressl, byte[] data);
	/**
	 * The only event that carries the BluetoothDevice instead of its address.
	 */
	public void iGateDeviceReceivedCtr(BluetoothDevice device, byte[] data);
	public void iGateDeviceUpdateRssi(String bluetoothAddressl, int rssi);
    public void iGateDeviceLinkLossAlertLevelReport(String bluetoothAddress, byte linkLossAlertLevel);
    public void iGateDeviceTxPowerReport(String bluetoothAddress, byte txPower);

    /**
     * Every method is empty, so an instance drops all events; a subclass can override just the
     * ones it needs.
     */
    class Null implements iGateCallBacks {

        @Override
		public void iGateHostDidUpdateState(iGateHostState state) {};
		
		@Override
		public void iGateDeviceFound(String bluetoothAddress, int rssi, byte[] scanRecord){};
		
		@Override
		public void iGateDeviceConnected(String bluetoothAddress){};
		
		@Override
		public void iGateDeviceServiceBonding(String bluetoothAddressl){};
		
		@Override
		public void iGateDeviceServiceBonded(String bluetoothAddressl){};
		
		@Override
		public void iGateDeviceDisConnected(String bluetoothAddressl){};
		
		@Override
		public void iGateDeviceReceivedData(String bluetoothAddressl, byte[] data){};
		
		@Override
		public void iGateDeviceReceivedCtr(BluetoothDevice device, byte[] data) {};
		
		@Override
		public void iGateDeviceUpdateRssi(String bluetoothAddressl, int rssi){};

        @Override
        public void iGateDeviceLinkLossAlertLevelReport(String bluetoothAddress, byte linkLossAlertLevel){};

        @Override
        public void iGateDeviceTxPowerReport(String bluetoothAddress, byte txPower){};
	};
}
