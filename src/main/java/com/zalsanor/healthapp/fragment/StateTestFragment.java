/*
 * Drives the measurement screen for whichever device type `DeviceFeedbackActivity.DeviceType`
 * names. It builds the matching layout, shows saved readings from preferences and lets the user
 * pick a Bluetooth device in a spinner. A general device is found through `BlueToothHelper`
 * scanning. Each reading it delivers in `onDisplayData` becomes a `HealthDataInfo` upload through
 * `AddHealthTask`. The blood-lipid device instead goes through `iGate` callbacks (found,
 * connected, bonded, data received); a "GET" request plus a three-second timer collects the reply
 * text, and `setXueZhiData` parses it into an `AddXueZhiTask`. A broadcast to `MyReceiver` resets
 * the screen and the upload flags after an upload.
 */
package com.zalsanor.healthapp.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.soltefen.ble.iGate;
import cn.soltefen.ble.iGateCallBacks;

import com.solrevik.doctor.R;
import com.tortedex.bluetoothsdk.util.BlueToothHelper;
import com.zalsanor.healthapp.DeviceFeedbackActivity;
import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.Needed;
import com.zalsanor.healthapp.javabean.PersonXueZhiInfo;
import com.zalsanor.healthapp.task.AddHealthTask;
import com.zalsanor.healthapp.task.AddXueZhiTask;
import com.zalsanor.healthapp.utils.MyDialog;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仪器的各项指标实现界面
 */
public class StateTestFragment extends Fragment implements iGateCallBacks {
	private View view;
	private Spinner deviceSpiner;
	/**
	 * Either "空腹血糖" or "餐后血糖"; it picks both the preference key of the shown value and which JSON
	 * field the glucometer reading is uploaded in.
	 */
	private String BloodSugerType;
	private String BloodSugerTypeValue;
	private TextView et_bloodsuger, et_height, tv_weight_value,
			_tv_device_bloodsuger_type, tv_edit, _tv_time_day,
			_tv_pulse_rate, _tv_blood_oxygen, _tv_heart_rate,
			_tv_systolic_pressure, _tv_diastolic_pressure, _tv_xueniaosuan,
			_tv_tiwen, tv_xuezhi_ldl_c, tv_xuezhi_hdl_c, tv_xuezhi_tg,
			tv_xuezhi_tc, _tv_taixinyi;
	/**
	 * `ClientId` and `Phone_Number` come from this fragment's own preference reads and go into
	 * uploads, while preference keys for displayed values are built from the static
	 * `DeviceFeedbackActivity.ClientId` instead.
	 */
	private String Time_Day, Phone_Number, ClientId;
	private StateTestFragment fragment;
	/**
	 * Text of the selected spinner entry, such as "tonometer"; a scan result is accepted only when
	 * its `deviceName` equals this.
	 */
	private String DeviceName;
	private ToggleButton _tb_state_bloodtype;
	private ArrayAdapter<String> adapter1;
	private Context context;
	/**
	 * Saved spinner position for this client and device type, restored into the spinner by
	 * `initData`; it must be smaller than the size of `list`, because `list.get` reads it.
	 */
	private int DeviceCount;
	private String weightValue;
	private String gluValue;
	private String PRValue;
	private String oxygenValue;
	private BluetoothAdapter mBluetoothAdapter;
	private static final int ENABLE_BT_REQUEST_ID = 1;
	private BlueToothHelper blueToothHelper;
	/**
	 * Spinner entries: a prompt at index 0, then at most one device name matched against scan
	 * results.
	 */
	private ArrayList<String> list;
	/**
	 * Round-robin position into `mConnectedBluetoothDevicesAddress` for the next "GET" request in
	 * `setBonded`.
	 */
	private int sendIndex = 0;
	/**
	 * Addresses of connected iGate devices; duplicates are skipped on add, and `onDestroy` and the
	 * timeout handler disconnect every entry.
	 */
	private ArrayList<String> mConnectedBluetoothDevicesAddress = new ArrayList<String>();
	private MyReceiver receiver;
	private String SYSValue = "";
	private String DIAValue = "";
	private String PULValue = "";
	/**
	 * Set after one complete blood-pressure upload so later messages from the same session are not
	 * uploaded again; cleared only by a `MyReceiver` broadcast whose type is not 1.
	 */
	private Boolean isup = false;
	/**
	 * While true, selecting a device does not open the connect dialog; choosing the prompt entry
	 * clears it.
	 */
	private Boolean isshow = false;
	/**
	 * Same one-upload guard as `isup`, for glucometer readings.
	 */
	private boolean isupxuetang = false;

	/**
	 * Picks the layout by the static device type; "心电" reuses the blood-oxygen layout. When no
	 * type matches, the container passed in is returned as the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = container;
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_bloodsuger,
					container, false);
		} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_bloodpress,
					container, false);
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_weight,
					container, false);
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_bloodoxygen,
					container, false);
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_xueniaosuan,
					container, false);
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater
					.inflate(R.layout.e_fragment_state_test_tiwen, container,
							false);
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater
					.inflate(R.layout.e_fragment_state_test_xuezhi, container,
							false);
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_taixinyi,
					container, false);
		} else if ("心电".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_state_test_bloodoxygen,
					container, false);
		}

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across activity recreation, so fields such as `blueToothHelper`,
		// `mIgate` and the connected-address list survive while `onActivityCreated` runs again.
		setRetainInstance(true);
	}

	/**
	 * Setup order matters: `initView` must find the widgets before `initData` fills them and
	 * `initlistener` attaches to them, and the receiver and `spotsDialog` are created after the
	 * views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		context = getActivity();
		fragment = this;
		// Only the blood-lipid type creates an `iGate` with this fragment as its callback target
		// and listens for bond-state changes, which `mPairIntentReceiver` forwards to it.
		if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			mIgate = new iGate(context,
					UUID.fromString("C14D2C0A-401F-B7A9-841F-E2E93B80F631"),
					fragment);
			mIgate.initialize(false);
			final IntentFilter bluetoothPairFilter = new IntentFilter();
			bluetoothPairFilter
					.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
			context.registerReceiver(mPairIntentReceiver, bluetoothPairFilter);
		}
		// "Customer_ID" is read with an empty-string default, so uploads carry "" when nothing was
		// saved.
		ClientId = PreferenceUtils
				.getPrefString(context, "Customer_ID", "");
		Phone_Number = PreferenceUtils.getPrefString(context,
				"Phone_Number", "");

		// 获取系统蓝牙适配器
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(context, "当前手机不支持蓝牙模块！请手动添加数据。",
					Toast.LENGTH_SHORT).show();
		} else {
			// Any helper kept from a retained instance is dropped first, so on SDK below 18 it
			// stays null.
			if (blueToothHelper != null) {
				blueToothHelper = null;
			}
			// `Build.VERSION.SDK` is a string and is parsed here; level 18 is Android 4.3, the
			// minimum the toast names for device transfer.
			if (Integer.valueOf(Build.VERSION.SDK) < 18) {
				Toast.makeText(
						context,
						"当前系统不支持设备传输数据，请手动添加数据，或更换android版本4.3及以上版本型号手机！",
						Toast.LENGTH_SHORT).show();
			} else {
				blueToothHelper = BlueToothHelper.getInstence(context
						.getApplicationContext());
			}
		}

		// 获取当前设备号
		DeviceCount = PreferenceUtils.getPrefInt(context,
				DeviceFeedbackActivity.ClientId + DeviceFeedbackActivity.DeviceType + "设备", 0);

		// With `type` 0, `initData` shows "--" instead of saved readings on first display.
		initView();
		initData(0);
		initlistener();
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		// Action string that other code broadcasts to make this fragment reset after an upload;
		// see `MyReceiver`.
		intentFilter.addAction("com.zalsanor.StateTestFragment");
		receiver = new MyReceiver();
		context.registerReceiver(receiver, intentFilter);
		// 当正在连接时显示对话框
		spotsDialog = new SpotsDialog(context, "正在连接...");
	}

	/**
	 * 初始化监听
	 * 
	 * @param type
	 *            1 普通蓝牙设备，2 血脂设备
	 */
	private void initBlue(final int type) {
		// Called only from the connect dialog's positive button, after Bluetooth has been checked
		// as enabled; type 1 assumes `blueToothHelper` is non-null.
		if (type == 1) {
			blueToothHelper.initialize(new BlueToothHelper.initCallBack() {
				@Override
				public void onInitResult(int state, String msg) {
					// A non-zero state means initialization failed and only the message is logged;
					// on success scanning starts only if `checkEnabled` still reports Bluetooth
					// on.
					if (state != 0) {
						Log.d("wxh", msg);
					} else {
						// 再次进行蓝牙使能检测
						if (blueToothHelper
								.checkEnabled((Activity) context)) {
							// 开始扫描蓝牙
							blueToothHelper.scanLeDevice(true, mScanBack);
						}
					}
				}
			});
		}
		// Type 2 scans for lipid devices; results arrive in `iGateDeviceFound`.
		if (type == 2) {
			mIgate.startScanning(false);
		}

	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// Each branch binds only the widgets of the layout chosen in `onCreateView`, so fields of
		// other types stay null. "心电" binds the blood-oxygen ids.
		if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_bloodpress);
			_tv_heart_rate = (TextView) view
					.findViewById(R.id._tv_heart_rate);
			_tv_systolic_pressure = (TextView) view
					.findViewById(R.id._tv_systolic_pressure);
			_tv_diastolic_pressure = (TextView) view
					.findViewById(R.id._tv_diastolic_pressure);
		} else if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_bloodsuger);
			_tv_device_bloodsuger_type = (TextView) view
					.findViewById(R.id._tv_device_bloodsuger_type);
			_tb_state_bloodtype = (ToggleButton) view
					.findViewById(R.id._tb_state_bloodtype);
			et_bloodsuger = (TextView) view
					.findViewById(R.id.et_bloodsuger);
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_weight);
			et_height = (TextView) view
					.findViewById(R.id.et_height);
			tv_weight_value = (TextView) view
					.findViewById(R.id.tv_weight_value);
			tv_edit = (TextView) view.findViewById(R.id.tv_edit);
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_bloodoxygen);
			_tv_blood_oxygen = (TextView) view
					.findViewById(R.id._tv_blood_oxygen);
			_tv_pulse_rate = (TextView) view
					.findViewById(R.id._tv_pulse_rate);
		} else if ("心电".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_bloodoxygen);
			_tv_blood_oxygen = (TextView) view
					.findViewById(R.id._tv_blood_oxygen);
			_tv_pulse_rate = (TextView) view
					.findViewById(R.id._tv_pulse_rate);
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_xueniaosuan);
			_tv_xueniaosuan = (TextView) view
					.findViewById(R.id._tv_xueniaosuan);
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_tiwen);
			_tv_tiwen = (TextView) view
					.findViewById(R.id._tv_tiwen);
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_xuezhi);
			tv_xuezhi_tc = (TextView) view
					.findViewById(R.id.tv_xuezhi_tc);
			tv_xuezhi_tg = (TextView) view
					.findViewById(R.id.tv_xuezhi_tg);
			tv_xuezhi_hdl_c = (TextView) view
					.findViewById(R.id.tv_xuezhi_hdl_c);
			tv_xuezhi_ldl_c = (TextView) view
					.findViewById(R.id.tv_xuezhi_ldl_c);
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			deviceSpiner = (Spinner) view
					.findViewById(R.id._sp_device_name_taixinyi);
			_tv_taixinyi = (TextView) view
					.findViewById(R.id._tv_taixinyi);
		}

		// The time text view is bound for every type, because `initData` always writes to it.
		_tv_time_day = (TextView) view.findViewById(R.id._tv_time_day);
	}

	/**
	 * 样式初始化
	 * 
	 * @param type
	 *            1 显示已保存的数据，其它显示 "--"
	 */
	private void initData(int type) {
		// With `type` 1 the saved readings are shown, otherwise "--". Every branch also rebuilds
		// `list`, so the spinner adapter is replaced on each call. Saved values are read under
		// keys of the form `DeviceFeedbackActivity.ClientId` plus a measurement name, with "--" as
		// the default.
		Time_Day = PreferenceUtils.getPrefString(
				context,
				DeviceFeedbackActivity.ClientId
						+ DeviceFeedbackActivity.DeviceType + "时间", "--");
		if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_heart_rate
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "心率", "--"));
				_tv_systolic_pressure
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "收缩压", "--"));
				_tv_diastolic_pressure
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "舒张压", "--"));
			} else {
				_tv_heart_rate.setText("--");
				_tv_systolic_pressure.setText("--");
				_tv_diastolic_pressure.setText("--");
			}

			list = new ArrayList<String>();
			list.add("请选血压设备");
			list.add("tonometer");
		} else if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {

			// The saved blood-sugar kind defaults to fasting. Its value is stored under the client
			// id plus that kind, so fasting and post-meal readings keep separate values and times.
			BloodSugerType = PreferenceUtils.getPrefString(context,
					DeviceFeedbackActivity.ClientId + "血糖类型",
					"空腹血糖");
			BloodSugerTypeValue = PreferenceUtils.getPrefString(
					context,
					DeviceFeedbackActivity.ClientId + BloodSugerType,
					"--");
			if (type == 1) {
				et_bloodsuger.setText(BloodSugerTypeValue);
				_tv_device_bloodsuger_type.setText(BloodSugerType);
			} else {
				et_bloodsuger.setText("--");
				_tv_device_bloodsuger_type.setText("--");
			}
			// For blood sugar, this kind-specific time replaces the generic time read above.
			Time_Day = PreferenceUtils.getPrefString(
					context,
					DeviceFeedbackActivity.ClientId
							+ DeviceFeedbackActivity.DeviceType
							+ BloodSugerType + "时间", "--");
			// The toggle is checked for fasting and unchecked for post-meal, matching the mapping
			// in its listener.
			if (BloodSugerType.equals("空腹血糖")) {
				_tb_state_bloodtype.setChecked(true);
			} else {
				_tb_state_bloodtype.setChecked(false);
			}
			list = new ArrayList<String>();
			list.add("请选血糖设备");
			list.add("glucometer");
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			et_height.setText(PreferenceUtils.getPrefString(context,
					DeviceFeedbackActivity.ClientId + "身高", "--"));
			if (type == 1) {
				tv_weight_value.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "体重", "--"));
			} else {
				tv_weight_value.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选体重设备");
			list.add("weightScale");
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_blood_oxygen
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "血氧饱和度", "--"));
				_tv_pulse_rate.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "脉率", "--"));
			} else {
				_tv_blood_oxygen.setText("--");
				_tv_pulse_rate.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选血氧设备");
			list.add("oximeter");
		} else if ("心电".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_blood_oxygen
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "血氧饱和度", "--"));
				_tv_pulse_rate.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "脉率", "--"));
			} else {
				_tv_blood_oxygen.setText("--");
				_tv_pulse_rate.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选血氧设备");
			list.add("oximeter");
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_xueniaosuan.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "血尿酸", "--"));
			} else {
				_tv_xueniaosuan.setText("--");
			}
			// Uric acid, temperature and fetal heart types get only the prompt entry, so a saved
			// position other than 0 would be out of range for `list.get`.
			list = new ArrayList<String>();
			list.add("请选血尿酸设备");
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_tiwen
						.setText(PreferenceUtils.getPrefString(
								context,
								DeviceFeedbackActivity.ClientId
										+ "体温", "--"));
			} else {
				_tv_tiwen.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选体温设备");
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				tv_xuezhi_tc.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "总胆固醇",
						"--"));
				tv_xuezhi_tg.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "甘油三酯",
						"--"));
				tv_xuezhi_hdl_c.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "高密度脂蛋白胆固醇",
						"--"));
				tv_xuezhi_ldl_c.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "低密度脂蛋白胆固醇",
						"--"));
			} else {
				tv_xuezhi_tc.setText("--");
				tv_xuezhi_tg.setText("--");
				tv_xuezhi_hdl_c.setText("--");
				tv_xuezhi_ldl_c.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选血脂设备");
			list.add("Cholesterol");
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			if (type == 1) {
				_tv_taixinyi.setText(PreferenceUtils.getPrefString(
						context,
						DeviceFeedbackActivity.ClientId + "胎心", "--"));
			} else {
				_tv_taixinyi.setText("--");
			}
			list = new ArrayList<String>();
			list.add("请选胎心设备");
		}
		// `list` is null only if no type matched, and then the spinner is not set up.
		if (list != null) {
			adapter1 = new ArrayAdapter<String>(context,
					R.layout.e_simple_spinner_items, list);
			adapter1.setDropDownViewResource(R.layout.e_select_dialog_items);
			deviceSpiner.setAdapter(adapter1);
			// Restores the last chosen entry; this can fire the selection listener, which may
			// start the connect flow for a saved device.
			deviceSpiner.setSelection(DeviceCount);
			// Pushes the dropdown down by half the spinner's measured height.
			deviceSpiner
					.setDropDownVerticalOffset(getHight(deviceSpiner) / 2);
			DeviceName = list.get(DeviceCount);
		}
		_tv_time_day.setText(Time_Day);
	}

	/**
	 * Reached after the system Bluetooth-enable prompt: on success the connect dialog opens (type
	 * 2 for lipid, 1 otherwise) unless `isshow` blocks it. On cancel the spinner returns to the
	 * prompt.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ENABLE_BT_REQUEST_ID) {
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(context, "蓝牙已经开启", Toast.LENGTH_SHORT).show();
				if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
					if (!isshow) {
						dialogshow(2);
					}
				} else {
					if (!isshow) {
						dialogshow(1);
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(context, "蓝牙开启失败", Toast.LENGTH_SHORT).show();
				deviceSpiner.setSelection(0);
			}
		}
	}

	/**
	 * 各项控件的监听事件
	 */
	private void initlistener() {
		// Every selection, the prompt included, is saved as the device position for this client
		// and type, and is restored by `initData` next time.
		deviceSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				PreferenceUtils.setPrefInt(context,
						DeviceFeedbackActivity.ClientId + DeviceFeedbackActivity.DeviceType + "设备", position);
				DeviceName = (String) deviceSpiner.getSelectedItem();
				// Position 0 is the prompt; any other entry starts the connect flow.
				if (position != 0) {
					// Without an adapter or below SDK 18 no transfer is possible, so the selection
					// is undone.
					if (mBluetoothAdapter == null
							|| Integer.valueOf(Build.VERSION.SDK) < 18) {
						Toast.makeText(
								context,
								"当前系统不支持设备传输数据，请手动添加数据，或更换android版本4.3及以上版本型号手机！",
								Toast.LENGTH_SHORT).show();
						deviceSpiner.setSelection(0);
					} else {
						// When Bluetooth is off the dialog is deferred until `onActivityResult`
						// reports the user's answer.
						if (!mBluetoothAdapter.isEnabled()) {
							Intent mIntent = new Intent(
									BluetoothAdapter.ACTION_REQUEST_ENABLE);
							// onActivityResult handles this together with the iGate power-off request.
							startActivityForResult(mIntent, ENABLE_BT_REQUEST_ID);

						} else {
							if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
								if (!isshow) {
									dialogshow(2);
								}
							} else {
								if (!isshow) {
									dialogshow(1);
								}
							}
						}
					}
				} else {
					// Choosing the prompt tears down any general Bluetooth session and re-allows
					// the connect dialog.
					isshow = false;
					if (blueToothHelper != null) {
						blueToothHelper.unRegistGattUpdateReceiver();
						blueToothHelper.unBindLeBlueToothService();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Switching the toggle changes the blood-sugar kind. It saves that choice and reloads the
		// value and time stored for the new kind, so the screen shows that kind's last reading.
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			_tb_state_bloodtype
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								_tv_device_bloodsuger_type.setText("空腹血糖");
								BloodSugerType = "空腹血糖";
							} else {
								_tv_device_bloodsuger_type.setText("餐后血糖");
								BloodSugerType = "餐后血糖";
							}

							// The saved kind is read back by `initData` on the next display and
							// decides the upload field in `onDisplayData`.
							PreferenceUtils.setPrefString(context,
									DeviceFeedbackActivity.ClientId
											+ "血糖类型", BloodSugerType);
							BloodSugerTypeValue = PreferenceUtils
									.getPrefString(context,
											DeviceFeedbackActivity.ClientId
													+ BloodSugerType,
											"--");
							Time_Day = PreferenceUtils
									.getPrefString(
											context,
											DeviceFeedbackActivity.ClientId
													+ DeviceFeedbackActivity.DeviceType
													+ BloodSugerType
													+ "时间", "--");
							et_bloodsuger
									.setText(BloodSugerTypeValue);
							_tv_time_day.setText(Time_Day);
						}
					});
		}
		// Only the weight layout has the edit link; it opens the height dialog, `dialogshow(0)`.
		if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			tv_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogshow(0);
				}
			});
		}
	}

	/**
	 * 获取控件的高度
	 * 
	 * @param v
	 *            控件
	 * @return
	 */
	private int getHight(View v) {
		// Measures with unspecified width and height, so it returns the spinner's wanted height
		// even before layout has run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		int height = v.getMeasuredHeight();
		return height;
	}

	/****************************获取蓝牙数据开始************************************************************/

	// 扫描蓝牙
	private iGate mIgate;
	/**
	 * Receives results of `BlueToothHelper` scanning for the general device types. Each result is
	 * a JSON object holding `deviceName` and `deviceAddress`.
	 */
	private BlueToothHelper.scanCallBack mScanBack = new BlueToothHelper.scanCallBack() {
		private String tag = null;

		@Override
		public void onLeScanState(boolean state) {

		}

		@Override
		public void onLeScanSuccess(JSONObject result) {
			try {
				if (result != null && result.length() > 0) {
					// Missing keys throw `JSONException`, which is caught below, so that result is
					// ignored.
					final String deviceName = result.getString("deviceName");
					final String deviceAddress = result
							.getString("deviceAddress");
					if (deviceName.equals("oximeter")) {
						tag = "血氧仪";
					}
					if (deviceName.equals("weightScale")) {
						tag = "体重秤";
					}
					if (deviceName.equals("tonometer")) {
						tag = "血压计";
					}
					if (deviceName.equals("glucometer")) {
						tag = "血糖仪";
					}
					if (deviceName.equals("unKnown")) {
						tag = "未知设备";
					}
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							// 选择指定的设备
							if (deviceName.equals(DeviceName)) {
								// Only a device whose advertised name equals the spinner choice is
								// taken. Scanning stops first, then the service is bound and
								// `blueTooth` registers for data and connects.
								blueToothHelper.scanLeDevice(false, mScanBack);
								blueToothHelper.bindLeBlueToothService(
										deviceAddress, false);
								Toast.makeText(context, "连接设备成功！",
										Toast.LENGTH_SHORT).show();
								spotsDialog.dismiss();
								blueTooth(deviceAddress);
							}
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLeScanError(String errorCode) {
			// A scan error only logs and closes the connecting dialog; the spinner keeps its
			// selection.
			Log.d("wxh", errorCode);
			spotsDialog.dismiss();
		}
	};

	/**
	 * 获取蓝牙数据
	 */
	private void blueTooth(final String mDeviceAddress) {
		// The data callback is registered before `connectLeBlueTooth` is called, so it is in place
		// once the connection starts. Readings arrive as JSON with `deviceKind` and a nested
		// `deviceData` object.
		blueToothHelper.registGattUpdateReceiver(new BlueToothHelper.gattReceiverCallBack() {
			@Override
			public void onDisplayData(JSONObject data, String msg) {
				try {
					if (data != null && data.length() > 0) {
						String deviceKind = data.getString("deviceKind");
						JSONObject deviceData = data
								.getJSONObject("deviceData");
						// Every oximeter message is uploaded, with no guard against repeats.
						if (deviceKind.equals("oximeter")) {
							oxygenValue = deviceData.getString("oxygenValue");
							PRValue = deviceData.getString("PRValue");
							// Values travel as a one-element JSON array string built by
							// concatenation. An oxygen value of 98 and a pulse rate of 72 give
							// [{"HD46":"98","HD47":"72"}].
							String dddd = "[{\"HD46\":\"" + oxygenValue
									+ "\",\"HD47\":\"" + PRValue + "\"}]";
							HealthDataInfo healthDataInfo = new HealthDataInfo(
									ClientId, Phone_Number,
									getNowTime(), "8", "", "", "", "1", dddd);
							Needed needed = new Needed(oxygenValue,
									PRValue, getNowTime());
							AddHealthTask t = new AddHealthTask(
									healthDataInfo, needed, context);
							t.execute();
						} else if (deviceKind.equals("tonometer")) {
							// The three values are cleared on each message, so an upload needs all
							// three in the same message, not spread across several.
							SYSValue = "";
							DIAValue = "";
							PULValue = "";
							if (deviceData.has("curValue")) {

							}
							if (deviceData.has("SYSValue")) {
								SYSValue = deviceData.getString("SYSValue");
							}
							if (deviceData.has("DIAValue")) {
								DIAValue = deviceData.getString("DIAValue");
							}
							if (deviceData.has("PULValue")) {
								PULValue = deviceData.getString("PULValue");
							}
							// A complete message with SYS 120, DIA 80 and PUL 72 yields
							// [{"HD14":"120","HD15":"80","HD16":"72"}]. After that, `isup` blocks
							// further uploads until a reset broadcast.
							if (!isup) {
								if (!SYSValue.equals("") && !DIAValue.equals("")
										&& !PULValue.equals("")) {
									String dddd = "[{\"HD14\":\"" + SYSValue
											+ "\",\"HD15\":\"" + DIAValue
											+ "\",\"HD16\":\"" + PULValue
											+ "\"}]";
									HealthDataInfo healthDataInfo = new HealthDataInfo(
											ClientId, Phone_Number, getNowTime()
													+ "", "2", "", "", "", "1",
											dddd);
									Needed needed = new Needed(SYSValue,
											DIAValue, PULValue, getNowTime());
									System.out
											.println("vvvvvvvvvvvvvvvvvvvvrrrrrvvvvvvvvvvvvvvvvvvvv"
													+ getNowTime());
									AddHealthTask t = new AddHealthTask(
											healthDataInfo, needed, context);
									t.execute();
									isup = true;
									System.out
											.println("vvvvvvvvvvvvvviiiiiiiiiiiiii44444444vvvvvvvvvvvvvvv"
													+ isup + "");
								}
							} else {

							}
						} else if (deviceKind.equals("weightScale")) {
							weightValue = deviceData.getString("weightValue");
							// Height is in centimetres and defaults to 170 when none is saved. BMI
							// = kg / (cm² × 0.0001), so 65 kg at 170 cm gives 65 / 2.89 = 22.49.
							// Both strings must parse as numbers; otherwise the reading is dropped
							// without an upload.
							String height = PreferenceUtils.getPrefString(
									context,
									DeviceFeedbackActivity.ClientId + "身高",
									"170");
							double w = Double.parseDouble(weightValue);
							double h = Double.parseDouble(height);
							DecimalFormat df = new DecimalFormat("######0.00");
							double v1 = w / (h * h * (0.0001));
							String bmi = df.format(v1);
							String dddd = "[{\"HD33\":\"" + weightValue
									+ "\",\"HD40\":\"" + bmi + "\"}]";
							HealthDataInfo healthDataInfo = new HealthDataInfo(
									ClientId, Phone_Number,
									getNowTime(), "5", "", "", "", "1", dddd);
							Needed needed = new Needed(weightValue,
									getNowTime());
							AddHealthTask t = new AddHealthTask(
									healthDataInfo, needed, context);
							t.execute();
						} else if (deviceKind.equals("glucometer")) {
							gluValue = deviceData.getString("gluValue");
							// Only the first glucometer reading of a session is uploaded;
							// `isupxuetang` is cleared by `MyReceiver`.
							if (!isupxuetang) {
								String dddd;
								// The reading goes in HD38 for fasting and in HD58 otherwise, with
								// the other field empty. A fasting 5.6 gives
								// [{"HD38":"5.6","HD58":""}].
								if (BloodSugerType.equals("空腹血糖")) {
									dddd = "[" + "{\"HD38\":\"" + gluValue
											+ "\",\"HD58\":\"" + "" + "\"}"
											+ "]";
								} else {
									dddd = "[" + "{\"HD38\":\"" + ""
											+ "\",\"HD58\":\"" + gluValue + "\"}"
											+ "]";
								}

								HealthDataInfo healthDataInfo = new HealthDataInfo(
										ClientId, Phone_Number,
										getNowTime(), "4", "", "", "", "1",
										dddd);
								Needed needed = new Needed(BloodSugerType,
										gluValue, getNowTime(), context);
								AddHealthTask t = new AddHealthTask(
										healthDataInfo, needed, context);
								t.execute();
								isupxuetang = true;
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectState(String state) {

			}

			@Override
			public void onDisplayGattServices(String deviceKind,
					ArrayList<HashMap<String, String>> gattServiceData,
					ArrayList<HashMap<String, String>> gattCharacteristicData) {

			}

			@Override
			public void onError(String msg) {
				System.out.println("蓝牙连接错误信息：    " + msg);
			}
		});
		// Connects using the address from the matching scan result.
		blueToothHelper.connectLeBlueTooth(mDeviceAddress, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Releases the general Bluetooth helper and this fragment's broadcast receiver. When an iGate
	 * exists, it also disconnects every tracked device and stops any scan still running.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (blueToothHelper != null) {
			blueToothHelper.unRegistGattUpdateReceiver();
			blueToothHelper.unBindLeBlueToothService();
		}
		// 注销广播
		context.unregisterReceiver(receiver);

		if (mIgate != null) {
			for (int i = 0; i < mConnectedBluetoothDevicesAddress.size(); i++) {
				Log.i("------",
						String.format("iGate disconnect %s",
								mConnectedBluetoothDevicesAddress.get(i)));
				mIgate.iGateDeviceDisconnect(mConnectedBluetoothDevicesAddress
						.get(i));
			}
			// Scanning is stopped only while the host reports it is searching.
			if (mIgate.getIGateState() == iGateHostState.iGateHostStateSearching) {
				mIgate.stopScanning();
			}
			// The pair receiver is registered only when `mIgate` was created, which is why it is
			// unregistered inside this block.
			if (mPairIntentReceiver != null)
				context.unregisterReceiver(mPairIntentReceiver);
		}
	}

	// 获取当前时间
	public String getNowTime() {
		// Minute precision in "yyyy-MM-dd HH:mm" form, with no seconds, so two readings in the
		// same minute carry equal times.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 广播接收
	 */
	public class MyReceiver extends BroadcastReceiver {
		/**
		 * A `type` extra of 1 only stops scanning and returns the spinner to the prompt. Any other
		 * value, including a missing extra (default 0), also reloads the saved readings, clears
		 * both upload guards and sets `isshow`, so the next selection skips the connect dialog.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("type", 0);
			if (type == 1) {
				// This branch calls the helper without a null check, so it expects a general
				// Bluetooth session to have been set up.
				blueToothHelper.scanLeDevice(false,
						mScanBack);
				deviceSpiner.setSelection(0);
			} else {
				initData(1);
				isup = false;
				isupxuetang = false;
				isshow = true;
				if (blueToothHelper != null) {
					blueToothHelper.scanLeDevice(false,
							mScanBack);
					deviceSpiner.setSelection(0);
				}
			}
		}
	}

	/**
	 * 对话框
	 * 
	 * @param type
	 */
	private void dialogshow(final int type) {
		// Type 0 is the weight screen's height editor with an editable message; types 1 and 2 ask
		// whether to connect, and `initBlue` receives that same type.
		final MyDialog.Builder builder = new MyDialog.Builder(context);
		if (type == 0) {
			builder.setTitle("提示");
			builder.setIseditmessage(true);
		} else {
			builder.setTitle("是否连接设备！");
		}
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 保存身高，或开始连接蓝牙设备
				if (type == 0) {
					// The typed height is saved unchecked under the client id plus "身高". The BMI
					// code in `onDisplayData` later parses it as centimetres and skips the reading
					// if it is not a number.
					PreferenceUtils.setPrefString(context,
							DeviceFeedbackActivity.ClientId + "身高",
							builder.getEditmessage().toString());
					et_height.setText(builder.getEditmessage()
							.toString());
				} else {
					// Scanning starts before the "connecting" dialog shows; the dialog is closed
					// by a matching scan result, a scan error, or the lipid timeout handler.
					initBlue(type);
					spotsDialog.setTitle("正在连接...");
					spotsDialog.show();
				}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("否",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining a connection returns the spinner to the prompt, which also
						// clears `isshow` through the spinner listener; the height editor just
						// closes.
						if (type == 1) {
							deviceSpiner.setSelection(0);
						}
						if (type == 2) {
							deviceSpiner.setSelection(0);
						}
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private SpotsDialog spotsDialog;

	// ----------------血脂---------------------------

	String strXueZhi = "";
	boolean iswz = false;
	/**
	 * Only a change from bonding to bonded is passed to `iGate` as paired; other bond transitions
	 * are only logged.
	 */
	private BroadcastReceiver mPairIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				final int prevBondState = intent.getIntExtra(
						BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
				final int bondState = intent.getIntExtra(
						BluetoothDevice.EXTRA_BOND_STATE, -1);
				BluetoothDevice aDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				if (bondState == BluetoothDevice.BOND_BONDED
						&& prevBondState == BluetoothDevice.BOND_BONDING) {
					mIgate.iGateDeviceSetPairState(aDevice.getAddress(), true);
				}

				Log.i("---- pair changed", aDevice.getAddress()
						+ String.format("-%d", bondState));

			}
		}
	};

	/**
	 * Records the address once, then asks iGate to bind its service on the UI thread. That bind
	 * leads to `iGateDeviceServiceBonding` and then `iGateDeviceServiceBonded`.
	 */
	@Override
	public void iGateDeviceConnected(final String bluetoothAddress) {
		if (!mConnectedBluetoothDevicesAddress.contains(bluetoothAddress)) {
			mConnectedBluetoothDevicesAddress.add(bluetoothAddress);
		}

		Log.i("------",
				String.format("iGate start bond service to %s",
						bluetoothAddress));

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mIgate.iGateDeviceBondService(bluetoothAddress);
			}
		});
	}

	@Override
	public void iGateDeviceDisConnected(String bluetoothAddress) {
		Log.i("------", String.format("disconnected %s", bluetoothAddress));
		// Dropping the address keeps later "GET" rounds and teardown from targeting a device that
		// is gone.
		mConnectedBluetoothDevicesAddress.remove(bluetoothAddress);

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mConnectedBluetoothDevicesAddress.size() > 0) {
					String allConnectedDevices = new String();
					for (int i = 0; i < mConnectedBluetoothDevicesAddress
							.size(); i++)
						allConnectedDevices += " "
								+ mConnectedBluetoothDevicesAddress.get(i);

				}
			}
		});

	}

	@Override
	public void iGateDeviceFound(final String bluetoothAddress, int rssi,
			byte[] scanRecord) {
		Log.i("------", String.format("iGate found device %s", bluetoothAddress));
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first device found ends the scan and is connected, so with several devices
				// in range only the first report is used.
				mIgate.stopScanning();
				mIgate.iGateDeviceConnect(bluetoothAddress);
			}
		});

	}

	@Override
	public void iGateDeviceLinkLossAlertLevelReport(String bluetoothAddress,
			byte alertLevel) {
	}

	@Override
	public void iGateDeviceReceivedCtr(BluetoothDevice device, byte[] data) {
	}

	@Override
	public void iGateDeviceServiceBonding(final String bluetoothAddress) {
		Log.i("------",
				String.format("iGate bonding service to %s", bluetoothAddress));

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Continues the bind so that it can finish in `iGateDeviceServiceBonded`.
				mIgate.iGateDeviceBondServiceContinue(bluetoothAddress);
			}
		});
	}

	/**
	 * Each chunk is decoded as UTF-8 and appended to `strXueZhi`; nothing is parsed until the
	 * timer in `setBonded` runs out. Decoding or conversion errors drop that chunk only.
	 */
	@Override
	public void iGateDeviceReceivedData(final String bluetoothAddress,
			byte[] data) {
		try {
			String tmpValue = new String(data, "UTF-8");
			Log.i("------ RX data: ", tmpValue);
			// 解析
			if (tmpValue.contains(">")) {
				// Angle brackets are removed before `Html.fromHtml`, so chunk text is not taken as
				// markup tags, while entities are still converted.
				tmpValue = tmpValue.replace(">", "");
			}
			if (tmpValue.contains("<")) {
				tmpValue = tmpValue.replace("<", "");
			}
			strXueZhi += Html.fromHtml(tmpValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Once bonded, the address is kept, earlier reply text is cleared, and a new request is sent.
	 */
	@Override
	public void iGateDeviceServiceBonded(String bluetoothAddress) {
		Log.i("------", String.format("iGate bonded %s", bluetoothAddress));
		if (!mConnectedBluetoothDevicesAddress.contains(bluetoothAddress)) {
			mConnectedBluetoothDevicesAddress.add(bluetoothAddress);
		}
		strXueZhi = "";

		setBonded();
	}

	/**
	 * Sends the ASCII bytes of "GET" to one connected device, chosen round-robin by `sendIndex`.
	 * It then restarts a one-second timer that counts `secondNum` down. With one device, index 0
	 * is used, `sendIndex` becomes 1, equals the size and wraps to 0.
	 */
	private void setBonded() {
		String message = "GET";

		// An index past the end, left after a disconnect shrank the list, wraps back to the first
		// device instead of being read.
		if (sendIndex < mConnectedBluetoothDevicesAddress.size()) {
			mIgate.iGateDeviceSendData(
					mConnectedBluetoothDevicesAddress.get(sendIndex),
					message.getBytes());
		} else {
			sendIndex = 0;
			if (mConnectedBluetoothDevicesAddress.size() > 0) {
				mIgate.iGateDeviceSendData(
						mConnectedBluetoothDevicesAddress.get(sendIndex),
						message.getBytes());
			}

		}

		// With an empty list `sendIndex` becomes 1 here and is wrapped by the branch above on the
		// next call.
		sendIndex++;

		if (sendIndex == mConnectedBluetoothDevicesAddress.size()) {
			sendIndex = 0;
		}
		// Any running countdown is cancelled so that each bond event gets one fresh window.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first tick fires at once, so ticks at 0, 1 and 2 seconds bring the count from 3 to 0
		// and the tick at 3 seconds parses the reply.
		secondNum = 3;
		if (timer != null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(Show_Send_Btn_Msg);
				}
			};
			timer.schedule(timerTask, 0, 1000);
		}
	}

	@Override
	public void iGateDeviceTxPowerReport(String bluetoothAddress, byte txPower) {
	}

	@Override
	public void iGateDeviceUpdateRssi(String bluetoothAddress, int rssi) {
	}

	/**
	 * Message code the timer posts to the handler once a second.
	 */
	private static final int Show_Send_Btn_Msg = 0x112;
	Timer timer;
	private TimerTask timerTask;
	// 等待接收血脂数据的剩余秒数
	private int secondNum;
	/**
	 * The timer thread only posts messages; this handler is created without a looper argument, so
	 * it runs on the thread that built the fragment, where the views and dialog are handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Show_Send_Btn_Msg:
				// When the countdown is done, the gathered text is parsed and uploaded. The buffer
				// is then cleared, scanning stopped, the dialog closed, all devices disconnected
				// and the timer torn down, so no further ticks arrive.
				if (secondNum == 0) {
					setXueZhiData(strXueZhi);
					strXueZhi = "";
					mIgate.stopScanning();
					spotsDialog.dismiss();
					for (int i = 0; i < mConnectedBluetoothDevicesAddress.size(); i++) {
						mIgate.iGateDeviceDisconnect(mConnectedBluetoothDevicesAddress
								.get(i));
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask.cancel();
						timerTask = null;
					}
				} else {
					secondNum--;
				}
				break;
			}
		}
	};

	@Override
	public void iGateHostDidUpdateState(iGateHostState state) {
		Log.i("------",
				String.format("iGate State Change %d", state.ordinal()));

		switch (state) {
		// When the host reports Bluetooth powered off, the user is asked to turn it on;
		// `onActivityResult` handles the answer.
		case iGateHostStatePoweredOff:
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, ENABLE_BT_REQUEST_ID);
			break;
		}

		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (mIgate.getIGateState()) {
				case iGateHostStateIdle:
					if (mConnectedBluetoothDevicesAddress.size() != 0) {
						listConnectedDevices();
					}

					break;
				default:

					break;
				}
			}
		});
	}

	private void listConnectedDevices() {
		String allConnectedDevices = new String();
		for (int i = 0; i < mConnectedBluetoothDevicesAddress.size(); i++)
			allConnectedDevices += " "
					+ mConnectedBluetoothDevicesAddress.get(i);

	}

	/**
	 * Parses only when all five labels are present, otherwise nothing is uploaded. Text after the
	 * first "ID:" is cut at each colon and reduced to digits and dots, so each piece holds the
	 * number that followed the previous label. Indices 1, 3, 2 and 5 are read, so at least six
	 * pieces are needed.
	 */
	private void setXueZhiData(String str) {
		if (str.contains("ID:") && str.contains("CHOL:") && str.contains("HDL:")
				&& str.contains("TRIG:") && str.contains("LDL:")) {
			shuZhis.clear();
			// `strs1[1]` is text after the first "ID:", whose presence was checked above.
			String[] strs1 = str.split("ID:");
			// Splitting a piece such as "4.5 HDL" and applying `getNum` leaves "4.5".
			String[] str2 = split(strs1[1], ":");
			for (int i = 0; i < str2.length; i++) {
				String str3 = getNum(str2[i].trim());
				shuZhis.add(str3);
			}
			// Values are passed in index order 1, 3, 2, 5, which differs from the order they were
			// parsed in.
			PersonXueZhiInfo info = new PersonXueZhiInfo(
					DeviceFeedbackActivity.ClientId, getNowTime(),
					shuZhis.get(1), shuZhis.get(3), shuZhis.get(2),
					shuZhis.get(5));
			AddXueZhiTask t = new AddXueZhiTask(info, context);
			t.execute();
		}
	}

	/**
	 * Parsed numbers from the last lipid reply, cleared at the start of each parse.
	 */
	ArrayList<String> shuZhis = new ArrayList<String>();

	// 获取数字
	public String getNum(String str) {
		// Removes every character that is not a digit or a dot, so "4.52 mmol/L" gives "4.52".
		// Text with no digits gives "".
		String regEx = "[^0-9.]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("").trim();
	}

	/**
	 * 拆字符串
	 * 
	 * @param str
	 *            准备拆分的字符串
	 * @param splitsign
	 *            拆分识别字符
	 */
	public String[] split(String str, String splitsign) {
		// Splits on a literal separator and, unlike `String.split`, keeps trailing and adjacent
		// empty pieces. "a::b" gives ["a", "", "b"], and "a:" gives ["a", ""]. A null argument
		// returns null.
		int index;
		if (str == null || splitsign == null)
			return null;
		ArrayList al = new ArrayList();
		// Each pass cuts off the text before the next separator, and whatever is left after the
		// loop becomes the last piece.
		while ((index = str.indexOf(splitsign)) != -1) {
			al.add(str.substring(0, index));
			str = str.substring(index + splitsign.length());
		}
		al.add(str);
		return (String[]) al.toArray(new String[0]);
	}
	// --------------------------------------
}
