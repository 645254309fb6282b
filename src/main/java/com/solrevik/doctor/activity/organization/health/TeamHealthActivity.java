/*
 * Lists the members of one health team, given by the "id" extra, in a paged pull-to-refresh list,
 * and shows the team creator's profile in a header above it. getTask requests a page using the
 * shared pageNo. onRefresh resets pageNo to 1 and clears the adapter, onLoadMore increments it,
 * and the response handler uses pageNo to decide which loading indicator to stop. Each page is
 * split: the entry whose creator and joiner ids match fills the header through bindTeamHeader,
 * which also stores avatar and realName, and the rest are appended to the adapter. The right
 * toolbar button opens a dialog built from those stored values plus the team id.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.HealthTeamAdapter;
import com.solrevik.doctor.data.HealthTeamItemInfo;
import com.solrevik.doctor.dialog.ConfirmDialog;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class TeamHealthActivity extends BaseRequestActivity implements View.OnClickListener,XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    
    HealthTeamAdapter adapter;
    
    /**
     * The page being requested; starts at 1 and is shared by getTask, onRefresh, onLoadMore and
     * the response handler.
     */
    int pageNo = 1;
    
    /**
     * Created on the main thread, so hideRefreshRunnable is posted to run there.
     */
    Handler handler = new Handler();
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_team;
    }

    @Override
    public void initView() {
        setToolbarTitle("团队成员");
        setBackIvStyle(false);
        
        mRightButton.setVisibility(View.VISIBLE);
        
        // The right button is shrunk to 20dp square and given a drawable background with empty
        // text, so it shows as an icon rather than a text button.
        ViewGroup.LayoutParams layoutParams = mRightButton.getLayoutParams();
        layoutParams.width = ScreenUtils.dpToPx(20.0F);
        layoutParams.height = ScreenUtils.dpToPx(20.0F);
        mRightButton.setLayoutParams(layoutParams);
        
        mRightButton.setText("");
        mRightButton.setBackgroundResource(R.drawable.erweima);
        
        findViewById(R.id.callphone).setVisibility(View.GONE);
        
        // Assigned here because the Action0 in getTask shows it for each request.
        loadingDialog = new LoadingDialog(this);
        
        initRecyclerView();
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(10)
                .build());
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        
        // Both gestures are routed to onRefresh and onLoadMore through setLoadingListener.
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        
        adapter = new HealthTeamAdapter(R.layout.activity_team_health_item);
        mXRecyclerView.setAdapter(adapter);
        
        // The first page loads as soon as the list is set up, with pageNo still 1.
        getTask();
    }

    @Override
    public void getTask() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("createTeamId",getIntent().getStringExtra("id"));
        params.put("pageSize",6);
        params.put("pageNo",pageNo);
        
        subscribeData(healthApi.getTeamDetails(params), new SubscribeBefore(this,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                List<HealthTeamItemInfo> results = (List<HealthTeamItemInfo>) o;

                                showTeamList(results);
                            }

                            public void showTeamList(List<HealthTeamItemInfo> results) {
                                // The page number decides which indicator to stop: the refresh
                                // indicator for page 1, the load-more indicator otherwise.
                                if(pageNo == 1)
                                    mXRecyclerView.refreshComplete();
                                else 
                                    mXRecyclerView.loadMoreComplete();

                                showEmptyView();
                                
                                // An empty first page calls hideEmptyView, while an empty later
                                // page marks the list as having no more data.
                                if(results != null && results.size() > 0)
                                {
                                    // the team creator goes to the header, the others to the list
                                    List<HealthTeamItemInfo> real = new ArrayList<>();
                                    for (HealthTeamItemInfo info:results) {
                                        // If several entries match, each one rebinds the header,
                                        // so the last one is shown.
                                        if(TextUtils.equals(info.getCREATE_TEAM_ID(),info.getJOIN_ID()))
                                            bindTeamHeader(info);
                                        else
                                            real.add(info);
                                    }
                                    
                                    adapter.addItems(real);
                                }
                                else
                                {
                                    if(pageNo == 1)
                                        hideEmptyView();
                                    else
                                    {
                                        // setNoMore(true) is undone 200 ms later by
                                        // hideRefreshRunnable, so load-more can be tried again
                                        // afterwards.
                                        mXRecyclerView.setNoMore(true);
                                        handler.postDelayed(hideRefreshRunnable, 200);
                                    }
                                }
                                
                                adapter.notifyDataSetChanged();
                            }

                        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    /**
     * Set by bindTeamHeader and read by onClick for the dialog. Both stay null until a page
     * containing the creator has arrived.
     */
    String avatar;
    String realName;
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // mRightButton is the only view registered with this listener in initAction, and only
            // the save_button id is handled.
            case R.id.save_button:
                // The QR content joins the creator's real name and the team id with an underscore;
                // for example, name "A" and id "42" give "A_42".
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder(this)
                        .setImageUrl(avatar).setQrContent(realName + "_" + getIntent().getStringExtra("id"))
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                confirmDialog.setCanceledOnTouchOutside(true);
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        getTask();
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the request, so the response handler sees the new page
        // number.
        pageNo ++;
        getTask();
    }

    Runnable hideRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mXRecyclerView.setNoMore(false);
        }
    };
    
    /**
     * Writes the creator's data into header views looked up by id in the activity layout. The
     * avatar is loaded and remembered only when it is non-empty; otherwise a previously stored
     * avatar value stays. An empty score shows "0分" with hint-coloured stars. Otherwise the score
     * text is parsed as a float for the rating bar and shown with a suffix; for example, "4.5"
     * gives rating 4.5 and "4.5分". A non-numeric score makes parseFloat throw
     * NumberFormatException.
     */
    private void bindTeamHeader(HealthTeamItemInfo info) {
        TextView name = (TextView) findViewById(R.id.name);
        TextView location = (TextView) findViewById(R.id.fdsfdsfds);
        CircleImageView imageView = (CircleImageView) findViewById(R.id.image);
        TextView address = (TextView) findViewById(R.id.address);
    
        realName = info.getREAL_NAME();
        if(!TextUtils.isEmpty(info.getAVATAR()))
        {
            avatar = info.getAVATAR();
            GlideUtils.getInstance().loadAvatar(this,info.getAVATAR(),imageView);
        }
        
        name.setText(info.getREAL_NAME());
        location.setText(info.getNAME());
        address.setText(info.gethName());
        
        TextView duration = (TextView) findViewById(R.id.fdsfdsfsdf);
        TextView times = (TextView) findViewById(R.id.fdsfewrwr);
        TextView star = (TextView) findViewById(R.id.star);
        
        // These views show the getEducation and getReportAnalysis values, each followed by "次".
        duration.setText(info.getEducation()+"次");
        times.setText(info.getReportAnalysis()+"次");
    
        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) findViewById(R.id.ratingBar1);
        if(TextUtils.isEmpty(info.getEVALUATION_SCORE()))
            simpleRatingBar.setRating(0f);
        else
            simpleRatingBar.setRating(Float.parseFloat(info.getEVALUATION_SCORE()));
        simpleRatingBar.setIndicator(true);
    
        if(TextUtils.isEmpty(info.getEVALUATION_SCORE()))
        {
            star.setText("0分");
            
            simpleRatingBar.setFillColor(getResources().getColor(R.color.edit_text_hint_color));
            simpleRatingBar.setBorderColor(getResources().getColor(R.color.edit_text_hint_color));
        }
        else
        {
            simpleRatingBar.setFillColor(getResources().getColor(R.color.left_button_color));
            simpleRatingBar.setBorderColor(getResources().getColor(R.color.left_button_color));
            star.setText(info.getEVALUATION_SCORE() + "分");
        }
    }

}
