/*
 * Collects a clinic qualification application: a name, a district picked from a server-loaded
 * province list, an address with coordinates returned by the map screen, a phone number, and
 * photos in three license slots and three certificate slots. Tapping a slot records its index and
 * opens SelectPicActivity. onActivityResult uploads the chosen file through UpYunUploadManager and
 * stores the resulting URL as the code of the CertFile at that index. On save, the fields are
 * checked in order, packed into a map, serialized to JSON with Gson and submitted. Success returns
 * RESULT_OK and closes the screen.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaiduMapActivity;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.adapter.organization.ClinicApplyGridViewAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.callback.ResultListener;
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
 * 云诊所资质申请页面
 */
public class CliitIApplyActivity extends BaseRequestActivity implements View.OnClickListener {

	@BindView(R.id.gridView1)
	SlidingDrawerGridView mGridView1;
	@BindView(R.id.gridView2)
	SlidingDrawerGridView mGridView2;
	@BindView(R.id.tip_tv)
	TextView mTipTv;
	@BindView(R.id.fdsfdsafsdafsdfsdf)
	LinearLayout mfdsfdsafsdafsdfsdf;
	@BindView(R.id.input_name)
	EditText mName;
	@BindView(R.id.dsadasdasdsad)
	TextView mAddress;
	@BindView(R.id.dsadsadasdasdsadaf)
	EditText mZhuye;
	@BindView(R.id.title_select)
	TextView mAddressOne;

	//当前选中的gridView位置
	int licenseIndex, certIndex;
	/**
	 * Both stay 0.0 until the map screen returns a result, and they are sent as strings with the
	 * submission whether or not a location was picked.
	 */
	private double longitude, latitude;//latitude纬度//longitude经度

	/** Adapter */
	ClinicApplyGridViewAdapter licenseAdapter;
	ClinicApplyGridViewAdapter certAdapter;
	//证书列表
	List<CertFile> licenseFiles;
	List<CertFile> certFiles;

	/** Url */
	String licenseUrl, certUrl, licensePicPath, certPicPath;

	FragmentClinitApi clinitApi;

	/**
	 * Set only by the district picker's result, and required before submission.
	 */
	String districtId;

	/**
	 * Null until the first fetch, so onClick uses null to choose between loading and showing the
	 * picker.
	 */
	List<ProvinceModel> provinceList;
	DistrictPickerView districtPicker;

	@Override
	public int getLayoutId() {
		return R.layout.activityclinit_identiy;
	}

	@Override
	public void initView() {
		setToolbarTitle("");
		setBackIvStyle(false);
		// The cast matches the class that getApiClass returns.
		clinitApi=(FragmentClinitApi)api;
		loadingDialog=new LoadingDialog(this);
		mfdsfdsafsdafsdfsdf.setVisibility(View.GONE);
		mRightButton.setText("");
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

		//初始化证书列表和截图列表模型
		initFileLists();

		// The lists must already exist here because each adapter is built around the list it
		// shows.
		initLicenseGrid();
		initCertGrid();

		// Runs after both adapters exist, because it calls notifyDataSetChanged on each of them.
		setAllFilesEditable();

	}



	/**
	 * Switches all six slots to editable, overriding the false set in initFileLists.
	 */
	private void setAllFilesEditable(){
		mRightButton.setText("");
		//设置证书模型
		for (int i = 0; i < licenseFiles.size(); i++) {
			licenseFiles.get(i).setEdit(true);
		}
		for (int i = 0; i < certFiles.size(); i++) {
			certFiles.get(i).setEdit(true);
		}
		licenseAdapter.notifyDataSetChanged();
		certAdapter.notifyDataSetChanged();

	}

	private void initCertGrid() {
		//证书图片Grid适配器初始化
		certAdapter = new ClinicApplyGridViewAdapter(this, certFiles, ScreenUtils.dpToPx(10.0F) * 5);
		mGridView2.setAdapter(certAdapter);
		//证书Item监听器
		certAdapter.setOnShowActionListener(new ItemActionListener() {
			@Override
			public void onItemClick(int position) {

			}

			@Override
			public void onItemDelete(final int position) {
				// The slot is cleared only after the dialog button is pressed. An empty code makes
				// the slot count as having no photo on submit, and it can be filled again.
				DialogUtils.showTipsDialog(CliitIApplyActivity.this, "", "", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//设置证书模型
						certFiles.get(position).setCode("");
						// 设置证书模型为可装入状态
						certFiles.get(position).setEdit(true);
						certAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

			}

			@Override
			public void onItemEdit(int position) {

			}
		});
		//证书GridView监听器
		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 2 sends the picked photo to the certificate branch of
				// onActivityResult, which reads certIndex.
				certIndex = position;
				Intent intent = new Intent(CliitIApplyActivity.this, SelectPicActivity.class);
				intent.putExtra("select_pic_model", 2);
				startActivityForResult(intent, 2);
			}
		});
	}

	private void initLicenseGrid() {
		//证书图片Grid适配器初始化
		licenseAdapter = new ClinicApplyGridViewAdapter(this, licenseFiles, ScreenUtils.dpToPx(10.0F) * 5);
		mGridView1.setAdapter(licenseAdapter);
		//证书Item监听器
		licenseAdapter.setOnShowActionListener(new ItemActionListener() {
			@Override
			public void onItemClick(int position) {

			}

			@Override
			public void onItemDelete(final int position) {
				DialogUtils.showTipsDialog(CliitIApplyActivity.this, "", "", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//设置证书模型
						licenseFiles.get(position).setCode("");
						// 设置证书模型为可装入状态
						licenseFiles.get(position).setEdit(true);
						licenseAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

			}

			@Override
			public void onItemEdit(int position) {

			}
		});
		//证书GridView监听器
		mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 1 sends the picked photo to the license branch, which reads
				// licenseIndex.
				licenseIndex = position;
				Intent intent = new Intent(CliitIApplyActivity.this, SelectPicActivity.class);
				intent.putExtra("select_pic_model", 2);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void initAction() {
		mRightButton.setOnClickListener(this);
		mAddressOne.setOnClickListener(this);
		mAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_select:
				// The first tap fetches provinces, and the picker opens when they arrive. Later
				// taps reuse the cached list.
				if (provinceList == null) {
					loadProvinces();
				} else {
					showDistrictPicker();
				}
				break;

			case R.id.save_button:  //提交按钮

				// The checks run in the order name, district, address, phone. The first empty one
				// shows a toast and breaks out without submitting.
				if(TextUtils.isEmpty(mName.getText().toString())){
					ToastUtils.showLong(this, "", Toast.LENGTH_SHORT);
					break;
				}
				if(TextUtils.isEmpty(districtId)){
					ToastUtils.showLong(this, "", Toast.LENGTH_SHORT);
					break;
				}
				if(TextUtils.isEmpty(mAddress.getText().toString())){
					ToastUtils.showLong(this, "请选择详细地址", Toast.LENGTH_SHORT);
					break;
				}
				if(TextUtils.isEmpty(mZhuye.getText().toString())){
					ToastUtils.showLong(this, "", Toast.LENGTH_SHORT);
					break;
				}
				Map<String, String> map = new HashMap<>();
				// If nothing is stored, the token and user id are sent as "-1".
				map.put("token", PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1"));
				map.put("userId", PrefUtil.getString(this, PrefKeys.CURRENT_USER, "-1"));

				boolean hasLicense = false;
				// Every license slot is sent as licensePic1 to licensePic3, empty ones included.
				// hasLicense turns true if any slot has a code. For example, if only slot 2 was
				// uploaded, licensePic2 holds its URL, the other two are empty, and the check
				// passes.
				for (int i = 0; i < licenseFiles.size(); i++) {
					map.put("licensePic"+(i+1), licenseFiles.get(i).getCode());
					if(!TextUtils.isEmpty(licenseFiles.get(i).getCode()))
					  hasLicense = true;
				}

				// Using return here has the same effect as break, because nothing follows the
				// switch.
				if(!hasLicense){
					Toast.makeText(CliitIApplyActivity.this, "请至少上传一张执业许可证照片", Toast.LENGTH_SHORT).show();
					return;
				}

				// Certificate slots are optional. All three are sent, empty ones included.
				for (int i = 0; i < certFiles.size(); i++) {
					map.put(""+(i+1), certFiles.get(i).getCode());
				}
				map.put("", mName.getText().toString());
				map.put("", districtId);
				map.put("hosAddress", mAddress.getText().toString());
				map.put("status", "0");
				map.put("longitude", String.valueOf(longitude));
				map.put("latitude", String.valueOf(latitude));
				map.put("hosPhone", mZhuye.getText().toString());
				// The JSON string made from the map becomes the single argument of the submit
				// request.
				String jsonStr = new Gson().toJson(map);
				submitQualification(jsonStr);
				break;

			case R.id.dsadasdasdsad://选择详细地址
				Intent intent=new Intent();
				intent.setClass(this, BaiduMapActivity.class);
				// Request code 16 sends the map result to the address branch of onActivityResult.
				startActivityForResult(intent, 16);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//获取证书文件
		if (requestCode == 1 && data != null) {
			licensePicPath = data.getStringExtra("photo_path");
			// A missing or empty path leaves the slot unchanged.
			if (TextUtils.isEmpty(licensePicPath)) return;
			// The grid stays disabled during the upload, so another tap cannot move licenseIndex
			// before the callback uses it. The callback re-enables the grid whether or not the
			// upload succeeds.
			mGridView1.setEnabled(false);
			// Finds the tapped cell's view so that its add button can be swapped for a progress
			// bar while the upload runs.
			View root = mGridView1.getChildAt(licenseIndex).findViewById(R.id.itemlayout);
			final View progressBar = root.findViewById(R.id.progressBar);
			final View addButton = root.findViewById(R.id.add);
			progressBar.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			File file = new File(licensePicPath);
			// The callback reads licenseUrl, so it relies on this field already holding
			// formUpload's return value.
			licenseUrl = UpYunUploadManager.getInstance().formUpload(file, new UpCompleteListener() {
				@Override
				public void onComplete(boolean isSuccess, String result) {
					mGridView1.setEnabled(true);
					progressBar.setVisibility(View.GONE);
					if (isSuccess) {
						// The full URL is the base address followed by the value formUpload
						// returned.
						licenseUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + licenseUrl;
						boolean uploaed=false;
						// Compares the new URL with every license slot's code. A match shows a
						// toast and leaves the tapped slot unfilled.
						for (CertFile certFile:licenseFiles){
							if(TextUtils.equals(certFile.getCode(),licenseUrl)){
								uploaed=true;
								break;
							}
						}
						if(uploaed){
							Toast.makeText(CliitIApplyActivity.this,"同一张照片不能重复提交",Toast.LENGTH_SHORT).show();
							return;
						}
						//设置证书模型
						CertFile certFile = licenseFiles.get(licenseIndex);
						certFile.setCode(licenseUrl);
						certFile.setName(licensePicPath);
						licenseAdapter.notifyDataSetChanged();
					}else{
						// On failure only the path is cleared, and the slot keeps its previous
						// code.
						licensePicPath = null;
					}
				}
			}, null);

			//获取图片文件
		} else if (requestCode == 2 && data != null) {
			// Mirrors the license branch using certIndex, certUrl, certPicPath, mGridView2 and
			// certAdapter.
			certPicPath = data.getStringExtra("photo_path");
			if (TextUtils.isEmpty(certPicPath)) return;
			mGridView2.setEnabled(false);
			View root = mGridView2.getChildAt(certIndex).findViewById(R.id.itemlayout);
			final View progressBar = root.findViewById(R.id.progressBar);
			final View addButton = root.findViewById(R.id.add);
			progressBar.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			File file = new File(certPicPath);
			certUrl = UpYunUploadManager.getInstance().formUpload(file, new UpCompleteListener() {
				@Override
				public void onComplete(boolean isSuccess, String result) {
					mGridView2.setEnabled(true);
					progressBar.setVisibility(View.GONE);
					if (isSuccess) {
						certUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + certUrl;
						boolean uploaed=false;
						for (CertFile certFile:certFiles){
							if(TextUtils.equals(certFile.getCode(),certUrl)){
								uploaed=true;
								break;
							}
						}
						if(uploaed){
							Toast.makeText(CliitIApplyActivity.this,"同一张照片不能重复提交",Toast.LENGTH_SHORT).show();
							return;
						}
						//设置证书模型
						CertFile certFile = certFiles.get(certIndex);
						certFile.setCode(certUrl);
						certFile.setName(certPicPath);
						certAdapter.notifyDataSetChanged();
					}else{
						certPicPath = null;
					}
				}
			}, null);


		}
		else if (requestCode == 16 && data!=null){
			if (data==null)return;
			String  name = data.getStringExtra("service_name_address");//具体地址名
			String  addres = data.getStringExtra("service_detail_address");//详细地址
			// A missing extra defaults to 0, so the coordinates become 0.0.
			Double weidu = data.getDoubleExtra("service_weidu_address", 0);
			Double jingdu = data.getDoubleExtra("service_jindu_address", 0);
			latitude =weidu;
			longitude =jingdu;
			// Filling this view is what the save check looks for. The coordinates are sent only as
			// the latitude and longitude fields.
			mAddress.setText(addres);
		}
	}

	//加载省、市、地区列表模型
	private void loadProvinces() {
		// The action passed last shows loadingDialog while the province request is made.
		subscribeData(clinitApi.getAllProvince(UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
			@Override
			public void onNext(Object o) {
				setProvinces((List<ProvinceModel>) o);
			}

			public void setProvinces(List<ProvinceModel> provinces) {
				provinceList = provinces;
				// A null or empty result shows no picker. provinceList is still set to that
				// result, so after a null result the next tap fetches again.
				if(provinceList!=null && provinceList.size()>0){
					showDistrictPicker();
				}
			}
		}), new Action0() {
			@Override
			public void call() {
				loadingDialog.show();
			}
		});
	}

	//初始化地区选择器
	private void showDistrictPicker() {
		// The picker is built once, from the list present on the first call, and then reused.
		if (districtPicker == null) {
			districtPicker = new DistrictPickerView(this, provinceList);
			districtPicker.setOnResultListener(new ResultListener() {
				@Override
				public void onResult(Object object) {
					DistrictModel model = (DistrictModel) object;
					// The chosen district's id fills the districtId that submission requires, and
					// its name is shown in the title view.
					districtId = model.getId();
					mAddressOne.setText(model.getName());
					districtPicker.dismiss();
				}
			});
		}
		// Keeps the picker from being shown a second time while it is already open.
		if (districtPicker.isShowing()) {
			return;
		}
		districtPicker.show();
	}

	private void initFileLists() {


		// Builds three empty license slots. Each starts with edit false until setAllFilesEditable
		// runs.
		licenseFiles = new ArrayList<>();
		CertFile file1 = new CertFile();
		//设置证书模型的code
		file1.setCode("");
		//添加证书图片默认不可装入状态
		file1.setEdit(false);
		file1.setDesc("");
		CertFile file2 = new CertFile();
		file2.setCode("");
		file2.setEdit(false);
		file2.setDesc("");
		CertFile file3 = new CertFile();
		file3.setCode("");
		file3.setEdit(false);
		file3.setDesc("");
		//添加证书模型
		licenseFiles.add(file1);
		licenseFiles.add(file2);
		licenseFiles.add(file3);

		//设置截图模型
		certFiles = new ArrayList<>();
		// Builds three empty certificate slots in the same way as the license slots.
		CertFile file4 = new CertFile();
		//设置图片模型的code
		file4.setCode("");
		//添加图片模型默认不可装入状态
		file4.setEdit(false);
		file4.setDesc("");
		CertFile file5 = new CertFile();
		file5.setCode("");
		file5.setEdit(false);
		file5.setDesc("");
		CertFile file6 = new CertFile();
		file6.setCode("");
		file6.setEdit(false);
		file6.setDesc("");
		//添加图片模型
		certFiles.add(file4);
		certFiles.add(file5);
		certFiles.add(file6);

	}

	@Override
	public Class<?> getApiClass() {
		return FragmentClinitApi.class;
	}

	public void submitQualification(String jsonStr) {

		// On success it shows a toast, sets RESULT_OK for the caller and finishes. The action
		// shows loadingDialog while the request is made.
		subscribeData(clinitApi.applyCloudClinicQualification(jsonStr), new SubscribeBefore(this, new SubscriberOnNextListener<Object>(){
			public void onNext(Object o) {
				ToastUtils.showLong(CliitIApplyActivity.this, "", Toast.LENGTH_SHORT);
				setResult(RESULT_OK);
				finish();
			}
		}), new Action0() {
			public void call() {
				loadingDialog.show();
			}
		});
	}

}
