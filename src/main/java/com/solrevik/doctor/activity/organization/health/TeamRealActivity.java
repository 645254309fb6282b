/*
 * Shows all members of one team, given by the "id" extra, as a four-column grid with the creator's
 * profile in a header, and can let the current doctor apply to join. The join button is visible
 * only when the "fromscan" extra is true. getTask fetches a single page of up to 1000 members,
 * with paging and pull-to-refresh disabled. It splits the result so that the entry whose creator
 * and joiner ids match fills the header through bindMember and the others go into the grid.
 * joinTeam posts the team id and the signed-in doctor's id and reports the outcome in a toast.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.DoctorTeamAdapter;
import com.solrevik.doctor.data.HealthTeamItemInfo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeamRealActivity extends BaseRequestActivity {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    
    @BindView(R.id.button)
    Button button;
    
    DoctorTeamAdapter adapter;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_team_real;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra("name"));
        setBackIvStyle(false);
        
        // teamId is stored here, but the requests read the "id" extra directly.
        teamId = getIntent().getStringExtra("id");
        if(getIntent().getBooleanExtra("fromscan",false))
            button.setVisibility(View.VISIBLE);
        else
            button.setVisibility(View.GONE);
        
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinTeam();
            }
        });
        
        initTeamGrid();
    }
    
    private void joinTeam()
    {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("createTeamId",getIntent().getStringExtra("id"));
        params.put("joinId", UserSession.getDoctorId(this));
        subscribeData(healthApi.joinTeamSave(params), new SubscribeBefore(this,
                        new SubscriberOnNextListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // A null response counts as success and shows the fixed success
                                // message; any other value is cast to String and shown as the
                                // message.
                                if (o == null)
                                    ToastUtils.showShort(TeamRealActivity.this, "申请加入成功");
                                else
                                    ToastUtils.showShort(TeamRealActivity.this, (String)o);
                            }

                        }));
    }

    @Override
    public void initAction() {

    }

    private void initTeamGrid() {
        // Four members per grid row.
        mXRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);

        adapter = new DoctorTeamAdapter(R.layout.activity_doctor_item);

        mXRecyclerView.setAdapter(adapter);

        getTask();
    }

    String teamId;
    
    @Override
    public void getTask() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("createTeamId",getIntent().getStringExtra("id"));
        // Asks for the whole team in one page; members past the first 1000 are not requested.
        params.put("pageSize",1000);
        params.put("pageNo",1);
        
        subscribeData(healthApi.getTeamDetails(params), new SubscribeBefore(this,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                List<HealthTeamItemInfo> results = (List<HealthTeamItemInfo>) o;
                                
                                showMembers(results);
                            }

                            public void showMembers(List<HealthTeamItemInfo> results) {
                                // Both indicators are stopped without checking a page number,
                                // because this screen only ever loads page 1.
                                mXRecyclerView.refreshComplete();
                                mXRecyclerView.loadMoreComplete();
    
                                showEmptyView();
                                
                                if(results != null && results.size() > 0)
                                {
                                    // the team creator goes to the header, the others to the grid
                                    List<HealthTeamItemInfo> real = new ArrayList<>();
                                    for (HealthTeamItemInfo info:results) {
                                        if(TextUtils.equals(info.getCREATE_TEAM_ID(),info.getJOIN_ID()))
                                            bindMember(info);
                                        else
                                            real.add(info);
                                    }
    
                                    adapter.addItems(real);
                                }
                                else
                                {
                                    // An empty result calls hideEmptyView; there is no later page
                                    // to mark as ended.
                                    hideEmptyView();
                                }
                                
                                adapter.notifyDataSetChanged();
                            }

                        }));
    }
    
    /**
     * Fills the header with the creator's REAL_NAME, NAME and gethName values, with no rating and
     * nothing stored for later use. The avatar is requested only when it is non-empty, and the
     * image view is left unchanged otherwise.
     */
    private void bindMember(HealthTeamItemInfo info) {
        TextView name = (TextView) findViewById(R.id.name);
        TextView location = (TextView) findViewById(R.id.fdsfdsfds);
        CircleImageView imageView = (CircleImageView) findViewById(R.id.image);
        
        if(!TextUtils.isEmpty(info.getAVATAR()))
        GlideUtils.getInstance().loadAvatar(this,info.getAVATAR(),imageView);
        
        name.setText(info.getREAL_NAME());
        location.setText(info.getNAME());
        ((TextView) findViewById(R.id.address)).setText(info.gethName());
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
