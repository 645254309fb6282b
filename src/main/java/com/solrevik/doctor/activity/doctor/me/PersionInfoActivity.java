/*
 * Edits the doctor's profile: avatar, name, sex and two fields filled from pickers. initAction
 * wires the clicks and calls loadDoctorInfo, which fills the avatar, the name and the sex radio
 * buttons from FragmentMeApi. Tapping the avatar row opens a picture picker (request 1); the
 * chosen file is uploaded to UpYun and, on success, becomes headPictureUrl. The two text fields
 * open SelectListViewActivity with requests 100 and 101 and show the name that comes back. The
 * save button sends the avatar URL, name and sex through saveDoctorInfo and closes the screen once
 * the server replies.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectListViewActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.data.doctor.DoctorInfoVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.Map;

import rx.functions.Action0;

public class PersionInfoActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.layoutfdf)
    RelativeLayout mLayout1;

    @BindView(R.id.fdsfsdfsdafsdaf)
    CircleImageView circleImageView;

    @BindView(R.id.gdfsdfsdfsdfsad)
    RadioGroup radioGroup;

    @BindView(R.id.dddssddsssdssss)
    RadioButton radioButton;
    @BindView(R.id.dddssdddssss)
    RadioButton radioButton1;

    @BindView(R.id.fdsfdsfdsfefefe)
    TextView textView;

    @BindView(R.id.fdsfsdfdsfefrere)
    TextView textView1;

    @BindView(R.id.fdsfefefefwfew)
    TextView textView2;

    /**
     * Holds the avatar URL that saveDoctorInfo sends. loadDoctorInfo sets it from the loaded
     * profile, and a successful upload replaces it, so an unchanged avatar is resent as loaded.
     */
    String headPictureUrl;
    String hostId;
    FragmentMeApi meApi;
    @Override
    public int getLayoutId() {
        return R.layout.activity_persion_info;
    }

    @Override
    public void initView() {
        setToolbarTitle("个人信息");
        setBackIvStyle(false);
        // api is the inherited field built for the interface that getApiClass returns, so both
        // must stay FragmentMeApi.
        meApi = (FragmentMeApi) api;
        // saveDoctorInfo shows this dialog, so it must exist before the save button can fire.
        loadingDialog = new LoadingDialog(this);

        mRightButton.setTextColor(ResourceUtils.getColorCompat(this,R.color.left_button_color));
        mRightButton.setText("保存");
        mRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAction() {
        // The "from" extra tells the picker which list to show, and the request code (100 or 101)
        // tells onActivityResult which label gets the picked name.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersionInfoActivity.this,SelectListViewActivity.class);
                intent.putExtra("from",1);
                startActivityForResult(intent,100);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersionInfoActivity.this,SelectListViewActivity.class);
                intent.putExtra("from",2);
                intent.putExtra("hostid",hostId);
                startActivityForResult(intent,101);
            }
        });
        mRightButton.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        loadDoctorInfo();
    }

    @Override
    public void onClick(View view) {
        // mRightButton and the avatar row share this listener and are told apart by view id, so
        // the save button must carry the save_button id for saving to run.
        switch (view.getId()){
            case R.id.save_button:
                // Sex is encoded as "0" when the first radio button is checked and as "1"
                // otherwise, which matches how loadDoctorInfo reads it back.
                saveDoctorInfo(headPictureUrl,textView.getText().toString(), radioButton.isChecked() ? "0" : "1",textView2.getText().toString());
                break;
            case R.id.layoutfdf:
                Intent intent = new Intent(this,SelectPicActivity.class);
                intent.putExtra("select_pic_model",2);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only when data is non-null, whatever resultCode is.
        if (requestCode == 1){
            if (data != null){
                String path = data.getStringExtra("photo_path");
                if (!TextUtils.isEmpty(path)){
                    // formUpload returns the remote path; the base address is prefixed once the upload succeeds
                    final String[] remotePath = new String[1];
                    // The one-element array lets the anonymous listener read a value assigned
                    // after the listener was created, since captured locals must be effectively
                    // final.
                    remotePath[0] = UpYunUploadManager.getInstance().formUpload(new File(path),new UpCompleteListener(){

                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess){
                                // The avatar is reloaded only on success. On failure
                                // headPictureUrl keeps its previous value.
                                headPictureUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + remotePath[0];
                                GlideUtils.getInstance().loadAvatar(PersionInfoActivity.this,headPictureUrl,circleImageView);
                            }
                        }
                    },null);
                }
            }
        }else if (requestCode == 100){
            if (data != null){
                textView1.setText(data.getStringExtra("name"));
            }
        }else if (requestCode == 101){
            if (data != null){
                textView2.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }



    public void loadDoctorInfo() {
        // Called from initAction; fills only the avatar, the name and the sex, and leaves the two
        // picker labels untouched.
        subscribeData(meApi.getDoctorInfo(MapFactory.getUserMap(this)), new SubscribeBefore<DoctorInfoVo>(this, new SubscriberOnNextListener<DoctorInfoVo>() {
            @Override
            public void onNext(DoctorInfoVo e) {
                if (e == null) {
                    Toast.makeText(PersionInfoActivity.this,"个人信息获取失败",Toast.LENGTH_SHORT).show();
                } else {
                    headPictureUrl = e.getHeadPictureURL();
                    GlideUtils.getInstance().loadAvatar(PersionInfoActivity.this,e.getHeadPictureURL(),circleImageView);
                    textView.setText(e.getName());
                    // TextUtils.equals is null-safe: "0" checks the first button, and any other
                    // value, null included, checks the second.
                    if (TextUtils.equals(e.getSex(),"0")){
                        radioButton.setChecked(true);
                    }else {
                        radioButton1.setChecked(true);
                    }
                }

            }
        }));
    }


    /**
     * Name is checked before sex, so only the first missing field's toast shows; from the save
     * button, sex is always "0" or "1".
     */
    public void saveDoctorInfo(String headPictureUrl, String name, final String sex, String hospital) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入姓名");
        } else if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort(this, "请选择性别");
        } else {
            Map<String, Object> map = MapFactory.getUserMap(this);
            map.put("headPictureURL", headPictureUrl);
            map.put("name", name);
            map.put("sex", sex);

            subscribeData(meApi.saveDoctorInfo(map),
                    new SubscribeBefore<HttpRequestResult>(this, new SubscriberOnNextListener<HttpRequestResult>() {
                        @Override
                        public void onNext(HttpRequestResult e) {
                            Toast.makeText(PersionInfoActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                            // The screen closes only after a successful reply reaches onNext.
                            finish();
                        }
                    }), new Action0() {
                // This third argument to subscribeData shows the dialog created in initView;
                // loadDoctorInfo passes no such action.
                @Override
                public void call() {
                    loadingDialog.show();
                }
            });
        }
    }
}
