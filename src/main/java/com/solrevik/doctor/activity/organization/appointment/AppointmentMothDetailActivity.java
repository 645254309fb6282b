/*
 * Shows the appointments for a date passed in the "common_model" extra, with a header of two
 * totals above the list. initView sets the title, sets up a list with dividers and no paging,
 * attaches the header to an appointment adapter and starts a single request. The reply clears and
 * refills the adapter and the header. initAction then lets a tap on a row that has an order id
 * open OrderDDetailActivity for that order.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.AppointmentEntity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import rx.Observable;

public class AppointmentMothDetailActivity extends BaseRequestActivity {

    AppointmentActivity.AppointmentAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    SchedulingApi schedulingApi;
    /**
     * The request and its subscriber are kept in fields and replaced on each call to
     * loadAppointments.
     */
    Observable<HttpRequestResult<AppointmentEntity>> request = null;
    SubscribeBefore subscriber = null;
    TextView numberView;
    TextView priceView;
    View headerView;
    /**
     * Raw date text from the intent, used both for the title and, reformatted, as the request's
     * date parameter.
     */
    String dateText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_month_detail;
    }

    @Override
    public void onRequestResult(HttpRequestResult result) {

    }

    @Override
    public void initView() {
        // The cast relies on the inherited api object being of the type that getApiClass returns.
        schedulingApi = (SchedulingApi) api;
        dateText = getIntent().getStringExtra("common_model");
        // The title drops the last two characters of the date text, so the extra must be non-null
        // and at least two characters long.
        mTextViewTitle.setText(dateText.substring(0, dateText.length() - 2));
        setBackIvStyle(false);
        mRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build());
        // Pull-to-refresh and load-more are both off because the single request asks for up to 99
        // rows at once.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        adapter = new AppointmentActivity.AppointmentAdapter(this);
        // The header is inflated without a parent, and its number and price labels are kept in
        // fields so the reply can fill them.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_appointment_adapter_head, null, false);
        numberView = (TextView) headerView.findViewById(R.id.number);
        priceView = (TextView) headerView.findViewById(R.id.price);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        loadAppointments();
    }

    @Override
    public void initAction() {
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // Taps on rows without an order id do nothing; otherwise the order id goes to the
                // detail screen in the "data" extra.
                if (!TextUtils.isEmpty(adapter.getAppointment(position).getOrderId())) {
                    Intent intent = new Intent(getBaseActivity(), OrderDDetailActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("common_model", -1);
                    intent.putExtra("name", "预约就诊");
                    intent.putExtra("data", adapter.getAppointment(position).getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadAppointments() {
        ArrayMap<String, Object> map = MapFactory.getPageMap(this, 1, 99);
        // The year and month characters in the date text are replaced by dashes to build the date
        // sent to the server.
        map.put("date", dateText.replace("年", "-").replace("月", "-"));
        map.put("criteria", 2);
        request = schedulingApi.getOrgAppointmentList(map);
        subscriber = new SubscribeBefore<>(this, new SubscriberOnNextListener<AppointmentEntity>() {
            @Override
            public void onNext(AppointmentEntity appointmentEntities) {
                showAppointments(appointmentEntities);
            }

            public void showAppointments(AppointmentEntity appointmentEntity) {
                headerView.setVisibility(appointmentEntity != null ? View.VISIBLE : View.GONE);
                // The list is cleared before the null check, so a null reply leaves an empty list
                // with the header hidden.
                adapter.clearAll();
                if (appointmentEntity == null) {
                    return;
                }
                adapter.addItems(appointmentEntity.getAppointmentList());
                // Appending an empty string turns each value into a String, so setText takes it as
                // text and not as a resource id.
                numberView.setText(appointmentEntity.getAppointmentNumber() + "");
                priceView.setText(appointmentEntity.getVisitNumber() + "");
                headerView.setVisibility(appointmentEntity == null ? View.GONE : View.VISIBLE);
            }
        });
        subscribeData(request, subscriber);
    }

    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }
}
