/*
 * Lists revenue per day for a date range in a four-column sortable table. Dates and type come
 * first from the launching intent, and loadRevenue runs as soon as the views are wired. A date tap
 * opens the picker, whose result fills the date views; the search button needs both dates,
 * switches type to "3" and loads again. Each response is turned into Car rows, which loadCars
 * hands to the table through a new adapter.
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
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.organization.ClitYinshouInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarTableJiedddDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableClintJieCarTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class ClitYinshouDetailActivity extends BaseRequestActivity implements View.OnClickListener
{

	private SortableClintJieCarTableView tableView;
	/**
	 * Holds the rows of the latest response; null before the first one, replaced by a new list on
	 * each response.
	 */
	private List<Car> carList;
	private final static int REQUEST_CODE_1 = 1;
	private final static int REQUEST_CODE_2 = 2;
	/**
	 * Becomes the classType parameter; starts as the intent's "type" extra, null when that is
	 * absent.
	 */
	private String type;
	private TextView startDateView;
	private TextView endDateView;
	private Button searchButton;
	MedicalApi medicalApi;

	@Override public int getLayoutId()
	{
		return R.layout.activity_clinit_jiezheng_layout;
	}

	@Override public void initView()
	{

		setToolbarTitle( "营收明细" );
		setBackIvStyle( false );

		// Built before loadRevenue is called below, since the request needs it.
		medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp( MedicalApi.class, "https://clinic-api.example" );
		loadingDialog = new LoadingDialog( this );

		searchButton = findViewById( R.id.searchbutton );
		startDateView = findViewById( R.id.ksdasdas );
		endDateView = findViewById( R.id.kfdsfefefs );
		startDateView.setOnClickListener( this );
		endDateView.setOnClickListener( this );
		searchButton.setOnClickListener( this );
		type = getIntent().getStringExtra( "type" );
		startDateView.setText( getIntent().getStringExtra( "start" ) );
		endDateView.setText( getIntent().getStringExtra( "end" ) );
		tableView = findViewById( R.id.tableView );
		// Four columns, one for each value a Car row gets in onNext: day, total, insurance and
		// plain income.
		tableView.setColumnCount( 4 );

		loadRevenue();

	}

	/**
	 * Any non-null data is applied, whatever the result code. With code 2 the start comes from
	 * dateContent and the end from dateContent1; no reload follows until the user searches.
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
		// A new picker intent per click; "int" is 1 for the start view and 2 for the end view.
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

				// No request is sent unless both dates are non-empty; a toast names the missing
				// one.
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
					// Later queries use classType "3" rather than the intent's value.
					type = "3";
					loadRevenue();


				}
				break;
		}

	}

	/**
	 * Runs after each response and replaces the table's adapter; does nothing while the table or
	 * list is null.
	 */
	private void loadCars()
	{
		if ( tableView == null || carList == null )
		{
			return;
		}
		CarTableJiedddDataAdapter adapter = new CarTableJiedddDataAdapter( this, carList, tableView );
		tableView.setDataAdapter( adapter );

		tableView.setSwipeToRefreshEnabled( false );

	}

	private void loadRevenue()
	{

		ArrayMap<String, Object> patientMap = new ArrayMap<>();
		patientMap.put( "endTime", endDateView.getText().toString() );
		patientMap.put( "beginTime", startDateView.getText().toString() );
		patientMap.put( "hospitalId", UserSession.getHospitalId( this ) );
		patientMap.put( "classType", type );
		subscribeData(
				medicalApi.hospitalReportqueryRevenueDetail( patientMap ),
				new SubscribeBefore<>( this, new SubscriberOnNextListener<ClitYinshouInfo>()
				{
					@Override public void onNext( ClitYinshouInfo infoBean )
					{
						// Rebuilt per response, so a null body leaves an empty table.
						carList = new ArrayList<>();
						if ( infoBean != null )
						{
							for ( int i = 0; i < infoBean.getList().size(); i++ )
							{
								// The day string is kept as is; the three income strings are
								// parsed as doubles, e.g. "35.5" becomes 35.5, and must be
								// numeric, since Double.parseDouble throws on null or other text.
								carList.add( new Car( infoBean.getList().get( i ).getDay(), Double.parseDouble( infoBean.getList().get( i ).getSumIncome() ), Double.parseDouble( infoBean.getList().get( i ).getInsuranceIncome() ), Double.parseDouble( infoBean.getList().get( i ).getIncome() ) ) );
							}
						}
						loadCars();
					}
				} ),
				new Action0()
				{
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
