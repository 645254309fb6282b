/*
 * Turns Bluetooth LE data into JSON or maps for the caller. displayScanData labels a scanned
 * device with a kind taken from its name. displayGattServices records known characteristics in the
 * shared BlueToothCharacteristicType and infers the kind from which ones exist. displayData
 * decodes a hex frame for a given kind, using getHexBytes, and it compares deviceKind against the
 * same kind constants the scan steps return.
 */
package com.tortedex.bluetoothsdk.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙设备数据处理：扫描结果、服务特征值、设备数据解析。
 * 设备数据（EXTRA_DATA）为十六进制字符串，各设备帧格式：
 * 血压计（tonometer）：FDFD + FB + 压力(2字节) + 0D0A 为测量中压力，FDFD + FC + 收缩压 + 舒张压 + 心率 + 0D0A 为结果；
 * 体重秤（weightScale）：AA55 + 长度 + 命令 + 数据 + 校验和（长度到数据逐字节相加的低8位），数据前2字节为体重×10（kg）；
 * 血糖仪（glucometer）：5A + 长度 + 命令 + 时间(6字节) + 血糖值×10(2字节, mmol/L)；
 * 血氧仪（oximeter）：81 + 血氧饱和度 + 脉率。
 */
public class BlueToothUtil {

	/**
	 * 扫描到的设备：{deviceName, deviceAddress}，deviceName为设备名中包含的设备种类，否则为unKnown
	 */
	public static JSONObject displayScanData(BluetoothDevice device, int rssi, byte[] scanRecord) {
		JSONObject data = new JSONObject();
		// A device with no name gets an empty string, which contains none of the kinds, so it
		// stays unknown.
		String name = device.getName() == null ? "" : device.getName().toLowerCase(Locale.US);
		String kind = BlueToothContants.DEVICEKIND_UNKNOWN;
		// Matching is a case-insensitive substring test; if a name contains more than one kind,
		// the last match in this order wins.
		for (String k : new String[] { BlueToothContants.DEVICEKIND_WEIGHTSCALE, BlueToothContants.DEVICEKIND_GLUCOMETER,
				BlueToothContants.DEVICEKIND_TOMONETER, BlueToothContants.DEVICEKIND_OXIMETER }) {
			if (name.contains(k.toLowerCase(Locale.US))) {
				kind = k;
			}
		}
		try {
			data.put("deviceName", kind);
			data.put("deviceAddress", device.getAddress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 记下设备的特征值，并由特征值判断设备种类：有fff1为血压计，有1002为血糖仪，有cd01~cd04为体重秤，只有cd01为血氧仪
	 */
	public static HashMap<String, Object> displayGattServices(BlueToothCharacteristicType type, BlueToothLeService service) {
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> gattCharacteristicData = new ArrayList<HashMap<String, String>>();
		// A null service yields empty service and characteristic lists, but the kind check below
		// still runs on whatever the type object already holds.
		List<BluetoothGattService> services = service == null ? new ArrayList<BluetoothGattService>() : service.getSupportedGattServices();
		for (BluetoothGattService gattService : services) {
			HashMap<String, String> serviceData = new HashMap<String, String>();
			serviceData.put("uuid", gattService.getUuid().toString());
			gattServiceData.add(serviceData);
			for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
				String uuid = characteristic.getUuid().toString();
				HashMap<String, String> characteristicData = new HashMap<String, String>();
				characteristicData.put("uuid", uuid);
				gattCharacteristicData.add(characteristicData);
				// Characteristics are matched by UUID string, and each match overwrites any
				// earlier one in the same role, so with repeated UUIDs the last one scanned wins.
				if (uuid.equals(BlueToothContants.CHARACTERISTIC_CD01_STR)) {
					type.setmCharacteristicCD01(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_CD02_STR)) {
					type.setmCharacteristicCD02(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_CD03_STR)) {
					type.setmCharacteristicCD03(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_CD04_STR)) {
					type.setmCharacteristicCD04(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_WRITE_STR)
						|| uuid.equals(BlueToothContants.CHARACTERISTIC_WRITE_STR2)
						|| uuid.equals(BlueToothContants.CHARACTERISTIC_WRITE_STR_BGM)) {
					type.setmCharacteristicWrite(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_READ_STR2)) {
					type.setmCharacteristicRead(characteristic);
				} else if (uuid.equals(BlueToothContants.CHARACTERISTIC_READ_STR_BGM)) {
					type.setmCharacteristicReadBGM(characteristic);
				}
			}
		}
		// The checks run in priority order: the read characteristic means tonometer even if others
		// exist, then the BGM read one means glucometer, then CD01 means weight scale if CD04 is
		// also present and oximeter if not.
		String deviceKind = BlueToothContants.DEVICEKIND_UNKNOWN;
		if (type.getmCharacteristicRead() != null) {
			deviceKind = BlueToothContants.DEVICEKIND_TOMONETER;
		} else if (type.getmCharacteristicReadBGM() != null) {
			deviceKind = BlueToothContants.DEVICEKIND_GLUCOMETER;
		} else if (type.getmCharacteristicCD01() != null) {
			deviceKind = type.getmCharacteristicCD04() != null ? BlueToothContants.DEVICEKIND_WEIGHTSCALE
					: BlueToothContants.DEVICEKIND_OXIMETER;
		}
		HashMap<String, Object> returnData = new HashMap<String, Object>();
		returnData.put("gattServiceData", gattServiceData);
		returnData.put("gattCharacteristicData", gattCharacteristicData);
		returnData.put("deviceKind", deviceKind);
		return returnData;
	}

	/**
	 * 解析设备数据，返回{msg, btData:{deviceKind, deviceData}}；不是完整数据帧时btData为空
	 */
	public static JSONObject displayData(String deviceKind, String extraData, BlueToothCharacteristicType type,
			BlueToothLeService service) {
		JSONObject result = new JSONObject();
		JSONObject btData = new JSONObject();
		JSONObject deviceData = new JSONObject();
		String msg = "";
		// Spaces are removed first, so "FD FD FB" and "FDFDFB" decode alike; a null string gives
		// no bytes and therefore no data.
		byte[] b = getHexBytes(extraData == null ? "" : extraData.replace(" ", ""));
		try {
			if (BlueToothContants.DEVICEKIND_TOMONETER.equals(deviceKind)) {
				// Each byte is masked with 0xFF because Java bytes are signed; without the mask,
				// 0xFD reads as -3 and never equals 0xFD.
				if (b.length >= 6 && (b[0] & 0xFF) == 0xFD && (b[1] & 0xFF) == 0xFD) {
					if ((b[2] & 0xFF) == 0xFB) {
						// The pressure is big-endian: bytes 01 2C give (1<<8)|44 = 300.
						deviceData.put("curValue", String.valueOf(((b[3] & 0xFF) << 8) | (b[4] & 0xFF)));
						msg = "测量中";
					} else if ((b[2] & 0xFF) == 0xFC && b.length >= 8) {
						deviceData.put("SYSValue", String.valueOf(b[3] & 0xFF));
						deviceData.put("DIAValue", String.valueOf(b[4] & 0xFF));
						deviceData.put("PULValue", String.valueOf(b[5] & 0xFF));
						msg = "测量完成";
					}
				}
			} else if (BlueToothContants.DEVICEKIND_WEIGHTSCALE.equals(deviceKind)) {
				// The length byte must equal the total length minus 4 (two header bytes, the
				// length byte and the checksum), so a 7-byte frame needs length byte 3.
				if (b.length >= 7 && (b[0] & 0xFF) == 0xAA && (b[1] & 0x0FF) == 0x55 && b.length == (b[2] & 0xFF) + 4) {
					int sum = 0;
					// The sum runs from index 2 up to the byte before the checksum, and only its
					// low 8 bits are compared; for example, bytes 03 01 01 F4 sum to 249 = 0xF9.
					for (int i = 2; i < b.length - 1; i++) {
						sum += b[i] & 0xFF;
					}
					if ((sum & 0xFF) == (b[b.length - 1] & 0xFF)) {
						// The weight is read from bytes 4 and 5, after the length and command
						// bytes; 01 F4 gives 500, formatted as "50.0".
						int weight = ((b[4] & 0xFF) << 8) | (b[5] & 0xFF);
						deviceData.put("weightValue", String.format(Locale.US, "%.1f", weight / 10f));
						msg = "测量完成";
					} else {
						// A checksum mismatch sets this msg but leaves deviceData empty, so btData
						// stays empty.
						msg = "校验错误";
					}
				}
			} else if (BlueToothContants.DEVICEKIND_GLUCOMETER.equals(deviceKind)) {
				if (b.length >= 11 && (b[0] & 0xFF) == 0x5A) {
					// Bytes 3 to 8 hold the time, so the value starts at index 9; 00 5A gives 90,
					// shown as "9.0".
					int value = ((b[9] & 0xFF) << 8) | (b[10] & 0xFF);
					deviceData.put("gluValue", String.format(Locale.US, "%.1f", value / 10f));
					msg = "测量完成";
				}
			} else if (BlueToothContants.DEVICEKIND_OXIMETER.equals(deviceKind)) {
				if (b.length >= 3 && (b[0] & 0xFF) == 0x81) {
					deviceData.put("oxygenValue", String.valueOf(b[1] & 0xFF));
					deviceData.put("PRValue", String.valueOf(b[2] & 0xFF));
					msg = "测量完成";
				}
			}
			// btData gets content only when some value was decoded, so a caller can test btData
			// for a complete frame while msg may still carry a status.
			if (deviceData.length() > 0) {
				btData.put("deviceKind", deviceKind);
				btData.put("deviceData", deviceData);
			}
			result.put("msg", msg);
			result.put("btData", btData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 十六进制字符串（两位一字节）转字节数组 */
	public static byte[] getHexBytes(String message) {
		// An odd trailing character is dropped, and a non-hex pair throws NumberFormatException,
		// which is not caught here or in displayData.
		int len = message.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			// Parsing "FD" gives 253, and the cast to byte stores it as -3, which is why callers
			// mask with 0xFF.
			bytes[i] = (byte) Integer.parseInt(message.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/** 当前时间：年(两位)、月、日、时、分、秒各一字节的十六进制字符串 */
	public static String getCurrentTimeHexString() {
		// Formatting with dashes and then splitting gives six two-digit decimal parts, and each
		// part is rewritten as one hex byte.
		String[] parts = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.US).format(new Date()).split("-");
		StringBuilder hex = new StringBuilder();
		for (String part : parts) {
			// For example, the part "45" becomes "2d" and "09" stays "09", so the result is always
			// 12 hex characters.
			hex.append(String.format("%02x", Integer.parseInt(part)));
		}
		return hex.toString();
	}
}
