/*
 * Lists the health packages of one type and opens PackageDetailActivity for the tapped package.
 * newInstance stores the type id in the arguments; initView reads it back, sets up the adapter and
 * calls onLazyLoad. onLazyLoad queries HealthApi with a paging map plus the type id and fills the
 * adapter. initListener wires item clicks to the detail screen, passing the tapped item.
 */
package com.solrevik.doctor.activity.doctor.health.frgament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.health.PackageDetailActivity;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import java.util.List;

public class FragmentAddPackage extends RetrofitFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView with null data, so initListener must run after initView or the listener
     * call hits a null adapter.
     */
    BaseQuickAdapter<HealthPackager, BaseViewHolder> adapter;

    String typeId;

    public static FragmentAddPackage newInstance(String typeId) {
        FragmentAddPackage fap = new FragmentAddPackage();
        Bundle bundle = new Bundle();
        // The type id travels under the "common_model" key, which initView reads back.
        bundle.putString("common_model", typeId);
        fap.setArguments(bundle);
        return fap;
    }

    @Override
    public void initView(View view) {
        typeId = getArguments().getString("common_model");
        ViewHelper.setVerticalLayout(getContext(), mRecyclerView);
        ViewHelper.addGrayDivider(getContext(), mRecyclerView);
        adapter = new BaseQuickAdapter<HealthPackager, BaseViewHolder>(R.layout.activity_health_manage_setting_adapter, null) {
            @Override
            protected void convert(BaseViewHolder holder, HealthPackager item) {
                        bindPackager(holder, item);
            }

            protected void bindPackager(BaseViewHolder holder, HealthPackager item) {
                // Each row hides the status view and shows the add view instead.
                holder.setVisible(R.id.tv_status, false);
                holder.setVisible(R.id.tv_add, true);
                holder.setText(R.id.tv_title, item.getpName());
                // For example, a price of 99 and a duration of 30 give "99元/30天".
                holder.setText(R.id.tv_detail, item.getPrice() + "元/" + item.getDuration() + "天");
                // An empty status or "1" chooses the "关闭" label; any other value chooses "正常". The
                // status view is hidden either way.
                if (TextUtils.isEmpty(item.getOrderStatus()) || "1".equals(item.getOrderStatus())){
                    holder.setText(R.id.tv_status, "关闭");
                }else {
                    holder.setText(R.id.tv_status, "正常");
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        onLazyLoad();
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), PackageDetailActivity.class);
                // The item is taken from the fragment's own typed adapter field rather than the
                // raw adapter argument, so no cast is needed; request code 1 tags the launch.
                intent.putExtra("common_model", (FragmentAddPackage.this.adapter.getItem(position)));
                startActivityForResult(intent, 1);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLazyLoad() {
        HealthApi api = (HealthApi) retrofit;
        // The paging map is built with the arguments 1 and 20, and the type id is added to it.
        ArrayMap<String, Object> param = MapFactory.getHealthPageMap(getContext(), 1, 20);
        param.put("typeId", typeId);
        subscribeData(api.queryPackageByType(param), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                handlePackages((List) data);
            }

            public void handlePackages(List<HealthPackager> list) {
                // A null or empty response leaves the adapter as it was, so a previous list stays
                // visible.
                if (list != null && list.size() != 0) {
                    adapter.setNewData(list);
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_package;
    }

    @Override
    public Class<?> getServiceClass() {
        return HealthApi.class;
    }
}
