/*
 * Lets the user choose patients in two ways and stores the choice in UserSession.currentGroup as
 * one comma-separated id string. One way is ticking them in group lists backed by
 * UserSession.groupDetails; the other is typing text that filters UserSession.patients. Ids from
 * the "num" extra seed selectedIds. updateSelectedCount rebuilds selectedIds from the group ticks
 * and search ticks after every change and shows the total. The searching flag, set by the text
 * watcher, picks the visible list and decides whether search ticks count. Going back merges the
 * choice into currentGroup; the finish button replaces it. Both paths then set every session
 * patient's select flag by membership in currentGroup.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.FreeSearchResultAdapter;
import com.solrevik.doctor.callback.DaySelectListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.data.organization.SelectPatientExpandableAdapter;
import com.solrevik.doctor.view.calendar.Schedule;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FreeTagPatientActivity extends BaseActivity implements DaySelectListener, Action1<View> {

    @BindView(R.id.elv_select_patient_expandable)
    ExpandableListView mExpandableListView;
    @BindView(R.id.finish)
    Button mFinishBtn;

    @BindView(R.id.search_bar_text)
    EditText mEditText;

    @BindView(R.id.number)
    TextView mNumberTv;
    @BindView(R.id.XRecyclerView11)
    XRecyclerView mXRecyclerView11;
    /**
     * Latest output of StringUtils.filterPatients. The same list is fed to the adapter, so the
     * item click handler's positions index into it directly.
     */
    List<PatientInfo> searchResults;
    SelectPatientExpandableAdapter expandableAdapter;
    int selectedIndex = -1;
    FreeSearchResultAdapter searchResultAdapter;
    /**
     * Ids currently chosen. The intent seeds them and updateSelectedCount rebuilds them; the list
     * size is the number shown.
     */
    List<String> selectedIds;

    /**
     * True while the search box has text.
     */
    boolean searching = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_patient_star;
    }

    @Override
    public void initView() {
        setToolbarTitle("标签患者");
        setBackIvStyle(false);
        selectedIds = new ArrayList<>();
        // A "num" extra of "A,B" seeds ["A","B"]. A missing or empty extra leaves the list empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("num"))) {
            String str[] = getIntent().getStringExtra("num").split(",");
            for (String id : str) {
                selectedIds.add(id);
            }
        }
        mXRecyclerView11.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        mXRecyclerView11.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setSize(ScreenUtils.dpToPx(1.0F)).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).build());
        mXRecyclerView11.setLoadingMoreEnabled(false);
        mXRecyclerView11.setPullRefreshEnabled(false);
        searchResultAdapter = new FreeSearchResultAdapter(R.layout.activity_freespatient_manage_adapter);
        mXRecyclerView11.setAdapter(searchResultAdapter);
        expandableAdapter = new SelectPatientExpandableAdapter(this, UserSession.groupDetails);
        // This activity is registered as the adapter's listener; its onDaySelected callback
        // recounts after group ticks change.
        expandableAdapter.setShowListener(this);
        mExpandableListView.setAdapter(expandableAdapter);
        mExpandableListView.setOnChildClickListener(expandableAdapter);
        // Shows the seeded count before any interaction.
        updateSelectedCount();
        // The toolbar back text applies the selection the same way as the back key.
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySelection();
            }
        });
    }

    /**
     * Consumes the back key and returns true, because applySelection already calls finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            applySelection();
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    // Merges the chosen ids into the shared selection, marks the matching patients and closes the screen
    private void applySelection() {
        // While searching, ticked results are merged first. Merging a present id leaves
        // currentGroup as it was: "A" plus B gives "A,B", and A again gives "A"
        // (StringUtils.containsId decides).
        if (searching) {
            for (int i = 0; i < searchResultAdapter.getItemCount(); i++) {
                PatientInfo patientInfo = searchResultAdapter.getItem(i);
                if (patientInfo.isSelect()) {
                    if (TextUtils.isEmpty(UserSession.currentGroup)) {
                        UserSession.currentGroup = patientInfo.getId();
                    } else {
                        if (!StringUtils.containsId(UserSession.currentGroup, patientInfo.getId())) {
                            UserSession.currentGroup = UserSession.currentGroup + "," + patientInfo.getId();
                        }
                    }
                }
            }
        }
        // currentGroup is not cleared here, so going back adds to the earlier selection instead of
        // replacing it.
        for (String id : selectedIds) {
            if (TextUtils.isEmpty(UserSession.currentGroup)) {
                UserSession.currentGroup = id;
            } else {
                if (!StringUtils.containsId(UserSession.currentGroup, id)) {
                    UserSession.currentGroup = UserSession.currentGroup + "," + id;
                }
            }
        }
        // Syncs each session patient's select flag with currentGroup so other screens see the
        // result.
        for (int i = 0; i < UserSession.patients.size(); i++) {
            if (StringUtils.containsId(UserSession.currentGroup, UserSession.patients.get(i).getId())) {
                UserSession.patients.get(i).setSelect(true);
            } else {
                UserSession.patients.get(i).setSelect(false);
            }
        }
        finish();
    }

    // Rebuilds the selected ids from the group selection and the search results, then shows their count
    private void updateSelectedCount() {
        // First strips every id belonging to any group, then re-adds the ticked group members. Ids
        // outside all groups survive. Example: selectedIds [A,X], a group of A and B with only B
        // ticked, gives [X] then [X,B], count 2.
        for (int i = 0; i < UserSession.groupDetails.size(); i++) {
            List<PatientInfo> patientDetailInfos = UserSession.groupDetails.get(i).getPatientDetailInfos();
            for (PatientInfo patient : patientDetailInfos) {
                if (selectedIds.contains(patient.getId())) {
                    selectedIds.remove(patient.getId());
                }
            }
        }
        ArrayList<PatientInfo> infos = expandableAdapter.getSelectedGroupInfo();
        // The adapter may return null, which simply adds nothing.
        if (null != infos) {
            for (PatientInfo info : infos) {
                if (!selectedIds.contains(info.getId())) {
                    selectedIds.add(info.getId());
                }
            }
        }
        // Search ticks count only while the search list is visible.
        if (searching) {
            for (int i = 0; i < searchResultAdapter.getItemCount(); i++) {
                if (searchResultAdapter.getItem(i).isSelect()) {
                    if (!selectedIds.contains(searchResultAdapter.getItem(i).getId())) {
                        selectedIds.add(searchResultAdapter.getItem(i).getId());
                    }
                }
            }
        }
        // Adding "" turns the count into text rather than a resource id.
        mNumberTv.setText(selectedIds.size() + "");
    }

    @Override
    public void initAction() {
        // This activity, as the Action1<View>, handles the finish button's clicks through call.
        ClickHelper.bindDebouncedClicks(this, mFinishBtn);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text goes back to the group lists and stops counting search ticks.
                if (TextUtils.isEmpty(s)) {
                    searching = false;
                    mXRecyclerView11.setVisibility(View.GONE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                } else {
                    searching = true;
                    mXRecyclerView11.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.GONE);
                    // Each text change refilters the whole session list.
                    searchResults = StringUtils.filterPatients(mEditText.getText().toString(), UserSession.patients);
                    searchResultAdapter.swapData(searchResults);
                }
                updateSelectedCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchResultAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the tick, then reswaps the same list so the row redraws before the
                // recount.
                if (searchResults.get(position).isSelect()) {
                    searchResults.get(position).setSelect(false);
                } else {
                    searchResults.get(position).setSelect(true);
                }
                searchResultAdapter.swapData(searchResults);
                updateSelectedCount();
            }
        });
    }

    @Override
    public void call(View view) {
        // The guard reads the displayed count text, so it relies on updateSelectedCount having
        // run. Empty or "0" shows a toast instead.
        if (!TextUtils.isEmpty(mNumberTv.getText().toString()) && (!TextUtils.equals(mNumberTv.getText().toString(), "0"))) {
            // Unlike applySelection, this resets currentGroup, so the new choice replaces the old
            // one.
            UserSession.currentGroup = "";
            // While searching, only ticked search results are used; otherwise selectedIds from the
            // groups and the intent.
            if (searching) {
                for (int i = 0; i < searchResultAdapter.getItemCount(); i++) {
                    PatientInfo patientInfo = searchResultAdapter.getItem(i);
                    if (patientInfo.isSelect()) {
                        if (TextUtils.isEmpty(UserSession.currentGroup)) {
                            UserSession.currentGroup = patientInfo.getId();
                        } else {
                            if (!StringUtils.containsId(UserSession.currentGroup, patientInfo.getId())) {
                                UserSession.currentGroup = UserSession.currentGroup + "," + patientInfo.getId();
                            }
                        }
                    }
                }
            } else {
                for (String id : selectedIds) {
                    if (TextUtils.isEmpty(UserSession.currentGroup)) {
                        UserSession.currentGroup = id;
                    } else {
                        if (!StringUtils.containsId(UserSession.currentGroup, id)) {
                            UserSession.currentGroup = UserSession.currentGroup + "," + id;
                        }
                    }
                }
            }
            for (int i = 0; i < UserSession.patients.size(); i++) {
                if (StringUtils.containsId(UserSession.currentGroup, UserSession.patients.get(i).getId())) {
                    UserSession.patients.get(i).setSelect(true);
                } else {
                    UserSession.patients.get(i).setSelect(false);
                }
            }
            // Closes the activities grouped under "free" along with this one.
            ActivityStack.getInstance().finishActivities("free");
            finish();
        } else {
            Toast.makeText(this, "请选择患者完成推送", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the group adapter when its ticks change.
     */
    @Override
    public void onDaySelected(Schedule schedule) {
        updateSelectedCount();
    }
}
