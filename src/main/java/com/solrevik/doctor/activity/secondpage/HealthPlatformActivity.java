/*
 * Shows a doctor's health articles grouped by class, six per page, with tabs for the classes. The
 * class list is requested first, and its response highlights the selected tab and requests page 1
 * of that class. Later pages are appended through onLoadMore. Tapping a tab, and every resume once
 * classes exist, clears the list and starts again from page 1. page and selectedClass are shared
 * by all of these paths. Items can be opened, sent to a group screen, or deleted after a confirm
 * dialog, and the title button opens PublishTextActivity.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ArticalClassAdapter;
import com.solrevik.doctor.adapter.ArticalListAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.fourthpage.PublishTextActivity;
import com.solrevik.doctor.activity.thirdpage.HealthSelectGroupActivity;
import com.solrevik.doctor.activity.thirdpage.HealthTextInfoActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.artical.ArticalClassDatas;
import com.solrevik.doctor.data.artical.ArticalClassInfo;
import com.solrevik.doctor.data.artical.ArticalDatas;
import com.solrevik.doctor.data.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.HorizontalListView;
import com.solrevik.doctor.view.RefreshListView;
import com.solrevik.doctor.view.listener.ArticleActionListener;
import com.solrevik.doctor.view.listener.RefreshListener;

import java.util.ArrayList;

public class HealthPlatformActivity extends BaseSolrevikActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener, RefreshListener, ArticleActionListener {
	private ImageLoader requestHelper;
	private RequestManager dataManager;
	private Dialog loadingDialog;

	private RefreshListView listView;
	private ArticalListAdapter articleAdapter;
	private ArrayList<ArticalDetailInfo> articles;

	private HorizontalListView classTabs;
	private ArrayList<ArticalClassInfo> classes;
	private ArticalClassAdapter classAdapter;

	/**
	 * The next page to request. Each request posts page++, so after the first request page is 2.
	 */
	private int page = 1;
	/**
	 * pendingDeleteId holds the article sent for deletion. The type 505 response removes the entry
	 * with this id from the list.
	 */
	private int pendingDeleteId = -1;
	/**
	 * Index into classes of the active tab; also the position highlighted in classAdapter.
	 */
	private int selectedClass = 0;

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.my_jiangtang));
		setContentView(R.layout.activity_health_platform);
		saveButton.setText("新增");// 这里是“新增”按钮
		saveButton.setTextColor(getResources().getColor(R.color.white));
		saveButton.setOnClickListener(this);
		saveButton.setVisibility(View.VISIBLE);
		requestHelper = new ImageLoader(this);

		// The activity is passed in, and results come back through onResponse, told apart by their
		// type.
		dataManager = new RequestManager(this, true);
		// The class list is requested first. Its type 500 response starts the first article
		// request, which is why the loading dialog is left to the article response.
		dataManager.requestArticleClasses(AppConfig.doctorId);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.load));
		loadingDialog.show();

		articles = new ArrayList<ArticalDetailInfo>();
		classes = new ArrayList<ArticalClassInfo>();

		classTabs = (HorizontalListView) findViewById(R.id.horizon_listview);
		classTabs.setOnItemClickListener(this);
		listView = (RefreshListView) findViewById(R.id.lv_health_platform);
		articleAdapter = new ArticalListAdapter(this, articles);
		articleAdapter.setActionListener(this);
		listView.setAdapter(articleAdapter);
		listView.setRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the classes are not loaded yet, so this is skipped and the type 500
		// handler does the first load. Later resumes reload the selected class from page 1.
		if (classes != null && classes.size() > 0 && selectedClass >= 0 && selectedClass < classes.size()) {
			page = 1;
			// Clearing first makes the reload replace the earlier pages instead of being appended
			// after them.
			articles.clear();
			articleAdapter.notifyDataSetChanged();
			dataManager.requestArticles(AppConfig.doctorId, (int) classes.get(selectedClass).getClassId(), page++, 6);// 文章接口，根据当前选中的类别加载文章
		}
	}

	@Override
	public void initData() {
		returnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.save_button:
			Intent intent = new Intent();
			intent.setClass(this, PublishTextActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// Responses with a nonzero status are not handled here at all.
		if (status == 0) {
			// Type 503 carries one page of articles, and the page is appended to the current list.
			if (type == RequestManager.ARTICLES) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				// Ends the list's load-more state whether or not the page had items.
				listView.finishLoadMore();
				ArticalDatas datas = (ArticalDatas) ResponseParser.parse(RequestManager.ARTICLES, response);
				if (datas != null) {
					ArrayList<ArticalDetailInfo> items = datas.getArticles();
					if (items != null && items.size() > 0) {
						for (ArticalDetailInfo info : items) {
							articles.add(info);
						}
						articleAdapter.notifyDataSetChanged();
					} else {
						// page was already advanced by the request, so 2 means page 1 came back
						// empty. For example, class tap → request page 1 → page becomes 2 → empty
						// result → no-data view. An empty later page only shows a toast.
						if (page == 2) {
							listView.setVisibility(View.GONE);
							findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.no_data_textview)).setText("亲，万分抱歉，暂时没有这类的文章");
						} else {
							Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if (type == RequestManager.DELETE_ARTICLE) {
				// A result code of 0 counts as a successful delete.
				if (ResponseParser.parse(RequestManager.DELETE_ARTICLE, response).getResultCode() == 0) {
					// The loop stops after the single removal so the changed list is not iterated
					// further.
					for (ArticalDetailInfo info : articles) {
						if (info.getArticleId() == pendingDeleteId) {
							articles.remove(info);
							articleAdapter.notifyDataSetChanged();
							break;
						}
					}
					Toast.makeText(this, "删除文章成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "删除文章失败", Toast.LENGTH_LONG).show();
				}
			} else if (type == RequestManager.ARTICLE_CLASSES) {
				ArticalClassDatas data = (ArticalClassDatas) ResponseParser.parse(RequestManager.ARTICLE_CLASSES, response);
				classes = data.getClasses();

				if (classes != null && classes.size() > 0) {
					classAdapter = new ArticalClassAdapter(this, classes);
					classTabs.bindAdapter(classAdapter);
					// On first load selectedClass is still 0, so the first tab is highlighted and
					// its articles are requested.
					classAdapter.setSelectedPosition(selectedClass);
					classAdapter.notifyDataSetChanged();

					dataManager.requestArticles(AppConfig.doctorId, (int) classes.get(selectedClass).getClassId(), page++, 6);// 文章接口，加载当前选中类别的文章（每页项目数为6）
				} else {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					listView.setVisibility(View.GONE);
					classTabs.setVisibility(View.GONE);
					((TextView) findViewById(R.id.no_data_textview)).setText("抱歉，暂时没有任何的服务");
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {// 加载下一页调用接口
		// Continues the selected class from the stored page and advances it for the next call.
		dataManager.requestArticles(AppConfig.doctorId, (int) classes.get(selectedClass).getClassId(), page++, 6);
	}

	@Override
	public void openItem(int position) {
		Intent intent = new Intent();
		intent.setClass(this, HealthTextInfoActivity.class);
		// The article id is narrowed to int and passed under "articalid"; onGroupClick passes it
		// the same way.
		intent.putExtra("articalid", (int) articles.get(position).getArticleId());
		startActivity(intent);
	}

	@Override
	public void onDeleteClick(final int position) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.delete_confirm_dialog);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;

		// The cancel icon and the cancel button both only close the dialog without sending
		// anything.
		View exit = dialog.findViewById(R.id.iv_cancel);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		View confirm = dialog.findViewById(R.id.bt_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// The id is read at confirm time from the clicked position and kept for matching
				// the type 505 response.
				pendingDeleteId = (int) articles.get(position).getArticleId();
				dataManager.deleteArticle(pendingDeleteId);// 删除文章接口
			}
		});
		View cancle = dialog.findViewById(R.id.bt_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	@Override
	public void onGroupClick(int position) {
		Intent intent = new Intent();
		intent.setClass(this, HealthSelectGroupActivity.class);
		intent.putExtra("articalid", (int) articles.get(position).getArticleId());
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Switching tabs resets the state in this order: clear the list, select the class, reset
		// page to 1, then request, so that page 1 is posted and page becomes 2.
		articles.clear();
		articleAdapter.notifyDataSetChanged();

		selectedClass = position;
		page = 1;
		classAdapter.setSelectedPosition(position);
		classAdapter.notifyDataSetChanged();
		dataManager.requestArticles(AppConfig.doctorId, (int) classes.get(selectedClass).getClassId(), page++, 6);
		// Restores the list and tabs in case an earlier empty result had swapped them for the
		// no-data layout.
		listView.setVisibility(View.VISIBLE);
		classTabs.setVisibility(View.VISIBLE);
		findViewById(R.id.no_data_layout).setVisibility(View.GONE);

		// Any dialog still showing is closed before a new one replaces it, so only one is
		// referenced at a time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(
				R.string.load));
		loadingDialog.show();
	}
}
