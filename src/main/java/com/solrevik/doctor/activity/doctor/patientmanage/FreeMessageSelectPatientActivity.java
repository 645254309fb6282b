/*
 * Lets the user pick patients to receive a free-form message, keeping the choice in UserSession so
 * it outlives this screen. On every resume getTask fetches the organization's patient list, and
 * handlePatientManageInfo fills the main list, the select-all icon and the two totals. Taps on
 * rows, on the select-all icon and on search results flip isSelect flags, and each such change
 * ends in updateSelectedCount, which rebuilds a comma-joined id string to show how many are
 * chosen. The finish button, the toolbar back text and the hardware back key all run
 * confirmSelection, which stores the ids in UserSession.currentGroup before opening the send
 * screen; the tag title instead fetches tag groups and opens the tag picker.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.message.FreeMessageSendActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.adapter.doctor.FreeSearchResultAdapter;
import com.solrevik.doctor.data.organization.PatientGroupDetailInfo;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.data.organization.PatientManageInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements Action1<View> so that ClickHelper can route debounced clicks on the tag title, the
 * select-all icon and the finish button into call().
 */
public class FreeMessageSelectPatientActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.search_bar_text)
    EditText mEditText;

    @BindView(R.id.all_title)
    TextView mAllTv;

    @BindView(R.id.tag_title)
    TextView mTagTv;

    @BindView(R.id.finish)
    Button mFinishBtn;

    @BindView(R.id.number)
    TextView mNumberTv;

    /**
     * Rows are added from UserSession.patients in the same order, so adapter positions double as
     * indexes into that list.
     */
    PatientSelectAdapter patientAdapter;

    /**
     * Icon and label of the select-all row in the activity layout, not in a list item.
     */
    @BindView(R.id.select_iv)
    ImageView image;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.XRecyclerView11)
    XRecyclerView mXRecyclerView11;

    /**
     * True only while every patient in UserSession.patients is selected; it drives the select-all
     * icon and decides which way a tap on that icon flips the flags.
     */
    boolean allSelected = false;
    /**
     * True while the search box holds text; it makes the count and confirmSelection also read the
     * search adapter.
     */
    boolean searching = false;
    /**
     * Latest filter result; click positions from the search adapter index into this list.
     */
    List<PatientInfo> searchResults;
    FreeSearchResultAdapter searchAdapter;

    @BindView(R.id.layoutkkkkk)
    LinearLayout linearLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_freemessage_patient_manage;
    }

    @Override
    public void initView() {

        // Later loops iterate UserSession.patients directly, so it must not be null before the
        // first response arrives.
        if (UserSession.patients == null) {
            UserSession.patients = new ArrayList<>();
        }

        // Tag groups are rebuilt from scratch each time the tag picker is opened, so earlier
        // details are dropped here.
        if (UserSession.groupDetails == null) {
            UserSession.groupDetails = new ArrayList<>();
        } else {
            UserSession.groupDetails.clear();
        }
        // 设置toolbar
        setBackIvStyle(false);
        // The activity layout reuses the row layout for its select-all header, so the row's other
        // text fields are hidden.
        findViewById(R.id.content).setVisibility(View.GONE);
        findViewById(R.id.phone).setVisibility(View.GONE);

        // 初始化下拉刷新...
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        //添加分隔线
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F)).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).build());

        // The whole list arrives in a single response, so neither pull-to-refresh nor paging is
        // used.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);

        patientAdapter = new PatientSelectAdapter(this);
        mXRecyclerView.setAdapter(patientAdapter);

        setToolbarTitle("患者库");

        // allSelected is still false at this point, so this shows the unselected icon until data
        // arrives.
        if (allSelected) {
            image.setImageResource(R.drawable.ic_selected);
        } else {
            image.setImageResource(R.drawable.ic_unselected);
        }
        name.setText("全选");


        mXRecyclerView11.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        //添加分隔线
        mXRecyclerView11.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F)).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).build());

        mXRecyclerView11.setPullRefreshEnabled(false);
        mXRecyclerView11.setLoadingMoreEnabled(false);

        // The search list uses the same row layout as the main list and stays hidden until the
        // search box has text.
        searchAdapter = new FreeSearchResultAdapter(R.layout.activity_freespatient_manage_adapter);
        mXRecyclerView11.setAdapter(searchAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current when the user returns from the tag
        // picker or another screen.
        getTask();
    }

    @Override
    public void getTask() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("hospitalId", UserSession.getHospitalId(this));
        map.put("token", UserSession.getUserToken(this));

        // SubscribeBefore wraps the listener; onNext hands the parsed response to
        // handlePatientManageInfo.
        subscribeData(((MedicalApi) api).smsdealQueryAllOrgManage(map), new SubscribeBefore<>(this, new SubscriberOnNextListener<PatientManageInfo>() {
            @Override
            public void onNext(PatientManageInfo patientManageInfo) {
                handlePatientManageInfo(patientManageInfo);
            }
        }));
    }

    /**
     * 处理患者信息
     *
     * @param patientManageInfo 患者管理信息
     */
    private void handlePatientManageInfo(PatientManageInfo patientManageInfo) {
        // A missing body or list leaves the adapter and counts untouched.
        if (patientManageInfo == null || patientManageInfo.getPatientInfoList() == null) {
            hideEmptyView();
            return;
        }

        //尚未选择患者时使用新的患者列表
        if (TextUtils.isEmpty(UserSession.currentGroup)) {
            // A non-empty currentGroup means a selection was already confirmed, so the stored list
            // and its flags are kept instead of being replaced by the fresh, unselected one.
            UserSession.patients = patientManageInfo.getPatientInfoList();
        }

        //判断全选
        allSelected = true;
        // Starts from "all selected" and drops to unselected at the first patient whose flag is
        // off; an empty list therefore shows as all selected.
        image.setImageResource(R.drawable.ic_selected);
        if (UserSession.patients != null) {
            for (int i = 0; i < UserSession.patients.size(); i++) {
                if (!UserSession.patients.get(i).isSelect()) {
                    allSelected = false;
                    image.setImageResource(R.drawable.ic_unselected);
                    break;
                }
            }
        }

        // 设置条目类型
        for (PatientInfo item : UserSession.patients) {
            // Every row is marked with item type 2 before it is handed to the adapter.
            item.setItemType(2);
        }

        // The two totals from the response are stored in UserSession.groupIndex and
        // UserSession.patientIndex.
        UserSession.groupIndex = patientManageInfo.getCountAllPat();
        UserSession.patientIndex = patientManageInfo.getCountTagPat();

        // 设置数量信息
        mAllTv.setText("全部患者(" + patientManageInfo.getCountAllPat() + ")");
        mTagTv.setText("标签患者(" + patientManageInfo.getCountTagPat() + ")");

        // Clearing first stops rows from doubling up, since this runs after every resume.
        patientAdapter.clearAll();
        patientAdapter.addItems(UserSession.patients);

        updateSelectedCount();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void initAction() {

        //对以下的view部件均响应call()方法
        ClickHelper.bindDebouncedClicks(this, mTagTv, image, mFinishBtn);
        // The row tap toggles the flag on UserSession.patients at the same position, relying on
        // the adapter holding that list in the same order.
        patientAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int postion) {

                if (patientAdapter.getPatientInfo(postion).isSelect()) {
                    //当前是选中的状态，再次点击变为取消状态
                    UserSession.patients.get(postion).setSelect(false);
                    // Deselecting any row always breaks "all selected", so no scan is needed here.
                    if (allSelected) {
                        allSelected = false;
                        image.setImageResource(R.drawable.ic_unselected);
                    }
                } else {
                    UserSession.patients.get(postion).setSelect(true);
                    if (!allSelected) {
                        //判断全选
                        image.setImageResource(R.drawable.ic_selected);
                        allSelected = true;
                        // Selecting a row can only complete the set, so the whole list is scanned;
                        // for example, with 3 patients and 2 already selected, selecting the third
                        // leaves the icon checked.
                        if (UserSession.patients != null) {
                            for (int i = 0; i < UserSession.patients.size(); i++) {
                                if (!UserSession.patients.get(i).isSelect()) {
                                    allSelected = false;
                                    image.setImageResource(R.drawable.ic_unselected);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The whole list is redrawn, so the select-all state and the row icons stay in
                // step.
                patientAdapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });
        // 输入框进行文字编辑
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //edittext的内容改变前的操作，一般不做操作
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //edittext的内容改变中的操作
                if (TextUtils.isEmpty(charSequence)) {
                    // An empty box returns to the main list with its select-all header and stops
                    // reading search results.
                    mXRecyclerView11.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    searching = false;
                } else {
                    searching= true;
                    mXRecyclerView11.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    // Each keystroke re-filters the full patient list and replaces what the search
                    // adapter shows.
                    searchResults = StringUtils.filterPatients(mEditText.getText().toString(), UserSession.patients);
                    searchAdapter.swapData(searchResults);
                }
                updateSelectedCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //edittext的内容改变后的操作
            }
        });

        searchAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Toggles the flag on the filtered item; the search adapter is then refreshed with
                // the same list.
                if (searchResults.get(position).isSelect()) {
                    searchResults.get(position).setSelect(false);
                } else {
                    searchResults.get(position).setSelect(true);
                }

                searchAdapter.swapData(searchResults);
                updateSelectedCount();
            }
        });

        // The toolbar back text leads to confirmSelection, like the finish button and the back
        // key.
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so with nothing selected the toast is shown and the screen stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            confirmSelection();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新选中数量
     */
    private void updateSelectedCount() {
        // Builds a comma-joined id string of selected patients, then counts its parts; for example
        // "12,7,30" gives 3 and an empty string gives 0.
        String end = "";
        //处理所有的patient数据
        for (PatientInfo patientInfo : UserSession.patients) {
            // Each selected patient in the full list is appended, the first one without a leading
            // comma.
            if (patientInfo.isSelect())
                end = TextUtils.isEmpty(end) ? patientInfo.getId() : end + "," + patientInfo.getId();
        }

        //搜索的时候
        if (searching) {
            // Selected search hits are added unless containsId finds their id already in the
            // string, so a patient chosen in both lists is counted once.
            for (int i = 0; i < searchAdapter.getItemCount(); i++) {
                if (searchAdapter.getItem(i).isSelect()) {
                    if (TextUtils.isEmpty(end)) {
                        end = searchAdapter.getItem(i).getId();
                    }
                    else {
                        //不包含相同元素的时候才填进字符串，目的是为了去除重复计入同一患者的错误
                        if (!StringUtils.containsId(end, searchAdapter.getItem(i).getId())){
                            end = end + "," + searchAdapter.getItem(i).getId();
                        }
                    }
                }
            }
        }


        // split on an empty string would still yield one part, so the empty case is shown as 0
        // directly.
        if (TextUtils.isEmpty(end)) {
            mNumberTv.setText("0");
        } else {
            mNumberTv.setText(end.split(",").length + "");
        }

    }

    @Override
    public void call(View view) {

        if (view == mTagTv) {

            // The tag groups request asks for page 1 with a page size of 10000, which in practice
            // fetches every group in one response.
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("hospitalId", UserSession.getHospitalId(this));
            map.put("token", UserSession.getUserToken(this));
            map.put("pageNo", 1);
            map.put("pageSize", 10000);

            subscribeData(((MedicalApi) api).smsdealqueryOrgTagManager(map), new SubscribeBefore<>(this, new SubscriberOnNextListener<List<PatientGroupDetailInfo>>() {
                @Override
                public void onNext(List<PatientGroupDetailInfo> infos) {
                    handleTagGroups(infos);
                }
            }));
        } else if (view == image) {
            // A tap on the select-all icon sets every patient to the opposite of the current
            // allSelected state.
            if (allSelected) {
                allSelected = false;
                if (UserSession.patients != null) {
                    for (int i = 0; i < UserSession.patients.size(); i++) {
                        UserSession.patients.get(i).setSelect(false);
                    }
                }
            } else {
                allSelected = true;
                if (UserSession.patients != null) {
                    for (int i = 0; i < UserSession.patients.size(); i++) {
                        UserSession.patients.get(i).setSelect(true);
                    }
                }
            }
            patientAdapter.notifyDataSetChanged();
            // The icon is updated after the flags so that it matches the new allSelected.
            if (allSelected) {
                image.setImageResource(R.drawable.ic_selected);
            } else {
                image.setImageResource(R.drawable.ic_unselected);
            }
            updateSelectedCount();
        } else if (view == mFinishBtn) {
            confirmSelection();
        }
    }

    /**
     * Rebuilds UserSession.currentGroup from scratch as a comma-joined id list: selected search
     * hits first, then selected patients from the full list, with duplicates skipped by
     * containsId; for example, a selected hit 5 and selected patients 3 and 5 give "5,3".
     */
    private void confirmSelection(){
        UserSession.currentGroup = "";
        // Search hits are read only while a search is active, since searchResults may be stale
        // otherwise.
        if (searching) {
            for (int i = 0 ; i < searchAdapter.getItemCount() ; i ++) {
                PatientInfo patientInfo = searchAdapter.getItem(i);
                if (patientInfo.isSelect()) {
                    if (TextUtils.isEmpty(UserSession.currentGroup)) {
                        UserSession.currentGroup = patientInfo.getId();
                    }
                    else {
                        if (!StringUtils.containsId(UserSession.currentGroup, patientInfo.getId()))
                            UserSession.currentGroup = UserSession.currentGroup + "," + patientInfo.getId();
                    }

                }
            }
        }

        for (PatientInfo patientInfo : UserSession.patients) {
            if (patientInfo.isSelect()) {
                if (TextUtils.isEmpty(UserSession.currentGroup)) {
                    UserSession.currentGroup = patientInfo.getId();
                }
                else {
                    if (!StringUtils.containsId(UserSession.currentGroup, patientInfo.getId()))
                        UserSession.currentGroup = UserSession.currentGroup + "," + patientInfo.getId();
                }
            }
        }

        // Every patient's flag is then reset to match the id string, so the stored list agrees
        // with currentGroup when it is read later.
        for (int i = 0 ; i < UserSession.patients.size() ; i ++) {
            if (StringUtils.containsId(UserSession.currentGroup, UserSession.patients.get(i).getId()))
                UserSession.patients.get(i).setSelect(true);
            else UserSession.patients.get(i).setSelect(false);
        }

        // With no ids the user gets a toast and stays on this screen; otherwise the send screen
        // opens and this activity finishes.
        if (TextUtils.isEmpty(UserSession.currentGroup)) {
            ToastUtils.showShort(this, "请选择患者");
        } else {
            startActivity(new Intent(this, FreeMessageSendActivity.class));
            finish();
        }
    }

    /**
     * 处理标签患者
     */
    private void handleTagGroups(List<PatientGroupDetailInfo> infos) {
        // An empty or missing response only shows a toast; UserSession.groupDetails is left as it
        // was.
        if (infos == null || infos.size() <= 0) {
            ToastUtils.showShort(this, "暂无标签分组信息");
            return;
        }

        if (UserSession.groupDetails == null) {
            UserSession.groupDetails = new ArrayList<>();
        } else {
            UserSession.groupDetails.clear();
        }

        //去除数量为0的标签分组
        for (int i = 0; i < infos.size(); i++) {
            // Groups whose count is zero are skipped, so the tag picker lists only groups that
            // reported patients.
            if (infos.get(i).getmCount() > 0) {
                UserSession.groupDetails.add(infos.get(i));
            }
        }

        // Collects the ids of selected patients that have no tag, and passes them to the tag
        // screen as the "num" extra.
        String end = "";
        //处理所有的patient数据
        for (PatientInfo patientInfo : UserSession.patients) {
            for (int i = 0; i < UserSession.groupDetails.size(); i++) {
                PatientGroupDetailInfo groupDetailInfo = UserSession.groupDetails.get(i);
                // A patient joins every kept group whose name occurs anywhere in its markStar
                // text, so one patient can land in several groups.
                if (!TextUtils.isEmpty(patientInfo.getMarkStar())) {
                    if (patientInfo.getMarkStar().contains(groupDetailInfo.getName())) {
                        UserSession.groupDetails.get(i).getPatientDetailInfos().add(patientInfo);
                    }
                }
            }

            //收集无标签且已选中的患者
            if (TextUtils.isEmpty(patientInfo.getMarkStar())) {//无标签分组
                if (patientInfo.isSelect())
                    end = TextUtils.isEmpty(end) ? patientInfo.getId() : end + "," + patientInfo.getId();
            }
        }

        //判断当前分组是否全选
        for (int i = 0; i < UserSession.groupDetails.size(); i++) {
            // A group is marked all-selected when none of its patients is unselected; a group that
            // matched no patient therefore also counts as all-selected.
            boolean all = true;
            for (PatientInfo patientInfo : UserSession.groupDetails.get(i).getPatientDetailInfos()) {
                if (!patientInfo.isSelect()) {
                    all = false;
                    break;
                }
            }
            UserSession.groupDetails.get(i).setAll(all);
        }

        // This activity is registered in ActivityStack under "free" before the tag screen starts.
        ActivityStack.getInstance().addActivity("free", this);
        //标签患者
        Intent intent = new Intent(this, FreeTagPatientActivity.class);
        intent.putExtra("num", end);
        startActivity(intent);
    }

    /**
     * 患者选择适配器
     */
    public static class PatientSelectAdapter extends SuperBaseAdapter {

        /**
         * Kept for loading avatars in bindItem.
         */
        public Context context;

        @Override
        protected void convert(BaseViewHolder holder, Object item, int position) {
            bindItem(holder, (PatientInfo) item, position);
        }

        @Override
        public Object getItem(int position) {
            return getPatientInfo(position);
        }

        @Override
        protected int getItemViewLayoutId(int position, Object item) {
            return getItemLayoutId(position, (PatientInfo) item);
        }

        /**
         * Casts the stored item at that position; every item added here is a PatientInfo.
         */
        public PatientInfo getPatientInfo(int position) {
            return (PatientInfo) mData.get(position);
        }

        public PatientSelectAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Shows the selection icon, phone number (an empty string when none), name and avatar for
         * one patient.
         */
        protected void bindItem(BaseViewHolder holder, PatientInfo item, int position) {

            if (item.isSelect()) {
                holder.setImageResource(R.id.select_iv, R.drawable.ic_selected);
            } else {
                holder.setImageResource(R.id.select_iv, R.drawable.ic_unselected);
            }

            //电话
            String phone = item.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = "";
            }

            holder.setText(R.id.phone, phone);
            holder.setText(R.id.name, item.getRealName());

            //显示头像
            ImageView avatarIv = (ImageView) holder.itemView.findViewById(R.id.avatar);
            GlideUtils.getInstance().loadAvatar(context, item.getAvatar(), avatarIv);

        }

        /**
         * Every row uses the same layout whatever its position or item type.
         */
        protected int getItemLayoutId(int position, PatientInfo item) {
            return R.layout.activity_freespatient_manage_adapter;
        }


    }

}
