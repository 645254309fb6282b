/*
 * Dashboard that shows four pending-order counts and routes taps to order lists. initView takes
 * the base class's api as medicalApi and styles the four count views. Every onResume refetches the
 * counts with the current user's map, so the numbers refresh whenever the screen comes back to the
 * front. onClick turns each tile id into a launch of AllOrderActivity with a "from" index and a
 * "state" code, or into a launch of OrderDaoDianActivity.
 */
package com.solrevik.doctor.activity.organization.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.common.OrganizationOrderIndexVo;

public class OrderManagerActivity extends BaseRequestActivity implements View.OnClickListener {

    MedicalApi medicalApi;
    /**
     * The four count views are filled by getNoSingleNum, getNotConsumedNum,
     * getHealthProductNotShippedNum and getDrugDeliveryNotShippedNum, in that order.
     */
    @BindView(R.id.fdsafsdafsdaf)
    TextView mTextView1;
    @BindView(R.id.fdsafsdaf32sdaf)
    TextView mTextView2;
    @BindView(R.id.fdsafsdaf33332sdaf)
    TextView mTextView3;
    @BindView(R.id.fdsafsda3333f33332sdaf)
    TextView mTextView4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("订单管理");
        setBackIvStyle(false);
        // onResume calls medicalApi, so this assignment must happen before the first onResume.
        medicalApi = (MedicalApi) api;

        ScreenUtils.applyDigitalGradient(mTextView1);
        ScreenUtils.applyDigitalGradient(mTextView2);
        ScreenUtils.applyDigitalGradient(mTextView3);
        ScreenUtils.applyDigitalGradient(mTextView4);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new request goes out on every resume, not just the first one, so returning from an
        // order list reloads the counts.
        subscribeData(medicalApi.getOrganizationOrderIndexInfo(MapFactory.getUserMap(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener<OrganizationOrderIndexVo>() {
                    @Override
                    public void onNext(OrganizationOrderIndexVo vo) {
                        showOrderCounts(vo);
                    }

                    public void showOrderCounts(OrganizationOrderIndexVo vo) {
                        // A null result leaves the counts from the last successful load on screen.
                        if (null != vo) {
                            mTextView1.setText(vo.getNoSingleNum());
                            mTextView2.setText(vo.getNotConsumedNum());
                            mTextView3.setText(vo.getHealthProductNotShippedNum());
                            mTextView4.setText(vo.getDrugDeliveryNotShippedNum());
                        }
                    }
                }));
    }

    @Override
    public void initAction() {
        findViewById(R.id.layout1).setOnClickListener(this);
        // Nine ids go to one listener, and some share a target. dingdanpaifa matches weipaidan,
        // fahuoshangp matches weifahuo, and fahuosha333ngp matches weifahuo333.
        findViewById(R.id.weipaidan).setOnClickListener(this);
        findViewById(R.id.weixiaofei).setOnClickListener(this);
        findViewById(R.id.weifahuo).setOnClickListener(this);
        findViewById(R.id.dingdanpaifa).setOnClickListener(this);
        findViewById(R.id.daodianqueren).setOnClickListener(this);
        findViewById(R.id.fahuoshangp).setOnClickListener(this);
        findViewById(R.id.fahuosha333ngp).setOnClickListener(this);
        findViewById(R.id.weifahuo333).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Without a state extra, this is the only list launch here that sends "from" alone,
            // using 0.
            case R.id.layout1:
                //全部订单
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.weipaidan://未派单
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("state", "yysmdjd");
                startActivity(intent);
                break;
            case R.id.weixiaofei://未消费
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("state", "yydddxf");
                startActivity(intent);
                break;
            case R.id.weifahuo://未发货
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 3);
                intent.putExtra("state", "dfh");
                startActivity(intent);
                break;
            // Same state "dfh" as weifahuo, but "from" 4 instead of 3, so only "from" separates
            // the two unshipped lists.
            case R.id.weifahuo333://未发货
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 4);
                intent.putExtra("state", "dfh");
                startActivity(intent);
                break;
            case R.id.dingdanpaifa:
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("state", "yysmdjd");
                startActivity(intent);
                break;
            // The in-store confirmation screen starts with no extras.
            case R.id.daodianqueren:
                intent.setClass(this, OrderDaoDianActivity.class);
                startActivity(intent);
                break;
            case R.id.fahuoshangp:
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 3);
                intent.putExtra("state", "dfh");
                startActivity(intent);
                break;
            case R.id.fahuosha333ngp:
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 4);
                intent.putExtra("state", "dfh");
                startActivity(intent);
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }
}
