/*
 * Shows one article's detail and its cover picture, with buttons to edit the article or push it to
 * patients. The article id comes from the "articalid" extra; onResume requests the detail and
 * shows a loading dialog, onResponse fills the text views and starts the cover load, and the image
 * callbacks close the dialog. The parsed article is kept so the edit button can pass its values on
 * to PublishTextActivity.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.image.loader.ImageLoadListener;
import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.fourthpage.PublishTextActivity;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.artical.ArticalDetailInfo;

/**
 * 图文资讯详情页面
 * 
 */
public class HealthTextInfoActivity extends BaseSolrevikActivity implements View.OnClickListener, ImageLoadListener.Callback,ResponseListener{
	private TextView titleView;//文章题目
	private TextView authorView;//作者
	private TextView countView;//阅读次数
	private TextView contentView;//内容
	private ImageView coverImage;//封面
	private Dialog loadingDialog;
	/**
	 * Null until a detail reply parses; the edit button checks for this before starting the edit
	 * page.
	 */
	private ArticalDetailInfo article;
	private RequestManager dataRequest;
	private int articleId;
	
	private ImageLoader imageLoader;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.text_info));
		setContentView(R.layout.activity_health_text_info);
		imageLoader = new ImageLoader(this);
		titleView = (TextView) findViewById(R.id.textView8);
		authorView = (TextView) findViewById(R.id.textView10);
		countView = (TextView) findViewById(R.id.textView19);
		contentView = (TextView) findViewById(R.id.textView6);
		coverImage = (ImageView) findViewById(R.id.imageView3);
		articleId = getIntent().getIntExtra("articalid", -1);
		dataRequest = new RequestManager(this, true);
		
	}

	@Override
	public void initData() {
		returnLayout.setOnClickListener(this);
		findViewById(R.id.editbutton).setOnClickListener(this);
		findViewById(R.id.sharebutton).setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not once, so coming back from the edit page fetches the article
		// again and redraws it.
		dataRequest.requestArticleDetail(articleId);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.load));
		loadingDialog.show();
	}

	@Override
	public void onClick(View view) {
		// One Intent serves both navigation cases; the return case never uses it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.editbutton://编辑按钮
			intent.setClass(this, PublishTextActivity.class);
			//封装编辑文章内容放入intent中，发布页面需要改变layout界面
			intent.putExtra("artical_detail_from_class", 1);
			intent.putExtra("articalid", articleId);	
			// Without a loaded article nothing is started, even though the class flag and id have
			// already been put.
			if (article == null)
				break;
			// The extras use the same getters that fill the views in onResponse: getAuthor feeds
			// both the content view and "articalcontent", and getPublishTime both the cover load
			// and "articalpciurl".
			intent.putExtra("articaltitle", article.getTitle());
			intent.putExtra("articalcontent", article.getAuthor());			
			intent.putExtra("articalclassid", article.getCommentCount());		
			intent.putExtra("articalpciurl", article.getPublishTime());
			startActivity(intent);
			break;
		case R.id.sharebutton://分享按钮
			//跳转患者分组页面，选择发送
			intent.setClass(this, HealthSelectGroupActivity.class);
			// HealthSelectGroupActivity reads this same key, with -1 as its default.
			intent.putExtra("articalid", articleId);
			startActivity(intent);
			break;
		case R.id.imgbtn_title_return:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		if (status == 0) {
			if (type == RequestManager.ARTICLE_DETAIL) {
				// The dialog is closed as soon as the reply arrives; when the cover load then
				// starts, its callbacks find it already dismissed.
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				article = (ArticalDetailInfo) ResponseParser.parse(RequestManager.ARTICLE_DETAIL, response);
				if (article != null) {
					titleView.setText(article.getTitle());
					countView.setText("" + article.getReadCount());
					authorView.setText(article.getHeadline());
					contentView.setText(article.getAuthor());
					// An empty or null picture value skips the load and leaves the cover as the
					// layout set it.
					if (!TextUtils.isEmpty(article.getPublishTime())) {
						imageLoader.loadImage(article.getPublishTime(), article.getPublishTime(),this);
					}
				}
			}
		}
		
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// A null bitmap leaves whatever image the view already had.
		if (bitmap != null)
		coverImage.setImageBitmap(bitmap);		
	}

	@Override
	public void onLoadFailed(String error) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		
	}
}
