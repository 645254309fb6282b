/*
 * Lets a user fill in and submit a profile: sex, role, name, department, group, job, an agreement
 * checkbox, optional photos and an optional phone number. onCreate builds a photo grid whose first
 * tile is a fixed "add picture" image, then requests any saved profile; onResponse fills the form
 * from that reply. Each picker activity reports back through onActivityResult under its own
 * request code, and photos go through UpYunUploadManager, whose onComplete callback adds them to
 * the grid. updateConfirmState scores the form and turns the confirm button on or off; a handler
 * runs it once a second until the score reaches 8. Confirm sends everything through
 * RequestManager, and a successful submit opens CompletInfoEndActivity.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.dialog.DialogUtil;
import com.google.gson.Gson;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ImageGridAdapter;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.activity.secondpage.PatientGroupManagerActivity;
import com.solrevik.doctor.activity.secondpage.SelectDepartmentActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.account.FragmentPageInfo;
import com.solrevik.doctor.view.SlidingDrawerGridView;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;
import com.solrevik.doctor.view.custom.CustomRoleSelectActivity;
import com.solrevik.doctor.view.custom.CustomSexSelectActivity;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CompletInfoActivity extends Activity implements OnClickListener, OnItemClickListener, OnCheckedChangeListener,ViewBinder,ResponseListener,UpCompleteListener{

    private static String TAG = CompletInfoActivity.class.getSimpleName();
    
    /**
     * Grid that shows basicInfoList; a tap on position 0 opens the photo menu, and a tap on any
     * other position asks whether to remove that image.
     */
    private SlidingDrawerGridView photoGridView;
    /**
     * Index 0 always holds the add-picture tile, so real images run from index 1, each with its
     * upload key as the image URL; a size above 1 means at least one photo exists.
     */
    private ArrayList<BasicInfo> basicInfoList;
    private ImageGridAdapter imageAdapter;
    private Bitmap addPicBitmap;
    /** 弹出式菜单 */
    private PopupWindow photoPopup;
    /** 拍照按钮 */
    private TextView photographButton;
    private TextView albumsButton;
    /** 取消按钮 */
    private LinearLayout cancelButton;
    /** 要上传的图片名 */
    private String photoFileName;
    /**
     * Local path of the image being uploaded; onComplete decodes the thumbnail from it, and a
     * failed upload sets it to null.
     */
    private String imagePath;
    /**
     * Key returned by formUpload; onComplete strips the upload base address from it before storing
     * it as the image URL.
     */
    private String uploadKey;
    /**
     * One dialog slot shared by the profile load and by uploads; an upload dismisses any dialog
     * still showing and puts its own in the slot.
     */
    private Dialog loadingDialog;
    private RequestManager requester;
    private FragmentPageInfo pageInfo;
    
    private EditText nameEdit;
    private TextView roleText;
    private TextView sexText;
    private TextView departmentText;
    private TextView groupText;
    private TextView jobText;
    private EditText phoneEdit;
    private Button confirmButton;
    private CheckBox recCheckBox;
    
    protected MessageHandler messageHandler = null;
    /**
     * Each of these ids uses -1 to mean "not chosen yet"; updateConfirmState and the group picker
     * check for that value.
     */
    private int departmentId = -1;
    private int groupId = -1;
    private int jobId = -1;
    private int sexId = -1;
    private int roleId = -1;
    private String name = null;
    private String phone = null;
    
    /**
     * Score written by updateConfirmState: the seven required items count 1 each and stop at the
     * first gap, then photos and phone can add 1 each, so the highest score is 9.
     */
    private int filledCount = 0;
    
    /**
     * Holds the activity only through a WeakReference, so a delayed message that arrives after the
     * activity has been collected is ignored.
     */
    public class MessageHandler extends Handler{

        WeakReference<CompletInfoActivity> activityRef;
        
        public MessageHandler(CompletInfoActivity activity) {
            activityRef = new WeakReference<CompletInfoActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            CompletInfoActivity activity = activityRef.get();
            if(msg == null || activity == null){
                return;
            }
            if(LogUtils.isDebug()){
                LogUtils.debug(TAG, "handleMessage(), msg.what is " + msg.what);
            }
            switch(msg.what){
                // Re-evaluates the form and re-posts itself every 1000 ms until the count reaches
                // 8. After that only the checkbox listener, which restarts the poll below 8, and the
                // confirm click re-evaluate it.
                case 1:
                    updateConfirmState();
                    if(filledCount < 8){
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_complet_info);
        nameEdit = (EditText) findViewById(R.id.input_name_edit);
        roleText = (TextView) findViewById(R.id.textview2);
        sexText = (TextView) findViewById(R.id.textView26);
        departmentText = (TextView) findViewById(R.id.danwei_detail);
        groupText = (TextView) findViewById(R.id.mem_version_textview);
        jobText = (TextView) findViewById(R.id.zhichen_detail);
        phoneEdit = (EditText) findViewById(R.id.keshi_phone_number);
        confirmButton = (Button) findViewById(R.id.complet_info_confirm);
        recCheckBox = (CheckBox) findViewById(R.id.check_rec);
        recCheckBox.setOnCheckedChangeListener(this);
        
        photoGridView = (SlidingDrawerGridView) findViewById(R.id.gridView1);
        basicInfoList = new ArrayList<BasicInfo>();
        // The placeholder tile always goes in before any server or uploaded image, so that it
        // stays at index 0.
        addPicBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.gridview_addpic);
        BasicInfo info = new BasicInfo();
        info.setBitmap(addPicBitmap);
        basicInfoList.add(info);
        imageAdapter = new ImageGridAdapter(this, basicInfoList);
        photoGridView.setAdapter(imageAdapter);
        photoGridView.setOnItemClickListener(this);
        // The activity registers itself as the response listener; the profile load comes back in
        // onResponse as type CUSTOM_INFO, and that branch closes the loading dialog shown below.
        requester = new RequestManager(this,true);
        requester.getCustomInfo(AppConfig.userId);
        if(loadingDialog == null){
            loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.please_waiting));
        }
        loadingDialog.show();
        confirmButton.setOnClickListener(this);
        // Disabled until updateConfirmState first scores the form at 8 or more.
        confirmButton.setEnabled(false);
        findViewById(R.id.relativeLayout).setOnClickListener(this);
        findViewById(R.id.department_layout).setOnClickListener(this);
        findViewById(R.id.departdsadsadwe).setOnClickListener(this);
        findViewById(R.id.i_am_layout).setOnClickListener(this);
        findViewById(R.id.zhiyelayout).setOnClickListener(this);
        findViewById(R.id.service_layout).setOnClickListener(this);
        
        messageHandler = new MessageHandler(this);
        // Starts the one-second polling loop; typing in the text fields sets no listener, so this
        // loop is what notices name and phone edits.
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }
	
    @Override
	public void onClick(View v) {
	   // The request codes used here (16 role, 2 sex, 4 department, 23 group, 24 job, 7 camera, 6
	   // album) are the ones onActivityResult switches on.
	   Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.i_am_layout:
		    intent.setClass(this, CustomRoleSelectActivity.class);
		    intent.putExtra("sextypeContent", roleText.getText().toString());
		    startActivityForResult(intent, 16);
			break;
		case R.id.relativeLayout:
			intent.setClass(this, CustomSexSelectActivity.class);
			intent.putExtra("sextypeContent", sexText.getText().toString());
			startActivityForResult(intent, 2);
			break;
		case R.id.department_layout:
		    intent.setClass(this, SelectDepartmentActivity.class);
		    startActivityForResult(intent, 4);
			break;
		// Choosing a group needs a department first, and the department id is passed to the picker
		// as "patientid".
		case R.id.departdsadsadwe:
		    if(departmentId == -1){
		        Toast.makeText(this, "请先选择职业单位", Toast.LENGTH_SHORT).show();
		        return;
		    }
		    intent.setClass(this, PatientGroupManagerActivity.class);
		    intent.putExtra("classtypeContent", 5);
		    intent.putExtra("patientid", departmentId);
		    startActivityForResult(intent, 23);
			break;
		// Choosing a job needs a role first: "patientid" is 0 when the role text equals the doctor
		// string and 1 for any other role.
		case R.id.zhiyelayout:
		    if(TextUtils.isEmpty(roleText.getText().toString())){
		        Toast.makeText(this, "请先选择您的职业", Toast.LENGTH_SHORT).show();
		        return;
		    }
		    intent.setClass(this, PatientGroupManagerActivity.class);
		    intent.putExtra("classtypeContent", 6);
		    if(TextUtils.equals(roleText.getText().toString(), getResources().getString(R.string.doctor_name))){
		        intent.putExtra("patientid", 0);
		    }else{
		        intent.putExtra("patientid", 1);
		    }
		    startActivityForResult(intent, 24);
			break;
		case R.id.service_layout:
            intent.setClass(this, HtmlViewActivity.class);
            startActivity(intent);
			break;
        // Scores the form again at click time instead of trusting the button state, then sends
        // only if the score is still at least 8.
        case R.id.complet_info_confirm:
            updateConfirmState();
            if(filledCount >= 8){
                ArrayList<String> imageList = new ArrayList<String>();
                if(basicInfoList != null && basicInfoList.size() > 1){
                    // Starts at 1 to skip the add-picture tile; the upload keys are sent as a JSON
                    // array, so with no photos the value is "[]".
                    for(int i = 1; i < basicInfoList.size(); i++){
                        imageList.add(basicInfoList.get(i).getImageUrl());
                    }
                }
                requester.submitCustomInfo(roleId, name, departmentId, groupId, phone, new Gson().toJson(imageList), jobId, jobText.getText().toString(), sexId, "");
            }
            break;
        case R.id.cancel:
            if (photoPopup != null) {
                photoPopup.dismiss();
            }
            break;
        case R.id.photograph:
            if (photoPopup != null) {
                photoPopup.dismiss();
                // A fresh timestamp name on each shot; onActivityResult code 7 rebuilds the path
                // from this same field, so it must not change while the camera is open.
                photoFileName = String.valueOf(System.currentTimeMillis())
                        + ".png";
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoFileUri = Uri.fromFile(new File(AppPathConfig.getImageDir(),
                        photoFileName));
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                startActivityForResult(intent, 7);
            }
            break;
        case R.id.albums:
            if (photoPopup != null) {
                photoPopup.dismiss();
                // Before KitKat the gallery is opened with ACTION_GET_CONTENT, and from KitKat on
                // with ACTION_PICK, both limited to images from external storage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Shows a toast instead of starting the activity when no installed app can handle
                // the intent, so startActivityForResult never gets an unresolvable intent.
                if (!IntentHelper.canResolveIntent(intent, this)) {
                    Toast.makeText(this, getString(R.string.cannot_open_systemAlbum), Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(intent, 6);
                }
            }
            break;
        default:
            break;
		}
	}
    
    /**
     * Checks the items in a fixed order and returns at the first one missing, leaving the button
     * disabled and gray. Example: sex, role, name, department, group, job and checkbox all set, no
     * photo, phone filled gives 7 + 0 + 1 = 8, so the button turns on. The same form with no phone
     * stops at 7 and the button stays off.
     */
    private synchronized void updateConfirmState() {
        filledCount = 0;
        
        // Only the exact texts "男" and "女" set sexId; any other text keeps whatever value it had
        // before.
        if(TextUtils.equals(sexText.getText().toString(), "男")){
            sexId = 1;
        }else if(TextUtils.equals(sexText.getText().toString(), "女")){
            sexId = 0;
        }
        if(sexId == -1){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        
        // roleId works the same way: only the doctor and nurse strings map to 1 and 2.
        if(TextUtils.equals(roleText.getText().toString(), getResources().getString(R.string.doctor_name))){
            roleId = 1;
        }else if(TextUtils.equals(roleText.getText().toString(), getResources().getString(R.string.nurse_name))){
            roleId = 2;
        }
        if(roleId == -1){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        
        // name and phone are copied into fields here, and the submit call in onClick reads those
        // fields.
        name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        if(departmentId == -1){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        if(groupId == -1){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        if(jobId == -1){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        if(!recCheckBox.isChecked()){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
            return;
        }else{
            ++filledCount;
        }
        // Photos and phone are not required one by one, but with all seven required items at 7, at
        // least one of them is needed to reach 8.
        if(basicInfoList != null && basicInfoList.size() > 1){
            ++filledCount;
        }
        phone = phoneEdit.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            ++filledCount;
        }
        
        if(filledCount >= 8){
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.btn_blue_selector);
        }else{
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.gray_light0));
        }
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean isBind = false;
        if (view instanceof ImageView) {
            if (data instanceof Bitmap) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap((Bitmap) data);
                isBind = true;
            }
        }
        return isBind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add-picture tile; every other position is an uploaded or loaded image.
        if (position == 0) {
            showPhotoPopup();
        } else {
            confirmRemoveImage(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the form keeps its previous values.
        if(resultCode == RESULT_OK){
            if(requestCode == 16){
                String content = data.getStringExtra("sextypeContent");
                roleText.setText(content);
            }else if(requestCode == 2 && data != null){
                String content = data.getStringExtra("sextypeContent");
                sexText.setText(content);
            }else if (requestCode == 6 && data != null) {
                Uri originalUri = data.getData();
                // Turns the picked content Uri into a file path by reading the MediaStore DATA
                // column of the first row; a null path stops the upload with a toast.
                Cursor cursor = managedQuery(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(index);
                if (imagePath == null) {
                    Toast.makeText(this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uploads in the background; the result comes back to this activity through
                // onComplete, which closes the upload dialog shown next.
                uploadKey = UpYunUploadManager.getInstance().formUpload(new File(imagePath), this,null);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.please_waiting_upload));
                loadingDialog.show();
            } else if (requestCode == 7) {
                // Plain string join of the image directory and the name chosen in onClick; no
                // Intent data is read for the camera.
                imagePath = AppPathConfig.getImageDir() + photoFileName;
                uploadKey = UpYunUploadManager.getInstance().formUpload(new File(imagePath), this,null);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.please_waiting_upload));
                loadingDialog.show();
            }else if(requestCode == 4){
                String content = data.getStringExtra("HospitalTagContent");
                // The picker sends the id as a long extra, and it is narrowed to int here; a
                // missing extra gives -1, which counts as "not chosen".
                departmentId = (int) data.getLongExtra("HospitalIDTagContent", -1);
                departmentText.setText(content);
                // Tells the server about the chosen hospital; any reply to that call reaches
                // onResponse, which handles only the profile-load and submit types.
                requester.selectHospital(departmentId);
            }else if(requestCode == 23){
                String content = data.getStringExtra("content_result");
                groupId = (int) data.getLongExtra("key_result", -1);
                groupText.setText(content);
            }else if(requestCode == 24){
                String content = data.getStringExtra("content_result");
                jobId = (int) data.getLongExtra("key_result", -1);
                jobText.setText(content);
            }
        }
    }

	/**
	 * Asks before removing; on confirm the entry at that grid position leaves basicInfoList, which
	 * lowers the photo count that updateConfirmState reads.
	 */
	protected void confirmRemoveImage(final int position) {
		// The add-picture tile can never be removed.
		if (position == 0) {
			return;
		}
		Dialog clearImageDialog = buildConfirmDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				basicInfoList.remove(position);
				imageAdapter.notifyDataSetChanged();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (clearImageDialog != null) {
			clearImageDialog.show();
		}
	}
    
    private Dialog buildConfirmDialog(Context context,DialogInterface.OnClickListener positiveListener, 
            DialogInterface.OnClickListener negativeListener) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.setTitle(context.getString(R.string.prompt)).setMessage(context.getString(R.string.button_confirm_clear_image))
                .setNegativeButton(context.getString(R.string.button_text_cancel), negativeListener)
                .setPositiveButton(context.getString(R.string.button_text_confirm), positiveListener);
        return dialogBuilder.create();
    }
    
    /**
     * 显示选择图片弹出式菜单
     */
    private void showPhotoPopup() {
        // The popup and its button listeners are built only once and then reused; later calls only
        // set display options again and show it.
        if (photoPopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
            photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // 图片名取当前时间
            photoFileName = System.currentTimeMillis() + ".png";
            initPopupViews(view);
        }
        photoPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup closes it.
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        
        photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopup.showAtLocation(photoGridView, Gravity.CENTER, 0, 0);
    }
    
    /**
     * 初始化弹出式菜单的三个Item项及事件
     * 
     * @param view
     *            弹出式菜单布局文件
     */
    private void initPopupViews(View view) {
        photographButton = (TextView) view.findViewById(R.id.photograph);
        albumsButton = (TextView) view.findViewById(R.id.albums);
        cancelButton = (LinearLayout) view.findViewById(R.id.cancel);
        photographButton.setOnClickListener(this);
        albumsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onComplete(boolean ok, String errmsg) {
    	if(loadingDialog != null && loadingDialog.isShowing()){
    		loadingDialog.dismiss();
    	}
        if(ok){
            // Removes the upload base address so only the remaining part is stored and later
            // submitted; profile images loaded in onResponse get the same treatment.
            if(!TextUtils.isEmpty(uploadKey) && uploadKey.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS) ){
            	uploadKey = uploadKey.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
            }
            BasicInfo info = new BasicInfo();
            info.setBitmap(BitmapFactory.decodeFile(imagePath));
            info.setImageUrl(uploadKey);
            basicInfoList.add(info);
            imageAdapter.notifyDataSetChanged();
        }else{
            imagePath = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes pending polling messages so updateConfirmState never runs after the activity is
        // destroyed.
        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    
    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // Non-zero error codes for the profile load or submit are shown to the user.
        if(status == 0){
            if(type == RequestManager.CUSTOM_INFO){
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                pageInfo = (FragmentPageInfo) ResponseParser.parse(RequestManager.CUSTOM_INFO, response);
                if(pageInfo != null && pageInfo.getCode() == 0){
                    // Server images are added after the add-picture tile, so the tile stays at
                    // index 0.
                    ArrayList<BasicInfo> bannerList = pageInfo.getImageList();
                    if(bannerList != null && bannerList.size() > 0){
                    	for(BasicInfo info : bannerList){
                    		String fff = info.getImageUrl();
                    		if(!TextUtils.isEmpty(fff) && fff.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)){
                    			fff = fff.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
                    		}
                    		info.setImageUrl(fff);
                    		basicInfoList.add(info);
                    	}
                    }
                    imageAdapter.notifyDataSetChanged();
                    // Each field is filled only when the server value is not empty, so empty
                    // values leave the form as it is; the phone is also skipped when it is the
                    // literal text "null".
                    if(!TextUtils.isEmpty(pageInfo.getName())){
                        nameEdit.setText(pageInfo.getName());
                    }
                    if(!TextUtils.isEmpty(pageInfo.getPhone()) && !TextUtils.equals(pageInfo.getPhone(), "null")){
                        phoneEdit.setText(pageInfo.getPhone());
                    }
                    if(!TextUtils.isEmpty(pageInfo.getRoleName())){
                        roleText.setText(pageInfo.getRoleName());
                    }
                    if(!TextUtils.isEmpty(pageInfo.getSexName())){
                        sexText.setText(pageInfo.getSexName());
                    }
                    // Department, group and job ids are copied only together with a non-empty
                    // name, so a missing name keeps the id at -1.
                    if(!TextUtils.isEmpty(pageInfo.getDepartmentName())){
                        departmentId = pageInfo.getDepartmentId();
                        departmentText.setText(pageInfo.getDepartmentName());
                    }
                    if(!TextUtils.isEmpty(pageInfo.getGroupName())){
                        groupId = pageInfo.getGroupId();
                        groupText.setText(pageInfo.getGroupName());
                    }
                    if(!TextUtils.isEmpty(pageInfo.getJobName())){
                        jobId = pageInfo.getJobId();
                        jobText.setText(pageInfo.getJobName());
                    }
                }
            }else if(type == RequestManager.SUBMIT_CUSTOM_INFO){
                BasicInfo baseInfo = ResponseParser.parse(RequestManager.SUBMIT_CUSTOM_INFO, response);
                // On success the summary screen is started and this activity is finished;
                // otherwise the server message is shown.
                if(baseInfo.getCode() == 0){
                	Intent intent = new Intent();
                	intent.setClass(this, CompletInfoEndActivity.class);
                	startActivity(intent);
                	finish();
                    Toast.makeText(this, "提交资料成功", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this, baseInfo.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }else if(type == RequestManager.CUSTOM_INFO || type == RequestManager.SUBMIT_CUSTOM_INFO){
            if(type == RequestManager.CUSTOM_INFO && loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            Toast.makeText(this, response, Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton v, boolean ischeck) {
        updateConfirmState();
        // Restarts the one-second loop when the score is below 8; the hasMessages check keeps a
        // second loop from starting.
        if(filledCount < 8 && messageHandler != null && !messageHandler.hasMessages(1)){
            messageHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
