/*
 * Shows and edits a doctor's personal profile, and uploads a new avatar. On start it loads any
 * avatar URL passed in by the caller, requests the profile and keeps a loading dialog up until the
 * PERSONAL_INFO response fills the text fields and the item grid. Tapping the avatar opens a popup
 * for taking a photo or picking from the album. Either picture goes to a clip screen, and the
 * clipped file is uploaded to UpYun, with onComplete reporting the outcome. Work time and tags are
 * edited in child screens. Confirm sends the edited values with the grid items and returns the
 * local and remote picture paths to the caller.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.image.loader.ImageLoadListener;
import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.doctor.view.CircleImageView;
import android.graphics.BitmapFactory;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.json.JsonUtil;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.BasicInfoAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.custom.CustomDatePickerActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.account.FragmentPageInfo;
import com.solrevik.doctor.data.patient.PatientDetailInfo;
import com.solrevik.doctor.view.SlidingDrawerGridView;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的 -- 个人信息界面
 */
public class PersionalInfoActivity extends BaseSolrevikActivity implements View.OnClickListener,
        ImageLoadListener.Callback, ResponseListener, UpCompleteListener {
    private static final String TAG = PersionalInfoActivity.class.getSimpleName();

    private SlidingDrawerGridView gridView;
    private BasicInfoAdapter adapter;
    private Button confirmButton;
    private RelativeLayout workTimeLayout;
    private CircleImageView headImage;
    private PopupWindow popupWindow;
    private TextView photographView, albumsView;
    private LinearLayout cancelView;
    private RequestManager infoPresenter;

    /**
     * Profile parsed from the PERSONAL_INFO response; it stays null until that response arrives,
     * and while it is null confirm sends no update.
     */
    private FragmentPageInfo pageInfo;

    // 拍照保存的文件名
    private String photoFileName;

    // 图片的本地路径
    private String picPath;

    // 上传又拍云的路径
    private String upYunPicPath;

    private EditText nameEdit;
    private EditText remarkEdit;

    private Dialog loadingDialog;

    // 用来加载图片
    private ImageLoader uploader;

    private TextView workTimeText;
    private RelativeLayout memberTagLayout;
    private TextView tagText;

    /**
     * Tags handed to the tag screen: built from the page subtitle on the first tap if still empty,
     * or replaced by the prescriptions of a type 955 response.
     */
    private ArrayList<BasicInfo> tagList;

    private int counter = 0;
    /**
     * Grid items from the profile; confirm serializes the page items to JSON, so changes the
     * adapter makes to these shared objects are submitted too.
     */
    private ArrayList<BasicInfo> basicInfoList;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.mem_title));
        setContentView(R.layout.my_member_info);
        gridView = (SlidingDrawerGridView) findViewById(R.id.gridView1);
        headImage = (CircleImageView) findViewById(R.id.mem_touxian_imageview);
        confirmButton = (Button) findViewById(R.id.complet_info_confirm);
        memberTagLayout = (RelativeLayout) findViewById(R.id.lay_member_shanchang);
        workTimeLayout = (RelativeLayout) findViewById(R.id.lay_work_time);
        workTimeText = (TextView) findViewById(R.id.textView17);
        tagText = (TextView) findViewById(R.id.textView18);

        nameEdit = (EditText) findViewById(R.id.sssssssss);
        remarkEdit = (EditText) findViewById(R.id.editText5);

        uploader = new ImageLoader(this);

        // The caller's remote avatar URL is used as both load key and path, so onImageLoaded can
        // match the result against upYunPicPath.
        upYunPicPath = getIntent().getStringExtra("up_yun_pic_path");
        if (!TextUtils.isEmpty(upYunPicPath)) {
            uploader.loadImage(upYunPicPath, upYunPicPath, this);
        }

        // The profile request goes out before the dialog is shown; onResponse dismisses the dialog
        // when the PERSONAL_INFO answer comes back.
        infoPresenter = new RequestManager(this, true);

        infoPresenter.setUserId(AppConfig.userId);
        infoPresenter.requestInfo(2, "");

        // The dialog is created once here; the upload step later replaces it with one that shows
        // the upload message.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                    .getString(R.string.please_waiting));
        }
        loadingDialog.show();
    }

    @Override
    public void initData() {
        // returnLayout comes from the base activity; this activity is the click target for every
        // view registered here and in the popup.
        returnLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        memberTagLayout.setOnClickListener(this);
        workTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, and each case sets its own class or action; for confirm it
        // carries only the result extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.complet_info_confirm:
                String remark = remarkEdit.getText().toString();
                // A remark whose text is the literal word "null" is sent as an empty string.
                if (remark == null || TextUtils.equals(remark, "null")) {
                    remark = "";
                }
                // 只提交去掉前缀后的路径
                if (!TextUtils.isEmpty(this.upYunPicPath) && this.upYunPicPath.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)) {
                    this.upYunPicPath = this.upYunPicPath.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
                }
                // If the profile never loaded, no update is sent, but the screen still returns its
                // result and finishes.
                if (pageInfo != null) {
                    infoPresenter.updatePersonalInfo(AppConfig.userId, nameEdit.getText().toString(),
                            this.upYunPicPath, remark,
                            tagText.getText().toString(), workTimeText.getText().toString(),
                            JsonUtil.toJson(pageInfo.getPageItems()));
                }
                // picPath is non-null only after a clip result has set it and its upload has not
                // failed.
                intent.putExtra("pic_path", picPath);
                intent.putExtra("up_yun_pic_path", this.upYunPicPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.imgbtn_title_return:
                finish();
                break;
            case R.id.cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.mem_touxian_imageview:
                showPopupWindow();
                break;
            case R.id.lay_work_time:
                intent.setClass(this, CustomDatePickerActivity.class);
                startActivityForResult(intent, 17);
                break;
            case R.id.lay_member_shanchang:
                // The list is rebuilt from the profile subtitle only when it is empty; a list
                // already filled by a type 955 response is kept.
                if (tagList == null || tagList.size() <= 0) {
                    tagList = new ArrayList<BasicInfo>();
                    for (String str : JsonUtil.parseStringList(pageInfo != null
                            ? pageInfo.getPageSubtitle() : null)) {
                        BasicInfo basicInfo = new BasicInfo();
                        basicInfo.setContent(str);
                        tagList.add(basicInfo);
                    }
                }
                // The current tag text and list go to the tag screen, whose answer returns under
                // request 18.
                intent.setClass(this, DoctorPersionInfoTagActivity.class);
                intent.putExtra("biling_lable_data", tagText.getText()
                        .toString());
                intent.putExtra("baseinfo_list_data", tagList);
                startActivityForResult(intent, 18);
                break;
            case R.id.photograph:
                if (popupWindow != null) {
                    popupWindow.dismiss();

                    // A new timestamp name each time means each capture writes a new file; request
                    // 7's result rebuilds the path from this field.
                    photoFileName = String.valueOf(System.currentTimeMillis())
                            + ".png";

                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(new File(AppPathConfig.getImageDir(),
                            photoFileName));

                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.albums:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Below KitKat the album is opened with GET_CONTENT, otherwise with PICK, both
                    // filtered to images.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }

                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");

                    // startActivityForResult would throw if no app handles the intent, so the user
                    // gets a toast instead.
                    if (IntentHelper.canResolveIntent(intent, this)) {
                        startActivityForResult(intent, 6);
                    } else {
                        Toast.makeText(this,
                                getString(R.string.cannot_open_systemAlbum),
                                Toast.LENGTH_LONG).show();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Back returns RESULT_OK with only the local picture path, without the remote path, and sends
     * no profile update.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("pic_path", picPath);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, leaving all fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            // The album opened again from the clip screen answers under the clip's request code,
            // with the picture's URI instead of a clipped path.
            if (requestCode == 8 && data != null && data.getData() != null) {
                // Rewriting the code sends this result through the album branch below, so the new
                // picture is clipped again.
                requestCode = 6;
            }
            if (requestCode == 6 && data != null) {
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // The content URI is turned into a file path through the DATA column of the first
                // row.
                Cursor cursor = managedQuery(uri, projection, null, null,
                        null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                cursor.moveToFirst();

                // picPath is set only so startClipActivity can read it, then restored, so it keeps
                // the last clipped file until a new clip returns.
                String previousPicPath = picPath;
                picPath = cursor.getString(column_index);
                startClipActivity();
                picPath = previousPicPath;
            } else if (requestCode == 7) {
                String previousPicPath = picPath;
                // The capture path is rebuilt from the file name chosen when the camera was
                // launched.
                picPath = AppPathConfig.getImageDir() + photoFileName;
                startClipActivity();
                picPath = previousPicPath;
            } else if (requestCode == 8
                    && data != null) {
                picPath = data.getStringExtra("pic_path");

                // The upload starts here and the remote path is stored at once; onComplete rolls
                // it back if the upload fails.
                upYunPicPath = UpYunUploadManager.getInstance().formUpload(new File(picPath), this, null);

                // The startup dialog may still be showing, so it is dismissed before the upload
                // dialog replaces it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                        .getString(R.string.please_waiting_upload));
                loadingDialog.show();
            } else if (requestCode == 17 && data != null) {
                // Request 17 is the date picker; its text becomes the work time sent on confirm.
                String dateData = data.getStringExtra("dateContent");
                workTimeText.setText(dateData);
            } else if (requestCode == 18 && data != null) {
                String tagData = data.getStringExtra("doctorInfoTagContent");
                tagText.setText(tagData);
            }
        }
    }

    /**
     * Reads picPath as set by the caller just before, and the clip result returns under request 8.
     */
    private void startClipActivity() {
        Intent intent = new Intent(this, UserDefineClipActivity.class);
        intent.putExtra("pic_path", picPath);
        startActivityForResult(intent, 8);
    }

    /**
     * The popup is built once and reused; its display settings are applied again on each show.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.pop_select_photo, null);

            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);

            photoFileName = System.currentTimeMillis() + ".png";

            initPopupViews(popupView);
        }
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A PopupWindow dismisses on an outside touch only when it has a background, so an empty
        // drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(headImage, Gravity.CENTER, 0, 0);
    }

    /**
     * Routes all three popup entries to onClick, where photo and album first dismiss the popup.
     */
    private void initPopupViews(View popupView) {
        photographView = (TextView) popupView.findViewById(R.id.photograph);
        albumsView = (TextView) popupView.findViewById(R.id.albums);
        cancelView = (LinearLayout) popupView.findViewById(R.id.cancel);

        photographView.setOnClickListener(this);
        albumsView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // Responses with a non-zero status are ignored.
        if (status == 0) {
            // The parsed page's fields fill the views as written here; an empty item list hides
            // the grid, but an adapter is still set.
            if (type == RequestManager.PERSONAL_INFO) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                pageInfo = (FragmentPageInfo) ResponseParser.parse(
                        RequestManager.PERSONAL_INFO, response);
                if (pageInfo != null) {
                    basicInfoList = pageInfo.getPageItems();
                    if (basicInfoList == null || basicInfoList.size() <= 0) {
                        gridView.setVisibility(View.GONE);
                    }
                    adapter = new BasicInfoAdapter(this, basicInfoList);
                    gridView.setAdapter(adapter);
                    TextView nameText = (TextView) findViewById(R.id.input_name_edit);
                    nameText.setText(pageInfo.getPageLabel());

                    TextView birthdayText = (TextView) findViewById(R.id.editText);
                    birthdayText.setText(pageInfo.getPageCategory());

                    nameEdit.setText(pageInfo.getPageUrl());

                    // This local variable looks up the same view as the field, so the field shows
                    // the same text.
                    TextView workTimeText = (TextView) findViewById(R.id.textView17);
                    workTimeText.setText(pageInfo.getPageTitle());

                    TextView tagText = (TextView) findViewById(R.id.textView18);
                    tagText.setText(pageInfo.getPageSubtitle());

                    TextView editText4 = (TextView) findViewById(R.id.editText4);
                    editText4.setText(pageInfo.getPageKey());

                    TextView editText3 = (TextView) findViewById(R.id.editText3);
                    editText3.setText(pageInfo.getPageTag());

                    TextView editText7 = (TextView) findViewById(R.id.editText7);
                    editText7.setText(pageInfo.getPageNote());

                    remarkEdit.setText(pageInfo.getPageIcon());

                    TextView editText2 = (TextView) findViewById(R.id.editText2);
                    editText2.setText(pageInfo.getPageName());
                }
            } else if (type == 955) {
                // Its prescriptions become the tag list, and a later tag tap uses them instead of
                // the subtitle.
                PatientDetailInfo patientDetailInfo = (PatientDetailInfo) ResponseParser
                        .parse(955, response);
                if (patientDetailInfo != null) {
                    tagList = patientDetailInfo.getPrescriptions();
                }
            } else if (type == RequestManager.UPDATE_PERSONAL_INFO) {
                // The update's own parsed status decides the message; a zero status is reported as
                // success.
                if (ResponseParser.parse(RequestManager.UPDATE_PERSONAL_INFO, response).getStatus() == 0) {
                    Toast.makeText(this, "更改成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "更改失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onComplete(boolean isComplete, String result) {
        // Clears the upload dialog whatever the outcome.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (isComplete) {
            // Shows the clipped local file, not the remote copy, as the new avatar.
            headImage.setImageBitmap(BitmapFactory.decodeFile(picPath));
            Toast.makeText(this, "头像上传成功", Toast.LENGTH_LONG).show();
        } else {
            // On failure the local path is cleared, and the remote path falls back to the profile
            // image or, before the profile loads, to the caller's URL.
            picPath = null;
            upYunPicPath = pageInfo != null ? pageInfo.getPageImage()
                    : getIntent().getStringExtra("up_yun_pic_path");
            Toast.makeText(this, "头像上传失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
        // Loads whose path no longer matches the current remote avatar are dropped, so a stale
        // load cannot replace a newer picture.
        if (bitmap != null && TextUtils.equals(path, upYunPicPath)) {
            headImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(String path) {

    }

}
