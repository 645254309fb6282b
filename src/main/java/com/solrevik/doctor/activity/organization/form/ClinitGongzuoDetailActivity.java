/*
 * Shows per-doctor workload statistics for one date range in a sortable table. initView takes the
 * type and the two dates from the launching intent, wires the date views and the search button,
 * and queries at once. Picked dates are written back by onActivityResult, and the search button
 * checks them, sets type to "3" and queries again. Each response rebuilds carList, and loadCars
 * puts it into the table through a new adapter.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.Baobiaoinfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarClinitGongzuoTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableCarClinitGongzuoTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class ClinitGongzuoDetailActivity extends BaseRequestActivity implements View.OnClickListener
{

	private SortableCarClinitGongzuoTableView tableView;
	/**
	 * Rows from the latest response; null until the first one arrives, then replaced by a new list
	 * on each response.
	 */
	private List<Car> carList;
	MedicalApi medicalApi;
	private final static int REQUEST_CODE_1 = 1;
	private final static int REQUEST_CODE_2 = 2;
	/**
	 * Sent as classType; starts as the intent's "type" extra, which is null when the extra is
	 * absent.
	 */
	private String type;
	private TextView startDateView;
	private TextView endDateView;
	private Button searchButton;

	@Override public int getLayoutId()
	{
		return R.layout.activity_cccgongzuoliang_layout;
	}

	@Override public void initView()
	{

		setToolbarTitle( "工作量统计" );
		setBackIvStyle( false );
		// The API gets its own base URL here and must be assigned before loadStatistics runs at
		// the end of this method.
		medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp( MedicalApi.class, "https://clinic-api.example" );
		loadingDialog = new LoadingDialog( this );

		searchButton = findViewById( R.id.searchbutton );
		startDateView = findViewById( R.id.ksdasdas );
		endDateView = findViewById( R.id.kfdsfefefs );
		startDateView.setOnClickListener( this );
		endDateView.setOnClickListener( this );
		searchButton.setOnClickListener( this );
		// A missing "start" or "end" extra leaves that date view empty, since TextView shows null
		// text as empty.
		type = getIntent().getStringExtra( "type" );
		startDateView.setText( getIntent().getStringExtra( "start" ) );
		endDateView.setText( getIntent().getStringExtra( "end" ) );
		tableView = findViewById( R.id.tableView );
		loadStatistics();

	}

	/**
	 * The result code isn't checked; any non-null data is used. Code 2 carries the start in
	 * dateContent and the end in dateContent1. Neither branch reloads, so new dates take effect on
	 * the next search.
	 */
	@Override protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		if ( requestCode == REQUEST_CODE_1 && data != null )
		{

			startDateView.setText( data.getStringExtra( "dateContent" ) );

		}
		else if ( requestCode == REQUEST_CODE_2 && data != null )
		{
			startDateView.setText( data.getStringExtra( "dateContent" ) );
			endDateView.setText( data.getStringExtra( "dateContent1" ) );

		}

	}

	@Override public void initAction()
	{

	}

	@Override public Class<?> getApiClass()
	{
		return MedicalApi.class;
	}

	@Override public void onClick( View v )
	{
		// The "int" extra is 1 when the start view was tapped and 2 for the end view.
		Intent intent = new Intent( this, CustomDatePickerActivity.class );
		switch ( v.getId() )
		{

			case R.id.ksdasdas:
				intent.putExtra( "int", 1 );
				startActivityForResult( intent, REQUEST_CODE_2 );
				break;
			case R.id.kfdsfefefs:
				intent.putExtra( "int", 2 );
				startActivityForResult( intent, REQUEST_CODE_2 );
				break;
			case R.id.searchbutton:

				if ( TextUtils.isEmpty( startDateView.getText().toString() ) )
				{
					ToastUtils.showShort( getBaseActivity(), "请选择开始日期" );
				}
				else if ( TextUtils.isEmpty( endDateView.getText().toString() ) )
				{
					ToastUtils.showShort( getBaseActivity(), "请选择结束日期" );
				}
				else
				{
					type = "3";
					loadStatistics();

				}
				break;
		}

	}

	/**
	 * Called from onNext; a new adapter per call makes the table show the latest rows. Returns
	 * early while the table or the list is still null.
	 */
	private void loadCars()
	{
		if ( tableView == null || carList == null )
		{
			return;
		}
		CarClinitGongzuoTableDataAdapter adapter = new CarClinitGongzuoTableDataAdapter( this, carList, tableView );
		tableView.setDataAdapter( adapter );

		tableView.setSwipeToRefreshEnabled( false );

	}

	private void loadStatistics()
	{

		ArrayMap<String, Object> patientMap = new ArrayMap<>();
		patientMap.put( "hospitalId", UserSession.getHospitalId( getBaseActivity() ) );
		patientMap.put( "classType", type );
		patientMap.put( "endTime", endDateView.getText().toString() );
		patientMap.put( "beginTime", startDateView.getText().toString() );
		subscribeData(
				medicalApi.queryDoctorStatistics( patientMap ),
				new SubscribeBefore<>( this, new SubscriberOnNextListener<Baobiaoinfo>()
				{
					@Override
					public void onNext( Baobiaoinfo baobiaoinfo )
					{
						// A fresh list per response, so a null body or a null list empties the
						// table instead of keeping old rows.
						carList = new ArrayList<>();
						if ( baobiaoinfo != null && baobiaoinfo.getList() != null )
						{
							for ( int i = 0; i < baobiaoinfo.getList().size(); i++ )
							{

								// One Car per item: the doctor name goes through truncateUtf8 with
								// limit 6, then six counts are parsed as doubles, e.g. "12"
								// becomes 12.0. Each string must be numeric, since
								// Double.parseDouble throws on null or other text.
								carList.add( new Car( StringUtils.truncateUtf8( baobiaoinfo.getList().get( i ).getDoctorName(), 6 ), Double.parseDouble( baobiaoinfo.getList().get( i ).getAmount() ), Double.parseDouble( baobiaoinfo.getList().get( i ).getVisitNumber() ), Double.parseDouble( baobiaoinfo.getList().get( i ).getPrescriptNumber() ), Double.parseDouble( baobiaoinfo.getList().get( i ).getShangmenNumber() ), Double.parseDouble( baobiaoinfo.getList().get( i ).getZixunNumber() ), Double.parseDouble( baobiaoinfo.getList().get( i ).getKepuNumber() ) ) );

							}

						}
						loadCars();
					}
				} ),
				new Action0()
				{
					// Shows the loading dialog from initView, so the dialog must exist before any
					// query.
					@Override
					public void call()
					{
						loadingDialog.show();
					}
				}

		);
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

}
