/*
 * Wraps Android Bluetooth LE for the app as one shared instance. initialize must succeed first,
 * because it is the only place mAdapter is set, and scanning and the service both need it. A scan
 * runs until stopped or for ten seconds, and each result goes to a scanCallBack as JSON.
 * bindLeBlueToothService binds BlueToothLeService, and the connection is started once the bind
 * completes. registGattUpdateReceiver turns the SDK's broadcast actions into gattReceiverCallBack
 * calls and into follow-up writes and notification requests. These steps depend on the device kind
 * found at service discovery.
 */
package com.tortedex.bluetoothsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BlueToothHelper {
	
	
	/**
	 * Auto-stop delay for a scan, in milliseconds (10 seconds).
	 */
	private static final long SCAN_PERIOD = 10000; // 搜索蓝牙设备时间

	private final String BLUETOOTH_NOTSUPPORTED = "Bluetooth not supported.";
	private final String BLE_NOTSUPPORTED = "BLE not supported.";
	private final String BLUETOOTH_NOADAPTER = "BluetoothAdapter is null.";

	private BluetoothAdapter mAdapter = null;
	/**
	 * Set by scanLeDevice and by its delayed stop task, and reported through onLeScanState.
	 */
	private boolean isScanning;
	private Handler handler = null;
	/**
	 * Non-null from onServiceConnected until unbinding or onServiceDisconnected; the broadcast
	 * branches call it directly, so they expect the service to be bound by then.
	 */
	private BlueToothLeService mBluetoothLeService = null;
	private Context mContext;
	/**
	 * Saved together with isAutoConnect because binding is asynchronous and onServiceConnected
	 * connects with these values later.
	 */
	private String mBluetoothDeviceAddress;
	/**
	 * Passed to BlueToothUtil on service discovery and on data arrival; its getters supply the
	 * characteristics used by later writes and notification requests.
	 */
	private BlueToothCharacteristicType characteristicType = new BlueToothCharacteristicType();
	private boolean isAutoConnect;
	/**
	 * Number of ACTION_READNOTIDIED resends; reset by clear() in initialize and after the fifth
	 * attempt.
	 */
	private int connectCount; //连接次数
	private boolean isBound;
	/**
	 * Set when services are discovered; it picks the notification steps there and is passed to
	 * BlueToothUtil.displayData for each data broadcast.
	 */
	private String mDeviceKind; //设备种类
	
	

	/**
	 * Created on first use and keeps the Context from that first call.
	 */
	private static BlueToothHelper mHelper = null;
	/**
	 * Replaced on every scanLeDevice call; the scan-result and auto-stop callbacks read this
	 * field, so they report to the latest caller.
	 */
	private scanCallBack scanCallBack; //扫描蓝牙设备回调函数
	
	// 手机扫描周围Le_BlueTooth设备回调函数
	public interface scanCallBack {
		void onLeScanSuccess(JSONObject data);
		void onLeScanError(String errorMsg);
		void onLeScanState(boolean isScanning);
	}
	
	// 初始化蓝牙回调函数
	public interface initCallBack {
		/**
		 * Code 0 with an empty Msg means success, 1 means no Bluetooth manager or adapter, and 2
		 * means the device lacks the BLE feature.
		 */
		void onInitResult(int Code, String Msg);
	}
	
	// Le_BlueTooth数据接受回调函数
	public interface gattReceiverCallBack {
		/**
		 * Receives the broadcast action string itself as the status.
		 */
		void onConnectState(String mStatus);
		
		void onDisplayGattServices(String mDeviceKind, ArrayList<HashMap<String, String>> gattServiceData,
				ArrayList<HashMap<String, String>> gattCharacteristicData);
		
		void onDisplayData(JSONObject data,String msg);
		
		void onError(String errorMsg);
	}

	/**
	 * 清除变量数据
	 */
	private void clear() {
		connectCount = 0;
	}

	public boolean isScanning() {
		return isScanning;
	}


	public void setScanning(boolean isScanning) {
		this.isScanning = isScanning;
	}

	/**
	 * Not synchronized, and once the instance exists the context argument is ignored.
	 */
	public static BlueToothHelper getInstence(Context context) {
		 if (mHelper == null) {
			 mHelper = new BlueToothHelper(context);
		 }
		 return mHelper;
	}

	private BlueToothHelper(Context context) {
		mContext = context;
	}

	// 初始化蓝牙
	public void initialize(initCallBack mCallBack) {
		// 首先检查手机是否支持蓝牙设备.
		if (!mContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			mCallBack.onInitResult(2, BLE_NOTSUPPORTED);

		} else {
			// 获取蓝牙管理设配器与蓝牙设配器
			final BluetoothManager bluetoothManager = (BluetoothManager) mContext
					.getSystemService(Context.BLUETOOTH_SERVICE);

			if (bluetoothManager == null) {
				mCallBack.onInitResult(1, BLUETOOTH_NOTSUPPORTED);
			} else {
				// 获取手机蓝牙设备
				mAdapter = bluetoothManager.getAdapter();

				if (mAdapter == null) {
					mCallBack.onInitResult(1, BLUETOOTH_NOTSUPPORTED);
				} else {
					clear();
					mCallBack.onInitResult(0, "");

				}
			}
		}
	}

	// 检查手机蓝牙设备是否打开
	public boolean checkEnabled(Activity activity) {
		boolean bln = true;
		// 如果手机蓝牙设备没有打开，提示用户进行打开
		if (mAdapter != null && !mAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivity(enableBtIntent);
			bln = false;
		}
		return bln;
	}
	
	
	

	/**
	 * 搜索蓝牙设备
	 * @param enable 是否搜索
	 * @param mCallBack 搜索回调方法
	 */
	public void scanLeDevice(final boolean enable,scanCallBack mCallBack) {
		scanCallBack = mCallBack;
		
		if (mAdapter == null) {
			scanCallBack.onLeScanError(BLUETOOTH_NOADAPTER);
			return;
		}else {
			if (handler == null) {
				handler = new Handler();
			}
			// Drops any pending auto-stop, so a new start call gets a fresh 10-second window.
			// Without this, an older timer could end the new scan early.
			handler.removeCallbacksAndMessages(null);
				
			if (enable) {
				// 10秒之后停止搜索
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setScanning(false);
						scanCallBack.onLeScanState(isScanning);
						mAdapter.stopLeScan(mLeScanCallback);
					}
				}, SCAN_PERIOD);
				setScanning(true);
				mAdapter.startLeScan(mLeScanCallback);
			} else {
				setScanning(false);
				mAdapter.stopLeScan(mLeScanCallback);
			}
			// Reports true right after a start and false right after a manual stop.
			scanCallBack.onLeScanState(isScanning);
		}
	}


	// 蓝牙搜索回调接口
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
			JSONObject data = BlueToothUtil.displayScanData(device, rssi, scanRecord);
			scanCallBack.onLeScanSuccess(data);
		}
	};


	// 绑定蓝牙服务
	public void bindLeBlueToothService(String mBluetoothDeviceAddress,boolean isAutoConnect){
		this.mBluetoothDeviceAddress = mBluetoothDeviceAddress;
		this.isAutoConnect = isAutoConnect;
		
		Intent gattServiceIntent = new Intent(mContext, BlueToothLeService.class);
		isBound = mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	// 解绑蓝牙服务
	public void unBindLeBlueToothService(){
		if (isBound) {
			mContext.unbindService(mServiceConnection);
			isBound = false;
			mBluetoothLeService = null;
		} else {
			Log.d("wxh", "mBluetoothLeService is null");
		}
	}
	
	// 连接Le_BlueTooth设备
	public void connectLeBlueTooth(String mBluetoothDeviceAddress,boolean isAutoConnect){
		this.mBluetoothDeviceAddress = mBluetoothDeviceAddress;
		this.isAutoConnect = isAutoConnect;
		if (mBluetoothLeService != null) {
			final boolean result = mBluetoothLeService.connect(mBluetoothDeviceAddress,isAutoConnect);
			Log.d("wxh", "Connect request result=" + result);
		} else {
			Log.d("wxh", "mBluetoothLeService is null");
		}
	}
	
	// 断开Le_BlueTooth设备
	public void disconnectLeBlueTooth(){
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		} else {
			Log.d("wxh", "mBluetoothLeService is null");
		}
	}
	
	
	// 连接Le_BlueTooth设备服务回调函数
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Called when the bound service is lost unexpectedly; isBound is left unchanged, so
			// unBindLeBlueToothService still unbinds.
			mBluetoothLeService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// The LocalBinder cast works only because the service runs in the same process as this
			// helper.
			mBluetoothLeService = ((BlueToothLeService.LocalBinder) service).getService();
			// The connection is attempted only if the service accepts the adapter; otherwise
			// nothing is reported to any callback.
			if (mBluetoothLeService.initialize(mAdapter)) {
				connectLeBlueTooth(mBluetoothDeviceAddress,isAutoConnect);
			}
		}
	};

	// 数据接受改变监听
	public void registGattUpdateReceiver(final gattReceiverCallBack mCallBack) {
		BlueToothReceiver.registBroadCast(mContext, new BlueToothReceiver.OnActionListener() {
					@Override
					public void onAction(Intent intent) {
						final String action = intent.getAction();
						Log.d("wxh", "action="+action);
						// 连接状态
						if ("com.tortedex.bluetoothsdk.ACTION_GATT_CONNECTED".equals(action)) {
							mCallBack.onConnectState("com.tortedex.bluetoothsdk.ACTION_GATT_CONNECTED");
							
						//断开连接	
						} else if ("com.tortedex.bluetoothsdk.ACTION_GATT_DISCONNECTED".equals(action)) {
							mCallBack.onConnectState("com.tortedex.bluetoothsdk.ACTION_GATT_DISCONNECTED");
						} 
						// 连接完成					
						else if ("com.tortedex.bluetoothsdk.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
							// The returned map carries the keys gattServiceData,
							// gattCharacteristicData and deviceKind.
							HashMap<String, Object> returnData = BlueToothUtil.displayGattServices(characteristicType,mBluetoothLeService); 
							@SuppressWarnings("unchecked")
							ArrayList<HashMap<String, String>> gattServiceData = (ArrayList<HashMap<String, String>>) returnData.get("gattServiceData");
							@SuppressWarnings("unchecked")
							ArrayList<HashMap<String, String>> gattCharacteristicData = (ArrayList<HashMap<String, String>>) returnData.get("gattCharacteristicData");
							String deviceKind = (String) returnData.get("deviceKind");
							mDeviceKind = deviceKind;
							// Kinds other than the four named here get no notification request but
							// are still reported through onDisplayGattServices.
							if (mDeviceKind.equals("oximeter")||mDeviceKind.equals("weightScale")) {
								mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicCD01(), true);
							}else if(mDeviceKind.equals("tonometer")){
								mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicRead(), true);
							}else if (mDeviceKind.equals("glucometer")) {
								Log.d("wxh", "aaaaaaaaaaaaaaaaaaaaa");
								String time = BlueToothUtil.getCurrentTimeHexString();
								// The frame is a fixed hex prefix, then the current time as
								// uppercase hex, then a fixed hex suffix; it is turned into bytes
								// before writing.
								String data = "5A0B05" + time.toUpperCase() + "A90000";
								characteristicType.getmCharacteristicWrite().setValue(BlueToothUtil.getHexBytes(data));
								mBluetoothLeService.wirteCharacteristic(characteristicType.getmCharacteristicWrite());
								// The time frame is written first, then notification is enabled on
								// the glucometer read characteristic.
								mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicReadBGM(), true);
								
							}
							mCallBack.onDisplayGattServices(mDeviceKind,gattServiceData,gattCharacteristicData);
				
						} 
						//接收数据
						else if ("com.tortedex.bluetoothsdk.ACTION_DATA_AVAILABLE".equals(action)) {
							Log.d("wxh", "mDeviceKind:"+mDeviceKind);
							// The result is expected to hold "msg" and "btData". If either is
							// missing, the JSONException is printed and onDisplayData is not
							// called.
							JSONObject Data =
									BlueToothUtil.displayData(mDeviceKind,
											intent.getStringExtra("com.tortedex.bluetoothsdk.EXTRA_DATA"),
											characteristicType, mBluetoothLeService);
							try {
								String msg = Data.getString("msg");
								JSONObject data = Data.getJSONObject("btData");
								mCallBack.onDisplayData(data, msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						
						// 重发指令，超过5次则报连接超时
						else if ("com.tortedex.bluetoothsdk.ACTION_READNOTIDIED"
								.equals(action)) {
							// With the counter starting at 0, broadcasts 1 to 4 each resend the
							// fixed command; the fifth resets the counter to 0 and reports the
							// timeout through onError.
							connectCount++;
							if (connectCount < 5) {
								characteristicType.getmCharacteristicWrite()
										.setValue(BlueToothUtil.getHexBytes("FDFDFA050D0A"));
								mBluetoothLeService.wirteCharacteristic(characteristicType.getmCharacteristicWrite());
							} else {
								clear();
								String errorStr = "连接超时，请重启蓝牙设备";
								mCallBack.onError(errorStr);
							}
						} 
						
						else if("com.tortedex.bluetoothsdk.ACTION_READBGMNOTIDIED".equals(action)){
							Log.d("wxh", "cccccccccccc");
							// Replies with the current-time hex string alone, without the prefix
							// and suffix used at discovery.
							String result = BlueToothUtil.getCurrentTimeHexString();
							Log.d("wxh", "result:"+result);
							characteristicType.getmCharacteristicWrite().setValue(BlueToothUtil.getHexBytes(result));
							mBluetoothLeService.wirteCharacteristic(characteristicType.getmCharacteristicWrite());
						}
						
						//体重仪步骤
						else if("com.tortedex.bluetoothsdk.ACTION_CD01NOTIDIED".equals(action)){
							mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicCD02(), true);
						}else if("com.tortedex.bluetoothsdk.ACTION_CD02NOTIDIED".equals(action)){
							mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicCD03(), true);
						}else if("com.tortedex.bluetoothsdk.ACTION_CD03NOTIDIED".equals(action)){
							mBluetoothLeService.setCharacteristicNotification(characteristicType.getmCharacteristicCD04(), true);
						}else if("com.tortedex.bluetoothsdk.ACTION_CD04NOTIDIED".equals(action)){
							characteristicType.getmCharacteristicWrite().setValue(BlueToothUtil.getHexBytes("AA5504B10000B5"));
							mBluetoothLeService.wirteCharacteristic(characteristicType.getmCharacteristicWrite());
						}
						

					}
				});
	}
	
	// 删除广播注册
	public void unRegistGattUpdateReceiver() {
		BlueToothReceiver.unRegistBroadCast(mContext);
	}

	// 数据接受过滤器，状态监听
	public static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_CD01NOTIDIED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_CD02NOTIDIED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_CD03NOTIDIED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_CD04NOTIDIED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_READNOTIDIED");
		intentFilter.addAction("com.tortedex.bluetoothsdk.ACTION_READBGMNOTIDIED");
		return intentFilter;
	}
}
