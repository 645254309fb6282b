/*
 * Shows one tab of a doctor's patient consultations as a paged list with pull-to-refresh. The
 * "key" argument picks ongoing orders (1) or finished orders (any other value). onResume and
 * onRefresh set pageIndex back to 1, clear the adapter and request page one, while onLoadMore
 * raises pageIndex and appends the next page. Because the response handlers read the shared
 * pageIndex field, they can tell a refresh from a load-more. Tapping an ongoing row installs a
 * RongIM send listener: each text or image the doctor sends in that chat is reported to the server
 * under the row's order number, and images are first uploaded through UpYun.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.ConsultCompleteAdapter;
import com.solrevik.doctor.adapter.organization.ConsultingAdapter;
import com.solrevik.doctor.data.doctor.DocFinishAskVo;
import com.solrevik.doctor.data.doctor.DocNoFinishAskVo;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.upyun.library.listener.UpCompleteListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.List;

/**
 * Acts as its own XRecyclerView loading listener, so a pull-down calls onRefresh and scrolling
 * past the end calls onLoadMore.
 */
public class ConsultFragment extends RetrofitFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;
    /**
     * Set in initView by casting the inherited retrofit object; getServiceClass names this same
     * interface.
     */
    FragmentWorkApi workApi;
    ConsultingAdapter consultingAdapter;
    ConsultCompleteAdapter consultCompleteAdapter;
    /**
     * 1 selects the ongoing list, adapter and query; every other value selects the finished ones.
     */
    int tabType;
    /**
     * 1-based page of the latest request, shared by the refresh and load-more paths and read back
     * by both response handlers.
     */
    int pageIndex = 1;
    /**
     * Built with no looper argument, so it posts to the thread that constructed the fragment; its
     * only use is delaying stopLoadingRunnable.
     */
    Handler handler = new Handler();
    // 重置“没有更多”状态
    Runnable stopLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 200 ms after an empty load-more page has called setNoMore(true), putting the
            // no-more flag back to false.
            mXRecyclerView.setNoMore(false);
        }
    };


    /**
     * Stores the tab type under "key"; PatientConsultActivity creates one fragment with 1 and one
     * with 2.
     */
    public static ConsultFragment newInstance(int value) {
        ConsultFragment consultFragment = new ConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", value);
        consultFragment.setArguments(bundle);

        return consultFragment;
    }

    @Override
    public void initView(View view) {
        // A missing argument defaults to 1, the ongoing list.
        tabType = getArguments().getInt("key", 1);
        workApi = (FragmentWorkApi) retrofit;
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);

        // Both adapters are built whatever the tab, because initListener sets click listeners on
        // both and would throw on a null one.
        consultCompleteAdapter = new ConsultCompleteAdapter(R.layout.fragmetn_cosult_record_item);
        consultingAdapter = new ConsultingAdapter(R.layout.fragment_consult_adapter);

        this.pageIndex = 1;

        // The two tabs use the same divider colour; the ongoing list passes 1 to
        // createDividerPaint and the finished list passes 10.
        if (tabType == 1) {
            mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity())
                    .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getActivity(), R.color.edit_text_background_color), 1))
                    .build());
            mXRecyclerView.setAdapter(consultingAdapter);
        } else {
            mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity())
                    .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getActivity(), R.color.edit_text_background_color), 10))
                    .build());
            mXRecyclerView.setAdapter(consultCompleteAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen drops all loaded pages and reloads from page 1, so rows are
        // re-fetched after a chat is closed.
        this.pageIndex = 1;
        if (tabType == 1) {
            consultingAdapter.clearAll();
            consultingAdapter.notifyDataSetChanged();
            // Pages hold 10 rows; onRefresh and onLoadMore use the same size.
            loadNotFinishedConsults(pageIndex, 10);
        } else {
            consultCompleteAdapter.clearAll();
            consultCompleteAdapter.notifyDataSetChanged();
            loadFinishedConsults(pageIndex, 10);
        }
    }

    @Override
    public void initListener() {
        // Opening a row replaces the chat SDK's single send listener. The new listener captures
        // this row's item, so messages sent in that chat are reported against this row's
        // order.
        consultingAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (RongIM.getInstance() != null) {
                    // The final local captures the row as it was when tapped, and the send
                    // listener goes on using this object until another tap replaces the listener.
                    final DocNoFinishAskVo item = consultingAdapter.getItem(position);
                    RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                        @Override
                        public Message onSend(Message message) {
                            LogUtils.log(getPageName(), " onSend " + message.getContent() + " id " + message.getSenderUserId() + "  " + message.getTargetId());
                            // Only messages sent in this row's chat are reported.
                            if (!TextUtils.equals(message.getTargetId(), item.getMobile())) {
                                return message;
                            }
                            // While the row's answered flag is "0", every outgoing message of the
                            // chat asks the server to mark the order answered.
                            if (TextUtils.equals(item.getConsultationAnswered(), "0")) {
                                // The request goes out before the message content is examined, so
                                // it happens for every message type, including ones that are
                                // neither text nor image.
                                markConsultationAnswered(item.getOrderNo());
                            }
                            MessageContent messageContent = message.getContent();
                            if (messageContent instanceof TextMessage) {//文本消息
                                TextMessage textMessage = (TextMessage) messageContent;
                                // Text is reported as type 0, and the message's sent time goes as
                                // its decimal string.
                                uploadConsultMessage(0, textMessage.getContent(), item.getOrderNo(), String.valueOf(message.getSentTime()));
                            } else if (messageContent instanceof ImageMessage) {//图片消息
                                ImageMessage imageMessage = (ImageMessage) messageContent;
                                // Images are reported only after the local file at this path has
                                // been uploaded, so the report comes back asynchronously as type
                                // 1.
                                uploadImageMessage(imageMessage.getLocalUri().getPath(), item.getOrderNo(), String.valueOf(message.getSentTime()));
                            }

                            // The message is handed back unchanged, so the listener only observes
                            // what is sent.
                            return message;
                        }

                        @Override
                        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                            return false;
                        }
                    });
                    UserSession.pendingText = consultingAdapter.getItem(position).getMobile();
                    // The chat target id is the patient's mobile, the same value onSend compares
                    // getTargetId against.
                    RongIM.getInstance().startPrivateChat(getContext(), consultingAdapter.getItem(position).getMobile(), consultingAdapter.getItem(position).getPeopleName());
                    // Runs on every tap that opens a chat, whether or not a message is then sent.
                    recordConclusion(consultingAdapter.getItem(position).getOrderNo());
                }
            }
        });

        // The chat SDK holds one send listener, so opening a finished row replaces any reporting
        // listener from an ongoing row with one that only logs.
        consultCompleteAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                        @Override
                        public Message onSend(Message message) {
                            LogUtils.log(getPageName(), " onSend " + message.getContent() + " id " + message.getSenderUserId() + "  " + message.getTargetId());

                            return message;
                        }

                        @Override
                        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                            return false;
                        }
                    });
                    UserSession.pendingText = consultCompleteAdapter.getItem(i).getMobile();
                    // Finished chats open through IntentHelper instead of startPrivateChat, and no
                    // conclusion record is sent for them.
                    IntentHelper.openConversation(getContext(), true, consultCompleteAdapter.getItem(i).getMobile());
                }
            }
        });
    }


    /**
     * Posts the user map plus orderNo to updateConclusionAnswered and ignores the reply. The local
     * row's answered flag is not changed here, so it stays "0" until the list reloads.
     */
    private void markConsultationAnswered(String orderNo) {
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(getContext());
        userMap.put("orderNo", orderNo);
        subscribeData(workApi.updateConclusionAnswered(userMap), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            @RequiresApi
            public void onNext(Object o) {

            }
        }));
    }

    /**
     * 点击咨询后顺便更新当前咨询的记录
     */
    private void recordConclusion(String orderNo) {
        // The user map from MapFactory is extended with orderNo, and the reply is ignored.
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(getContext());
        userMap.put("orderNo", orderNo);
        subscribeData(workApi.updateConclusionRecord(userMap), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            @RequiresApi
            public void onNext(Object o) {

            }
        }));
    }

    /**
     * Builds the consultation record as a Gson JSON string. type is 0 for text and 1 for an image,
     * and the same string goes into both content and picUrl. The unused identity fields are sent
     * as empty strings, and the server reply is ignored.
     */
    private void uploadConsultMessage(int type, String content, String orderNo, String createTime) {
        ArrayMap map = new ArrayMap();
        map.put("serviceOrderNo", orderNo);
        map.put("type", type);
        map.put("content", content);
        map.put("picUrl", content);
        map.put("doctorNurseId", UserSession.getCurrentUser(getActivity()));
        map.put("token", UserSession.getUserToken(getActivity()));
        map.put("senderId", UserSession.getCurrentUser(getActivity()));
        map.put("createTime", createTime);
        map.put("userId", "");
        map.put("rongCloudToken", "");
        map.put("patientId", "");
        map.put("payToken", "");
        map.put("id", "");
        String json = new Gson().toJson(map);
        subscribeData(workApi.uploadConsultationInfo(json), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {

            }
        }));
    }

    /**
     * Uploads the file with UpYun's form upload. Only a successful upload leads to a report; when
     * isSuccess is false nothing is sent.
     */
    private void uploadImageMessage(String path, final String orderNo, final String createTime) {
        File file = new File(path);
        UpYunUploadManager.getInstance().formUpload(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    // The picture address is UP_YUN_BASE_ADDRESS with the upload result appended,
                    // reported with the original order number and sent time.
                    uploadConsultMessage(1, UpYunUploadManager.UP_YUN_BASE_ADDRESS + result, orderNo, createTime);
                }
            }
        }, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_order;
    }


    @Override
    public Class<?> getServiceClass() {
        return FragmentWorkApi.class;
    }

    @Override
    public void onRefresh() {
        // Does the same reset and page-one load as onResume.
        this.pageIndex = 1;
        if (tabType == 1) {
            consultingAdapter.clearAll();
            consultingAdapter.notifyDataSetChanged();
            loadNotFinishedConsults(pageIndex, 10);
        } else {
            consultCompleteAdapter.clearAll();
            consultCompleteAdapter.notifyDataSetChanged();
            loadFinishedConsults(pageIndex, 10);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request. An empty page does not lower it, so after an
        // empty page 3 the next load-more asks for page 4.
        this.pageIndex = this.pageIndex + 1;
        if (tabType == 1) {
            loadNotFinishedConsults(pageIndex, 10);
        } else {
            loadFinishedConsults(pageIndex, 10);
        }
    }

    private void loadFinishedConsults(int pageIndex, int pageSize) {
        // MapFactory.getPageMap turns the page number and size into the query map.
        subscribeData(workApi.queryDocFinishAsk(MapFactory.getPageMap(getActivity(), pageIndex, pageSize)),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        handleFinishedList((List<DocFinishAskVo>) o);
                    }

                    public void handleFinishedList(List<DocFinishAskVo> docFinishAskVoList) {

                        // Checks the fragment's pageIndex field rather than the pageIndex
                        // parameter, and ends either the refresh or the load-more animation to
                        // match.
                        if (ConsultFragment.this.pageIndex == 1) {
                            mXRecyclerView.refreshComplete();
                        } else {
                            mXRecyclerView.loadMoreComplete();
                        }
                        showLoading();
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        // Non-empty pages are appended; a refresh has already cleared the adapter,
                        // so page 1 replaces the old rows.
                        if (docFinishAskVoList != null && docFinishAskVoList.size() > 0) {
                            consultCompleteAdapter.addItems(docFinishAskVoList);
                        } else {
                            // An empty first page hides the list.
                            if (ConsultFragment.this.pageIndex == 1) {
                                mXRecyclerView.setVisibility(View.GONE);
                                hideLoading();
                            } else {
                                // An empty later page shows the no-more footer, which
                                // stopLoadingRunnable clears 200 ms later.
                                mXRecyclerView.setNoMore(true);
                                handler.postDelayed(stopLoadingRunnable, 200);
                            }
                        }

                        // Runs after every branch, including an empty result.
                        consultCompleteAdapter.notifyDataSetChanged();
                    }
                }));
    }


    /**
     * Follows loadFinishedConsults step for step but calls queryDocNoFinishAsk and fills the
     * ongoing adapter, which initListener reads on row taps.
     */
    private void loadNotFinishedConsults(int pageIndex, int pageSize) {
        subscribeData(workApi.queryDocNoFinishAsk(MapFactory.getPageMap(getActivity(), pageIndex, pageSize)),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        handleNotFinishedList((List<DocNoFinishAskVo>) o);
                    }

                    public void handleNotFinishedList(List<DocNoFinishAskVo> docNoFinishAskVoList) {
                        if (ConsultFragment.this.pageIndex == 1) {
                            mXRecyclerView.refreshComplete();
                        } else {
                            mXRecyclerView.loadMoreComplete();
                        }
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        showLoading();
                        if (docNoFinishAskVoList != null && docNoFinishAskVoList.size() > 0) {
                            consultingAdapter.addItems(docNoFinishAskVoList);
                        } else {
                            if (ConsultFragment.this.pageIndex == 1) {
                                mXRecyclerView.setVisibility(View.GONE);
                                hideLoading();
                            } else {
                                mXRecyclerView.setNoMore(true);
                                handler.postDelayed(stopLoadingRunnable, 200);
                            }
                        }

                        consultingAdapter.notifyDataSetChanged();
                    }
                }));
    }
}
