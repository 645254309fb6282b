/*
 * Shows and edits one user's basic health record; the user id arrives as the "id" intent extra.
 * Each resume queries the record through BasicApi, and fillBaseInfo decides what to repaint: the
 * whole form on the first load, only the vitals rows after a vitals record screen was opened, and
 * nothing otherwise, so edits in progress survive returning from other screens. Picker fields open
 * SelectTypeActivity with request codes 0 to 7 and take the chosen name back in onActivityResult.
 * The avatar goes through SelectPicActivity and an UpYun upload whose completion sets avatarUrl.
 * Saving checks name, sex and birthday, then posts the form as JSON, creating a record when no id
 * is known and updating it otherwise.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.solrevik.common.frame.retrofit.api.BasicApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.AddRecordFragment;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.data.organization.BaseInfo;
import com.solrevik.doctor.data.organization.BasicSelect;
import com.solrevik.doctor.view.LoadingDialog;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.Calendar;

import rx.functions.Action1;

/**
 * Acts as its own click handler through Action1<View> (call) and as the upload callback through
 * UpCompleteListener (onComplete), so both are passed as this.
 */
public class BasicFileActivity extends BaseRequestActivity implements UpCompleteListener, Action1<View> {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.ev_name)
    EditText evName;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.tv_blood)
    TextView tvBlood;

    @BindView(R.id.tv_rh_blood)
    TextView tvRhBlood;

    @BindView(R.id.ev_other)
    EditText evOther;

    @BindView(R.id.ev_allergy)
    EditText evAllergy;

    @BindView(R.id.ev_family_binshi)
    EditText evFamilyBinShi;

    @BindView(R.id.ev_binshi)
    EditText evBinShi;

    @BindView(R.id.tv_tizhi)
    TextView tvTiZhi;

    @BindView(R.id.tv_Insurance)
    TextView tvInsurance;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_Education)
    TextView TvEducation;

    @BindView(R.id.tv_work)
    TextView tvWork;

    @BindView(R.id.tv_EthnicGroup)
    TextView TvEthnicGroup;

    @BindView(R.id.tv_Marriage)
    TextView TvMarriage;

    @BindView(R.id.ev_guowang)
    EditText evGuoWang;

    @BindView(R.id.tv_bloodPress)
    TextView tvBloodPress;

    @BindView(R.id.tv_glycemic)
    TextView tvGlycemic;

    @BindView(R.id.tv_temperature)
    TextView tvTemperature;

    @BindView(R.id.tv_fatblood)
    TextView tvFatblood;

    @BindView(R.id.tv_weight)
    TextView tvWeight;

    @BindView(R.id.rl_bloodPress)
    View rlBloodPress;

    @BindView(R.id.rl_glycemic)
    View rlGlycemic;

    @BindView(R.id.rl_temperature)
    View rlTemperature;

    @BindView(R.id.rl_fatblood)
    View rlFatblood;

    @BindView(R.id.rl_weight)
    View rlWeight;

    /**
     * Last record delivered by getTask. It stays null until a non-null response arrives, and its
     * id decides whether the save button creates or updates a record.
     */
    BaseInfo baseInfo;

    // set when a vitals record screen was opened: the next load only refreshes the vitals fields
    boolean vitalsRefresh = false;
    /**
     * Cleared by the first full fill, so later resumes do not overwrite fields the user has
     * already edited; initView sets it back to true.
     */
    boolean firstLoad = true;

    /**
     * Local file chosen in the picture picker; cleared when its upload fails.
     */
    private String photoPath;

    /**
     * Full avatar URL sent as the avatar field on save. It stays null until a record with an
     * avatar is loaded or an upload succeeds.
     */
    private String avatarUrl;

    /**
     * Value returned by formUpload when an upload starts; it becomes part of avatarUrl only in
     * onComplete after a successful upload.
     */
    private String pendingAvatarUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baseic_file;
    }

    @Override
    public void initView() {
        setToolbarTitle("基本档案");
        setBackIvStyle(false);
        // Both save methods show this dialog through the extra action they pass to subscribeData.
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(getResources().getColor(R.color.left_button_color));
        // Resets both load flags so the first response after the view is built fills the whole
        // form.
        vitalsRefresh = false;
        firstLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from pickers and record screens; the flags read
        // in fillBaseInfo limit what each reload repaints.
        getTask();
    }

    @Override
    public void initAction() {
        // Debounced clicks on every listed view are routed to call(View); a view missing from this
        // list never reaches that switch.
        ClickHelper.bindDebouncedClicks(this, mRightButton, ivAvatar, tvAge, tvAddress, tvWork, TvEthnicGroup, tvInsurance, TvMarriage, TvEducation, tvBlood, tvRhBlood, tvSex, rlWeight, rlGlycemic, rlBloodPress, rlTemperature, rlFatblood);
    }

    @Override
    public void getTask() {
        // Queries by the user id from the launching intent plus the session token; the response
        // reaches fillBaseInfo through onNext.
        observable = ((BasicApi) api).queryHealthInfo(getIntent().getStringExtra("id"), UserSession.getUserToken(this));
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                fillBaseInfo((BaseInfo) o);
            }
        }));
    }

    public void fillBaseInfo(BaseInfo baseInfo) {
        // A null response is ignored and the form keeps its current contents.
        if (baseInfo != null) {
            this.baseInfo = baseInfo;
            // The vitals branch wins over the first-load branch. Example: the first resume fills
            // everything and clears firstLoad; tapping the weight row sets vitalsRefresh; on
            // return only BMI and the five vitals are repainted and the flag is cleared, so a
            // later resume repaints nothing.
            if (vitalsRefresh) {
                vitalsRefresh = false;
                // BMI is derived from the weight string alone through StringUtils.calculateBmi.
                tvTiZhi.setText(StringUtils.calculateBmi(baseInfo.getWeight()));
                tvBloodPress.setText(baseInfo.getBloodPress());
                tvWeight.setText(baseInfo.getWeight());
                tvGlycemic.setText(baseInfo.getGlycemic());
                tvTemperature.setText(baseInfo.getTemperature());
                tvFatblood.setText(baseInfo.getFatblood());
            }else if (firstLoad){
                firstLoad = false;
                avatarUrl = baseInfo.getAvatar();
                // Turns a bare path into a full URL. Example: "a/b.jpg" becomes the UpYun base
                // address followed by "a/b.jpg"; a value already containing the base address, or
                // an empty one, is left as it is.
                if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)) {
                    avatarUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + avatarUrl;
                }
                GlideUtils.getInstance().loadAvatar(getBaseActivity(), avatarUrl, ivAvatar);
                evName.setText(baseInfo.getRealName());
                if (!TextUtils.isEmpty(baseInfo.getSex())) {
                    // Sex code "0" is shown as "男" and any other non-empty code as "女"; an empty
                    // code leaves the label untouched.
                    tvSex.setText(baseInfo.getSex().equals("0") ? "男" : "女");
                }
                tvTiZhi.setText(StringUtils.calculateBmi(baseInfo.getWeight()));
                tvAge.setText(baseInfo.getBirthday());
                tvBlood.setText(baseInfo.getBloodType());
                evOther.setText(baseInfo.getOthers());
                evAllergy.setText(baseInfo.getDrugAllergyHistory());
                evFamilyBinShi.setText(baseInfo.getFamilyHistory());
                evBinShi.setText(baseInfo.getPastHistory());
                evGuoWang.setText(baseInfo.getGeneticHistory());
                tvInsurance.setText(baseInfo.getMedicalInsurance());
                tvAddress.setText(baseInfo.getAddress());
                TvEducation.setText(baseInfo.getEducation());
                tvWork.setText(baseInfo.getProfession());
                tvRhBlood.setText(baseInfo.getRh());
                TvEthnicGroup.setText(baseInfo.getNation());
                TvMarriage.setText(baseInfo.getMarriage());
                tvBloodPress.setText(baseInfo.getBloodPress());
                tvWeight.setText(baseInfo.getWeight());
                tvGlycemic.setText(baseInfo.getGlycemic());
                tvTemperature.setText(baseInfo.getTemperature());
                tvFatblood.setText(baseInfo.getFatblood());
            }
        }
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        // The inflated header holds the cancel and ok actions that the picker uses.
        View view = getLayoutInflater().inflate(R.layout.dialog_picker, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = picker.getSelectedYear();
                String month = picker.getSelectedMonth();
                String day = picker.getSelectedDay();

                // Joins the three selected strings with hyphens; this label text is what both save
                // methods send as birthday.
                tvAge.setText(year + "-" + month + "-" + day);
                picker.dismiss();
            }
        });


        picker.setHeaderView(view);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20f));
        // Years start at 1900. The picker opens on today's date; Calendar.MONTH is zero-based,
        // hence the +1.
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * Sends a new record. Checks run in order (name, sex, birthday), and the first empty one shows
     * a toast and sends nothing.
     */
    private void saveNewInfo() {
        if (TextUtils.isEmpty(evName.getText().toString())){
            ToastUtils.showShort(this, "请输入姓名");
        }else if (TextUtils.isEmpty(tvSex.getText().toString())){
            ToastUtils.showShort(this, "请选择性别");
        }else if (TextUtils.isEmpty(tvAge.getText().toString())){
            ToastUtils.showShort(this, "请选择出生日期");
        }else {
            BasicApi basicApi = (BasicApi) api;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("userId", getIntent().getStringExtra("id"));
            // Null when no avatar was loaded and no upload has succeeded.
            map.put("avatar", avatarUrl);
            map.put("realName", evName.getText().toString());
            // Reverses the display mapping in fillBaseInfo: the label "男" sends 0, and any other
            // non-empty label sends 1.
            map.put("sex", tvSex.getText().toString().equals("男") ? 0 : 1);
            map.put("birthday", tvAge.getText().toString());
            map.put("marriage", TvMarriage.getText().toString());
            map.put("nation", TvEthnicGroup.getText().toString());
            map.put("education", TvEducation.getText().toString());
            map.put("profession", tvWork.getText().toString());
            map.put("address", tvAddress.getText().toString());
            map.put("medicalInsurance", tvInsurance.getText().toString());
            map.put("bloodType", tvBlood.getText().toString());
            map.put("rh", tvRhBlood.getText().toString());
            map.put("drugAllergyHistory", evAllergy.getText().toString());
            map.put("pastHistory", evBinShi.getText().toString());
            map.put("familyHistory", evFamilyBinShi.getText().toString());
            map.put("geneticHistory", evGuoWang.getText().toString());
            map.put("others", evOther.getText().toString());
            map.put("token", UserSession.getUserToken(this));
            // The whole map goes as a single JSON string built with MapFactory's Gson.
            observable = basicApi.healthBaseAdd(MapFactory.getGson().toJson(map));
            subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // On success the screen closes, so the next visit starts with a fresh load.
                    ToastUtils.showShort(getBaseActivity(), "修改成功");
                    finish();
                }
            }), new rx.functions.Action0() {
                @Override
                public void call() {
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * Same checks and fields as saveNewInfo plus the record id, sent to updateHealthInfo. It is
     * only reached when baseInfo holds a non-empty id, so the getId call here has a record to
     * read.
     */
    private void updateInfo() {
        if (TextUtils.isEmpty(evName.getText().toString())){
            ToastUtils.showShort(this, "请输入姓名");
        }else if (TextUtils.isEmpty(tvSex.getText().toString())){
            ToastUtils.showShort(this, "请选择性别");
        }else if (TextUtils.isEmpty(tvAge.getText().toString())){
            ToastUtils.showShort(this, "请选择出生日期");
        }else {
            BasicApi basicApi = (BasicApi) api;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", baseInfo.getId());
            map.put("userId", getIntent().getStringExtra("id"));
            map.put("avatar", avatarUrl);
            map.put("realName", evName.getText().toString());
            map.put("sex", tvSex.getText().toString().equals("男") ? 0 : 1);
            map.put("birthday", tvAge.getText().toString());
            map.put("marriage", TvMarriage.getText().toString());
            map.put("nation", TvEthnicGroup.getText().toString());
            map.put("education", TvEducation.getText().toString());
            map.put("profession", tvWork.getText().toString());
            map.put("address", tvAddress.getText().toString());
            map.put("medicalInsurance", tvInsurance.getText().toString());
            map.put("bloodType", tvBlood.getText().toString());
            map.put("rh", tvRhBlood.getText().toString());
            map.put("drugAllergyHistory", evAllergy.getText().toString());
            map.put("pastHistory", evBinShi.getText().toString());
            map.put("familyHistory", evFamilyBinShi.getText().toString());
            map.put("geneticHistory", evGuoWang.getText().toString());
            map.put("others", evOther.getText().toString());
            map.put("token", UserSession.getUserToken(this));
            observable = basicApi.updateHealthInfo(MapFactory.getGson().toJson(map));
            subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    ToastUtils.showShort(getBaseActivity(), "修改成功");
                    finish();
                }
            }), new rx.functions.Action0() {
                @Override
                public void call() {
                    loadingDialog.show();
                }
            });
        }
    }

    @Override
    public void call(View view) {
        // One Intent serves every branch; a branch that only shows a toast or opens the date
        // picker leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_work:
                intent.setClass(this, SelectTypeActivity.class);
                // select_type_param1 selects the list in SelectTypeActivity, and the same number
                // is used as the request code so onActivityResult knows which label to fill. The
                // current value goes along as select_type_param2 only when it is non-empty.
                intent.putExtra("select_type_param1", 0);
                if (!TextUtils.isEmpty(tvWork.getText().toString())) {
                    intent.putExtra("select_type_param2", tvWork.getText().toString());
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_EthnicGroup:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 1);
                if (!TextUtils.isEmpty(TvEthnicGroup.getText().toString())) {
                    intent.putExtra("select_type_param2", TvEthnicGroup.getText().toString());
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_Insurance:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 2);
                if (!TextUtils.isEmpty(tvInsurance.getText().toString())) {
                    intent.putExtra("select_type_param2", tvInsurance.getText().toString());
                }
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_Marriage:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 3);
                if (!TextUtils.isEmpty(TvMarriage.getText().toString())) {
                    intent.putExtra("select_type_param2", TvMarriage.getText().toString());
                }
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_Education:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 4);
                if (!TextUtils.isEmpty(TvEducation.getText().toString())) {
                    intent.putExtra("select_type_param2", TvEducation.getText().toString());
                }
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_blood:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 5);
                if (!TextUtils.isEmpty(tvBlood.getText().toString())) {
                    intent.putExtra("select_type_param2", tvBlood.getText().toString());
                }
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_rh_blood:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 6);
                if (!TextUtils.isEmpty(tvRhBlood.getText().toString())) {
                    intent.putExtra("select_type_param2", tvRhBlood.getText().toString());
                }
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_sex:
                intent.setClass(this, SelectTypeActivity.class);
                intent.putExtra("select_type_param1", 7);
                if (!TextUtils.isEmpty(tvSex.getText().toString())) {
                    intent.putExtra("select_type_param2", tvSex.getText().toString());
                }
                startActivityForResult(intent, 7);
                break;
            case R.id.tv_address:
                // Address is shown but not editable here; a tap only shows a toast.
                ToastUtils.showShort(this, "该字段暂未支持编辑");
                break;
            case R.id.tv_age:
                showBirthdayPicker();
                break;
            case R.id.save_button:
                // A missing record or an empty id means the server has nothing to update, so a new
                // record is created.
                if (baseInfo == null || TextUtils.isEmpty(baseInfo.getId())) {
                    saveNewInfo();
                }else {
                    updateInfo();
                }
                break;
            case R.id.iv_avatar:
                intent.setClass(this, SelectPicActivity.class);
                // Picker mode 2; request code 99 matches the avatar branch in onActivityResult.
                intent.putExtra("select_pic_model", 2);
                startActivityForResult(intent, 99);
                break;
            case R.id.rl_bloodPress:
                // The flag is set before launch so that the reload in onResume after returning
                // repaints only the vitals. The record type goes through a static field of
                // AddRecordFragment rather than the intent, and it must be set before
                // startActivity.
                vitalsRefresh = true;
                AddRecordFragment.recordType = "血压";
                intent.setClass(this, AddRecordFragment.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.rl_glycemic:
                vitalsRefresh = true;
                AddRecordFragment.recordType = "血糖";
                intent.setClass(this, AddRecordFragment.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.rl_temperature:
                vitalsRefresh = true;
                AddRecordFragment.recordType = "体温";
                intent.setClass(this, AddRecordFragment.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.rl_fatblood:
                vitalsRefresh = true;
                AddRecordFragment.recordType = "血脂";
                intent.setClass(this, AddRecordFragment.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.rl_weight:
                vitalsRefresh = true;
                AddRecordFragment.recordType = "体重";
                intent.setClass(this, AddRecordFragment.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Request codes 0 to 7 match those used in call. resultCode is not read, so only a null
        // data intent, such as from a cancelled picker, leaves the label unchanged.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The picked entry comes back as a BasicSelect under "common_model", and only
                    // its name is shown.
                    BasicSelect item = data.getParcelableExtra("common_model");
                    tvWork.setText(item.name);
                }
                break;
            case 1:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    TvEthnicGroup.setText(item.name);
                }
                break;
            case 2:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    tvInsurance.setText(item.name);
                }
                break;
            case 3:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    TvMarriage.setText(item.name);
                }
                break;
            case 4:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    TvEducation.setText(item.name);
                }
                break;
            case 5:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    tvBlood.setText(item.name);
                }
                break;
            case 6:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    tvRhBlood.setText(item.name);
                }
                break;
            case 7:
                if (data != null) {
                    BasicSelect item = data.getParcelableExtra("common_model");
                    tvSex.setText(item.name);
                }
                break;
            case 99:
                if (data != null) {
                    // Starts the upload with this activity as listener; the returned value is held
                    // until onComplete reports the result.
                    photoPath = data.getStringExtra("photo_path");
                    File file = new File(photoPath);
                    pendingAvatarUrl = UpYunUploadManager.getInstance().formUpload(file, this, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(boolean isSuccess, String result) {
        // On failure the previous avatarUrl and image are kept, so a save still sends the old
        // avatar.
        if (!isSuccess) {
            photoPath = null;
            ToastUtils.showShort(this, "上传失败");
        } else {
            // Example: if formUpload returned "x/1.jpg", avatarUrl becomes the base address
            // followed by "x/1.jpg", the image is reloaded from it, and the next save sends it.
            avatarUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + pendingAvatarUrl;
            GlideUtils.getInstance().loadAvatar(this, avatarUrl, ivAvatar);
        }
    }

    @Override
    public Class<?> getApiClass() {
        // Names BasicApi as this screen's API type; each request method here casts api to BasicApi
        // before calling it.
        return BasicApi.class;
    }

}
