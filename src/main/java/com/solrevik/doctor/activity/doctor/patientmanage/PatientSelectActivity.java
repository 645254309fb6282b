/*
 * Shows a list of patients or fans grouped by initial letter, from which the user picks entries
 * either to return them to the caller or to send an article to them. initView sets the titles from
 * the "user_manage_status" extra and calls getTask, which runs one of several MedicalApi queries.
 * Each result goes through showPatients, which groups the rows, stores them in
 * UserSession.patients and then calls setupHeader to add the header view and wire up the sidebar.
 * The finish button collects the checked rows and then either posts them through sendToPatients or
 * returns them, and the search area opens SearchViewActivity, whose result onActivityResult marks
 * as selected.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.PinyinHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.JiuzhengKehuDetailActivity;
import com.solrevik.doctor.adapter.doctor.StockAdapter;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.data.organization.PatientManageInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.view.stickyhead.EasyFloatingImageView;
import com.solrevik.doctor.view.stickyhead.EasyRecyclerViewSidebar;
import com.solrevik.doctor.view.stickyhead.PinnedHeaderItemDecoration;
import com.solrevik.doctor.view.stickyhead.sections.EasyImageSection;
import com.solrevik.doctor.view.stickyhead.sections.EasySection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class PatientSelectActivity extends BaseRequestActivity
        implements EasyRecyclerViewSidebar.OnTouchSectionListener, Action1<View> {
    @BindView(R.id.section_floating_iv)
    EasyFloatingImageView imageFloatingIv;
    @BindView(R.id.section_floating_tv)
    TextView imageFloatingTv;
    @BindView(R.id.section_floating_rl)
    View imageFloatingRl;

    @BindView(R.id.search_bar_text)
    TextView mSearchBarTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.finish)
    Button mFinishBtn;
    @BindView(R.id.number)
    TextView mNumberTv;
    @BindView(R.id.search_layout)
    View mSearchView;


    /**
     * Mode read from the "user_manage_status" extra, defaulting to 0: 3 and 4 send an article, 6
     * lists visiting customers and turns selection off, and 0 and 2 select patients; 1 and any
     * other value get the fan titles.
     */
    int manageStatus;
    StockAdapter adapter;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    MedicalApi medicalApi;

    /**
     * Preselected entries from the "data" extra; when it is null, setupHeader calls
     * setSelectTrigger without a list.
     */
    List<PatientInfo> patients;
    PinnedHeaderItemDecoration decoration;


    @BindView(R.id.section_sidebar)
    EasyRecyclerViewSidebar imageSidebar;

    /**
     * These are assigned only in setupHeader, so the onNext callbacks that touch allTitle depend
     * on showPatients having run setupHeader first.
     */
    TextView allTitle, starTitle, tagTitle;
    View headerLine;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_select;
    }

    @Override
    public void initView() {
        // UserSession.patients is a static list that other screens share, and it is emptied here
        // so this screen starts without leftover entries.
        if (UserSession.patients == null) {
            UserSession.patients = new ArrayList<>();
        } else {
            UserSession.patients.clear();
        }
        api = RetrofitWrapper.getInstance().getRetrofit(getApiClass(), true);
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        loadingDialog = new LoadingDialog(this);
        patients = getIntent().getParcelableArrayListExtra("data");
        // Statuses 3 and 4 also relabel the finish button as a send action, and status 6 hides the
        // bottom bar that holds the button and the count.
        if (manageStatus == 3 || manageStatus == 4) {
            setToolbarTitle("发送文章");
            mSearchBarTv.setHint("搜索患者姓名");
            mFinishBtn.setText("发送");
            setEmptyMessage("暂无患者");
        } else if (manageStatus == 0 || manageStatus == 2) {
            setToolbarTitle("选择患者");
            mSearchBarTv.setHint("搜索患者姓名");
            setEmptyMessage("暂无患者");
        } else if (manageStatus == 6) {
            setToolbarTitle("回访客户");
            mSearchBarTv.setHint("搜索患者姓名");
            setEmptyMessage("暂无患者");
            mBottomLayout.setVisibility(View.GONE);
        } else {
            setToolbarTitle("选择粉丝");
            mSearchBarTv.setHint("搜索粉丝姓名、备注、手机号");
            setEmptyMessage("暂无粉丝");
        }

        setBackIvStyle(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The 1 passed to the Builder matches the item type that showPatients gives to section
        // header rows.
        decoration = new PinnedHeaderItemDecoration
                .Builder(1)
                .setDividerId(R.drawable.divider)
                .enableDivider(true)
                .disableHeaderClick(false)
                .create();
        mRecyclerView.addItemDecoration(decoration);

        // The adapter starts empty; showPatients supplies the list once a query returns.
        adapter = new StockAdapter(null);
        mRecyclerView.setAdapter(adapter);
        getTask();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void getTask() {
        // The map starts with the user fields from MapFactory; the status-6 branch replaces it
        // with its own clinic and paging map.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        medicalApi = (MedicalApi) api;
        loadingDialog = new LoadingDialog(this);

        // Statuses 0 and 3 call queryAllPatients and status 4 calls queryAllForHosPats; the
        // Action0 passed to subscribeData shows the loading dialog.
        if (manageStatus == 0 || manageStatus == 3 || manageStatus == 4) {
            subscribeData(manageStatus == 3 || manageStatus == 0
                            ? medicalApi.queryAllPatients(map) : medicalApi.queryAllForHosPats(map)
                    , new SubscribeBefore<>(this, new SubscriberOnNextListener<List<PatientInfo>>() {
                        @Override
                        public void onNext(List<PatientInfo> patientInfos) {
                            showPatients(patientInfos);
                            allTitle.setVisibility(View.GONE);
                        }
                    }), new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.show();
                        }
                    });
            // The article id is read only in these modes; sendToPatients sends it as eduArticleId.
            articleId = getIntent().getStringExtra("articalid");
        } else if (manageStatus == 1) {
            subscribeData(medicalApi.queryAllFans(map)
                    , new SubscribeBefore<>(this, new SubscriberOnNextListener<PatientManageInfo>() {
                        @Override
                        public void onNext(PatientManageInfo patientManageInfo) {
                            handleFans(patientManageInfo);
                        }

                        private void handleFans(PatientManageInfo pmi) {
                            // The header count comes from the total in the response rather than
                            // from the size of the list.
                            showPatients(pmi.getPatientInfoList());
                            allTitle.setText("全部粉丝(" + pmi.getAllFansNum() + ")");
                        }
                    }), new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.show();
                        }
                    });
        } else if (manageStatus == 6) {
            // Asks for page 1 with a page size of 1000, so only that one page of customers is
            // listed.
            map = new ArrayMap<>();
            map.put("clinicId", UserSession.getHospitalId(this));
            map.put("pageNo", "1");
            map.put("pageSize", "1000");
            subscribeData(medicalApi.VisitingCustomers(map)
                    , new SubscribeBefore<>(this, new SubscriberOnNextListener<List<PatientInfo>>() {
                        @Override
                        public void onNext(List<PatientInfo> patientInfos) {
                            showPatients(patientInfos);
                            allTitle.setVisibility(View.GONE);
                        }
                    }));
        } else {
            // Status 2 requests type 1, and every other status that reaches this branch requests
            // type 2.
            map.put("type", manageStatus == 2 ? 1 : 2);
            subscribeData(medicalApi.queryOrgAllCustomers(map)
                    , new SubscribeBefore<>(this, new SubscriberOnNextListener<List<PatientInfo>>() {
                        @Override
                        public void onNext(List<PatientInfo> patientInfos) {
                            showPatients(patientInfos);
                            allTitle.setVisibility(View.GONE);
                        }
                    }));
        }


    }

    /**
     * Turns the raw rows into the adapter's grouped list. For null or empty input, it only calls
     * hideEmptyView and setupHeader, which leaves the adapter's previous data in place. Otherwise
     * every row gets item type 2 and an initial, and a new header row of type 1 is inserted
     * wherever the initial differs from the previous one: sorted initials A, A, B give header A,
     * A, A, header B, B.
     */
    private void showPatients(List<PatientInfo> pis) {
        if (pis == null || pis.size() < 1) {
            hideEmptyView();
            setupHeader();
            return;
        }
        showEmptyView();

        String SECTION = "";
        for (int i = 0; i < pis.size(); i++) {
            String body = pis.get(i).getBody();
            // Upper-casing puts initials that differ only in case, such as "a" and "A", into the
            // same section.
            body = PinyinHelper.getInitial(body).toUpperCase();
            pis.get(i).setPinnedHeaderName(body);
            pis.get(i).setItemType(2);
        }
        List<PatientInfo> list2 = new ArrayList<>();

        // This sorts the caller's list in place using PatientInfo's natural ordering; if a letter
        // shows up again after a different one, it gets a second header.
        Collections.sort(pis);

        for (int i = 0; i < pis.size(); i++) {
            if (i == 0) {
                SECTION = pis.get(i).getPinnedHeaderName();
                // A header row is a blank PatientInfo whose name and pinned header name are both
                // the letter.
                PatientInfo patientInfo = new PatientInfo();
                patientInfo.setItemType(1);
                patientInfo.setPinnedHeaderName(SECTION);
                patientInfo.setName(SECTION);
                list2.add(patientInfo);
            } else {
                if (!SECTION.equals(pis.get(i).getPinnedHeaderName())) {
                    SECTION = pis.get(i).getPinnedHeaderName();
                    PatientInfo patientInfo = new PatientInfo();
                    patientInfo.setItemType(1);
                    patientInfo.setPinnedHeaderName(SECTION);
                    patientInfo.setName(SECTION);
                    list2.add(patientInfo);
                }
            }
            list2.add(pis.get(i));
        }
        // The grouped list replaces the shared UserSession.patients, so adapter indexes count
        // header rows as well as patients.
        UserSession.patients = list2;
        adapter.setNewData(UserSession.patients);
        adapter.notifyDataSetChanged();
        setupHeader();
    }

    /**
     * Inflates and adds a new header view on each call, and the title fields then point at that
     * newest view.
     */
    private void setupHeader() {
        View top = LayoutInflater.from(this).inflate(R.layout.activity_patient_manage_adapter_top, mRecyclerView, false);
        allTitle = (TextView) top.findViewById(R.id.all_title);
        starTitle = (TextView) top.findViewById(R.id.star_title);
        starTitle.setVisibility(View.GONE);
        tagTitle = (TextView) top.findViewById(R.id.tag_title);
        tagTitle.setVisibility(View.GONE);
        headerLine = top.findViewById(R.id.line);
        headerLine.setVisibility(View.GONE);
        adapter.addHeaderView(top);

        // This must follow addHeaderView, because the decoration shifts its data positions by the
        // header count so that pinned sections line up with rows below the header.
        decoration.setDataPositionOffset(adapter.getHeaderLayoutCount());
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        // The sidebar sections come from the adapter, so they reflect the data set just before
        // this call.
        imageSidebar.setSections(adapter.getSections());
        if (patients != null) adapter.setSelectTrigger(true, patients);
        else adapter.setSelectTrigger(true);

        // Status 6 turns selection off again right after it was turned on, because taps in this
        // mode open a detail screen instead.
        if (manageStatus == 6)
            adapter.setSelectTrigger(false);
    }


    @Override
    public void initAction() {
        // Debounced clicks on the search area and the finish button both arrive in call(View).
        ClickHelper.bindDebouncedClicks(this, mSearchView, mFinishBtn);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In status 6, a tap opens the customer detail screen; the "name" extra joins
                // name, sex and age, so age 30 ends in "  30岁".
                if (manageStatus == 6) {
                    Intent it = new Intent(PatientSelectActivity.this, JiuzhengKehuDetailActivity.class);
                    it.putExtra("id", PatientSelectActivity.this.adapter.getItem(position).getId());
                    it.putExtra("name", PatientSelectActivity.this.adapter.getItem(position).getName() + "  "
                            + PatientSelectActivity.this.adapter.getItem(position).getSex() + "  "
                            + PatientSelectActivity.this.adapter.getItem(position).getAge() + "岁");
                    it.putExtra("image", PatientSelectActivity.this.adapter.getItem(position).getAvatar());
                    it.putExtra("phone", PatientSelectActivity.this.adapter.getItem(position).getPhone());
                    startActivity(it);
                } else PatientSelectActivity.this.adapter.setSelected(position);
            }
        });
        adapter.setOnSelectListener(new ResultListener() {
            @Override
            public void onResult(Object object) {
                // The listener delivers the current selected count as an Integer, and it is shown
                // as text.
                mNumberTv.setText("" + (Integer) object);
            }
        });
    }


    /**
     * Shows the image form of the floating indicator in place of the letter; only the 2601 and
     * 2602 image types are forwarded, and any other type leaves the previous setting.
     */
    @Override
    public void onTouchImageSection(int position, EasyImageSection section) {
        imageFloatingTv.setVisibility(View.INVISIBLE);
        imageFloatingIv.setVisibility(View.VISIBLE);
        switch (section.imageType) {
            case 2601:
                imageFloatingIv.setImageType(2601);
                break;
            case 2602:
                imageFloatingIv.setImageType(2602);
                break;
        }
        GlideUtils.display(imageFloatingIv, section.resId);

        // Converts the sidebar index to an adapter position and scrolls that row to the top.
        int sectionPosition = adapter.getPositionForSection(position);
        scrollToSection(sectionPosition);
    }

    /**
     * The cast relies on the LinearLayoutManager set in initView, and an offset of 0 puts the
     * section row at the top edge.
     */
    private void scrollToSection(int position) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Letter sections show the letter text and hide the image, then scroll in the same way as
     * image sections.
     */
    @Override
    public void onTouchLetterSection(int position, EasySection section) {
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(section.letter);

        int sectionPosition = adapter.getPositionForSection(position);
        scrollToSection(sectionPosition);
    }

    @Override
    public void call(View view) {
        if (view == mFinishBtn) {
            List<PatientInfo> selectedList = new ArrayList<>();
            // Header views are left out of the bound, and SparseBooleanArray.get returns false for
            // indexes that were never set, so only checked rows are collected.
            int size = adapter.getItemCount() - adapter.getHeaderLayoutCount();
            for (int i = 0; i < size; i++) {
                if (adapter.getSparseBooleanArray().get(i)) {
                    selectedList.add(adapter.getItem(i));
                }
            }
            // Send modes post the selection; every other mode returns it to the caller.
            if (manageStatus == 3 || manageStatus == 4) { // 文章发送
                sendToPatients(selectedList);
            } else {
                // With nothing selected the activity finishes without calling setResult, so the
                // caller gets RESULT_CANCELED.
                if (!selectedList.isEmpty())
                    setResult(RESULT_OK, getIntent().putParcelableArrayListExtra("common_model", (ArrayList<PatientInfo>) selectedList));
                finish();
            }

        } else {
            // Request code 1 is what onActivityResult checks for.
            Intent it = new Intent(this, SearchViewActivity.class);
            it.putExtra("user_manage_status", manageStatus);
            it.putExtra("common_model", true);
            startActivityForResult(it, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks only the first row whose id equals the returned "common_model" string; if no row
        // matches, nothing changes.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String patientId = data.getStringExtra("common_model");
            for (int i = 0, size = adapter.getItemCount() - adapter.getHeaderLayoutCount(); i < size; i++) {
                if (patientId.equals(adapter.getItem(i).getId())) {
                    adapter.setSelected(i, true);
                    break;
                }
            }
        }
    }

    /**
     * Set only by getTask in modes 0, 3 and 4.
     */
    private String articleId;

    /**
     * With an empty selection it shows a toast and sends nothing. Otherwise it serialises the user
     * map, the article id, empty title, content, articleType and picUrl fields, and the patIds
     * list to JSON, and posts that JSON through sendHealthEdu in status 3 or sendOrgHealthEdu in
     * status 4.
     */
    private void sendToPatients(final List<PatientInfo> selectedPatients) {
        if (selectedPatients == null || selectedPatients.size() <= 0) {
            ToastUtils.showShort(this, "请选择用户发送");
            return;
        }
        Gson gson = new Gson();
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("eduArticleId", articleId);
        map.put("title", "");
        map.put("content", "");
        map.put("articleType", "");
        map.put("picUrl", "");
        List<String> list = new ArrayList<>();
        // Rows with empty ids are skipped, so patIds can hold fewer ids than there are selected
        // rows.
        for (PatientInfo pi : selectedPatients) {
            if (!TextUtils.isEmpty(pi.getId())) {
                list.add(pi.getId().trim());
            }
        }
        map.put("patIds", list);
        String arg = gson.toJson(map);
        subscribeData(manageStatus == 3 ? medicalApi.sendHealthEdu(arg) : medicalApi.sendOrgHealthEdu(arg),
                new SubscribeBefore<>(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult httpRequestResult) {
                handleResult(httpRequestResult);
            }

            public void handleResult(HttpRequestResult data) {
                // The count in the message is the size of the whole selection, including any rows
                // skipped for empty ids; the dialog's button dismisses it and finishes the
                // activity, and a null dialog is not shown.
                Dialog dialog = DialogUtils.showTwoButtonDialog(PatientSelectActivity.this
                        , "发送成功"
                        , "已推送给" + selectedPatients.size() + "名患者"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                if (dialog != null)
                    dialog.show();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
}
