/*
 * Shows a clinic's qualification record and lets the user edit and resubmit it. On start,
 * loadQualification fetches the record and fills the text fields and two three-slot photo grids:
 * license photos in licenseFiles and hospital photos in hosPicFiles. Each list is shared with its
 * grid adapter, so any change to a slot is followed by notifyDataSetChanged. Tapping a slot opens
 * the picture picker, and its result comes back through onActivityResult. The picked file is
 * uploaded through UpYunUploadManager, and the returned URL is stored as that slot's code. The
 * region comes from a district picker whose provinces are fetched on first use, and the detailed
 * address and coordinates come from the map screen. Saving builds one map of every field and slot
 * and sends it with submitQualification.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaiduMapActivity;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.adapter.organization.ClinicApplyGridViewAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.doctor.CloudClinicQualificationVo;
import com.solrevik.doctor.data.organization.CertFile;
import com.solrevik.doctor.data.organization.DistrictModel;
import com.solrevik.doctor.data.organization.ProvinceModel;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.SlidingDrawerGridView;
import com.solrevik.doctor.view.loopview.DistrictPickerView;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * Implements OnClickListener itself, so one onClick method handles the right button, the region
 * label and the address field by telling them apart by view id.
 */
public class CliitIdentityActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.gridView1) SlidingDrawerGridView mGridView1;

    @BindView(R.id.gridView2) SlidingDrawerGridView mGridView2;

    @BindView(R.id.tip_tv) TextView mTipTv;

    @BindView(R.id.input_name) EditText mName;

    @BindView(R.id.dsadasdasdsad) TextView mAddress;

    @BindView(R.id.dsadsadasdasdsadaf) EditText mZhuye;

    @BindView(R.id.title_select) TextView mAddressOne;

    /**
     * Cast from the inherited api in initView, so it is null until initView has run; all three
     * server requests go through it.
     */
    FragmentClinitApi clinitApi;

    /**
     * Null until loadProvinces succeeds; onClick uses this null check to choose between fetching
     * the provinces and opening the picker straight away, so a loaded list is reused on later
     * taps.
     */
    List<ProvinceModel> provinces;

    /**
     * Built on the first showDistrictPicker call with whatever provinces holds then, and reused
     * afterwards instead of being rebuilt.
     */
    DistrictPickerView districtPicker;

    /**
     * District id, set either by the picker or from the loaded record; the save branch refuses to
     * submit while it is empty.
     */
    String qualificationCode;

    /**
     * Latitude and longitude are kept as strings; they start null and are filled from the loaded
     * record or the map screen's result, then sent as lat and lon.
     */
    String latitude;// 纬度

    String longitude;// 经度


    //----------------资质证书----------------
    List<CertFile> licenseFiles;

    /**
     * Holds the same list as licenseFiles, so it has to be notified after any slot's code or edit
     * flag changes, or the grid shows stale images.
     */
    ClinicApplyGridViewAdapter licenseAdapter;

    /**
     * First holds the value returned by formUpload; the completion callback then replaces it with
     * UP_YUN_BASE_ADDRESS plus that value, and the result becomes the slot's code.
     */
    String licenseUploadUrl;

    /**
     * Local path of the last picked license photo; it is stored as the slot's name on success and
     * set to null if the upload fails.
     */
    String licensePicPath;

    /**
     * Position of the last tapped license slot; the upload result is written to this slot, and it
     * is used again to find the slot's child view for the progress bar.
     */
    int licenseIndex;
    //---------------------------------------

    //----------------医院照片----------------
    List<CertFile> hosPicFiles;

    /**
     * The hospital photo fields below have the same roles as the license fields above, for
     * mGridView2 and request code 2.
     */
    ClinicApplyGridViewAdapter hosPicAdapter;

    String hosPicUploadUrl;

    String hosPicPath;

    int hosPicIndex;
    //---------------------------------------

    @Override public int getLayoutId() {
        return R.layout.activityclinit_identiy;
    }

    /**
     * Order matters here: initCertFiles creates the lists that both grid adapters and setEditable
     * read, so it must run first. setEditable(false) then starts the screen read-only.
     */
    @Override public void initView() {
        setToolbarTitle("");

        setBackIvStyle(false);

        // Narrows the inherited api to the clinic interface used by loadProvinces,
        // loadQualification and submitQualification.
        clinitApi = (FragmentClinitApi) api;
        loadingDialog = new LoadingDialog(this);

        initCertFiles();
        initLicenseGrid();
        initHosPicGrid();

        setEditable(false);
    }

    /**
     * Switches all inputs and both grids together between read-only and editable. It also sets
     * each slot's edit flag, so the adapter can draw or hide its edit controls.
     */
    private void setEditable(boolean isEdit) {
        // 所属地区
        mAddressOne.setEnabled(isEdit);
        // 详细地址
        mAddress.setEnabled(isEdit);
        // 医院名称
        mName.setEnabled(isEdit);
        // 门诊电话
        mZhuye.setEnabled(isEdit);
        // 资质证书
        mGridView1.setEnabled(isEdit);
        // 医院照片
        mGridView2.setEnabled(isEdit);

        // The name field stays editable only while the stored IS_RENZHENG flag is false.
        // loadQualification sets that flag true only for status 1, so an approved clinic cannot
        // change its name even in edit mode.
        if (!PrefUtil.getBoolean(this, PrefKeys.IS_RENZHENG, false) && isEdit) {
            mName.setEnabled(true);
        } else {
            mName.setEnabled(false);
        }

        // Both branches set the right button's label, then flip every slot's edit flag and refresh
        // both adapters so the grids redraw in the new mode.
        if (isEdit) {
            mRightButton.setText("");
            // 图片为编辑状态
            for (int i = 0; i < licenseFiles.size(); i++) {
                licenseFiles.get(i).setEdit(true);
            }
            for (int i = 0; i < hosPicFiles.size(); i++) {
                hosPicFiles.get(i).setEdit(true);
            }
            licenseAdapter.notifyDataSetChanged();
            hosPicAdapter.notifyDataSetChanged();
        } else {
            mRightButton.setText("");
            // 图片为展示状态
            for (int i = 0; i < licenseFiles.size(); i++) {
                licenseFiles.get(i).setEdit(false);
            }
            for (int i = 0; i < hosPicFiles.size(); i++) {
                hosPicFiles.get(i).setEdit(false);
            }
            licenseAdapter.notifyDataSetChanged();
            hosPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires the hospital photo grid: an adapter over hosPicFiles, a delete action that asks for
     * confirmation first, and slot taps that open the picture picker.
     */
    private void initHosPicGrid() {
        hosPicAdapter = new ClinicApplyGridViewAdapter(this, hosPicFiles,
                ScreenUtils.dpToPx(10.0F) * 5);
        mGridView2.setAdapter(hosPicAdapter);
        hosPicAdapter.setOnShowActionListener(new ItemActionListener() {
            @Override // 查看
            public void onItemClick(int position) {
            }
            @Override // 删除
            public void onItemDelete(final int position) {
                DialogUtils.showTipsDialog(CliitIdentityActivity.this, "", "",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Deleting clears the slot's code but keeps the list entry, so the
                                // grid always has three slots; a cleared slot is sent empty on the
                                // next save.
                                hosPicFiles.get(position).setCode("");
                                hosPicFiles.get(position).setEdit(true);
                                hosPicAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }, new int[0]);
            }
            @Override // 编辑
            public void onItemEdit(final int position) {
            }
        });
        // Any tap records the slot's position for onActivityResult and opens the picker with
        // request code 2, which sends the result to the hospital photo branch.
        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hosPicIndex = position;
                Intent intent = new Intent(CliitIdentityActivity.this, SelectPicActivity.class);
                intent.putExtra("select_pic_model", 2);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Same wiring as initHosPicGrid, but for the license slots, licenseAdapter and request code 1.
     */
    private void initLicenseGrid() {
        licenseAdapter = new ClinicApplyGridViewAdapter(this, licenseFiles,
                ScreenUtils.dpToPx(10.0F) * 5);
        mGridView1.setAdapter(licenseAdapter);
        licenseAdapter.setOnShowActionListener(new ItemActionListener() {
            @Override // 查看
            public void onItemClick(int position) {
            }
            @Override // 删除
            public void onItemDelete(final int position) {
                DialogUtils.showTipsDialog(CliitIdentityActivity.this, "", "",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Clearing the code empties this license slot; if all three
                                // license codes end up empty, the save branch blocks submission.
                                licenseFiles.get(position).setCode("");
                                licenseFiles.get(position).setEdit(true);
                                licenseAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }, new int[0]);
            }
            @Override // 编辑
            public void onItemEdit(final int position) {
            }
        });
        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                licenseIndex = position;
                Intent intent = new Intent(CliitIdentityActivity.this, SelectPicActivity.class);
                intent.putExtra("select_pic_model", 2);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Registers the click handlers and starts the record load. The load writes into licenseFiles
     * and hosPicFiles in place, so initView must already have created them.
     */
    @Override public void initAction() {
        mRightButton.setOnClickListener(this);
        mAddressOne.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        loadQualification();
    }

    @Override public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The address field opens the map screen; its result, with request code 16, sets the
            // address text and both coordinates.
            case R.id.dsadasdasdsad:
                intent = new Intent();
                intent.setClass(this, BaiduMapActivity.class);
                startActivityForResult(intent, 16);
                break;
            // The first tap fetches the provinces, and loadProvinces then opens the picker; later
            // taps open the cached picker directly.
            case R.id.title_select:
                // 所属地区
                if (provinces == null) {
                    loadProvinces();
                } else {
                    showDistrictPicker();
                }
                break;
            // The right button works as a toggle: its current label decides whether this tap
            // enters edit mode or leaves it and saves.
            case R.id.save_button:
                if (TextUtils.equals(mRightButton.getText(), "")) {
                    setEditable(true);
                } else {
                    setEditable(false);
                    // 做保存操作
                    if (TextUtils.isEmpty(qualificationCode)) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Map<String, Object> map = new HashMap<>();
                    // Token and user id fall back to the string -1 when they are missing from
                    // preferences.
                    map.put("token", PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1"));
                    map.put("userId", PrefUtil.getString(this, PrefKeys.CURRENT_USER, "-1"));

                    // isLicenseEmpty becomes true once any license slot has a non-empty code. For
                    // example, codes {empty, url, empty} give true and the save continues; three
                    // empty codes give false and the save stops.
                    boolean isLicenseEmpty = false;
                    for (int i = 0; i < licenseFiles.size(); i++) {
                        // Every slot is sent as licensePic1 to licensePic3, empty ones included,
                        // so the server always gets all three keys.
                        map.put("licensePic" + (i + 1), licenseFiles.get(i).getCode());
                        if (!TextUtils.isEmpty(licenseFiles.get(i).getCode())) {
                            isLicenseEmpty = true;
                        }
                    }

                    if (!isLicenseEmpty) {
                        Toast.makeText(this, "请至少上传一张执业许可证照片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    for (int i = 0; i < hosPicFiles.size(); i++) {
                        if (TextUtils.isEmpty(hosPicFiles.get(i).getCode())) {
                            map.put("" + (i + 1), "");
                        } else {
                            map.put("" + (i + 1), hosPicFiles.get(i).getCode());
                        }
                    }

                    map.put("", mName.getText().toString());
                    map.put("", qualificationCode);
                    // Both coordinates are still null here if neither the record load nor the map
                    // screen has set them.
                    map.put("lat", latitude);
                    map.put("lon", longitude);
                    map.put("hosAddress", mAddress.getText().toString());
                    map.put("hosPhone", mZhuye.getText().toString());

                    submitQualification(map);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The interface returned here must match the cast of api in initView.
     */
    @Override public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    /**
     * Branches on the request code: 1 for a license slot, 2 for a hospital slot, 16 for the map
     * address. A result with no Intent data is ignored, and resultCode is not checked.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            licensePicPath = data.getStringExtra("photo_path");

            if (!TextUtils.isEmpty(licensePicPath)) {
                // 防止重复点击
                mGridView1.setEnabled(false);

                // Finds the tapped slot's view so the progress bar can be shown and the add icon
                // hidden while the upload runs.
                View view = mGridView1.getChildAt(licenseIndex);
                final View rootView = view.findViewById(R.id.itemlayout);
                final View progressBar = rootView.findViewById(R.id.progressBar);
                final View addIcon = rootView.findViewById(R.id.add);
                progressBar.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);

                // formUpload returns a value at once, which is kept here; the callback later adds
                // the base address in front of it to make the URL that is compared and stored.
                licenseUploadUrl = UpYunUploadManager.getInstance().formUpload(new File(licensePicPath), new UpCompleteListener() {
                    @Override public void onComplete(boolean b, String s) {
                        mGridView1.setEnabled(true);
                        //把上传文件的progressBar隐藏掉
                        progressBar.setVisibility(View.GONE);
                        // On success the full URL is compared with every slot's code. A match
                        // leaves all slots unchanged and shows the duplicate-photo toast;
                        // otherwise the URL goes into the tapped slot.
                        if (b) {
                            licenseUploadUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + licenseUploadUrl;
                            boolean isAlEist = false;
                            for (CertFile bean : licenseFiles) {
                                if (TextUtils.equals(bean.getCode(), licenseUploadUrl)) {
                                    isAlEist = true;
                                    break;
                                }
                            }
                            if (isAlEist) {
                                Toast.makeText(CliitIdentityActivity.this, "同一张照片不能重复提交", Toast.LENGTH_SHORT).show();
                            } else {
                                // Stores the URL as the code and the local path as the name, in
                                // the slot whose position was recorded when the picker was opened.
                                CertFile media = licenseFiles.get(licenseIndex);
                                media.setCode(licenseUploadUrl);
                                media.setName(licensePicPath);
                                licenseAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure only the path is dropped; the slot keeps whatever code it
                            // had before.
                            licensePicPath = null;
                        }
                    }
                }, null);
            }
        } else if (requestCode == 2 && data != null) {
            // Same flow as request code 1, but for mGridView2, hosPicIndex and hosPicFiles.
            hosPicPath = data.getStringExtra("photo_path");

            if (!TextUtils.isEmpty(hosPicPath)) {
                // 防止重复点击
                mGridView2.setEnabled(false);

                View view = mGridView2.getChildAt(hosPicIndex);
                final View rootView = view.findViewById(R.id.itemlayout);
                final View progressBar = rootView.findViewById(R.id.progressBar);
                final View addIcon = rootView.findViewById(R.id.add);
                progressBar.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);

                hosPicUploadUrl = UpYunUploadManager.getInstance().formUpload(new File(hosPicPath), new UpCompleteListener() {
                    @Override public void onComplete(boolean b, String s) {
                        mGridView2.setEnabled(true);
                        //把上传文件的progressBar隐藏掉
                        progressBar.setVisibility(View.GONE);
                        if (b) {
                            hosPicUploadUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + hosPicUploadUrl;
                            boolean isAlEist = false;
                            for (CertFile bean : hosPicFiles) {
                                if (TextUtils.equals(bean.getCode(), hosPicUploadUrl)) {
                                    isAlEist = true;
                                    break;
                                }
                            }
                            if (isAlEist) {
                                Toast.makeText(CliitIdentityActivity.this, "同一张照片不能重复提交", Toast.LENGTH_SHORT).show();
                            } else {
                                CertFile media = hosPicFiles.get(hosPicIndex);
                                media.setCode(hosPicUploadUrl);
                                media.setName(hosPicPath);
                                hosPicAdapter.notifyDataSetChanged();
                            }
                        } else {
                            hosPicPath = null;
                        }
                    }
                }, null);
            }
        } else if (requestCode == 16 && data != null  && data != null) {
                // Map result: the address text plus coordinates. Missing coordinate extras default
                // to 0.0, which String.valueOf turns into the string 0.0.
                String address = data.getStringExtra("service_detail_address");
            mAddress.setText(address);
            latitude = String.valueOf(data.getDoubleExtra("service_weidu_address", 0.0));
            longitude = String.valueOf(data.getDoubleExtra("service_jindu_address", 0.0));
        }
    }

    /**
     * Fetches all provinces with the user token, caches them in provinces and opens the picker;
     * the Action0 passed to subscribeData shows loadingDialog.
     */
    private void loadProvinces() {
        subscribeData(clinitApi.getAllProvince(UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<List<ProvinceModel>>() {
                    @Override public void onNext(List<ProvinceModel> resultList) {
                        provinces = resultList;
                        showDistrictPicker();
                    }
                }),
                new Action0() {
                    @Override public void call() {
                        loadingDialog.show();
                    }
                });
    }

    /**
     * Builds the picker only once. A pick stores the district id in qualificationCode, shows the
     * district name and closes the picker. Show is skipped while the picker is already visible, so
     * repeated taps do not open it twice.
     */
    private void showDistrictPicker() {
        if (districtPicker == null) {
            districtPicker = new DistrictPickerView(this, provinces);
            districtPicker.setOnResultListener(new ResultListener() {
                @Override public void onResult(Object obj) {
                    DistrictModel district = (DistrictModel) obj;
                    qualificationCode = district.getId();
                    mAddressOne.setText(district.getName());
                    districtPicker.dismiss();
                }
            });
        }
        if (!districtPicker.isShowing()) {
            districtPicker.show();
        }
    }

    /**
     * Creates the two lists with three slots each. loadQualification writes to indices 0 to 2, and
     * the save loops send one key per slot, so the slot count must stay in step with both.
     */
    private void initCertFiles() {
        licenseFiles = new ArrayList<>();
        CertFile file1 = new CertFile();
        file1.setCode("");
        file1.setEdit(false);
        file1.setDesc("");
        CertFile file2 = new CertFile();
        file1.setCode("");
        file2.setEdit(false);
        file2.setDesc("");
        CertFile file3 = new CertFile();
        file1.setCode("");
        file3.setEdit(false);
        file3.setDesc("");
        licenseFiles.add(file1);
        licenseFiles.add(file2);
        licenseFiles.add(file3);

        hosPicFiles = new ArrayList<>();
        CertFile file11 = new CertFile();
        file1.setCode("");
        file11.setEdit(false);
        file11.setDesc("");
        CertFile file22 = new CertFile();
        file1.setCode("");
        file22.setEdit(false);
        file22.setDesc("");
        CertFile file33 = new CertFile();
        file1.setCode("");
        file33.setEdit(false);
        file33.setDesc("");
        hosPicFiles.add(file11);
        hosPicFiles.add(file22);
        hosPicFiles.add(file33);
    }

    /**
     * 功能描述：加载认证信息
     */
    public void loadQualification() {
        // Requests the record with the user map. A null record disables the right button, so the
        // screen can be neither edited nor saved.
        subscribeData(clinitApi.getCloudClinicQualification(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener<CloudClinicQualificationVo>() {
                    @Override public void onNext(CloudClinicQualificationVo info) {
                        if (info == null) {
                            mRightButton.setEnabled(false);
                            Toast.makeText(CliitIdentityActivity.this, "", Toast.LENGTH_SHORT).show();
                        } else {
                            latitude = info.getLat();
                            longitude = info.getLon();
                            mRightButton.setEnabled(true);
                            // The status sets the tip text, its color and the IS_RENZHENG flag: 0
                            // means under review, 1 means approved, and any other value gets red
                            // text. Only status 1 sets the flag true, which locks the name field.
                            if (TextUtils.equals(info.getStatus(), "0")) {
                                mTipTv.setText("您的申请正在审核，请耐心等待");
                                mTipTv.setTextColor(getResources().getColor(R.color.golden_stars));
                                PrefUtil.putBoolean(CliitIdentityActivity.this, PrefKeys.IS_RENZHENG, false);
                            } else if (TextUtils.equals(info.getStatus(), "1")) {
                                mTipTv.setText("您的申请已通过");
                                mTipTv.setTextColor(getResources().getColor(R.color.left_button_color));
                                PrefUtil.putBoolean(CliitIdentityActivity.this, PrefKeys.IS_RENZHENG, true);
                            } else {
                                mTipTv.setText("");
                                mTipTv.setTextColor(getResources().getColor(R.color.red));
                                PrefUtil.putBoolean(CliitIdentityActivity.this, PrefKeys.IS_RENZHENG, false);
                            }
                            mName.setText(info.getHosName());
                            // The city is split on a dash and the second part is shown; for
                            // example, Province-City shows City. A value without a dash leaves the
                            // label's text unchanged.
                            if (TextUtils.isEmpty(info.getCity())) {
                                mAddressOne.setText("");
                            } else {
                                String[] str = info.getCity().split("-");
                                if (str != null && str.length>1){
                                    mAddressOne.setText(str[1] + "");
                                }
                            }
                            mAddress.setText(info.getHosAddress());
                            mZhuye.setText(info.getHosPhone());
                            // A loaded code lets the user save without picking the district again.
                            qualificationCode = info.getCode();

                            // The server's picture URLs become the slot codes in order 1 to 3, and
                            // both adapters are refreshed afterwards so the grids show them.
                            licenseFiles.get(0).setCode(info.getLicensePic1());
                            licenseFiles.get(1).setCode(info.getLicensePic2());
                            licenseFiles.get(2).setCode(info.getLicensePic3());

                            hosPicFiles.get(0).setCode(info.getHosPic1());
                            hosPicFiles.get(1).setCode(info.getHosPic2());
                            hosPicFiles.get(2).setCode(info.getHosPic3());

                            licenseAdapter.notifyDataSetChanged();
                            hosPicAdapter.notifyDataSetChanged();
                        }
                    }
                }), new Action0() {
                    @Override public void call() {
                        loadingDialog.show();
                    }
                });
    }

    /**
     * 功能描述：提交认证信息
     */
    public void submitQualification(Map<String, Object> map) {
        // Sends the assembled map. Success only shows a toast; the record is not loaded again, so
        // the tip text and status stay as they were.
        subscribeData(clinitApi.updateCloudClinicQualification(map), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override public void onNext(Object o) {
                        Toast.makeText(CliitIdentityActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                }), new Action0() {
                    @Override public void call() {
                        loadingDialog.show();
                    }
                });
    }
}
