package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.MessageSecondActivity;
import com.solrevik.doctor.activity.doctor.health.HealthManageMessageActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.MessageListViewAdapter;
import com.solrevik.doctor.data.common.MessageEntity;
import com.solrevik.doctor.data.organization.SystemSmsInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class FragmentMessage extends RetrofitFragment implements RecyclerAdapter.OnItemClickListener,
        XRecyclerView.LoadingListener {

    @BindView(R.id.status_bar_height)
    View mStatusBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;

    MessageListViewAdapter adapter;
    String[] doctorTitles = {"系统消息", "咨询消息", "预约消息", "管家消息"};
    String[] doctorContents = {"系统、公告、评价、加群、邀请、打赏、活动", "患者咨询", "上门订单、预约挂号", "管家客户，在线交流"};
    String[] organizationTitles = {"系统消息", "预约消息"};
    String[] organizationContents = {"系统、公告、评价、加群、邀请、打赏、活动", "上门订单、预约挂号"};
    int[] doctorTypes = {1, 2, 3, 7};
    int[] organizationTypes = {4, 5};
    List<SystemSmsInfo> messages;
    boolean isDoctorTab;
    boolean isDoctor;

    public void setDoctorTab(boolean doctorTab) {
        isDoctorTab = doctorTab;
    }

    @Override
    public void initView(View view) {
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(layoutParams);
        StatusBarUtils.with(getActivity()).applyToView(mStatusBar);

        //初始化XRecyclerView布局管理器
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity())
                .setColor(ResourceUtils.getColorCompat(getActivity(), R.color.back_interept))
                .setSize(1).build());
        mXRecyclerView.setHasFixedSize(true);
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);

        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);

        mXRecyclerView.setLoadingListener(this);

        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);

        adapter = new MessageListViewAdapter(R.layout.message_listview_item);
        adapter.setOnItemClickListener(this);
        mXRecyclerView.setAdapter(adapter);

        isDoctor = PrefUtil.getBoolean(getContext(), "CURRENT_ACCOUNT_DOCTOR", true);

        isDoctorTab = isDoctor;

        if (isDoctor) {
            showDoctorMessages();
        } else {
            showOrganizationMessages();
        }

    }

    public void showDoctorMessages() {
        messages = new ArrayList<>();
        for (int i = 0; i < doctorContents.length; i++) {
            SystemSmsInfo info = new SystemSmsInfo();
            info.setMessageContent(doctorContents[i]);
            info.setMessageType(doctorTypes[i]);
            info.setMessageTitle(doctorTitles[i]);
            messages.add(info);
        }
        adapter.clearAll();
        adapter.addItems(messages);
        isDoctor = true;
        onLazyLoad();
    }

    public void showOrganizationMessages() {
        messages = new ArrayList<>();
        for (int i = 0; i < organizationTitles.length; i++) {
            SystemSmsInfo info = new SystemSmsInfo();
            info.setMessageContent(organizationContents[i]);
            info.setMessageType(organizationTypes[i]);
            info.setMessageTitle(organizationTitles[i]);
            messages.add(info);
        }
        adapter.clearAll();
        adapter.addItems(messages);
        isDoctor = false;
        onLazyLoad();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshMessages();
        }
    }

    @Override
    public void onLazyLoad() {
        isDoctorTab = isDoctor;
        MessageApi api = (MessageApi) retrofit;
        ArrayMap<String, Object> map = MapFactory.getUserPageMap(getContext(), 1, 10);
        if (PrefUtil.getBoolean(getContext(), "CURRENT_ACCOUNT_DOCTOR", true)) {
            observable = api.getMedicalMessage(map);
        } else {
            observable = api.getOrganizationMessage(map);
        }

        subscriber = new SubscribeBefore<List<MessageEntity>>(this, new SubscriberOnNextListener<List<MessageEntity>>() {
            @Override
            public void onNext(List<MessageEntity> list) {
                handleMessages(list);
            }

            public void handleMessages(List<MessageEntity> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals("6")) {
                            SystemSmsInfo info = messages.get(0);
                            info.setNotReadNum(TextUtils.isEmpty(list.get(i).getNum()) ? "0" : list.get(i).getNum());
                            info.setCreateTime(TextUtils.isEmpty(list.get(i).getCreateTime()) ? "" : list.get(i).getCreateTime());
                            info.setMessageContent(TextUtils.isEmpty(list.get(i).getContent()) ? "暂无最新消息" : list.get(i).getContent());
                        } else if (list.get(i).getType().equals("2")) {
                            if (isDoctor) {
                                SystemSmsInfo info = messages.get(2);
                                info.setNotReadNum(TextUtils.isEmpty(list.get(i).getNum()) ? "0" : list.get(i).getNum());
                                info.setCreateTime(TextUtils.isEmpty(list.get(i).getCreateTime()) ? "" : list.get(i).getCreateTime());
                                info.setMessageContent(TextUtils.isEmpty(list.get(i).getContent()) ? "暂无最新消息" : list.get(i).getContent());
                            } else {
                                SystemSmsInfo info = messages.get(1);
                                info.setNotReadNum(TextUtils.isEmpty(list.get(i).getNum()) ? "0" : list.get(i).getNum());
                                info.setCreateTime(TextUtils.isEmpty(list.get(i).getCreateTime()) ? "" : list.get(i).getCreateTime());
                                info.setMessageContent(TextUtils.isEmpty(list.get(i).getContent()) ? "暂无最新消息" : list.get(i).getContent());
                            }
                        } else if (list.get(i).getType().equals("1")) {
                            if (isDoctor) {
                                SystemSmsInfo info = messages.get(1);
                                info.setNotReadNum(TextUtils.isEmpty(list.get(i).getNum()) ? "0" : list.get(i).getNum());
                                info.setCreateTime(TextUtils.isEmpty(list.get(i).getCreateTime()) ? "" : list.get(i).getCreateTime());
                                String number = TextUtils.isEmpty(list.get(i).getNum()) ? "0" : list.get(i).getNum();
                                if (number.indexOf(".") != -1) {
                                    String[] token = number.split("\\.");
                                    number = token.length > 0 ? token[0] : "0";
                                }
                                info.setMessageContent("0".endsWith(number) ? "暂无咨询消息" : "您有" + list.get(i).getNum() + "条咨询消息");
                            }
                        }
                    }
                }
                adapter = new MessageListViewAdapter(R.layout.message_listview_item);
                adapter.setOnItemClickListener(FragmentMessage.this);
                adapter.addItems(messages);
                mXRecyclerView.setAdapter(adapter);
            }
        });
        subscribeData(observable, subscriber);
    }

    public void refreshMessages() {
        boolean isDoctor = PrefUtil.getBoolean(getContext(), "CURRENT_ACCOUNT_DOCTOR", true);
        if (isDoctor) {
            showDoctorMessages();
        } else {
            showOrganizationMessages();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public Class<?> getServiceClass() {
        return MessageApi.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onItemClick(int position) {
        SystemSmsInfo info = adapter.getItem(position);
        if (info.getMessageType() == 7) {
            ActivityNavigator.startActivity(getContext(), HealthManageMessageActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), MessageSecondActivity.class);
            intent.putExtra("message_type", info.getMessageType());
            startActivity(intent);
        }
    }
}
