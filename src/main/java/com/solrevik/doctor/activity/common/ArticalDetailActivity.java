/*
 * Shows one education article loaded by its id and offers an edit button that opens
 * PublishTextActivity. The article is fetched again in every onResume, so changes saved in the
 * editor appear when the user returns. getTask hands the request to subscribeData with a
 * SubscribeBefore wrapper, and the success callback fills in the title, update time, content and
 * optional picture.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;

/**
 * 宣教文章详情，可进入编辑
 */
public class ArticalDetailActivity extends BaseRequestActivity implements View.OnClickListener {

    TextView titleText;
    TextView timeText;
    ImageView picImage;
    TextView contentText;

    String articalId;
    /**
     * A source marker read from the "from" extra, defaulting to 1, and passed on unchanged to the
     * editor.
     */
    int from = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_artical_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("宣教文章");
        setBackIvStyle(false);
        titleText = (TextView) findViewById(R.id.title);
        timeText = (TextView) findViewById(R.id.time);
        picImage = (ImageView) findViewById(R.id.image);
        contentText = (TextView) findViewById(R.id.content);
        // Read once here and reused by every fetch and by the edit intent.
        articalId = getIntent().getStringExtra("articalid");
        from = getIntent().getIntExtra("from", 1);
        mRightButton.setText("编辑");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        // The right toolbar button becomes the edit entry; its click handler is wired in
        // initAction.
        mRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTask();
    }

    @Override
    public void getTask() {
        subscribeData(((ArticalApi) api).queryUpdateEduArticlePage(articalId, UserSession.getUserToken(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener<ArticalDetailInfo>() {
                    @Override
                    public void onNext(ArticalDetailInfo info) {
                        // A null response leaves whatever the views already show.
                        if (info != null) {
                            titleText.setText(info.getTitle());
                            timeText.setText(info.getUpdateTime());
                            contentText.setText(info.getContent());
                            // With no picture URL, the image view is removed from the layout.
                            // Otherwise Glide loads the picture and shows default_artical_icon if
                            // loading fails.
                            if (TextUtils.isEmpty(info.getPicUrl())) {
                                picImage.setVisibility(View.GONE);
                            } else {
                                picImage.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().loadWithErrorRes(ArticalDetailActivity.this, info.getPicUrl(), R.drawable.default_artical_icon, picImage);
                            }
                        }
                    }
                }));
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // kk defaults to 0 when the extra is missing, so an article opened without it is edited as
        // the user's own article (mode 2).
        Intent intent = new Intent(this, PublishTextActivity.class);
        intent.putExtra("from", from);
        // 文章库中的文章（kk 非 0）另存为新文章，自己的文章直接修改
        intent.putExtra("artical_detail_from_class", getIntent().getIntExtra("kk", 0) != 0 ? 1 : 2);
        intent.putExtra("articalid", articalId);
        startActivity(intent);
    }

    @Override
    public Class<?> getApiClass() {
        // Must name the same interface that getTask casts api to.
        return ArticalApi.class;
    }
}
