/*
 * Edits the doctor's introduction text and saves it through FragmentMeApi. initView preloads the
 * text passed in the "gerenjieshao" extra and keeps a "count/500" label updated as the user types.
 * The save button calls saveSummary, which sends the text with the stored user id and token and
 * closes the screen after a successful reply.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.searchview.util.text.SimpleTextWatcher;

public class PersionIntroActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.dfdsfsdfdsfeewfew)
    EditText editText;

    @BindView(R.id.fdsfdsfefe)
    TextView textView;

    FragmentMeApi meApi;
    @Override
    public int getLayoutId() {
        return R.layout.activity_persion_intro;
    }

    @Override
    public void initView() {
        setToolbarTitle("个人简介");
        setBackIvStyle(false);
        meApi = (FragmentMeApi) api;
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this,R.color.left_button_color));
        mRightButton.setText("保存");
        mRightButton.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("gerenjieshao"))){
            editText.setText(getIntent().getStringExtra("gerenjieshao"));

            // The watcher is added after this setText, so the starting count has to be written
            // here; with no extra, the label keeps its layout text until the first edit.
            textView.setText(editText.getText().toString().length() + "/" + 500);
        }
        editText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Counts the characters of the whole text, so 12 characters give "12/500"; the 500
                // appears here only in the label.
                textView.setText(s.length() + "/" + 500);
            }
        });

    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener.
        switch (view.getId()){
            case R.id.save_button:
                saveSummary(editText.getText().toString());
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    public void saveSummary(String summary){
        // A user id or token missing from preferences falls back to "-1", and that value is still
        // sent.
        subscribeData(meApi.updateDoctorSummary(PrefUtil.getString(PersionIntroActivity.this,
                PrefKeys.CURRENT_USER, "-1"),PrefUtil.getString(PersionIntroActivity.this,
                PrefKeys.USER_TOKEN, "-1"),summary),new SubscribeBefore<HttpRequestResult>(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult e) {
                Toast.makeText(PersionIntroActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
