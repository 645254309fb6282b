/*
 * Shows the doctor's invitation list, with a count and an amount in two header labels. initView
 * first fills the header and the list from the intent extras "common_model", "data1" and "data2".
 * getTask then asks FragmentMeApi for the same data, using the current user and token. When that
 * reply arrives, onNext empties the adapter and refills the header and the rows, so the server
 * data replaces whatever the extras showed. The private adapter turns each entry into a row of
 * amount, name, formatted time and status.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.MineInvitedEntity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import java.util.List;

public class MineInvitedActivity extends BaseRequestActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.number)
    TextView mNumberTv;
    @BindView(R.id.price)
    TextView mPriceTv;
    /**
     * Created in initView before either getTask call, because onNext writes into it.
     */
    MineInvitedAdapter adapter;
    List<MineInvitedEntity.MineInvited> mineInvitedList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invited_mine;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的邀请");
        setBackIvStyle(false);
        mineInvitedList = getIntent().getParcelableArrayListExtra("common_model");
        mNumberTv.setText(getIntent().getStringExtra("data1"));
        mPriceTv.setText(getIntent().getStringExtra("data2"));
        adapter = new MineInvitedAdapter(R.layout.activity_invite_mine_adapter);
        // A null list, or an empty count or amount extra, means the extras can't fill the screen,
        // so a load starts here; otherwise the passed list is shown at once.
        if (mineInvitedList==null || TextUtils.isEmpty(getIntent().getStringExtra("data1")) || TextUtils.isEmpty(getIntent().getStringExtra("data2"))){
            //需要加载网络
            getTask();
        }else {
            adapter.addItems(mineInvitedList);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setColor(ResourceUtils.getColorCompat(this,R.color.back_interept))
                .setSize(ScreenUtils.dpToPx(1)).build());
        mRecyclerView.setAdapter(adapter);
        // This call is unconditional, so a network refresh follows even when the extras were
        // complete; because onNext clears first, the rows end up holding only the last reply.
        getTask();
    }

    private class MineInvitedAdapter extends RecyclerAdapter {
        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, Object model) {
            bindItem(holder,position,((MineInvitedEntity.MineInvited)model));
        }

        public MineInvitedAdapter(int layoutId) {
            super(layoutId);
        }
        protected void bindItem(RecyclerViewHolder holder, int position, MineInvitedEntity.MineInvited mineInvited){
            TextView moneyTv =holder.findViewById(R.id.money);
            TextView nameTv = holder.findViewById(R.id.name);
            TextView timeTv = holder.findViewById(R.id.time);
            TextView statusTv = holder.findViewById(R.id.status);
            moneyTv.setText(mineInvited.getAwardPrice());
            nameTv.setText(mineInvited.getName());
            // A null or empty time leaves the time label as it was.
            if (!TextUtils.isEmpty(mineInvited.getCreateTime())){
                try {
                    // The time string is parsed as a long; a non-numeric value such as "abc"
                    // throws, and the catch shows the raw string instead.
                    timeTv.setText(DateUtils.formatDateTime(Long.valueOf(mineInvited.getCreateTime())));
                }
                catch (Exception e){
                    timeTv.setText(mineInvited.getCreateTime());
                    e.printStackTrace();
                }
            }
            // Only an award value of exactly "否" gives the "not yet logged in" text; any other
            // value, null included, gives the "login successful" text.
            statusTv.setText("否".equals(mineInvited.getAwardPrice())?"暂未登录" : "登录成功");
        }
    }


    @Override
    public void initAction() {

    }

    @Override
    public void getTask() {
        subscribeData(((FragmentMeApi)api).getMineInvited(UserSession.getCurrentUser(this),UserSession.getUserToken(this)),new SubscribeBefore<MineInvitedEntity>(this, new SubscriberOnNextListener<MineInvitedEntity>() {
            @Override
            public void onNext(MineInvitedEntity mineInvitedEntity) {
                // Clearing before adding makes each reply replace the list rather than append to
                // it.
                adapter.clearAll();
                mNumberTv.setText(mineInvitedEntity.getPatientCount());
                mPriceTv.setText(mineInvitedEntity.getAmount()+"");
                adapter.addItems(mineInvitedEntity.getMineInvitedList());
            }
        }));
    }

    /**
     * getTask casts the inherited api field to this interface, so the two must stay in agreement.
     */
    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }
}
