/*
 * Shows one patient's details across four swipeable pages (profile, visits, notes, files) with a
 * sliding tab cursor, and loads the patient record from the server. initViews reads the patient
 * id, sends the detail request through a RequestManager given this activity, which implements
 * ResponseListener, and shows a loading dialog. It then builds the views, the cursor and the
 * pager. onResponse closes the dialog and passes the parsed record to the profile view, and
 * onActivityResult feeds picker results into that same view.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.patient.PatientDetailInfo;
import com.solrevik.doctor.view.patient.PatientFilesView;
import com.solrevik.doctor.view.patient.PatientNotesView;
import com.solrevik.doctor.view.patient.PatientProfileView;
import com.solrevik.doctor.view.patient.PatientVisitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生查看病人界面
 */
public class ViewPatientActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener
{
	private static final String logTag = ViewPatientActivity.class.getSimpleName();

	private Dialog loadingDialog;

	// ----------------------------------var variables---------------------------
	/**
	 * 病人id
	 */
	private int patientId;

	/**
	 * 数据管理器
	 */
	private RequestManager patientDataManager;

	// ============================== tabs variables
	/**
	 * tab头的布局和移动光标
	 */
	private TextView tabText1;

	private TextView tabText2;

	private TextView tabText3;

	private TextView tabText4;

	private ImageView cursor;

	private int cursorWidth;

	private int cursorOffset = 0;

	/**
	 * Index of the selected page, 0 to 3, in initViewPager's order; onResume uses it to pick which
	 * list to refresh.
	 */
	private int currentPage = 0;

	// ============================== components variables
	/**
	 * 布局控件集合
	 */
	private List<View> pageViews;

	private ViewPager viewPager;

	// ============================== main components======================
	private PatientProfileView patientProfileView;

	private PatientVisitView patientVisitView;

	private PatientNotesView patientNotesView;

	private PatientFilesView patientFilesView;

	// =================================override
	@Override
	public void initViews()
	{
		showTitleOnly(getString(R.string.patient_detail_title));

		setContentView(R.layout.activity_view_patient);

		// 初始化数据管理器
		patientDataManager = new RequestManager(this, true);

		// 初始化patientId
		patientId = (int) getIntent().getLongExtra("patientid", 0);

		// get patient data
		patientDataManager.requestPatientDetail(AppConfig.accountId, patientId);

		// loading diaglog
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		// Any dialog left from an earlier run was dismissed just above, before this new one
		// replaces the reference.
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.patient_data_load));
		// Dismissed in onResponse on any 609 result, or in onDestroy.
		loadingDialog.show();

		// 初始化4个View
		patientVisitView = new PatientVisitView(this, patientId);
		// The extra is read as a long and narrowed to int, and defaults to 0 when absent; only the
		// visit and notes views take the id.
		patientNotesView = new PatientNotesView(this, patientId);
		patientProfileView = new PatientProfileView(this);
		patientFilesView = new PatientFilesView(this);

		// 初始化头标游标
		initCursor();
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabText4 = (TextView) findViewById(R.id.text4);
		// 初始化viewpager
		initViewPager();

	}

	@Override
	public void initData()
	{
		// Needs initViews to have run, because the tabText fields are assigned there; both title
		// controls only finish the activity.
		returnLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		tabText1.setOnClickListener(new TabClickListener(0));
		tabText2.setOnClickListener(new TabClickListener(1));
		tabText3.setOnClickListener(new TabClickListener(2));
		tabText4.setOnClickListener(new TabClickListener(3));
	}

	/**
	 * 处理按钮事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.save_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results are ignored; otherwise the request code picks which
		// profile field the returned string updates.
		if (resultCode != RESULT_OK || data == null)
		{
			return;
		}
		// Each branch passes its extra unchanged to the profile view, so a missing key reaches the
		// setter as null.
		if (requestCode == 19)
		{// yonghubie
			String groupName = data.getStringExtra("group_select_result");
			patientProfileView.setGroup(groupName);
		}
		else if (requestCode == 20)
		{// bingren biaoqian
			String patientTag = data.getStringExtra("people_tag_select_result");
			patientProfileView.setPeopleTag(patientTag);
		}
		else if (requestCode == 5)
		{
			String diagnoseName = data.getStringExtra("doctorInfoTagContent");
			patientProfileView.setDoctorInfoTag(diagnoseName);
		}

	}

	// ==============================super==================================

	@Override
	protected void onResume()
	{
		super.onResume();
		// Only the visit (1) and notes (2) pages refresh on resume; the profile page gets its data
		// from onResponse and onActivityResult instead.
		if (currentPage == 1)
		{
			patientVisitView.refresh();
		}
		else if (currentPage == 2)
		{
			patientNotesView.refresh();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before super.onDestroy so the dialog's window does not stay attached to the
		// finishing activity.
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	// =========================common methods

	private void initCursor()
	{
		cursor = (ImageView) findViewById(R.id.cursor);

		// 获取图片宽度
		Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clinit_detail_tab_curosr);
		cursorWidth = cursorBitmap.getWidth();

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Centres the cursor in the first quarter of the screen: with 720 px and an 80 px cursor,
		// (180 - 80) / 2 = 50.
		cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 初始化viewPager
	 */
	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		// The order of these adds fixes the indices 0 profile, 1 visit, 2 notes, 3 files, which
		// onResume, onPageSelected and the tab listeners all rely on.
		pageViews.add(patientProfileView.getView());
		pageViews.add(patientVisitView.getView());
		pageViews.add(patientNotesView.getView());
		pageViews.add(patientFilesView.getView());

		viewPager.setAdapter(new ViewPageAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * View页滑动监听
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener
	{

		/**
		 * Computed when initViewPager builds the listener, after initCursor: one tab step is
		 * cursorOffset * 2 + cursorWidth, for example 50 * 2 + 80 = 180, a quarter of 720 px;
		 * tabOffset2 and tabOffset3 are then 360 and 540.
		 */
		int tabOffset1 = cursorOffset * 2 + cursorWidth;

		int tabOffset2 = tabOffset1 * 2;

		int tabOffset3 = tabOffset1 * 3;

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			Animation animation = null;
			switch (arg0)
			{
			// Pages 0 and 3 only move the cursor; pages 1 and 2 also refresh their list before
			// animating.
			case 0:
				if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, 0, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, 0, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, 0, 0, 0);
				}

				break;
			case 1:

				patientVisitView.refresh();
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset1, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, tabOffset1, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, tabOffset1, 0, 0);
				}

				break;
			case 2:
				patientNotesView.refresh();
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset2, 0, 0);
				}
				else if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, tabOffset2, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, tabOffset2, 0, 0);
				}

				break;
			case 3:
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset3, 0, 0);
				}
				else if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, tabOffset3, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, tabOffset3, 0, 0);
				}

				break;
			default:
				break;
			}

			// Stored before the animation, so the next move starts from this tab; fill-after keeps
			// the cursor at its end position after the 300 ms move.
			currentPage = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

		}

	}

	/**
	 * TAB点击监听
	 */
	public class TabClickListener implements View.OnClickListener
	{

		private int tabIndex = 0;

		public TabClickListener(int index)
		{
			tabIndex = index;
		}

		@Override
		public void onClick(View v)
		{
			viewPager.setCurrentItem(tabIndex);

		}
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type)
	{
		// 获取病人信息结果
		if (type == RequestManager.PATIENT_DETAIL && loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		// Only status 0 is parsed; a non-zero status or a null parse result leaves the profile
		// view unchanged.
		if (status == 0 && type == RequestManager.PATIENT_DETAIL)
		{
			PatientDetailInfo patientDetailInfo = (PatientDetailInfo) ResponseParser.parse(RequestManager.PATIENT_DETAIL, response);
			if (patientDetailInfo != null)
			{
				patientDetailInfo.setTimestamp(patientId);
				patientProfileView.setPatientDetailInfo(patientDetailInfo);
			}
		}

	}
}
