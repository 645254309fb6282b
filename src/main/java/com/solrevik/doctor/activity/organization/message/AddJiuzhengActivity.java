/*
 * Screen for writing or editing a follow-up visit note for a patient and saving it through
 * MessageApi. initView reads the intent extras: a missing "id" means a new note with type "1",
 * otherwise the existing type and content are filled in. The type can then be changed through the
 * SelectTypeActivity result. On save, non-empty content is required; getTask then sends patientId,
 * content, type and id as JSON, shows the loading dialog before the request and closes the screen
 * on success.
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.SelectTypeActivity;
import com.solrevik.doctor.data.organization.BasicSelect;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

public class AddJiuzhengActivity extends BaseRequestActivity  implements Action1<View> {

    @BindView(R.id.message_title)
    TextView mNameTv;
    @BindView(R.id.content_num)
    TextView mContentNumTv;
    @BindView(R.id.patient)
    TextView mPatientTv;
    @BindView(R.id.fdsfsdfsdf)
    TextView textView1;
    @BindView(R.id.message_desc)
    TextView textView;
    @BindView(R.id.patient_layout)
    View mPatientLayout;
    @BindView(R.id.content)
    EditText mContentEv;
    @BindView(R.id.message_image)
    CircleImageView circleImageView;

    /**
     * "1" marks a first-visit follow-up and "2" a return visit; initView and onActivityResult set
     * it, and getTask sends it.
     */
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.activityjiuzhengl_add;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        // Shown from the pre-request action passed to subscribeData in getTask.
        loadingDialog = new LoadingDialog(this);

        mRightButton.setTextColor(ResourceUtils.getColorCompat(this,R.color.left_button_color));
        mRightButton.setText("保存");
        mRightButton.setVisibility(View.VISIBLE);

        // An empty or missing "id" extra marks a new record, so the type defaults to "1" and the
        // edit field starts empty.
        if(TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            type = "1";
            mPatientTv.setText("初诊回访");
            textView.setText("初诊");
            textView1.setText(getIntent().getStringExtra("content"));
        }else {
            type = getIntent().getStringExtra("type");
            mContentEv.setText(getIntent().getStringExtra("content"));
            // The type extra is used as given; any value other than "1" shows the return-visit
            // labels.
            mPatientTv.setText(TextUtils.equals("1",type)? "初诊回访":"复诊回访");
            textView1.setText(getIntent().getStringExtra("content"));
            textView.setText(TextUtils.equals("1",type)? "初诊":"复诊");
        }
        mNameTv.setText(getIntent().getStringExtra("name"));
        // The avatar loads only when an image extra is present; otherwise the view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))){
            GlideUtils.getInstance().loadAvatar(this, getIntent().getStringExtra("image"), circleImageView);
        }
    }


    @Override
    public void getTask() {

        ArrayMap<String ,Object> map = new ArrayMap<>();
        map.put("patientId",getIntent().getStringExtra("patientId"));
        map.put("content",mContentEv.getText().toString());
        map.put("type",type);
        // New records send an empty string rather than null, so the "id" key always appears in the
        // JSON.
        map.put("id",TextUtils.isEmpty(getIntent().getStringExtra("id")) ? "":getIntent().getStringExtra("id"));

        // Gson serializes the ArrayMap as a JSON object, and the request takes it as a single
        // string.
        subscribeData(((MessageApi) api).savepatientVisit(new Gson().toJson(map)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                ToastUtils.showShort(AddJiuzhengActivity.this,"保存回访成功");
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this,mRightButton,mPatientLayout);


        mContentEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the length of the whole field after each change, e.g. 7 characters shows
                // "7/20".
                mContentNumTv.setText(mContentEv.getText().toString().length() + "/20");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void call(View v) {
        switch(v.getId()){
            case R.id.save_button:
                // Empty content shakes the field and sends nothing; only non-empty text reaches
                // getTask.
                if(TextUtils.isEmpty(mContentEv.getText().toString())){
                    ToastUtils.showShort(this,"请填写发送内容");
                    mContentEv.startAnimation(AnimationUtils.loadAnimation(this,R.anim.edittext_shake));

                }else {
                    getTask();
                }
                break;
            case R.id.patient_layout:
                Intent it = new Intent(this,SelectTypeActivity.class);
                // Request code 8 matches the case handled in onActivityResult, which reads the
                // chosen item from the "common_model" extra.
                it.putExtra("select_type_param1",8);
                it.putExtra("select_type_param2",getResources().getStringArray(R.array.TypeArray));
                startActivityForResult(it,8);
                break;
            default:break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
           case 8:
               // Null data means nothing was picked, so type and its label stay as they were.
               if(data != null){
                    BasicSelect info =  (BasicSelect)data.getParcelableExtra("common_model");
                   // Only the exact label "初诊回访" maps to type "1"; every other selected name
                   // becomes "2".
                   if(TextUtils.equals(info.name,"初诊回访")){
                       type = "1";
                   }else {
                       type = "2";
                   }
                   mPatientTv.setText(info.name);
               }
               break;
            default:break;
        }

    }

    @Override
    public Class<?> getApiClass() {
        return MessageApi.class;
    }

}
