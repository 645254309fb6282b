/*
 * Builds a manual entry form for one health measurement. The layout, widgets and save logic are
 * chosen by the static DeviceFeedbackActivity.DeviceType. onCreateView inflates the layout.
 * onActivityCreated then reads the phone number and customer id from preferences, binds the
 * widgets in initView (which also stamps the current time through showNowTime) and attaches
 * listeners in initData, in that order. A time icon opens a shared static date picker, and its
 * result is written back into the day and hour text views that every save handler reads. Four
 * types send a JSON-style info string through AddHealthTask after a network check; the other four
 * use their own task classes.
 */
package com.zalsanor.healthapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.DatePickerPopup;
import com.zalsanor.healthapp.DeviceFeedbackActivity;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.Needed;
import com.zalsanor.healthapp.javabean.PersonTaiXinInfo;
import com.zalsanor.healthapp.javabean.PersonTiWenInfo;
import com.zalsanor.healthapp.javabean.PersonXueNiaoSuanInfo;
import com.zalsanor.healthapp.javabean.PersonXueZhiInfo;
import com.zalsanor.healthapp.task.AddHealthTask;
import com.zalsanor.healthapp.task.AddTaiXinTask;
import com.zalsanor.healthapp.task.AddTiWenTask;
import com.zalsanor.healthapp.task.AddXueNiaoSuanTask;
import com.zalsanor.healthapp.task.AddXueZhiTask;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds widget references for every device type, but initView binds only the group matching
 * DeviceType, so the other groups stay null for the fragment's life.
 */
public class AddRecordFragment extends Fragment {

	/**
	 * Host activity, set in onActivityCreated; used for toasts, preferences, task construction and
	 * the window alpha changes around the picker.
	 */
	private FragmentActivity context;
	/**
	 * Root view taken from getView(); used for every findViewById and to find the picker's anchor.
	 */
	private View view;
	private ImageView _iv_bloodsuger_add_time;
	private TextView _tv_bloodsuger_time_day;
	private TextView _tv_bloodsuger_time_hour;
	private ToggleButton _tb_add_bloodtype;
	private TextView _tv_blood_suger_type;
	private EditText _et_blood_suger_value;
	private Button _btn_bloodsuger_save;
	private ImageView _iv_bloodpress_add_time;
	private TextView _tv_bloodpress_time_day;
	private TextView _tv_bloodpress_time_hour;
	private EditText _et_systolic_pressure;
	private EditText et_diastolic_pressure;
	private EditText et_heartbeat;
	private Button _btn_bloodpress_save;
	private ImageView _iv_weight_add_time;
	private TextView _tv_weight_time_day;
	private TextView _tv_weight_time_hour;
	private EditText _et_weight_value;
	private Button _btn_weight_save;
	private ImageView _iv_bloodoxygen_add_time;
	private TextView _tv_bloodoxygen_time_day;
	private TextView _tv_bloodoxygen_time_hour;
	private EditText _et_bloodoxygen_value;
	private EditText _et_bloodoxygen_heartbeat;
	private Button _btn_bloodoxygen_save;
	private ImageView _iv_xueniaosuan_add_time;
	private TextView _tv_xueniaosuan_time_day;
	private TextView _tv_xueniaosuan_time_hour;
	private EditText _et_xueniaosuan_value;
	private Button _btn_xueniaosuan_save;
	private ImageView _iv_tiwen_add_time;
	private TextView _tv_tiwen_time_day;
	private TextView _tv_tiwen_time_hour;
	private EditText _et_tiwen_value;
	private Button _btn_tiwen_save;
	private ImageView _iv_taixin_add_time;
	private TextView _tv_taixin_time_day;
	private TextView _tv_taixin_time_hour;
	private EditText _et_taixin_value;
	private Button _btn_taixin_save;
	private ImageView _iv_xuezhi_add_time;
	private TextView _tv_xuezhi_time_day;
	private TextView _tv_xuezhi_time_hour;
	private EditText _et_xuezhi_tc;
	private EditText _et_xuezhi_tg;
	private EditText _et_xuezhi_hdl_c;
	private EditText _et_xuezhi_ldl_c;
	private Button _btn_xuezhi_save;
	
	/**
	 * Static so that the static onKeyDown can reach it; each showPopWindow call replaces it with a
	 * new picker.
	 */
	private static DatePickerPopup popWindow;
	/**
	 * Read from the "Phone_Number" preference, or "" if none is stored; only the AddHealthTask
	 * branches pass it on.
	 */
	private String Phone_Number;
	/**
	 * Read from the "Customer_ID" preference; the four AddHealthTask branches use this, while the
	 * other four use DeviceFeedbackActivity.ClientId instead.
	 */
	private String ClientId;
	/**
	 * Set only by showNowTime and used only to seed the picker, so picking a time never changes
	 * it.
	 */
	private Date date;
	private String addBloodSugerTime;//添加血糖的时间
	private String addBloodSugerType;//添加的血糖的类型
	private String addBloodSugerValue;//添加的血糖的值
	private String systolicPressure;//收缩压的值
	private String diastolicPressure;//舒张压的值
	private String addHeartbeat;//添加心率值
	private String weight;//体重的值
	/**
	 * Height in centimetres as text, read per client from preferences with "170" as the default;
	 * used only for the BMI.
	 */
	private String height;
	/**
	 * Used only by the blood sugar branch; the other AddHealthTask branches build a local info
	 * that shadows this field.
	 */
	private String info;
	private String bloodOxygenValue;//血氧
	private String bloodOxygenHeartBeat;//心率
	private String xueniaosuan_value;
	private String tiwen_value;
	private String taixin_value;
	private String xuezhi_tc;
	private String xuezhi_tg;
	private String xuezhi_hdl_c;
	private String xuezhi_ldl_c;
	
	/**
	 * These hold the save-time "Y-M-D HH:mm" strings built from the day and hour views, one per
	 * device type.
	 */
	private String addBloodPressTime;
	private String addWeightTime;
	private String addBloodOxygenTime;
	private String addXueNiaoSuanTime;
	private String addTiWenTime;
	private String addTaiXinTime;
	private String addXueZhiTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Starts as the container, so a DeviceType matching no branch returns the container itself
		// rather than an inflated layout.
		View view = container;
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_blood_suger_, container, false);
		} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_blood_press, container, false);
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_weight, container, false);
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_bloodoxygen, container, false);
		} else if ("心电".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_bloodoxygen, container, false);
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_xueniaosuan, container, false);
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_tiwen, container, false);
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_xuezhi, container, false);
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			view = inflater.inflate(R.layout.e_fragment_addrecord_taixin, container, false);
		}
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance is kept across configuration changes, so the fields and the chosen
		// type survive activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the layout built in onCreateView, so the branch chosen there must
		// match the branch initView takes.
		view = getView();
		context = getActivity();
		Phone_Number = PreferenceUtils.getPrefString(context, "Phone_Number","");
		ClientId = PreferenceUtils.getPrefString(context, "Customer_ID", "");
		// initView must run before initData, because initData attaches listeners to the widgets
		// found here; otherwise they would still be null.
		initView();
		initData();
	}
	private void initView() {
		// Each branch looks up only the IDs of its own layout, then calls showNowTime so the day
		// and hour views show the current time.
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_bloodsuger_add_time = (ImageView) view.findViewById(R.id._iv_bloodsuger_add_time);
			_tv_bloodsuger_time_day = (TextView) view.findViewById(R.id._tv_bloodsuger_time_day);
			_tv_bloodsuger_time_hour = (TextView) view.findViewById(R.id._tv_bloodsuger_time_hour);
			_tb_add_bloodtype = (ToggleButton) view.findViewById(R.id._tb_add_bloodtype);
			_tv_blood_suger_type = (TextView) view.findViewById(R.id._tv_blood_suger_type);
			_et_blood_suger_value = (EditText) view.findViewById(R.id._et_blood_suger_value);
			_btn_bloodsuger_save = (Button) view.findViewById(R.id._btn_bloodsuger_save);
			showNowTime();
		} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_bloodpress_add_time = (ImageView) view.findViewById(R.id._iv_bloodpress_add_time);
			_tv_bloodpress_time_day = (TextView) view.findViewById(R.id._tv_bloodpress_time_day);
			_tv_bloodpress_time_hour = (TextView) view.findViewById(R.id._tv_bloodpress_time_hour);
			// showNowTime only touches the two time views bound just above, so it can run before
			// the edit texts are looked up.
			showNowTime();
			_et_systolic_pressure = (EditText) view.findViewById(R.id._et_systolic_pressure);
			et_diastolic_pressure = (EditText) view.findViewById(R.id.et_diastolic_pressure);
			et_heartbeat = (EditText) view.findViewById(R.id.et_heartbeat);
			_btn_bloodpress_save = (Button) view.findViewById(R.id._btn_bloodpress_save);
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {

			_iv_weight_add_time = (ImageView) view.findViewById(R.id._iv_weight_add_time);
			_tv_weight_time_day = (TextView) view.findViewById(R.id._tv_weight_time_day);
			_tv_weight_time_hour = (TextView) view.findViewById(R.id._tv_weight_time_hour);
			_et_weight_value = (EditText) view.findViewById(R.id._et_weight_value);
			_btn_weight_save = (Button) view.findViewById(R.id._btn_weight_save);
			showNowTime();
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
				
			_iv_bloodoxygen_add_time = (ImageView) view.findViewById(R.id._iv_bloodoxygen_add_time);
			_tv_bloodoxygen_time_day = (TextView) view.findViewById(R.id._tv_bloodoxygen_time_day);
			_tv_bloodoxygen_time_hour = (TextView) view.findViewById(R.id._tv_bloodoxygen_time_hour);
			_btn_bloodoxygen_save = (Button) view.findViewById(R.id._btn_bloodoxygen_save);
			_et_bloodoxygen_value = (EditText) view.findViewById(R.id._et_bloodoxygen_value);
			_et_bloodoxygen_heartbeat = (EditText) view.findViewById(R.id._et_bloodoxygen_heartbeat);
			showNowTime();
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_xueniaosuan_add_time = (ImageView) view.findViewById(R.id._iv_xueniaosuan_add_time);
			_tv_xueniaosuan_time_day = (TextView) view.findViewById(R.id._tv_xueniaosuan_time_day);
			_tv_xueniaosuan_time_hour = (TextView) view.findViewById(R.id._tv_xueniaosuan_time_hour);
			_btn_xueniaosuan_save = (Button) view.findViewById(R.id._btn_xueniaosuan_save);
			_et_xueniaosuan_value = (EditText) view.findViewById(R.id._et_xueniaosuan_value);
			showNowTime();
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {

			_iv_tiwen_add_time = (ImageView) view.findViewById(R.id._iv_tiwen_add_time);
			_tv_tiwen_time_day = (TextView) view.findViewById(R.id._tv_tiwen_time_day);
			_tv_tiwen_time_hour = (TextView) view.findViewById(R.id._tv_tiwen_time_hour);
			_btn_tiwen_save = (Button) view.findViewById(R.id._btn_tiwen_save);
			_et_tiwen_value = (EditText) view.findViewById(R.id._et_tiwen_value);
			showNowTime();
		}  else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {

			_iv_xuezhi_add_time = (ImageView) view.findViewById(R.id._iv_xuezhi_add_time);
			_tv_xuezhi_time_day = (TextView) view.findViewById(R.id._tv_xuezhi_time_day);
			_tv_xuezhi_time_hour = (TextView) view.findViewById(R.id._tv_xuezhi_time_hour);
			_btn_xuezhi_save = (Button) view.findViewById(R.id._btn_xuezhi_save);
			_et_xuezhi_tc = (EditText) view.findViewById(R.id._et_xuezhi_tc);
			_et_xuezhi_tg = (EditText) view.findViewById(R.id._et_xuezhi_tg);
			_et_xuezhi_hdl_c = (EditText) view.findViewById(R.id._et_xuezhi_hdl_c);
			_et_xuezhi_ldl_c = (EditText) view.findViewById(R.id._et_xuezhi_ldl_c);
			showNowTime();
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_taixin_add_time = (ImageView) view.findViewById(R.id._iv_taixin_add_time);
			_tv_taixin_time_day = (TextView) view.findViewById(R.id._tv_taixin_time_day);
			_tv_taixin_time_hour = (TextView) view.findViewById(R.id._tv_taixin_time_hour);
			_btn_taixin_save = (Button) view.findViewById(R.id._btn_taixin_save);
			_et_taixin_value = (EditText) view.findViewById(R.id._et_taixin_value);
			showNowTime();
		} 
	}
	private void initData() {
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_bloodsuger_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			// The type is remembered per client under DeviceFeedbackActivity.ClientId plus "血糖类型",
			// with fasting ("空腹血糖") as the default.
			addBloodSugerType = PreferenceUtils.getPrefString(context, DeviceFeedbackActivity.ClientId + "血糖类型", "空腹血糖");
			_tv_blood_suger_type.setText(addBloodSugerType);
			// The toggle's checked state is set before its listener is attached, so this initial
			// sync does not write the preference back.
			if (addBloodSugerType.equals("空腹血糖")) {
				_tb_add_bloodtype.setChecked(true);
			} else {
				_tb_add_bloodtype.setChecked(false);
			}
			_tb_add_bloodtype.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked means fasting and unchecked means post-meal ("餐后血糖"); the choice is
					// saved right away so the next opening restores it.
					if (isChecked) {
						_tv_blood_suger_type.setText("空腹血糖");
						addBloodSugerType = "空腹血糖";
					} else {
						_tv_blood_suger_type.setText("餐后血糖");
						addBloodSugerType = "餐后血糖";
					}
					PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId + "血糖类型", addBloodSugerType);
				}
			});
			_btn_bloodsuger_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Rewrites the day text: "Y年M月D日 rest" becomes "Y-M-D", while a "Y-M-D" day
					// from showNowTime passes unchanged. The hour text is then appended, giving
					// "Y-M-D HH:mm".
					addBloodSugerTime = _tv_bloodsuger_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_bloodsuger_time_hour.getText().toString();
					System.out.println("@@@@@@@@@@@   "+addBloodSugerTime);
					// The type is taken from the label, which the toggle listener and initData
					// keep in step with addBloodSugerType.
					addBloodSugerType = _tv_blood_suger_type.getText().toString();
					if (!TextUtils.isEmpty(_et_blood_suger_value.getText().toString())) {
						// A lone "." is rejected here because Double.valueOf(".") throws
						// NumberFormatException.
						if (_et_blood_suger_value.getText().toString().equals(".")) {
							Toast.makeText(context, "请输入正确的血糖值", Toast.LENGTH_SHORT).show();
						} else {
							// Only an upper bound of 99.0 is enforced; the typed string, not the
							// parsed double, is what gets stored and sent.
							if (Double.valueOf(_et_blood_suger_value.getText().toString()) > 99.0) {
								Toast.makeText(context, "请输入正确的血糖值(0~99.0)", Toast.LENGTH_SHORT).show();
							} else {
								addBloodSugerValue = _et_blood_suger_value.getText().toString();
								String hd58 = "";
								String hd38 = ""; 
								// The value goes into exactly one of two keys and the other stays
								// "". For example, fasting 5.6 gives [{"HD38":"5.6","HD58":""}],
								// and post-meal 5.6 gives [{"HD38":"","HD58":"5.6"}].
								if (addBloodSugerType.equals("空腹血糖")) {
									hd38 = addBloodSugerValue;
									info = "[{\"HD38\":\""+ hd38 + "\",\"HD58\":\"" + hd58+"\"}]";
								} else {
									hd58 = addBloodSugerValue;
									info = "[{\"HD38\":\""+ hd38 + "\",\"HD58\":\"" + hd58+"\"}]";
								}
								// Unlike addBloodSugerTime, this keeps the day text without the
								// 年/月/日 rewrite and trims the hour; it is handed to Needed.
								String testTime = _tv_bloodsuger_time_day.getText().toString()+" "+_tv_bloodsuger_time_hour.getText().toString().trim();
								// With no connection, only a toast is shown and nothing is queued;
								// the entered values remain in the fields for another try.
								if (!NetworkController.isNetConnecting(context)) {
									Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
								} else {
									// The normalized time is passed here. The other AddHealthTask
									// branches use the same argument shape, differing only in
									// time, fourth argument, info and the Needed built beside it.
									HealthDataInfo healthDataInfo = new HealthDataInfo(ClientId,Phone_Number,addBloodSugerTime, "4", "", "", "", "1",info);
									Needed needed = new Needed(addBloodSugerType,addBloodSugerValue,testTime,context);
									AddHealthTask t = new AddHealthTask(healthDataInfo,needed, context);
									t.execute();
								}
							}
						}
					}else {
						Toast.makeText(context, "请输入血糖", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_bloodpress_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_bloodpress_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addBloodPressTime = _tv_bloodpress_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_bloodpress_time_hour.getText().toString();
					// Systolic, diastolic and heart rate are checked for emptiness in that order,
					// and the first empty one gets its own prompt. No range check runs until all
					// three are present.
					if (!TextUtils.isEmpty(_et_systolic_pressure.getText().toString())) {
						systolicPressure = _et_systolic_pressure.getText().toString();
						if (!TextUtils.isEmpty(et_diastolic_pressure.getText().toString())) {
							diastolicPressure = et_diastolic_pressure.getText().toString();
							if (!TextUtils.isEmpty(et_heartbeat.getText().toString())) {
								addHeartbeat = et_heartbeat.getText().toString();
								// "." is tested first because || short-circuits, so Double.valueOf
								// never sees a bare dot. Each pressure may be up to 300 inclusive.
								if (".".equals(diastolicPressure) || ".".equals(systolicPressure) || Double.valueOf(diastolicPressure) > 300 || Double.valueOf(systolicPressure) > 300) {
									Toast.makeText(context, "请输入正确的血压值", Toast.LENGTH_SHORT).show();
								} else {
									// Equal pressures pass and only a strictly larger diastolic is
									// rejected: 120 over 80 is accepted, 80 over 120 shows the
									// prompt.
									if (Double.valueOf(diastolicPressure) > Double.valueOf(systolicPressure)) {
										Toast.makeText(context, "收缩压应大于舒张压", Toast.LENGTH_SHORT).show();
									} else {
										// Heart rate uses the same "." guard and a 300 inclusive
										// limit as the pressures.
										if (".".equals(addHeartbeat) || Double.valueOf(addHeartbeat) > 300) {
											Toast.makeText(context, "请输入正确的心率值", Toast.LENGTH_SHORT).show();
										} else {
											// For example, 120, 80 and 72 give
											// [{"HD14":"120","HD15":"80","HD16":"72"}], with the
											// strings inserted exactly as typed.
											String info = "[{\"HD14\":\""+ systolicPressure +"\",\"HD15\":\""+ diastolicPressure +"\",\"HD16\":\""+ addHeartbeat+"\"}]";
											String testTime = _tv_bloodpress_time_day.getText().toString()+" "+_tv_bloodpress_time_hour.getText().toString().trim();
											if (!NetworkController.isNetConnecting(context)) {
												Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
											} else {
												HealthDataInfo healthDataInfo = new HealthDataInfo(ClientId, Phone_Number, addBloodPressTime, "2", "", "", "", "1",info);
												// Uses the four-string Needed constructor: systolic,
												// diastolic, heart rate, then the unrewritten test
												// time.
												Needed needed = new Needed(systolicPressure, diastolicPressure, addHeartbeat, testTime);
												AddHealthTask t = new AddHealthTask(healthDataInfo,needed, context);
												t.execute();
											}
										}
									}
								}
							} else {
								Toast.makeText(context, "请输入脉搏", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, "请输入舒张压", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "请输入收缩压", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_weight_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_weight_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addWeightTime = _tv_weight_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_weight_time_hour.getText().toString();
					if (!TextUtils.isEmpty(_et_weight_value.getText().toString())) {
						weight = _et_weight_value.getText().toString();
						// Weight is accepted up to 300 inclusive, again with "." rejected before
						// parsing.
						if (".".equals(weight) || Double.valueOf(weight) > 300) {
							Toast.makeText(context, "请输入正确的体重", Toast.LENGTH_SHORT).show();
						} else {
							height = PreferenceUtils.getPrefString(context,DeviceFeedbackActivity.ClientId + "身高", "170");
							double doubleWeight = Double.parseDouble(weight);
							double doubleHeight = Double.parseDouble(height);
							DecimalFormat df = new DecimalFormat("######0.00");
							// Height is in centimetres, so multiplying cm² by 0.0001 gives m². For
							// 65 and 170: 170×170×0.0001 = 2.89, and 65 / 2.89 ≈ 22.49. The
							// "######0.00" pattern formats that as "22.49", always with two
							// decimals and at least one integer digit.
							double bmi = doubleWeight/(doubleHeight*doubleHeight*0.0001);
							String result = df.format(bmi);
							// For the example above this gives [{"HD33":"65","HD40":"22.49"}];
							// only the weight and derived BMI are sent, not the height.
							String info = "[{\"HD33\":\""+ weight +"\",\"HD40\":\""+ result +"\"}]";
							System.out.println(info);
							String testTime = _tv_weight_time_day.getText().toString()+" "+_tv_weight_time_hour.getText().toString().trim();
							if (!NetworkController.isNetConnecting(context)) {
								Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
							} else {
								HealthDataInfo healthDataInfo = new HealthDataInfo(ClientId,Phone_Number,addWeightTime,"5","","","","1",info);
								Needed needed = new Needed(weight, testTime);
								AddHealthTask t = new AddHealthTask(healthDataInfo,needed, context);
								t.execute();
							}
						}
					} else {
						Toast.makeText(context, "请输入体重", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_bloodoxygen_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_bloodoxygen_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addBloodOxygenTime = _tv_bloodoxygen_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_bloodoxygen_time_hour.getText().toString();
					if (!TextUtils.isEmpty(_et_bloodoxygen_value.getText().toString())) {
						bloodOxygenValue = _et_bloodoxygen_value.getText().toString();
						// Saturation must lie between 50 and 100 inclusive; the heart rate is only
						// looked at once this passes.
						if (".".equals(bloodOxygenValue) || (Double.parseDouble(bloodOxygenValue) < 50) || (Double.parseDouble(bloodOxygenValue) > 100)) {
							Toast.makeText(context, "请输入正确的血氧值", Toast.LENGTH_SHORT).show();
						} else {
							if (!TextUtils.isEmpty(_et_bloodoxygen_heartbeat.getText().toString())) {
								bloodOxygenHeartBeat = _et_bloodoxygen_heartbeat.getText().toString();
								// Heart rate here has only an upper limit of 300 inclusive, the
								// same as the blood pressure branch.
								if (".".equals(bloodOxygenHeartBeat) || Double.parseDouble(bloodOxygenHeartBeat) > 300) {
									Toast.makeText(context, "请输入正确的心率", Toast.LENGTH_SHORT).show();
								} else {
									// For example, 98 and 75 give [{"HD46":"98","HD47":"75"}].
									String info = "[{\"HD46\":\""+ bloodOxygenValue +"\",\"HD47\":\""+ bloodOxygenHeartBeat+"\"}]";
									String testTime = _tv_bloodoxygen_time_day.getText().toString()+" "+_tv_bloodoxygen_time_hour.getText().toString().trim();
									if (!NetworkController.isNetConnecting(context)) {
										Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
									} else {
										HealthDataInfo healthDataInfo = new HealthDataInfo(ClientId, Phone_Number, addBloodOxygenTime, "8", "", "", "", "1",info);
										// Uses the three-string Needed constructor: saturation,
										// heart rate, then the unrewritten test time.
										Needed needed = new Needed(bloodOxygenValue, bloodOxygenHeartBeat, testTime);
										AddHealthTask t = new AddHealthTask(healthDataInfo,needed, context);
										t.execute();
									}
								}
							} else {
								Toast.makeText(context, "请输入心率", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
					Toast.makeText(context, "请输入血氧饱和度", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_xueniaosuan_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_xueniaosuan_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addXueNiaoSuanTime = _tv_xueniaosuan_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_xueniaosuan_time_hour.getText().toString();
					if (!TextUtils.isEmpty(_et_xueniaosuan_value.getText().toString())) {
						xueniaosuan_value = _et_xueniaosuan_value.getText().toString();
						// Uric acid is accepted from 0 to 5000 inclusive.
						if (".".equals(xueniaosuan_value) || (Double.parseDouble(xueniaosuan_value) < 0) || (Double.parseDouble(xueniaosuan_value) > 5000)) {
							Toast.makeText(context, "请输入正确的血尿酸", Toast.LENGTH_SHORT).show();
						} else {
							// This branch and the next three pass DeviceFeedbackActivity.ClientId
							// and the normalized time to their own task. No network check precedes
							// the task here.
							PersonXueNiaoSuanInfo xueNiaoSuanInfo = new PersonXueNiaoSuanInfo(DeviceFeedbackActivity.ClientId, addXueNiaoSuanTime, xueniaosuan_value);
							AddXueNiaoSuanTask t = new AddXueNiaoSuanTask(xueNiaoSuanInfo, context);
							t.execute();
						}
					} else {
					// The duration argument 0 is Toast.LENGTH_SHORT's value, so this matches the
					// other short toasts.
					Toast.makeText(context, "请输入血尿酸",0).show();
					}
				}
			});
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_tiwen_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_tiwen_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addTiWenTime = _tv_tiwen_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_tiwen_time_hour.getText().toString();
					if (!TextUtils.isEmpty(_et_tiwen_value.getText().toString())) {
						tiwen_value = _et_tiwen_value.getText().toString();
						// Temperature is accepted from 25 to 45 inclusive.
						if (".".equals(tiwen_value) || (Double.parseDouble(tiwen_value) < 25) || (Double.parseDouble(tiwen_value) > 45)) {
							Toast.makeText(context, "请输入正确的体温", Toast.LENGTH_SHORT).show();
						} else {
							// The value comes before the time here, the reverse of the uric acid
							// constructor, which takes the time first.
							PersonTiWenInfo tiWenInfo= new PersonTiWenInfo(DeviceFeedbackActivity.ClientId, tiwen_value, addTiWenTime);
							AddTiWenTask t = new AddTiWenTask(tiWenInfo, context);
							t.execute();
						}
					} else {
					Toast.makeText(context, "请输入体温",0).show();
					}
				}
			});
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_xuezhi_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_xuezhi_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addXueZhiTime = _tv_xuezhi_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_xuezhi_time_hour.getText().toString();
					// The four lipid fields are checked in the order tc, tg, hdl_c, ldl_c. Each
					// must be non-empty, not ".", and between 0 and 30 inclusive, and the first
					// failure stops with its own prompt.
					if (!TextUtils.isEmpty(_et_xuezhi_tc.getText().toString())) {
						xuezhi_tc = _et_xuezhi_tc.getText().toString();
						if (".".equals(xuezhi_tc) || (Double.parseDouble(xuezhi_tc) < 0) || (Double.parseDouble(xuezhi_tc) > 30)) {
							Toast.makeText(context, "请输入正确的总胆固醇",0).show();
						} else {
							if (!TextUtils.isEmpty(_et_xuezhi_tg.getText().toString())) {
								xuezhi_tg = _et_xuezhi_tg.getText().toString();
								if (".".equals(xuezhi_tg) || (Double.parseDouble(xuezhi_tg) < 0) || (Double.parseDouble(xuezhi_tg) > 30)) {
									Toast.makeText(context, "请输入正确的甘油三酯", Toast.LENGTH_SHORT).show();
								} else {
									if (!TextUtils.isEmpty(_et_xuezhi_hdl_c.getText().toString())) {
										xuezhi_hdl_c = _et_xuezhi_hdl_c.getText().toString();
										if (".".equals(xuezhi_hdl_c) || (Double.parseDouble(xuezhi_hdl_c) < 0) || (Double.parseDouble(xuezhi_hdl_c) > 30)) {
											Toast.makeText(context, "请输入正确的高密度脂蛋白胆固醇", Toast.LENGTH_SHORT).show();
										} else {
											if (!TextUtils.isEmpty(_et_xuezhi_ldl_c.getText().toString())) {
												xuezhi_ldl_c = _et_xuezhi_ldl_c.getText().toString();
												if (".".equals(xuezhi_ldl_c) || (Double.parseDouble(xuezhi_ldl_c) < 0) || (Double.parseDouble(xuezhi_ldl_c) > 30)) {
													Toast.makeText(context, "请输入正确的低密度脂蛋白胆固醇", Toast.LENGTH_SHORT).show();
												} else {
													// The constructor takes tg before tc, the reverse of
													// the order the fields are validated in.
													PersonXueZhiInfo info = new PersonXueZhiInfo(DeviceFeedbackActivity.ClientId, addXueZhiTime, xuezhi_tg, xuezhi_tc, xuezhi_hdl_c, xuezhi_ldl_c);
													AddXueZhiTask t = new AddXueZhiTask(info, context);
													t.execute();
												}
											} else {
												Toast.makeText(context, "请输入低密度脂蛋白胆固醇", Toast.LENGTH_SHORT).show();
											}
										}
									} else {
										Toast.makeText(context, "请输入高密度脂蛋白胆固醇", Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(context, "请输入甘油三酯",0).show();
							}
						}
					} else {
						Toast.makeText(context, "请输入总胆固醇",0).show();
					}
				}
			});
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			_iv_taixin_add_time.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			_btn_taixin_save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addTaiXinTime = _tv_taixin_time_day.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split(" ")[0].toString()+" "+_tv_taixin_time_hour.getText().toString();
					if (!TextUtils.isEmpty(_et_taixin_value.getText().toString())) {
						taixin_value = _et_taixin_value.getText().toString();
						// The fetal heart value is accepted from 50 to 500 inclusive.
						if (".".equals(taixin_value) || (Double.parseDouble(taixin_value) < 50) || (Double.parseDouble(taixin_value) > 500)) {
							Toast.makeText(context, "请输入正确的胎心", Toast.LENGTH_SHORT).show();
						} else {
							// The value comes before the time, as in the temperature branch.
							PersonTaiXinInfo taiXinInfo = new PersonTaiXinInfo(DeviceFeedbackActivity.ClientId, taixin_value, addTaiXinTime);
							AddTaiXinTask t = new AddTaiXinTask(taiXinInfo, context);
							t.execute();
						}
					} else {
					Toast.makeText(context, "请输入胎心",0).show();
					}
				}
			});
		}
	}
	protected void showPopWindow() {
		// The picker is seeded with date formatted as yyyyMMddHHmmss, which is the moment
		// showNowTime ran rather than any time picked since; showNowTime must have run first.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		popWindow = new DatePickerPopup(context, df.format(date));
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Dims the host window to half opacity while the picker is open; onDismiss sets it back to
		// 1.
		lp.alpha = 0.5f;
		context.getWindow().setAttributes(lp);
		// The layout for the current type must contain an R.id.root_blood view to anchor the
		// picker at the screen centre.
		popWindow.showAtLocation((View) view.findViewById(R.id.root_blood),Gravity.CENTER, 0, 0);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
				// The selection is expected as "day--hour". If it is null or has no "--", the time
				// views keep their previous text.
				String s = popWindow.getSelectedDate();
				if (s != null && s.contains("--")) {
					// split[0] becomes the day text and split[1] the hour text; the save handlers
					// later apply the 年/月/日 rewrite to the day part.
					String[] split = s.split("--");
					if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_bloodsuger_time_day.setText(split[0]);
						_tv_bloodsuger_time_hour.setText(split[1]);
					} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_bloodpress_time_day.setText(split[0]);
						_tv_bloodpress_time_hour.setText(split[1]);
					} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_weight_time_day.setText(split[0]);
						_tv_weight_time_hour.setText(split[1]);
					} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_bloodoxygen_time_day.setText(split[0]);
						_tv_bloodoxygen_time_hour.setText(split[1]);
					} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_xueniaosuan_time_day.setText(split[0]);
						_tv_xueniaosuan_time_hour.setText(split[1]);
					} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_tiwen_time_day.setText(split[0]);
						_tv_tiwen_time_hour.setText(split[1]);
					} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_xuezhi_time_day.setText(split[0]);
						_tv_xuezhi_time_hour.setText(split[1]);
					} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
						_tv_taixin_time_day.setText(split[0]);
						_tv_taixin_time_hour.setText(split[1]);
					}
				}
			}
		});
	}
	private void showNowTime() {
		date = new Date();
		// "yyyy-MM-dd HH:mm" split on its single space gives the day in split[0] and the hour and
		// minute in split[1].
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String[] split = df2.format(date).split(" ");
		if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_bloodsuger_time_day.setText(split[0]);
			_tv_bloodsuger_time_hour.setText(split[1]);
		} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_bloodpress_time_day.setText(split[0]);
			_tv_bloodpress_time_hour.setText(split[1]);
		} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_weight_time_day.setText(split[0]);
			_tv_weight_time_hour.setText(split[1]);
		} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_bloodoxygen_time_day.setText(split[0]);
			_tv_bloodoxygen_time_hour.setText(split[1]);
		} else if ("血尿酸".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_xueniaosuan_time_day.setText(split[0]);
			_tv_xueniaosuan_time_hour.setText(split[1]);
		} else if ("体温".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_tiwen_time_day.setText(split[0]);
			_tv_tiwen_time_hour.setText(split[1]);
		} else if ("血脂".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_xuezhi_time_day.setText(split[0]);
			_tv_xuezhi_time_hour.setText(split[1]);
		} else if ("胎心仪".equals(DeviceFeedbackActivity.DeviceType)) {
			_tv_taixin_time_day.setText(split[0]);
			_tv_taixin_time_hour.setText(split[1]);
		}
	}
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		// The picker is dismissed only when back is pressed while it is showing; dismissal runs
		// onDismiss, which restores the alpha and copies any selection.
		if (keyCode == KeyEvent.KEYCODE_BACK && popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
		// Always returns false, whether or not the picker was dismissed, so the result never tells
		// the caller the key was consumed.
		return false;
	}
}
