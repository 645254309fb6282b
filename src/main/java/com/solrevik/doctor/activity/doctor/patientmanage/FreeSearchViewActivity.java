/*
 * Lets the user search the session's patient list, tick patients among the results, and pass the
 * ticked ids on to the message-sending screen. initView sets up the result list and the search
 * bar. Once the toolbar has been laid out, it pushes the content below the toolbar and the list
 * below the search bar. initAction wires the search view so that a clicked suggestion or a
 * submitted query filters patientList through SuggestionFilter and swaps the matches into the
 * adapter. Item clicks toggle a patient's select flag, and every change recounts the ticks shown
 * in mNumberTv. The finish button joins the ticked ids with commas and opens
 * FreeMessageSendActivity.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.organization.message.FreeMessageSendActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.FreeSearchResultAdapter;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.searchview.FloatingSearchView;
import com.solrevik.doctor.view.searchview.data.SuggestionFilter;
import com.solrevik.doctor.view.searchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class FreeSearchViewActivity extends BaseActivity {


    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.floating_search_view)
    FloatingSearchView mSearchView;
    @BindView(R.id.parent_view)
    View mParentView;
    @BindView(R.id.finish)
    Button mFinishBtn;
    @BindView(R.id.number)
    TextView mNumberTv;
    /**
     * Source list for every search. initView replaces the empty list with the UserSession.patients
     * reference, so filtering runs over the session's shared list.
     */
    List<PatientInfo> patientList = new ArrayList<>();
    /**
     * Holds the current results. The select flags on its items are the only selection state that
     * the count and the finish button read.
     */
    FreeSearchResultAdapter searchResultAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_search_view;
    }

    @Override
    public void initView() {
        patientList = UserSession.patients;
        setToolbarTitle("搜索患者");
        setBackIvStyle(false);
        mSearchView.setShowSearchKey(true);
        mSearchView.setSearchHint("输入患者姓名、备注");
        mXRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setSize(ScreenUtils.dpToPx(1.0F)).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).build());
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        searchResultAdapter = new FreeSearchResultAdapter(R.layout.activity_freespatient_manage_adapter);
        // The toolbar and search bar heights are only known after layout, so the margins are set
        // in this callback. For example, a 56px toolbar gives mParentView a topMargin of 56.
        ViewHelper.whenLaidOut(mToolbar, new ViewHelper.OnReadyListener() {
            @Override
            public void onReady() {
                // Place the content below the toolbar and the list below the search bar
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mParentView.getLayoutParams();
                params.topMargin = mToolbar.getHeight();
                mParentView.setLayoutParams(params);
                RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) mXRecyclerView.getLayoutParams();
                params11.topMargin = mSearchView.getSearchBarHeight();
                mXRecyclerView.setLayoutParams(params11);
            }
        });
        mXRecyclerView.setAdapter(searchResultAdapter);
    }

    /**
     * Recounts by scanning every adapter item instead of keeping a counter, so the number stays
     * right after results are swapped or cleared. Three results with two ticked shows "2". Adding
     * "" makes the int into text, because setText(int) would treat it as a resource id.
     */
    public void updateSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < searchResultAdapter.getItemCount(); i++) {
            if (searchResultAdapter.getItem(i).isSelect()) {
                selectedCount++;
            }
        }
        mNumberTv.setText(selectedCount + "");
    }

    @Override
    public void initAction() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-joined id string: ticked ids A and B give "A,B". An empty string
                // means nothing is ticked.
                String patientIds = "";
                for (int i = 0; i < searchResultAdapter.getItemCount(); i++) {
                    PatientInfo patientInfo = searchResultAdapter.getItem(i);
                    if (patientInfo.isSelect()) {
                        if (TextUtils.isEmpty(patientIds)) {

                            patientIds = patientInfo.getId();
                        } else {
                            patientIds = patientIds + "," + patientInfo.getId();

                        }
                    }
                }
                // With nothing ticked, a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(patientIds)) {
                    ToastUtils.showShort(FreeSearchViewActivity.this, "请选择患者");
                } else {
                    Intent intent = new Intent(FreeSearchViewActivity.this, FreeMessageSendActivity.class);
                    // The "text" extra carries the comma-separated ids to FreeMessageSendActivity.
                    intent.putExtra("text", patientIds);
                    startActivity(intent);
                    // Closes the activities that ActivityStack groups under "free", then this one.
                    ActivityStack.getInstance().finishActivities("free");
                    finish();
                }
            }
        });

        // Clearing the query empties the results, so the recount shows 0.
        mSearchView.setOnClearListener(new ResultListener() {
            @Override
            public void onResult(Object result) {
                searchResultAdapter.clearAll();
                searchResultAdapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });

        searchResultAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row whose name equals this message text is skipped, so it can never be ticked.
                // The check is by name only, so a patient with exactly that name is also skipped.
                if (!"没有搜索到相关患者".equals(searchResultAdapter.getItem(position).getName())) {
                    if (searchResultAdapter.getItem(position).isSelect()) {
                        searchResultAdapter.getItem(position).setSelect(false);
                    } else {
                        searchResultAdapter.getItem(position).setSelect(true);
                    }
                    searchResultAdapter.notifyDataSetChanged();
                    updateSelectedCount();
                }
            }
        });
        ViewHelper.bindPatientSearchRemote(this, mSearchView, patientList);
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion suggestion) {
                // The cast holds only when the search view supplies PatientInfo suggestions. The
                // suggestion's body is then used as the query text.
                PatientInfo pi = (PatientInfo) suggestion;
                SuggestionFilter.filter(patientList, new SuggestionFilter.FilterCallback() {
                    @Override
                    public void onFiltered(List<PatientInfo> patientInfos) {
                        // New results may already carry select flags, so the count is redone after
                        // each swap.
                        searchResultAdapter.swapData(patientInfos);
                        updateSelectedCount();
                    }
                }, pi.getBody());
                Log.d("FreeSearchViewActivity", "onSuggestionClicked()");
            }

            @Override
            public void onSearchAction(String s) {
                // A typed search goes through the same filter as a clicked suggestion, using the
                // raw text.
                SuggestionFilter.filter(patientList, new SuggestionFilter.FilterCallback() {
                    @Override
                    public void onFiltered(List<PatientInfo> patientInfos) {
                        searchResultAdapter.swapData(patientInfos);
                        updateSelectedCount();
                    }
                }, s);
                Log.d("FreeSearchViewActivity", "onSearchAction()");
            }
        });
    }
}
