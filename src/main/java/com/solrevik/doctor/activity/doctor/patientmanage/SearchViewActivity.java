/*
 * Filters an in-memory patient list by a typed query or a clicked suggestion, then opens or
 * returns the chosen patient. initView reads the launch extras, takes the list from UserSession,
 * picks the hint by status, and places the result list below the toolbar and search bar once the
 * toolbar has been measured. initAction then wires the clear action, suggestion binding and search
 * listeners, each of which feeds SuggestionFilter output into resultAdapter. A row click either
 * returns the patient id to the caller when common_model is set, or opens PatientInfoActivity with
 * request code 1 and passes its OK result back up.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.SearchResultAdapter;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.searchview.FloatingSearchView;
import com.solrevik.doctor.view.searchview.data.SuggestionFilter;
import com.solrevik.doctor.view.searchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SearchViewActivity extends BaseActivity {

    @BindView(R.id.search_results_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.floating_search_view)
    FloatingSearchView mSearchView;
    @BindView(R.id.parent_view)
    View mParentView;

    /**
     * Comes from the user_manage_status extra. Values 0 and 1 each get their own hint, and any
     * other value gets the third hint; the value is also forwarded to PatientInfoActivity.
     */
    int manageStatus;
    /**
     * When true the screen acts as a picker: a clicked patient's id goes back to the caller
     * instead of opening the details screen.
     */
    boolean commonModel;

    /**
     * Holds the last submitted query or clicked suggestion body; it is only written in this class.
     */
    String searchKeyword = "";

    SearchResultAdapter resultAdapter;

    /**
     * initView replaces this empty list with the UserSession list, so all filtering reads that
     * shared list.
     */
    List<PatientInfo> patients = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_view;
    }

    @Override
    public void initView() {
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        // initAction passes this list to bindPatientSearch, so it has to be assigned before that
        // call.
        patients = UserSession.patients;
        commonModel = getIntent().getBooleanExtra("common_model", false);
        setToolbarTitle("搜索");
        setBackIvStyle(false);
        mSearchView.setSearchFocused(true);

        if (manageStatus == 0) {
            mSearchView.setSearchHint("搜索患者姓名");
        } else if (manageStatus == 1) {
            mSearchView.setSearchHint("搜索粉丝姓名、备注");
        } else {
            mSearchView.setSearchHint("输入客户姓名、备注");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build());
        resultAdapter = new SearchResultAdapter(R.layout.search_adapter);
        // The margins depend on measured heights, so they are set only after the toolbar is laid
        // out. The parent view is pushed below the toolbar and the list below the search bar,
        // which keeps the floating bar off the first rows. Both casts assume those exact parent
        // layout types.
        ViewHelper.whenLaidOut(mToolbar, new ViewHelper.OnReadyListener() {
            @Override
            public void onReady() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mParentView.getLayoutParams();
                params.topMargin = mToolbar.getHeight();
                mParentView.setLayoutParams(params);
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                rParams.topMargin = mSearchView.getSearchBarHeight();
                mRecyclerView.setLayoutParams(rParams);
            }
        });
        mRecyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void initAction() {
        // Clearing the query empties the result list and redraws it.
        mSearchView.setOnClearListener(new ResultListener() {
            @Override
            public void onResult(Object result) {
                resultAdapter.clearAll();
                resultAdapter.notifyDataSetChanged();
            }
        });
        resultAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row whose name equals this fixed text is not treated as a patient, so clicking
                // it does nothing.
                if (!"没有搜索到相关患者".equals(resultAdapter.getItem(position).getName())) {
                    if (commonModel) {
                        // In picker mode the launching intent is reused as the result, with the
                        // patient id under common_model, and the screen closes.
                        setResult(RESULT_OK, getIntent().putExtra("common_model", resultAdapter.getItem(position).getId()));
                        SearchViewActivity.this.finish();
                    } else {
                        Intent intent = new Intent(SearchViewActivity.this, PatientInfoActivity.class);
                        intent.putExtra("user_manage_status", manageStatus);
                        intent.putExtra("common_model", resultAdapter.getItem(position).getId());
                        // Uses request code 1; onActivityResult checks only the result code.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        ViewHelper.bindPatientSearch(this, mSearchView, patients);
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // The cast assumes that suggestions bound from the patient list are PatientInfo
                // objects. The suggestion body is used as the filter query, so clicking a
                // suggestion gives the same results as submitting its text.
                PatientInfo info = (PatientInfo) searchSuggestion;
                //call back调用filter过滤array
                SuggestionFilter.filter(patients, new SuggestionFilter.FilterCallback() {
                    @Override
                    public void onFiltered(List<PatientInfo> filteredList) {
                        resultAdapter.swapData(filteredList);
                    }
                }, info.getBody());
                Log.d("SearchViewActivity", "onSuggestionClicked()");
                searchKeyword = searchSuggestion.getBody();
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // The typed text is filtered against the full patient list each time, so the
                // results never narrow earlier results.
                searchKeyword = currentQuery;
                SuggestionFilter.filter(patients, new SuggestionFilter.FilterCallback() {
                    @Override
                    public void onFiltered(List<PatientInfo> filteredList) {
                        resultAdapter.swapData(filteredList);
                    }
                }, currentQuery);
                Log.d("SearchViewActivity", "onSearchAction()");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK from the details screen is forwarded so the caller can refresh. Other result codes
        // and the returned data are ignored.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
