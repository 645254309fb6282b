/*
 * Screen for writing an article and sending it to the server. initView reads the launch extras,
 * and initAction wires the category picker and the publish button. When an article id was passed,
 * getTask first fills in that article's title, content, picture and category. Choosing a category
 * opens ArticalClassActivity, and onActivityResult writes the chosen id into articleType. publish
 * checks the category, title and content, builds a JSON body, then sends it to the update,
 * organisation or personal endpoint and closes the screen on success.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.health.ArticalClassActivity;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.LoadingDialog;

import rx.Observable;
import rx.functions.Action0;

/**
 * 发表文章：artical_detail_from_class 为 2 时修改自己的文章，否则发布新文章（带 articalid 时以该文章为底稿）；
 * from 为 1 发布到机构，否则发布到个人
 */
public class PublishTextActivity extends BaseRequestActivity implements View.OnClickListener {

    TextView classText;
    EditText titleEdit;
    EditText contentEdit;

    /**
     * Defaults to 1 when the extra is missing. A value of 1 sends new articles to the organisation
     * endpoint, and any other value sends them to the personal one. The value is also forwarded to
     * the category picker.
     */
    int from = 1;
    /**
     * A value of 2 means an existing article is being edited: articleId is added to the body and
     * the update endpoint is used. Any other value publishes a new article.
     */
    int fromClassMode = 1;
    /**
     * Null or empty when no article was passed, in which case nothing is preloaded.
     */
    String articalId;
    /**
     * Category id. It is set either by the preload or by the picker result, and publish refuses to
     * send while it is empty.
     */
    String articleType;
    /**
     * Only the preload sets this, so it stays null for an article started from scratch.
     */
    String picUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_text;
    }

    @Override
    public void initView() {
        setToolbarTitle("发表文章");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        classText = (TextView) findViewById(R.id.tv_my_text);
        titleEdit = (EditText) findViewById(R.id.et_text_title);
        contentEdit = (EditText) findViewById(R.id.et_edit_text);
        from = getIntent().getIntExtra("from", 1);
        fromClassMode = getIntent().getIntExtra("artical_detail_from_class", 1);
        articalId = getIntent().getStringExtra("articalid");
        mRightButton.setText("发布");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        classText.setOnClickListener(this);
        // Preloading only when an id was given keeps a new article blank.
        if (!TextUtils.isEmpty(articalId)) {
            getTask();
        }
    }

    /**
     * 加载要编辑的文章
     */
    @Override
    public void getTask() {
        subscribeData(((ArticalApi) api).queryUpdateEduArticlePage(articalId, UserSession.getUserToken(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener<ArticalDetailInfo>() {
                    @Override
                    public void onNext(ArticalDetailInfo info) {
                        // A null result leaves every field as it was.
                        if (info != null) {
                            titleEdit.setText(info.getTitle());
                            contentEdit.setText(info.getContent());
                            picUrl = info.getPicUrl();
                            articleType = info.getArticleType();
                            classText.setText(info.getArticleTypeName());
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_text:
                Intent intent = new Intent(this, ArticalClassActivity.class);
                // The current category is passed along as "name"; it is null if none has been
                // chosen yet.
                intent.putExtra("name", articleType);
                intent.putExtra("from", from);
                // onActivityResult ignores the request code and reacts only to result code 333.
                startActivityForResult(intent, 1);
                break;
            case R.id.save_button:
                publish();
                break;
        }
    }

    private void publish() {
        // The checks run in order: category, then title, then content. The first one that fails
        // shows a toast and stops. Title and content are trimmed first, so whitespace-only text
        // counts as empty.
        if (TextUtils.isEmpty(articleType)) {
            ToastUtils.showShort(this, "请选择文章类别");
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入文章标题");
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入文章内容");
            return;
        }
        // Starts from the user map supplied by MapFactory and adds the article fields. The title
        // and content are sent trimmed, as they were checked.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("articleType", articleType);
        map.put("title", titleEdit.getText().toString().trim());
        map.put("content", contentEdit.getText().toString().trim());
        map.put("picUrl", picUrl);
        // Only the edit mode names the article to update. A new article carries no id, even when
        // an existing one was used as the draft.
        if (fromClassMode == 2) {
            map.put("articleId", articalId);
        }
        String json = MapFactory.getGson().toJson(map);
        ArticalApi articalApi = (ArticalApi) api;
        Observable observable;
        // Endpoint choice, traced: fromClassMode 2 calls updateArticle whatever from is;
        // fromClassMode 1 with from 1 calls addNewOrgArticle; fromClassMode 1 with from 0 calls
        // addNewArticle.
        if (fromClassMode == 2) {
            observable = articalApi.updateArticle(json);
        } else {
            observable = from == 1 ? articalApi.addNewOrgArticle(json) : articalApi.addNewArticle(json);
        }
        subscribeData(observable,
                new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(PublishTextActivity.this, "发布成功");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the category id under "articalid" and its display name under
        // "articalNAME". Any other result code, or missing data, leaves the category unchanged.
        if (resultCode == 333 && data != null) {
            articleType = data.getStringExtra("articalid");
            classText.setText(data.getStringExtra("articalNAME"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return ArticalApi.class;
    }
}
