/*
 * Shows a paged list of one user's reports under two tabs, where tabIndex and reportType together
 * choose the HealthApi endpoint that loadData calls and the screen an item click opens. Tapping a
 * tab, and each onResume, sets tabIndex, restyles the two tab labels and calls refresh, which
 * empties the adapter, resets pageNo to 1 and requests the first page. loadMore raises pageNo and
 * requests the next page. Replies come either as a PatientCasesEntity, handled in subscribeCases,
 * or as a list of ReportEntity, handled in subscribeReports, which copies each entry into a
 * PatientCasesEntity.data so one adapter renders both. The user id comes from the host activity's
 * "id" intent extra.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.PatientVisitDetailActivity;
import com.solrevik.doctor.activity.organization.health.ReportDetailActivity;
import com.solrevik.doctor.activity.organization.health.UpdateReportActivity;
import com.solrevik.doctor.adapter.BaogaoOnewAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.data.PatientCasesEntity;
import com.solrevik.doctor.data.organization.ReportEntity;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class FragmentCases extends RetrofitPageFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;

    /**
     * Holds PatientCasesEntity.data items from both reply paths, so the click handler can read the
     * same getters whichever endpoint filled it.
     */
    BaogaoOnewAdapter adapter;

    /**
     * One-based page counter sent as "pageNo" with a page size of 6. The reply handlers use pageNo
     * == 1 to tell a fresh load from a load-more.
     */
    int pageNo = 1;

    /**
     * 0 while the first tab (textView1) is selected and 1 for the second. It is sent as
     * "medicalType" and steers both loadData and the click branches.
     */
    int tabIndex = 0;

    @BindView(R.id.text1)
    TextView textView1;

    @BindView(R.id.text2)
    TextView textView2;

    Handler handler = new Handler();

    /**
     * Posted 200 ms after setNoMore(true) on an empty later page, so the no-more state is cleared
     * again and a later load-more can still fire.
     */
    Runnable stopRefreshTask = new Runnable() {
        @Override
        public void run() {
            mXRecyclerView.setNoMore(false);
        }
    };

    /**
     * Taken from the last non-empty PatientCasesEntity reply and passed to the detail screens as
     * the "phone" extra. It stays null until such a reply arrives.
     */
    String phone;

    @BindView(R.id.layoutddd)
    LinearLayout linearLayout;

    /**
     * Set through newInstance. 0 and 1 pick the tab labels, and for the second tab they route
     * loading to queryCheckReportList and clicks to ReportDetailActivity. 2 keeps the second tab
     * on getPersonalReportDetails and opens clicks in HtmlViewActivity.
     */
    private int reportType;

    public void setReportType(int type) {
        this.reportType = type;
    }

    /**
     * Stores the type in a plain field before the fragment is attached, so initView and loadData
     * read it on first use.
     */
    public static FragmentCases newInstance(int type) {
        FragmentCases fragmentCases = new FragmentCases();
        fragmentCases.setReportType(type);
        return fragmentCases;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_lastes_report;
    }


    @Override
    public void initView(View rootView) {
        // Created before any request, because the extra action passed to subscribeDataWith in
        // markReportRead shows this dialog.
        progressDialog = new LoadingDialog(getActivity());
        // 设置XRecyclerView相关参数
        initRecyclerView();
        // Only 0 and 1 set label text here. For any other type, including 2, the labels keep
        // whatever the layout defines.
        if (reportType == 0) {
            textView1.setText("我上传的体检报告");
            textView2.setText("其他体检报告");
        } else if (reportType == 1) {
            textView1.setText("我上传的检查报告");
            textView2.setText("其他检查报告");
        }
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabIndex = 0;
                updateTabStyle();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabIndex = 1;
                updateTabStyle();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first one included, restyles the tabs and reloads the list from page 1
        // through updateTabStyle.
        updateTabStyle();
    }

    /**
     * Gives the selected tab white text on left_button_color and the other tab black on white,
     * then reloads from page 1 so the list matches the new tab.
     */
    private void updateTabStyle() {
        if (tabIndex == 0) {
            textView1.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView1.setBackgroundResource(R.color.left_button_color);
            textView2.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView2.setBackgroundResource(R.color.white);
        } else {
            textView2.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView2.setBackgroundResource(R.color.left_button_color);
            textView1.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView1.setBackgroundResource(R.color.white);
        }
        refresh();
    }

    private void initRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        // setListener dereferences adapter, so it relies on this method having run first in
        // initView.
        adapter = new BaogaoOnewAdapter(R.layout.fragment_cases_adapter);
        mXRecyclerView.setAdapter(adapter);
    }


    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: tabIndex 1 with reportType 0 or 1 opens ReportDetailActivity with only
                // the id. tabIndex 1 with reportType 2 opens the item's path as a web page. Every
                // other case, meaning tab 0 of any type or tab 1 of another type, falls to the
                // else branch.
                if (tabIndex == 1 && (reportType == 0 || reportType == 1)) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ReportDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getID());
                    startActivity(intent);
                } else if (tabIndex == 1 && reportType == 2) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HtmlViewActivity.class);
                    intent.putExtra("title", "病例详情");
                    intent.putExtra("webviewurl", adapter.getItem(position).getPath());
                    startActivity(intent);
                } else {
                    // The read-mark request goes out only when IS_READ is anything but "0". Items
                    // built in subscribeReports carry "0" when the report's isRead is empty or
                    // null.
                    if (!TextUtils.equals(adapter.getItem(position).getIS_READ(), "0")) {
                        // 设置为已读
                        markReportRead(adapter.getItem(position).getID(), position);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", adapter.getItem(position).getID());
                    intent.putExtra("type", adapter.getItem(position).getREPORT_TYPE());
                    intent.putExtra("time", adapter.getItem(position).getVISITING_TIME());
                    intent.putExtra("desc", adapter.getItem(position).getSYMPTOM_DESCRIPTION());
                    intent.putExtra("pic", adapter.getItem(position).getPICTURE_PATH());
                    // The flag is false only when getIsAnalysis equals that exact string. A null
                    // value therefore also gives true.
                    intent.putExtra("isAnalysis", !TextUtils.equals(adapter.getItem(position).getIsAnalysis(), "未解读"));
                    intent.putExtra("phone", phone);
                    intent.putExtra("userId", adapter.getItem(position).getUSER_ID());

                    // The same extras feed both targets. Tab 0 opens the edit screen and tab 1
                    // opens the visit detail.
                    if (tabIndex == 0) {
                        intent.setClass(getContext(), UpdateReportActivity.class);
                    } else {
                        intent.setClass(getContext(), PatientVisitDetailActivity.class);
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the report id and the current tabIndex as a string to updateHouseReport. The reply
     * handler does nothing, so the list is not changed locally. The extra Action0 shows
     * progressDialog when subscribeDataWith invokes it.
     */
    private void markReportRead(String reportId, final int position) {
        subscribeDataWith(((HealthApi) retrofit).updateHouseReport(reportId, String.valueOf(tabIndex)),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                onRequestResult((HttpRequestResult) o);
            }

            public void onRequestResult(HttpRequestResult<Object> result) {
            }
                }), new Action0() {
            @Override
            public void call() {
              progressDialog.show();
            }
        });
    }

    @Override
    public void loadData() {

        HealthApi healthApi = (HealthApi) retrofit;

        // Every request carries the host activity's "id" extra as userId, pageSize 6 and the
        // current pageNo. The remaining keys depend on the branch below.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", getActivity().getIntent().getStringExtra("id"));
        map.put("pageSize", 6);
        map.put("pageNo", pageNo);
        // Example: tabIndex 0 calls getPersonalReportDetails with medicalType 0. tabIndex 1 with
        // reportType 2 calls the same endpoint with medicalType 1. Both replies go to
        // subscribeCases.
        if (tabIndex == 0) {
            map.put("reportType", reportType);
            map.put("Pagination", "false");
            map.put("medicalType", tabIndex);
            observable = healthApi.getPersonalReportDetails(map);
            subscribeCases(observable);
        } else {
            if (reportType == 2) {
                map.put("reportType", reportType);
                map.put("Pagination", "false");
                map.put("medicalType", tabIndex);
                observable = healthApi.getPersonalReportDetails(map);
                subscribeCases(observable);
            } else {
                // For tabIndex 1 with any other reportType, the type is sent as classType together
                // with the session token. The reply is a ReportEntity list, so it goes to
                // subscribeReports.
                map.put("classType", reportType);
                map.put("token", UserSession.getUserToken(getContext()));
                observable = healthApi.queryCheckReportList(map);
                subscribeReports(observable);
            }
        }

    }

    /**
     * Parses a PatientCasesEntity reply. The list indicator is stopped before the reply is
     * examined, so it ends even when the reply is empty.
     */
    public void subscribeCases(Observable responses) {
        subscribeData(responses , new SubscribeBefore(this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object o) {
                onCasesLoaded((PatientCasesEntity)o);
            }

            public void onCasesLoaded(PatientCasesEntity patientsCasesEntity) {
                // A first page ends the pull-refresh indicator and any later page ends the
                // load-more indicator.
                if (pageNo == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                showLoading();
                // A reply that is null, has no data or has zero items counts as empty. On page 1
                // this calls hideLoading. On a later page it marks no more data and clears that
                // flag 200 ms later through stopRefreshTask.
                if (patientsCasesEntity != null
                        && patientsCasesEntity.getData() != null
                        && patientsCasesEntity.getData().size() > 0) {
                    // Only a non-empty page updates phone, so an empty later page keeps the value
                    // from the previous one.
                    phone = patientsCasesEntity.getPhone();
                    adapter.addItems(patientsCasesEntity.getData());
                } else {
                    if (pageNo == 1) {
                        hideLoading();
                    } else {
                        mXRecyclerView.setNoMore(true);
                        handler.postDelayed(stopRefreshTask, 200);
                    }
                }

                adapter.notifyDataSetChanged();
            }
                }));
    }

    public void subscribeReports(Observable responses) {
        subscribeData(responses, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                onReportsLoaded((List)o);
            }

            public void onReportsLoaded(List<ReportEntity> list) {
                if (pageNo == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                showLoading();
                if (list != null
                        && list.size() > 0) {
                    // Copies id, sending time, report type and symptom description into new
                    // PatientCasesEntity.data items. Other fields the click handler reads, such as
                    // path or visiting time, are not set here.
                    List<PatientCasesEntity.data> dataList = new ArrayList<>();
                    for (ReportEntity entity : list) {
                        PatientCasesEntity.data caseEntity = new PatientCasesEntity.data();
                        caseEntity.setID(entity.getId());
                        caseEntity.setSENDING_TIME(entity.getSendingTime());
                        caseEntity.setREPORT_TYPE(entity.getReportType());
                        caseEntity.setSYMPTOM_DESCRIPTION(entity.getSymptomDescription());
                        // TextUtils.isEmpty treats null and "" alike, so any non-empty isRead
                        // value becomes "1" and a missing one becomes "0".
                        caseEntity.setIS_READ(TextUtils.isEmpty(entity.getIsRead()) ? "0" : "1");
                        dataList.add(caseEntity);
                    }

                    adapter.addItems(dataList);
                } else {
                    if (pageNo == 1) {
                        hideLoading();
                    } else {
                        mXRecyclerView.setNoMore(true);
                        handler.postDelayed(stopRefreshTask, 200);
                    }
                }
                adapter.notifyDataSetChanged();
            }
                }));
    }


    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }


    @Override
    public void refresh() {
        // The list is cleared before page 1 is requested, so the reply replaces the old rows
        // instead of being appended to them.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request, so the reply handler sees pageNo > 1 and
        // ends the load-more indicator.
        pageNo++;
        loadData();
    }

}
