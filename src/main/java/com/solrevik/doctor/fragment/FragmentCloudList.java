/*
 * Shows at most one QualificationInfo as a single-row list. The model travels in the fragment
 * arguments under common_model, so the fragment must be created through newInstance, or
 * getArguments is null when initView reads it. updateQualification keeps the arguments and the
 * field in step, and showQualification rebuilds the adapter from that field.
 */
package com.solrevik.doctor.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.view.SimpleRatingBar;

/**
 * 我的执业地：已关联的（云）诊所
 */
public class FragmentCloudList extends BaseFragment {

    RecyclerView mRecyclerView;
    CloudAdapter adapter;
    QualificationInfo qualification;

    public static FragmentCloudList newInstance(QualificationInfo qualificationInfo) {
        FragmentCloudList fragment = new FragmentCloudList();
        Bundle bundle = new Bundle();
        bundle.putParcelable("common_model", qualificationInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新执业地信息，界面已创建时立即刷新
     */
    public void updateQualification(QualificationInfo qualificationInfo) {
        // Writing into the arguments as well as the field lets a recreated fragment read the
        // newest value in initView, not the one first passed to newInstance.
        getArguments().putParcelable("common_model", qualificationInfo);
        qualification = qualificationInfo;
        // adapter is only set in initView, so null means the view is not built yet; initView then
        // shows the stored value itself.
        if (adapter != null) {
            showQualification();
        }
    }

    @Override
    public void initView(View view) {
        qualification = getArguments().getParcelable("common_model");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ViewHelper.setVerticalLayout(getContext(), mRecyclerView);
        ViewHelper.addGrayDivider(getContext(), mRecyclerView);
        adapter = new CloudAdapter(R.layout.activity_apply_organization_adapter);
        mRecyclerView.setAdapter(adapter);
        showQualification();
    }

    private void showQualification() {
        // Clearing first makes repeated updates replace the row instead of adding a second one; a
        // null qualification leaves the list empty.
        adapter.clearAll();
        if (qualification != null) {
            adapter.addItem(qualification);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_list;
    }

    class CloudAdapter extends RecyclerAdapter<QualificationInfo> {

        public CloudAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, QualificationInfo item) {
            GlideUtils.getInstance().loadWithPlaceholder(holder.getContext(), (ImageView) holder.findViewById(R.id.image), item.getPicURL());
            ((TextView) holder.findViewById(R.id.name)).setText(item.getHospitalName());
            ((TextView) holder.findViewById(R.id.address)).setText(item.getAddress());
            ((TextView) holder.findViewById(R.id.star)).setText(TextUtils.isEmpty(item.getEvaluationScore()) ? "0分" : item.getEvaluationScore() + "分");
            SimpleRatingBar ratingBar = (SimpleRatingBar) holder.findViewById(R.id.ratingBar1);
            // An empty or null score gives rating 0, matching the 0分 text. Any other score is
            // parsed with Float.parseFloat, so "4.5" gives a rating of 4.5.
            ratingBar.setRating(TextUtils.isEmpty(item.getEvaluationScore()) ? 0f : Float.parseFloat(item.getEvaluationScore()));
            ratingBar.setIndicator(true);
            // Hides the apply view that the reused row layout contains.
            holder.findViewById(R.id.apply).setVisibility(View.GONE);
        }
    }
}
