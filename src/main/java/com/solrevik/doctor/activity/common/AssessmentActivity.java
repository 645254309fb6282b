/*
 * Lists service evaluations page by page: for an organization when the "from" extra is 1, and for
 * a doctor otherwise. Each page returns a DoctorEvaluateVo that both refreshes the header and
 * appends its evaluation items to the adapter. The header covers the avatar, name, score, count
 * and rating bar. Pull-to-refresh is off and only load-more is on. onLoadMore increases pageNum
 * before calling loadEvaluate, and an empty page after the first turns on the no-more footer.
 */
package com.solrevik.doctor.activity.common;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.AssentmentListViewAdapter;
import com.solrevik.doctor.data.doctor.DoctorEvaluateVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

/**
 * 服务评价：from 1 机构评价，2 医生评价
 */
public class AssessmentActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener {

    XRecyclerView mQcodeListview;
    CircleImageView cirimageview;
    TextView textView;
    TextView textView1;
    TextView textView2;
    SimpleRatingBar mSimpleRatingBar;
    AppBarLayout mAppBarLayout;
    CoordinatorLayout mCoordinatorLayout;

    AssentmentListViewAdapter adapter;
    /**
     * 1 selects organization evaluations; any other value selects doctor evaluations.
     */
    int sourceType = 1;
    /**
     * The next page to request. It starts at 1 and only ever increases, because refresh is
     * disabled and onRefresh is empty.
     */
    int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务评价");
        setBackIvStyle(false);
        sourceType = getIntent().getIntExtra("from", 1);
        mQcodeListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mQcodeListview.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        mQcodeListview.setPullRefreshEnabled(false);
        mQcodeListview.setLoadingMoreEnabled(true);
        mQcodeListview.setLoadingListener(this);
        adapter = new AssentmentListViewAdapter(R.layout.activity_assessment_adapter);
        mQcodeListview.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        loadEvaluate();
    }

    private void loadEvaluate() {
        // pageNum is added on top of the user map from MapFactory before the request is sent.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("pageNum", pageNum);
        FragmentWorkApi workApi = (FragmentWorkApi) api;
        subscribeData(sourceType == 1 ? workApi.getOrganizationEvaluateList(map) : workApi.getDoctorEvaluate(map),
                new SubscribeBefore(this, new SubscriberOnNextListener<DoctorEvaluateVo>() {
                    @Override
                    public void onNext(DoctorEvaluateVo vo) {
                        // Load-more is completed first, so the footer stops even when the response
                        // is null.
                        mQcodeListview.loadMoreComplete();
                        if (vo == null) {
                            return;
                        }
                        GlideUtils.getInstance().loadAvatar(AssessmentActivity.this, vo.getHeadPictureURL(), cirimageview);
                        textView.setText(vo.getName());
                        // Empty values fall back to zero. For example, score "4.5" shows "4.5分"
                        // and sets the bar to 4.5, while an empty score shows "0分" and a rating of
                        // 0; an empty count shows "0人评价".
                        textView1.setText(TextUtils.isEmpty(vo.getEvaluationScore()) ? "0分" : vo.getEvaluationScore() + "分");
                        textView2.setText((TextUtils.isEmpty(vo.getEvaluateCount()) ? "0" : vo.getEvaluateCount()) + "人评价");
                        mSimpleRatingBar.setRating(TextUtils.isEmpty(vo.getEvaluationScore()) ? 0f : Float.parseFloat(vo.getEvaluationScore()));
                        mSimpleRatingBar.setIndicator(true);
                        // Items are appended, never replaced, so pages build up in the order they
                        // were loaded.
                        if (vo.getAssentmentInfos() != null && vo.getAssentmentInfos().size() > 0) {
                            adapter.addItems(vo.getAssentmentInfos());
                            adapter.notifyDataSetChanged();
                        } else if (pageNum > 1) {
                            mQcodeListview.setNoMore(true);
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Increased before the request, so the page that was requested matches pageNum when the
        // response arrives.
        pageNum++;
        loadEvaluate();
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }
}
