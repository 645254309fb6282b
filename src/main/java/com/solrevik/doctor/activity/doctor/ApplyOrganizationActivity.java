/*
 * Lists the institutions a doctor can apply to join, filtered by the name typed in the search bar.
 * initView sets up the list and runs the first query. Each edit schedules the same query for 200
 * ms after the last change, and each result replaces what the adapter holds. Tapping an item's
 * apply button opens MedicalIdentityActivity with that item. A RESULT_OK from that screen is
 * passed back to this screen's caller, and this screen then closes. The cast in getTask expects
 * api to be the FragmentMeApi type that getApiClass names.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.medicalmanage.MedicalIdentityActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.HospitalInfo;
import com.solrevik.doctor.view.SimpleRatingBar;

import java.util.List;

/**
 * 简介
 * <p>
 * 关联机构
 * <p/>
 */
public class ApplyOrganizationActivity extends BaseRequestActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set once in initView; the click handler reads items back from it by position.
     */
    OrganizationAdapter adapter;

    @BindView(R.id.search_bar_text)
    EditText mSearchEv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_organization;
    }

    @Override
    public void initView() {
        setToolbarTitle("关联机构");
        setBackIvStyle(false);
        mRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        adapter = new OrganizationAdapter(R.layout.activity_apply_organization_adapter);
        mRecyclerView.setAdapter(adapter);
        setEmptyMessage("暂无机构信息");
        // First load; like every later search, it sends whatever the search box holds as
        // hospitalName.
        getTask();
        // Touching the list hides the keyboard; returning false leaves the touch to the list, so
        // scrolling and clicks work as usual.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                StatusBarUtils.hideKeyboard(ApplyOrganizationActivity.this, new EditText[]{mSearchEv});
                return false;
            }
        });
    }

    @Override
    public void initAction() {
        mSearchEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending run before posting again debounces typing: typing "abc"
                // quickly fires one query, 200 ms after the "c", not three.
                mSearchEv.removeCallbacks(searchRunnable);
                mSearchEv.postDelayed(searchRunnable, 200);
            }
        });
    }

    /**
     * Held in one field so that removeCallbacks can find and cancel the exact instance posted
     * earlier.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            getTask();
        }
    };

    @Override
    public void getTask() {
        // Page 1 with a page size of 999 asks for all matches in one page; no further pages are
        // requested here.
        ArrayMap<String, Object> map = MapFactory.getPageMap(ApplyOrganizationActivity.this, 1, 999);
        map.put("hospitalName", mSearchEv.getText().toString());
        subscribeData(((FragmentMeApi) api).queryHospital(map), new SubscribeBefore(this,
                new SubscriberOnNextListener<List<HospitalInfo>>() {
                    @Override
                    public void onNext(List<HospitalInfo> console) {
                        showHospitals(console);
                    }

                    public void showHospitals(List<HospitalInfo> infos) {
                        showEmptyView();
                        // Clearing before adding makes each search show only its own matches
                        // instead of adding them to the previous list.
                        adapter.clearAll();
                        adapter.addItems(infos);
                    }

                }));
    }

    @Override
    public void onRequestResult(HttpRequestResult result) {
        // Any result code other than 1 hides the empty-state view.
        if (result.getResultCode() != 1) {
            hideEmptyView();
        }
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    private class OrganizationAdapter extends RecyclerAdapter implements View.OnClickListener {

        public OrganizationAdapter(int layoutId) {
            super(layoutId);
        }

        protected void bindOrganization(RecyclerViewHolder holder, int position, HospitalInfo organizationInfo) {
            ImageView imageView = (ImageView) holder.findViewById(R.id.image);
            TextView name = (TextView) holder.findViewById(R.id.name);
            SimpleRatingBar ratingBar = (SimpleRatingBar) holder.findViewById(R.id.ratingBar1);
            TextView star = (TextView) holder.findViewById(R.id.star);
            TextView address = (TextView) holder.findViewById(R.id.address);
            GlideUtils.getInstance().loadWithPlaceholder(holder.getContext(), imageView, organizationInfo.getPicURL());
            name.setText(organizationInfo.getHospitalName());
            address.setText(organizationInfo.getAddress());
            Button btn = (Button) holder.findViewById(R.id.apply);
            // The row position is stored as the button's tag, so the one shared onClick can tell
            // which row was tapped.
            btn.setTag(position);
            btn.setOnClickListener(this);
            // A missing score shows as "0分"; otherwise the raw text gets the suffix, e.g. "4.5"
            // shows as "4.5分".
            star.setText(TextUtils.isEmpty(organizationInfo.getScore()) ? "0分" : organizationInfo.getScore() + "分");
            float score = 0.0f;
            // A score that doesn't parse as a float, e.g. "n/a", is logged, and the bar shows 0.
            try {
                if (!TextUtils.isEmpty(organizationInfo.getScore())) {
                    score = Float.valueOf(organizationInfo.getScore());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ratingBar.setRating(score);
            ratingBar.setIndicator(true);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, Object o) {
            bindOrganization(holder, position, (HospitalInfo) o);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getBaseActivity(), MedicalIdentityActivity.class);
            // Gets the row from the tag set in bindOrganization; the cast requires the item to be
            // Parcelable so it can go into the intent extra.
            Parcelable entity = (Parcelable) adapter.getItem((Integer) v.getTag());
            intent.putExtra("data", entity);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful apply closes this screen with RESULT_OK; any other outcome leaves the
        // user on the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
