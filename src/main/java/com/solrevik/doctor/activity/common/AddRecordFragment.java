/*
 * Lets a user enter one health measurement for a patient, check it and send it to a server. The
 * static recordType picks the layout in getLayoutId, the views that initView looks up and the
 * listeners that bindListeners attaches. Every later method branches on that same string, so it
 * has to match one of the known type strings and stay the same while the screen is open. Each
 * branch puts the current time into its day and hour views through setCurrentTime and lets
 * showDatePicker replace it. For the blood sugar, blood pressure, weight, temperature and blood
 * lipid types, the save handler reads the views, checks the input, builds a parameter map with the
 * patient id and session token and hands the request to submitRequest, which closes the screen
 * once a result arrives.
 */
package com.solrevik.doctor.activity.common;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrevik.common.frame.retrofit.api.SelfTestApi;
import com.solrevik.common.frame.retrofit.entity.FuncFactory;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.HealthDataInfo;
import com.solrevik.doctor.data.common.Needed;
import com.solrevik.doctor.view.DatePickerPopup;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;

/**
 * One activity serves every record type. Each group of view and value fields is filled only by the
 * branch that matches recordType, so the fields of every other type stay null for the life of the
 * screen.
 */
public class AddRecordFragment extends BaseActivity {

    /**
     * Static and public, so callers set it before launching the screen and every instance shares
     * it. The default value selects the blood sugar screen. Because later callbacks read it again
     * on each event, changing it while a screen is open changes the branch those callbacks take.
     */
    public static String recordType = "血糖";
    /**
     * Held so that onKeyDown and the dismiss callback reach the popup most recently built by
     * showDatePicker.
     */
    private DatePickerPopup datePopup;
    /**
     * Blood sugar views: the icon opens the date picker, the day and hour views hold the chosen
     * time, the toggle switches between fasting and post-meal, and the button saves.
     */
    private ImageView bloodSugarTimeIcon;
    private TextView bloodSugarDay;
    private TextView bloodSugarHour;
    private ToggleButton bloodTypeToggle;
    private TextView bloodSugarTypeView;
    private EditText bloodSugarInput;
    private Button bloodSugarSaveButton;
    private String bloodSugarValue;
    /**
     * Holds either the fasting or the post-meal label. It is first restored from preferences for
     * this patient, and the save handler reads it again from bloodSugarTypeView.
     */
    private String bloodSugarKind;
    /**
     * Set by setCurrentTime when the screen opens and used as the starting value of the date
     * picker. Picking another time does not change it, so the picker reopens at the time the
     * screen opened.
     */
    private Date currentDate;
    private String bloodSugarTime;
    /**
     * A one-element JSON array whose object puts the value under one of two keys, chosen by the
     * blood sugar kind.
     */
    private String bloodSugarJson;

    /**
     * Blood pressure views and the systolic, diastolic and pulse strings read from them on save.
     */
    private ImageView bloodPressureTimeIcon;
    private TextView bloodPressureDay;
    private TextView bloodPressureHour;
    private EditText systolicInput;
    private EditText diastolicInput;
    private EditText heartbeatInput;
    private Button bloodPressureSaveButton;
    private String bloodPressureTime;
    private String systolicValue;
    private String diastolicValue;
    private String heartbeatValue;

    /**
     * Weight views. The height input is stored per patient in preferences and used to compute BMI.
     */
    private ImageView weightTimeIcon;
    private TextView weightDay;
    private TextView weightHour;
    private EditText weightInput;
    private EditText heightInput;
    private Button weightSaveButton;
    private String weightTime;
    private String weightValue;
    private String heightValue;

    /**
     * Blood oxygen views, holding the saturation and heart rate read on save.
     */
    private ImageView oxygenTimeIcon;
    private TextView oxygenDay;
    private TextView oxygenHour;
    private EditText oxygenValueInput;
    private EditText oxygenHeartbeatInput;
    private Button oxygenSaveButton;
    private String oxygenTime;
    private String oxygenValue;
    private String oxygenHeartRate;

    /**
     * Uric acid views and the value read on save.
     */
    private ImageView uricAcidTimeIcon;
    private TextView uricAcidDay;
    private TextView uricAcidHour;
    private Button uricAcidSaveButton;
    private EditText uricAcidInput;
    private String uricAcidTime;
    private String uricAcidValue;

    /**
     * Temperature views and the value read on save.
     */
    private ImageView temperatureTimeIcon;
    private TextView temperatureDay;
    private TextView temperatureHour;
    private Button temperatureSaveButton;
    private EditText temperatureInput;
    private String temperatureTime;
    private String temperatureValue;

    /**
     * Fetal heart views and the value read on save.
     */
    private ImageView fetalTimeIcon;
    private TextView fetalDay;
    private TextView fetalHour;
    private Button fetalSaveButton;
    private EditText fetalInput;
    private String fetalTime;
    private String fetalValue;

    /**
     * Blood lipid views: total cholesterol, triglyceride, and the high and low sterol inputs, each
     * checked in that order on save.
     */
    private ImageView lipidTimeIcon;
    private TextView lipidDay;
    private TextView lipidHour;
    private Button lipidSaveButton;
    private EditText totalCholesterolInput;
    private EditText triglycerideInput;
    private EditText highSterolInput;
    private EditText lowSterolInput;
    private String lipidTime;
    private String totalCholesterolValue;
    private String triglycerideValue;
    private String highSterolValue;
    private String lowSterolValue;

    /**
     * Taken from the intent extra "id". It also prefixes the preference keys, so the remembered
     * blood sugar kind and height are kept per patient.
     */
    String patientId;
    /**
     * The last request built by a save handler. It is overwritten on each save and passed straight
     * to submitRequest.
     */
    Observable<HttpRequestResult> pendingRequest;
    SelfTestApi selfTestApi;

    @Override
    public int getLayoutId() {
        // Starts with the blood sugar layout, so a recordType that matches no branch still gets a
        // layout. Blood oxygen and the ECG type share one layout.
        int tempId = R.layout.e_fragment_addrecord_blood_suger_;
        if ("血糖".equals(recordType)) tempId = R.layout.e_fragment_addrecord_blood_suger_;
        else if ("血压".equals(recordType)) tempId = R.layout.e_fragment_addrecord_blood_press;
        else if ("体重".equals(recordType)) tempId = R.layout.e_fragment_addrecord_weight;
        else if ("血氧".equals(recordType)) tempId = R.layout.e_fragment_addrecord_bloodoxygen;
        else if ("心电".equals(recordType)) tempId = R.layout.e_fragment_addrecord_bloodoxygen;
        else if ("血尿酸".equals(recordType)) tempId = R.layout.e_fragment_addrecord_xueniaosuan;
        else if ("体温".equals(recordType)) tempId = R.layout.e_fragment_addrecord_tiwen;
        else if ("血脂".equals(recordType)) tempId = R.layout.e_fragment_addrecord_xuezhi;
        else if ("胎心仪".equals(recordType)) tempId = R.layout.e_fragment_addrecord_taixin;
        return tempId;
    }

    @Override
    public void initView() {
        // The toolbar title is the recordType string itself.
        setToolbarTitle(recordType);
        setBackIvStyle(false);
        // Read once here. The save handlers read the same extra again for the userId parameter.
        patientId = getIntent().getStringExtra("id");
        selfTestApi = RetrofitWrapper.getInstance().getRetrofit(SelfTestApi.class);
        // Each branch looks up only its own views. setCurrentTime writes into the day and hour
        // views, so in every branch it runs after those two views are found.
        if ("血糖".equals(recordType)) {
            bloodSugarTimeIcon = (ImageView) findViewById(R.id._iv_bloodsuger_add_time);
            bloodSugarDay = (TextView) findViewById(R.id._tv_bloodsuger_time_day);
            bloodSugarHour = (TextView) findViewById(R.id._tv_bloodsuger_time_hour);
            bloodTypeToggle = (ToggleButton) findViewById(R.id._tb_add_bloodtype);
            bloodSugarTypeView = (TextView) findViewById(R.id._tv_blood_suger_type);
            bloodSugarInput = (EditText) findViewById(R.id._et_blood_suger_value);
            bloodSugarSaveButton = (Button) findViewById(R.id._btn_bloodsuger_save);
            setCurrentTime();
        } else if ("血压".equals(recordType)) {
            bloodPressureTimeIcon = (ImageView) findViewById(R.id._iv_bloodpress_add_time);
            bloodPressureDay = (TextView) findViewById(R.id._tv_bloodpress_time_day);
            bloodPressureHour = (TextView) findViewById(R.id._tv_bloodpress_time_hour);
            setCurrentTime();
            systolicInput = (EditText) findViewById(R.id._et_systolic_pressure);
            diastolicInput = (EditText) findViewById(R.id.et_diastolic_pressure);
            heartbeatInput = (EditText) findViewById(R.id.et_heartbeat);
            bloodPressureSaveButton = (Button) findViewById(R.id._btn_bloodpress_save);
        } else if ("体重".equals(recordType)) {
            weightTimeIcon = (ImageView) findViewById(R.id._iv_weight_add_time);
            weightDay = (TextView) findViewById(R.id._tv_weight_time_day);
            weightHour = (TextView) findViewById(R.id._tv_weight_time_hour);
            weightInput = (EditText) findViewById(R.id._et_weight_value);
            weightSaveButton = (Button) findViewById(R.id._btn_weight_save);
            heightInput = (EditText) findViewById(R.id.tv_hegith_value);
            setCurrentTime();
        } else if ("血氧".equals(recordType)) {
            oxygenTimeIcon = (ImageView) findViewById(R.id._iv_bloodoxygen_add_time);
            oxygenDay = (TextView) findViewById(R.id._tv_bloodoxygen_time_day);
            oxygenHour = (TextView) findViewById(R.id._tv_bloodoxygen_time_hour);
            oxygenSaveButton = (Button) findViewById(R.id._btn_bloodoxygen_save);
            oxygenValueInput = (EditText) findViewById(R.id._et_bloodoxygen_value);
            oxygenHeartbeatInput = (EditText) findViewById(R.id._et_bloodoxygen_heartbeat);
            setCurrentTime();
        } else if ("血尿酸".equals(recordType)) {
            uricAcidTimeIcon = (ImageView) findViewById(R.id._iv_xueniaosuan_add_time);
            uricAcidDay = (TextView) findViewById(R.id._tv_xueniaosuan_time_day);
            uricAcidHour = (TextView) findViewById(R.id._tv_xueniaosuan_time_hour);
            uricAcidSaveButton = (Button) findViewById(R.id._btn_xueniaosuan_save);
            uricAcidInput = (EditText) findViewById(R.id._et_xueniaosuan_value);
            setCurrentTime();
        } else if ("体温".equals(recordType)) {
            temperatureTimeIcon = (ImageView) findViewById(R.id._iv_tiwen_add_time);
            temperatureDay = (TextView) findViewById(R.id._tv_tiwen_time_day);
            temperatureHour = (TextView) findViewById(R.id._tv_tiwen_time_hour);
            temperatureSaveButton = (Button) findViewById(R.id._btn_tiwen_save);
            temperatureInput = (EditText) findViewById(R.id._et_tiwen_value);
            setCurrentTime();
        } else if ("血脂".equals(recordType)) {
            lipidTimeIcon = (ImageView) findViewById(R.id._iv_xuezhi_add_time);
            lipidDay = (TextView) findViewById(R.id._tv_xuezhi_time_day);
            lipidHour = (TextView) findViewById(R.id._tv_xuezhi_time_hour);
            lipidSaveButton = (Button) findViewById(R.id._btn_xuezhi_save);
            totalCholesterolInput = (EditText) findViewById(R.id._et_xuezhi_tc);
            triglycerideInput = (EditText) findViewById(R.id._et_xuezhi_tg);
            highSterolInput = (EditText) findViewById(R.id._et_xuezhi_hdl_c);
            lowSterolInput = (EditText) findViewById(R.id._et_xuezhi_ldl_c);
            setCurrentTime();
        } else if ("胎心仪".equals(recordType)) {
            fetalTimeIcon = (ImageView) findViewById(R.id._iv_taixin_add_time);
            fetalDay = (TextView) findViewById(R.id._tv_taixin_time_day);
            fetalHour = (TextView) findViewById(R.id._tv_taixin_time_hour);
            fetalSaveButton = (Button) findViewById(R.id._btn_taixin_save);
            fetalInput = (EditText) findViewById(R.id._et_taixin_value);
            setCurrentTime();
        }
        // Runs after the views are found, because every listener it attaches uses the fields
        // assigned above.
        bindListeners();
    }

    /**
     * No extra setup is needed; all wiring happens in initView.
     */
    @Override
    public void initAction() {

    }

    /**
     * Attaches a picker-opening click to the time icon and a save handler to the button, for the
     * active type only. Each save handler turns the displayed day into dashed form, checks the
     * inputs in a fixed order and shows a toast naming the first problem it finds.
     */
    private void bindListeners() {
        if ("血糖".equals(recordType)) {
            bloodSugarTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // The preference key is the patient id plus a fixed suffix, and fasting is the
            // default. Each patient therefore gets back the kind chosen last time.
            bloodSugarKind = PrefUtil.getString(this, patientId+"血糖类型", "空腹血糖");
            bloodSugarTypeView.setText(bloodSugarKind);
            // Checked means fasting. The toggle is set before its listener is attached, so
            // restoring the state does not fire the listener or write the preference again.
            if (bloodSugarKind.equals("空腹血糖")) {
                bloodTypeToggle.setChecked(true);
            } else {
                bloodTypeToggle.setChecked(false);
            }
            bloodTypeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        bloodSugarTypeView.setText("空腹血糖");
                        bloodSugarKind = "空腹血糖";
                    } else {
                        bloodSugarTypeView.setText("餐后血糖");
                        bloodSugarKind = "餐后血糖";
                    }
                    // Saved on every change, so the next visit for this patient opens on the same
                    // kind.
                    PrefUtil.putString(AddRecordFragment.this, patientId+"血糖类型", bloodSugarKind);
                }
            });
            bloodSugarSaveButton.setOnClickListener(new View.OnClickListener() {
                // Builds the record time: the year and month markers in the day text become '-',
                // the day marker is dropped and anything after the first space is cut, then the
                // hour text is appended. For example 'Y年M月D日' with 'HH:mm' gives 'Y-M-D HH:mm'. A
                // day already in dashed form, as setCurrentTime writes it, passes through
                // unchanged.
                @Override
                public void onClick(View v) {

                    //数据格式为：年-月-日 时：分
                    bloodSugarTime = bloodSugarDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + bloodSugarHour.getText().toString();
                    // The kind is read back from the label, which the toggle listener keeps in
                    // step with bloodSugarKind.
                    bloodSugarKind = bloodSugarTypeView.getText().toString();
                    // Checks run in order: empty, a lone '.', then above 99. A lone '.' is caught
                    // before Double.valueOf, which cannot parse it. A value of exactly 99 is
                    // accepted.
                    if (TextUtils.isEmpty(bloodSugarInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入血糖");
                    } else if (bloodSugarInput.getText().toString().equals(".")) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入正确的血糖值");
                    } else if (Double.valueOf(bloodSugarInput.getText().toString()) > 99) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入正确的血糖值(0~99.0)");
                    } else {

                        bloodSugarValue = bloodSugarInput.getText().toString();

                        // A fasting reading goes under the first key with an empty second key; a
                        // post-meal reading swaps the two.
                        if (bloodSugarKind.equals("空腹血糖")){
                            bloodSugarJson = "[{" +
                                    "\"HD38\":"+"\"" + bloodSugarValue + "\"" + "," +
                                    "\"HD58\":"+"\""+""+"\""+
                                    "}]";


                        }else {
                            bloodSugarJson = "[{" +
                                    "\"HD38\":"+"\"" + "" + "\"" + "," +
                                    "\"HD58\":"+"\""+bloodSugarValue+"\""+
                                    "}]";
                        }

                        // Uses the day text exactly as shown, without the dash conversion applied
                        // to bloodSugarTime.
                        String testTime = bloodSugarDay.getText().toString() + " " + bloodSugarHour.getText().toString().trim();

                        // Gets the converted time. The createTime parameter below comes from its
                        // getTestTime.
                        HealthDataInfo healthDataInfo = new HealthDataInfo(patientId,"", bloodSugarTime,"4","",
                                "", "","1",bloodSugarJson);
                        // The Needed getters supply the value and kind placed in the request map.
                        Needed needed = new Needed(bloodSugarKind, bloodSugarValue, testTime, AddRecordFragment.this);
                        ArrayMap<String, Object> addInfo = new ArrayMap<String, Object>();
                        addInfo.put("createTime", healthDataInfo.getTestTime());
                        addInfo.put("userId", getIntent().getStringExtra("id"));
                        addInfo.put("bloodSugar", needed.getBloodSugerValue());
                        // Sent as 0 for the fasting label and 1 for anything else.
                        addInfo.put("emptyAfterMeal", needed.getBloodSugerType().equals("空腹血糖") ? 0 : 1);
                        // Each request carries the session token read from UserSession.
                        addInfo.put("token", UserSession.getUserToken(AddRecordFragment.this));
                        pendingRequest = selfTestApi.addBloodSugarRecord(addInfo);
                        submitRequest(pendingRequest);
                    }
                }
            });
        } else if ("血压".equals(recordType)) {
            bloodPressureTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time the same way as the blood sugar handler, then requires systolic,
            // diastolic and pulse to be present, in that order, before any range check runs.
            bloodPressureSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    bloodPressureTime = bloodPressureDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + bloodPressureHour.getText().toString();
                    if (TextUtils.isEmpty(systolicInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入收缩压");
                    } else {
                        systolicValue = systolicInput.getText().toString();
                        if (TextUtils.isEmpty(diastolicInput.getText().toString())) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入舒张压");
                        } else {
                            diastolicValue = diastolicInput.getText().toString();
                            if (TextUtils.isEmpty(heartbeatInput.getText().toString())) {
                                ToastUtils.showShort(AddRecordFragment.this, "请输入脉搏");
                            } else {
                                heartbeatValue = heartbeatInput.getText().toString();
                                // Either pressure rejects a lone '.' or anything above 300.
                                // Because || short-circuits, the '.' tests run before any
                                // Double.valueOf call.
                                if (".".equals(diastolicValue) || ".".equals(systolicValue)
                                        || Double.valueOf(diastolicValue) > 300 || Double.valueOf(systolicValue) > 300) {
                                    ToastUtils.showShort(AddRecordFragment.this, "请输入正确的血压值");
                                } else if (Double.valueOf(diastolicValue) > Double.valueOf(systolicValue)) {
                                    ToastUtils.showShort(AddRecordFragment.this, "收缩压应大于舒张压");
                                } else if (".".equals(heartbeatValue) || Double.valueOf(heartbeatValue) > 300) {
                                    ToastUtils.showShort(AddRecordFragment.this, "请输入正确的心率值");
                                } else {
                                    // One JSON object with three keys holding systolic, diastolic
                                    // and pulse, in that order.
                                    String bloodPressJson = "[{" +
                                            "\"HD14\":"+"\"" + systolicValue + "\"" + "," +
                                            "\"HD15\":"+"\"" + diastolicValue+ "\"" + "," +
                                            "\"HD16\":"+"\"" + heartbeatValue+ "\"" +
                                            "}]";
                                    //记录时间
                                    String testTime = bloodPressureDay.getText().toString() + " " + bloodPressureHour.getText().toString().trim();
                                    // Gets the converted time. createTime below comes from its
                                    // getTestTime.
                                    HealthDataInfo  healthDataInfo = new HealthDataInfo(patientId,"",bloodPressureTime,"2","",
                                            "", "","1",bloodPressJson);

                                    // Needed carries the three readings and the raw display time.
                                    // The map below takes the pressures and heart rate from its
                                    // getters.
                                    Needed needed = new Needed(systolicValue, diastolicValue, heartbeatValue, testTime);
                                    ArrayMap<String, Object> addInfo = new ArrayMap<String, Object>();
                                    addInfo.put("createTime", healthDataInfo.getTestTime());
                                    addInfo.put("diastolicPressure", needed.getDiastolicPressure());
                                    addInfo.put("systolicPressure", needed.getSystolicPressure());
                                    addInfo.put("heartRate", needed.getHeartbeat());
                                    addInfo.put("userId", getIntent().getStringExtra("id"));
                                    addInfo.put("token", UserSession.getUserToken(AddRecordFragment.this));
                                    pendingRequest = selfTestApi.addBloodPressureRecord(addInfo);
                                    submitRequest(pendingRequest);

                                }
                            }

                        }

                    }
                }
            });
        } else if ("体重".equals(recordType)) {
            weightTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Checks weight first (present, not '.', at most 300), then height with the same
            // rules, and only then stores height and computes BMI.
            weightSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    weightTime = weightDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + weightHour.getText().toString();
                    if (TextUtils.isEmpty(weightInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入体重");
                    } else {
                        weightValue = weightInput.getText().toString();
                        if (".".equals(weightValue) || Double.valueOf(weightValue) > 300) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的体重");
                        } else if (TextUtils.isEmpty(heightInput.getText().toString())) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入身高");
                        } else if (".".equals(heightInput.getText().toString())
                                || Double.valueOf(heightInput.getText().toString()) > 300) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的身高");
                        } else {
                            // Height is written to preferences for this patient and then read back
                            // from the same key, so the value used below is the stored one.
                            PrefUtil.putString(AddRecordFragment.this, patientId + "身高", heightInput.getText().toString());
                            heightValue = PrefUtil.getString(AddRecordFragment.this, patientId + "身高", "170");
                            double weight = Double.parseDouble(weightValue);
                            double height = Double.parseDouble(heightValue);
                            // BMI is kg divided by height in cm squared times 0.0001, which is
                            // metres squared. Example: 70 kg and 175 cm give 175*175*0.0001 =
                            // 3.0625, and 70/3.0625 = 22.857…, shown as "22.86". The pattern
                            // always prints two decimals and at least one integer digit.
                            DecimalFormat df0 = new DecimalFormat("######0.00");
                            String bmiValue = df0.format(weight / (height * height * 0.0001));

                            //jsonstr：体重，bmi
                            String heightJson = "[{" +
                                    "\"HD33\":"+"\"" + weightValue+ "\"" + "," +
                                    "\"HD40\":"+"\"" + bmiValue + "\"" +
                                    "}]";
                            System.out.println(heightJson);

                            //记录时间
                            String testTime = weightDay.getText().toString() + " " + weightHour.getText().toString().trim();
                            HealthDataInfo  healthDataInfo = new HealthDataInfo(patientId,"",weightTime,"5","",
                                    "", "","1",heightJson);
                            Needed needed = new Needed(weightValue, testTime);
                            ArrayMap<String, Object> addInfo = new ArrayMap<String, Object>();
                            // Weight sends its converted time as createTime, as temperature and
                            // blood lipids do.
                            addInfo.put("createTime", weightTime);
                            // Weight and height are sent as the strings the user typed, and height
                            // is read back from preferences.
                            addInfo.put("weight", weightValue);
                            addInfo.put("height",heightValue);
                            addInfo.put("userId", getIntent().getStringExtra("id"));
                            addInfo.put("token", UserSession.getUserToken(AddRecordFragment.this));

                            pendingRequest = selfTestApi.addWeightRecord(addInfo);
                            submitRequest(pendingRequest);
                        }
                    }

                }
            });
        } else if ("血氧".equals(recordType)) {
            oxygenTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time, then checks that saturation is present and within 50 to 100
            // inclusive, then that the heart rate is present and at most 300.
            oxygenSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    oxygenTime = oxygenDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + oxygenHour.getText().toString();
                    if (TextUtils.isEmpty(oxygenValueInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入血氧饱和度");
                    } else {
                        oxygenValue = oxygenValueInput.getText().toString();
                        if (".".equals(oxygenValue) || Double.parseDouble(oxygenValue) < 50 || Double.parseDouble(oxygenValue) > 100) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的血氧值");
                        } else {
                            if (TextUtils.isEmpty(oxygenHeartbeatInput.getText().toString())) {
                                ToastUtils.showShort(AddRecordFragment.this, "请输入心率");
                            } else {
                                oxygenHeartRate = oxygenHeartbeatInput.getText().toString();
                                if (".".equals(oxygenHeartRate) || Double.parseDouble(oxygenHeartRate) > 300) {
                                    ToastUtils.showShort(AddRecordFragment.this, "请输入正确的心率");
                                } else {
                                    // One JSON object holding saturation and then heart rate.
                                    String bloodOxygenJson = "[{" +
                                            "\"HD46\":"+"\"" + oxygenValue+ "\"" + "," +
                                            "\"HD47\":"+"\"" + oxygenHeartRate + "\"" +
                                            "}]";

                                    //记录时间
                                    String testTime = oxygenDay.getText().toString() + " " + oxygenHour.getText().toString().trim();
                                    HealthDataInfo  healthDataInfo = new HealthDataInfo(patientId,"",oxygenTime,"8","",
                                            "", "","1",bloodOxygenJson);
                                    Needed needed = new Needed(oxygenValue, oxygenHeartRate, testTime);
                                }
                            }
                        }
                    }
                }
            });
        } else if ("血尿酸".equals(recordType)) {
            uricAcidTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time and checks that the value is present and within 0 to 5000
            // inclusive.
            uricAcidSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    uricAcidTime = uricAcidDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + uricAcidHour.getText().toString();
                    if (TextUtils.isEmpty(uricAcidInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入血尿酸");
                    } else {
                        uricAcidValue = uricAcidInput.getText().toString();
                        if (".".equals(uricAcidValue) || Double.parseDouble(uricAcidValue) < 0 || Double.parseDouble(uricAcidValue) > 5000) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的血尿酸");
                        }
                    }
                }
            });
        } else if ("体温".equals(recordType)) {
            temperatureTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time, then requires a temperature between 25 and 45 inclusive. For
            // example 37.5 passes and 24.9 is rejected.
            temperatureSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    temperatureTime = temperatureDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + temperatureHour.getText().toString();
                    if (TextUtils.isEmpty(temperatureInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入体温");
                    } else {
                        temperatureValue = temperatureInput.getText().toString();
                        if (".".equals(temperatureValue)
                                || Double.parseDouble(temperatureValue) < 25 || Double.parseDouble(temperatureValue) > 45) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的体温");
                        } else {
                            // Temperature sends the converted time directly as createTime, with no
                            // HealthDataInfo step.
                            ArrayMap<String, Object> addInfo = new ArrayMap<String, Object>();
                            addInfo.put("createTime", temperatureTime);
                            addInfo.put("temperature", temperatureValue);
                            addInfo.put("userId", getIntent().getStringExtra("id"));
                            addInfo.put("token", UserSession.getUserToken(AddRecordFragment.this));
                            pendingRequest = selfTestApi.addTemperatureRecord(addInfo);
                            submitRequest(pendingRequest);
                        }
                    }
                }
            });
        } else if ("血脂".equals(recordType)) {
            lipidTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time, then checks the four lipid inputs one after another. Each must be
            // present, not '.', and within 0 to 30 inclusive, and the first one that fails sets
            // the toast.
            lipidSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    lipidTime = lipidDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + lipidHour.getText().toString();
                    if (TextUtils.isEmpty(totalCholesterolInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入总胆固醇");
                    } else {
                        totalCholesterolValue = totalCholesterolInput.getText().toString();
                        if (".".equals(totalCholesterolValue) || Double.parseDouble(totalCholesterolValue) < 0 || Double.parseDouble(totalCholesterolValue) > 30) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的总胆固醇");
                        } else {
                            if (TextUtils.isEmpty(triglycerideInput.getText().toString())) {
                                ToastUtils.showShort(AddRecordFragment.this, "请输入甘油三酯");
                            } else {
                                triglycerideValue = triglycerideInput.getText().toString();
                                if (".".equals(triglycerideValue) || Double.parseDouble(triglycerideValue) < 0 || Double.parseDouble(triglycerideValue) > 30) {
                                    ToastUtils.showShort(AddRecordFragment.this, "请输入正确的甘油三酯");
                                } else {
                                    if (TextUtils.isEmpty(highSterolInput.getText().toString())) {
                                        ToastUtils.showShort(AddRecordFragment.this, "请输入高密度脂蛋白胆固醇");
                                    } else {
                                        highSterolValue = highSterolInput.getText().toString();
                                        if (".".equals(highSterolValue) || Double.parseDouble(highSterolValue) < 0 || Double.parseDouble(highSterolValue) > 30) {
                                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的高密度脂蛋白胆固醇");
                                        } else {
                                            if (TextUtils.isEmpty(lowSterolInput.getText().toString())) {
                                                ToastUtils.showShort(AddRecordFragment.this, "请输入低密度脂蛋白胆固醇");
                                            } else {
                                                lowSterolValue = lowSterolInput.getText().toString();
                                                if (".".equals(lowSterolValue) || Double.parseDouble(lowSterolValue) < 0 || Double.parseDouble(lowSterolValue) > 30) {
                                                    ToastUtils.showShort(AddRecordFragment.this, "请输入正确的低密度脂蛋白胆固醇");
                                                } else {

                                                    // All four values are sent as the strings typed,
                                                    // along with the converted time.
                                                    ArrayMap<String, Object> addInfo = new ArrayMap<String, Object>();
                                                    addInfo.put("createTime", lipidTime);
                                                    addInfo.put("totalCholesterol", totalCholesterolValue);
                                                    addInfo.put("triglyceride", triglycerideValue);
                                                    addInfo.put("highSterol", highSterolValue);
                                                    addInfo.put("lowSterol", lowSterolValue);
                                                    addInfo.put("userId", getIntent().getStringExtra("id"));
                                                    addInfo.put("token", UserSession.getUserToken(AddRecordFragment.this));
                                                    pendingRequest = selfTestApi.addBloodFatRecord(addInfo);
                                                    submitRequest(pendingRequest);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else if ("胎心仪".equals(recordType)) {
            fetalTimeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            // Converts the time and checks that the value is present and within 50 to 500
            // inclusive.
            fetalSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据格式为：年-月-日 时：分
                    fetalTime = fetalDay.getText().toString().replace("年", "-")
                            .replace("月", "-").replace("日", "").split(" ")[0].toString()
                            + " " + fetalHour.getText().toString();
                    if (TextUtils.isEmpty(fetalInput.getText().toString())) {
                        ToastUtils.showShort(AddRecordFragment.this, "请输入胎心");
                    } else {
                        fetalValue = fetalInput.getText().toString();
                        if (".".equals(fetalValue) || Double.parseDouble(fetalValue) < 50 || Double.parseDouble(fetalValue) > 500) {
                            ToastUtils.showShort(AddRecordFragment.this, "请输入正确的胎心");
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the picker at currentDate, formatted as yyyyMMddHHmmss, and dims the window to half
     * opacity while it is shown. The popup is kept in datePopup so that onKeyDown and the dismiss
     * listener can reach it.
     */
    protected void showDatePicker() {
        //设置弹出的日期控件
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        datePopup = new DatePickerPopup(AddRecordFragment.this, dateFormat.format(currentDate));
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Shown centred over the view with id root_blood, which the layout for the active type
        // supplies.
        datePopup.showAtLocation((View) findViewById(R.id.root_blood),
                Gravity.CENTER, 0, 0);
        //监听popwindow的消失
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The picker result is expected as day, then "--", then time. A null result, or
                // one without that separator, leaves the displayed time as it was. For example
                // "D--HH:mm" splits into "D" and "HH:mm". The save handlers convert the day text
                // later, so a day with year, month and day markers is accepted.
                String timeString = datePopup.getSelectedDate();
                if (timeString != null && timeString.contains("--")) {
                    String[] splitTime = timeString.split("--");
                    if ("血糖".equals(recordType)) {
                        bloodSugarDay.setText(splitTime[0]);
                        bloodSugarHour.setText(splitTime[1]);
                    } else if ("血压".equals(recordType)) {
                        bloodPressureDay.setText(splitTime[0]);
                        bloodPressureHour.setText(splitTime[1]);
                    } else if ("体重".equals(recordType)) {
                        weightDay.setText(splitTime[0]);
                        weightHour.setText(splitTime[1]);
                    } else if ("血氧".equals(recordType)) {
                        oxygenDay.setText(splitTime[0]);
                        oxygenHour.setText(splitTime[1]);
                    } else if ("血尿酸".equals(recordType)) {
                        uricAcidDay.setText(splitTime[0]);
                        uricAcidHour.setText(splitTime[1]);
                    } else if ("体温".equals(recordType)){
                        temperatureDay.setText(splitTime[0]);
                        temperatureHour.setText(splitTime[1]);
                    } else if ("血脂".equals(recordType)) {
                        lipidDay.setText(splitTime[0]);
                        lipidHour.setText(splitTime[1]);
                    } else if ("胎心仪".equals(recordType)) {
                        fetalDay.setText(splitTime[0]);
                        fetalHour.setText(splitTime[1]);
                    }
                }
            }
        });

    }

    /**
     * Also sets currentDate, which seeds the picker. The format splits on its single space into
     * "yyyy-MM-dd" for the day view and "HH:mm" for the hour view.
     */
    private void setCurrentTime() {
        currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String[] currentTime = dateFormat.format(currentDate).split(" ");
        if ("血糖".equals(recordType)) {
            bloodSugarDay.setText(currentTime[0]);
            bloodSugarHour.setText(currentTime[1]);
        } else if ("血压".equals(recordType)) {
            bloodPressureDay.setText(currentTime[0]);
            bloodPressureHour.setText(currentTime[1]);
        } else if ("体重".equals(recordType)) {
            weightDay.setText(currentTime[0]);
            weightHour.setText(currentTime[1]);
        } else if ("血氧".equals(recordType)) {
            oxygenDay.setText(currentTime[0]);
            oxygenHour.setText(currentTime[1]);
        } else if ("血尿酸".equals(recordType)) {
            uricAcidDay.setText(currentTime[0]);
            uricAcidHour.setText(currentTime[1]);
        } else if ("体温".equals(recordType)){
            temperatureDay.setText(currentTime[0]);
            temperatureHour.setText(currentTime[1]);
        } else if ("血脂".equals(recordType)) {
            lipidDay.setText(currentTime[0]);
            lipidHour.setText(currentTime[1]);
        } else if ("胎心仪".equals(recordType)) {
            fetalDay.setText(currentTime[0]);
            fetalHour.setText(currentTime[1]);
        }
    }

    /**
     * Back closes an open picker, which runs the dismiss listener. The event still goes to super
     * in every case, including when no picker is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the prepared request. Only a result in onNext shows the saved toast and closes the
     * screen. onError shows a failure message and leaves the screen open; onCompleted does
     * nothing.
     */
    private void submitRequest(Observable<HttpRequestResult> pendingRequest) {
        // The result is mapped through FuncFactory.Data() before subscribing. Because the
        // Subscriber is raw, onNext receives a plain Object.
        RetrofitWrapper.getInstance().toSubscribe(
                pendingRequest.map(FuncFactory.Data()), new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message starts with recordType, so it names the type that failed.
                        ToastUtils.showShort(AddRecordFragment.this, recordType + "数据保存失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(AddRecordFragment.this, recordType + "数据保存成功");
                        // The screen closes only after a successful result.
                        finish();
                    }
                });
    }
}
