/*
 * Screen that shows one organization's profile from intent extras. initView loads the avatar from
 * "pic", the name and address, the score text with its rating bar, and an icon chosen by the
 * "isguan" flag. initAction does nothing.
 */
package com.solrevik.doctor.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;

public class OrganizationStatus extends BaseActivity {
    @BindView(R.id.dsadasdasd)
    CircleImageView circleImageView;
    @BindView(R.id.name)
    TextView        textView;
    @BindView(R.id.star)
    TextView        textView1;
    @BindView(R.id.address)
    TextView textView2;
    @BindView(R.id.ratingBar1)
    SimpleRatingBar ratingBar;
    @BindView(R.id.state)
    ImageView       imageView;
    boolean isMedicalRelated;

    @Override
    public void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_organization_status;
    }

    @Override
    public void initView() {
        GlideUtils.getInstance().loadAvatar(this, getIntent().getStringExtra("pic"), circleImageView);
        textView.setText(getIntent().getStringExtra("name"));
        textView2.setText(getIntent().getStringExtra("address"));
        // A missing or empty score shows "0分" and a rating of 0. Otherwise "4.5" shows "4.5分" and
        // a rating of 4.5f. A non-numeric score makes parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(getIntent().getStringExtra("score"))) {
            textView1.setText("0分");
            ratingBar.setRating(0.0F);
        } else {
            textView1.setText(getIntent().getStringExtra("score") + "分");
            ratingBar.setRating(Float.parseFloat(getIntent().getStringExtra("score")));
        }
        ratingBar.setIndicator(true);
        // The flag defaults to false when the extra is absent, which selects the unrelated icon.
        isMedicalRelated = getIntent().getBooleanExtra("isguan", false);
        if (isMedicalRelated) {
            imageView.setImageResource(R.drawable.medical_related);
        } else {
            imageView.setImageResource(R.drawable.medical_unrelated);
        }

    }
}
