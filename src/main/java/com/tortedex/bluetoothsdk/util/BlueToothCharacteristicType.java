/*
 * Groups seven BluetoothGattCharacteristic references behind plain getters and setters, one per
 * role: write, read, four CD channels and a BGM read. Each reference starts null and stays null
 * until its setter is called, so callers must check before use. The setters store the reference
 * they are given and do no validation.
 */
package com.tortedex.bluetoothsdk.util;

import android.bluetooth.BluetoothGattCharacteristic;

public class BlueToothCharacteristicType {
	
	/**
	 * Each field is an independent slot; its getter returns exactly the last reference its setter
	 * stored, or null.
	 */
	private BluetoothGattCharacteristic mCharacteristicWrite;
	private BluetoothGattCharacteristic mCharacteristicRead;
	private BluetoothGattCharacteristic mCharacteristicCD01;
	private BluetoothGattCharacteristic mCharacteristicCD02;
	private BluetoothGattCharacteristic mCharacteristicCD03;
	private BluetoothGattCharacteristic mCharacteristicCD04;
	private BluetoothGattCharacteristic mCharacteristicReadBGM;

	public BluetoothGattCharacteristic getmCharacteristicWrite() {
		return mCharacteristicWrite;
	}

	/**
	 * Replaces any previous reference as given, and passing null clears the slot.
	 */
	public void setmCharacteristicWrite(
			BluetoothGattCharacteristic mCharacteristicWrite) {
		this.mCharacteristicWrite = mCharacteristicWrite;
	}

	public BluetoothGattCharacteristic getmCharacteristicRead() {
		return mCharacteristicRead;
	}

	public void setmCharacteristicRead(
			BluetoothGattCharacteristic mCharacteristicRead) {
		this.mCharacteristicRead = mCharacteristicRead;
	}

	public BluetoothGattCharacteristic getmCharacteristicCD01() {
		return mCharacteristicCD01;
	}

	public void setmCharacteristicCD01(
			BluetoothGattCharacteristic mCharacteristicCD01) {
		this.mCharacteristicCD01 = mCharacteristicCD01;
	}

	public BluetoothGattCharacteristic getmCharacteristicCD02() {
		return mCharacteristicCD02;
	}

	public void setmCharacteristicCD02(
			BluetoothGattCharacteristic mCharacteristicCD02) {
		this.mCharacteristicCD02 = mCharacteristicCD02;
	}

	public BluetoothGattCharacteristic getmCharacteristicCD03() {
		return mCharacteristicCD03;
	}

	public void setmCharacteristicCD03(
			BluetoothGattCharacteristic mCharacteristicCD03) {
		this.mCharacteristicCD03 = mCharacteristicCD03;
	}

	public BluetoothGattCharacteristic getmCharacteristicCD04() {
		return mCharacteristicCD04;
	}

	public void setmCharacteristicCD04(
			BluetoothGattCharacteristic mCharacteristicCD04) {
		this.mCharacteristicCD04 = mCharacteristicCD04;
	}

	public BluetoothGattCharacteristic getmCharacteristicReadBGM() {
		return mCharacteristicReadBGM;
	}

	/**
	 * The BGM read slot is separate from mCharacteristicRead, so setting one leaves the other
	 * unchanged.
	 */
	public void setmCharacteristicReadBGM(
			BluetoothGattCharacteristic mCharacteristicReadBGM) {
		this.mCharacteristicReadBGM = mCharacteristicReadBGM;
	}
	
	

}
