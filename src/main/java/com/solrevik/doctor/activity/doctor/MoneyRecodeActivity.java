/*
 * Shows a paged, pull-to-refresh list of balance entries and lets the user filter it through a
 * drop-down popup under the title bar. The "from" intent extra picks which of two endpoints serves
 * the list. initAction loads page 1, and onRefresh and onLoadMore reset or advance pageIndex
 * before calling loadPage. Every loadPage call takes a new sequence number, and only the newest
 * response is shown. Choosing a popup tab stores the filter, recolours the tabs, sets the title
 * and reloads from page 1.
 */
package com.solrevik.doctor.activity.doctor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.MyAccountDetailAdapter;
import com.solrevik.doctor.data.common.BalanceOfPaymentsDetailsVo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

/**
 * Handles clicks on the back text, the title bar and the three popup tabs, and the list's refresh
 * and load-more gestures.
 */
public class MoneyRecodeActivity extends BaseRequestActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.back_tv)
    TextView mBackTextView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.lv_mycount)
    XRecyclerView mLvMyAccount;

    @BindView(R.id.layout_title)
    LinearLayout mLinearLayout;

    @BindView(R.id.imageview_state)
    ImageView mImageView;

    @BindView(R.id.textview_title)
    TextView mTextView;

    /**
     * Built on the first title tap. The three tab fields stay null until then, which is why each
     * tab case checks filterPopup before touching them.
     */
    private PopupWindow filterPopup;
    private TextView allTab, incomeTab, expenseTab;


    MyAccountDetailAdapter adapter;
    FragmentClinitApi clinitApi;
    /**
     * With 1, loadPage calls getIncomeStatisticsDetails. Any other value makes it call
     * getDoctorIncomeStatisticsDetails.
     */
    int sourceType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.my_tixian_layout;
    }

    @Override
    public void initView() {

        // Defaults to 1 when the extra is absent.
        sourceType = getIntent().getIntExtra("from", 1);
        // The cast relies on getApiClass reporting FragmentClinitApi.
        clinitApi = (FragmentClinitApi) api;
        setSupportActionBar(mToolbar);
        // The visible title is textview_title inside layout_title, which the filter tabs rewrite,
        // so the toolbar's own title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        StatusBarUtils.with(this).setLightStatusBar(true).apply();
        mBackTextView.setOnClickListener(this);

        mLvMyAccount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLvMyAccount.setPullRefreshEnabled(true);
        mLvMyAccount.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mLvMyAccount.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build()
        );
        mLvMyAccount.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mLvMyAccount.setArrowImageView(R.drawable.xlistview_arrow);
        mLvMyAccount.setLoadingListener(this);
        // The adapter accumulates pages: loadPage only appends to it, and only onRefresh clears
        // it.
        adapter = new MyAccountDetailAdapter(R.layout.mycount_item);

        mLvMyAccount.setAdapter(adapter);

        mLinearLayout.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        // The first load is page 1, so its reply ends with refreshComplete rather than
        // loadMoreComplete.
        pageIndex = 1;
        loadPage(pageIndex, 10);
    }

    /**
     * Sent as the "type" parameter of every page request. Only the popup tabs change it, so
     * refresh and load-more keep the current filter.
     */
    String typeFilter = "-1";
    int pageIndex = 1;
    /**
     * Incremented once per request. A reply whose captured seq no longer matches is dropped.
     * Example: a refresh sends seq 3, then a filter change sends seq 4. If reply 3 arrives last,
     * it is ignored, so no rows from the old filter get appended.
     */
    int requestSeq = 0;

    /**
     * type : -1全部 ,2收入，1支出
     */
    private void loadPage(int pageIndex, int size) {
        // The parameter pageIndex shadows the field here. MapFactory puts the page and size into
        // the map together with its own entries.
        ArrayMap<String, Object> map = MapFactory.getPageMap(this, pageIndex, size);
        map.put("type", typeFilter);
        // Pre-increment, so the first request gets 1 and each newer call gets a larger number.
        final int seq = ++requestSeq;

        // The SubscribeBefore wrapper receives the parsed list and hands it to onNext.
        subscribeData(sourceType == 1 ? clinitApi.getIncomeStatisticsDetails(map) :
                clinitApi.getDoctorIncomeStatisticsDetails(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<BalanceOfPaymentsDetailsVo>>() {
            @Override
            public void onNext(List<BalanceOfPaymentsDetailsVo> list) {
                if (seq != MoneyRecodeActivity.this.requestSeq) {
                    return;
                }
                showList(list);
            }

            public void showList(List<BalanceOfPaymentsDetailsVo> list) {

                // This reads the field, not the parameter. After the seq check it still equals the
                // page of this request, because every later call that changes pageIndex also bumps
                // requestSeq.
                if (MoneyRecodeActivity.this.pageIndex == 1) {
                    mLvMyAccount.refreshComplete();
                } else {
                    mLvMyAccount.loadMoreComplete();
                }

                // showEmptyView runs on every accepted reply. hideEmptyView runs only when page 1
                // comes back empty, and in that case the list itself is set to GONE.
                showEmptyView();
                mLvMyAccount.setVisibility(View.VISIBLE);

                // A null list counts the same as an empty one.
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else if (MoneyRecodeActivity.this.pageIndex == 1) {
                    mLvMyAccount.setVisibility(View.GONE);
                    hideEmptyView();
                } else {
                    // A later page with no rows shows the no-more footer. After 200 ms it resets
                    // to false, so another pull can request the following page.
                    mLvMyAccount.setNoMore(true);
                    handler.postDelayed(hideLoadMoreTask, 200);
                }

                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Created with the activity, on the thread that builds it, so hideLoadMoreTask runs there.
     */
    Handler handler = new Handler();
    Runnable hideLoadMoreTask = new Runnable() {
        @Override
        public void run() {
            mLvMyAccount.setNoMore(false);
        }
    };

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    @Override
    public void onClick(View v) {

        // The three enterlesson ids come from the popup views. showFilterPopup routes their clicks
        // here.
        switch (v.getId()) {

            case R.id.back_tv:
                finish();
                break;
            // "-1" is the unfiltered value from the loadPage comment. The other two tabs set "2"
            // and "1".
            case R.id.enterlesson:
                //     全部明细
                typeFilter = "-1";
                // The arrow goes back to the collapsed icon whenever a tab is picked.
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    allTab.setTextColor(getResources().getColor(R.color.left_button_color));
                    incomeTab.setTextColor(getResources().getColor(R.color.black));
                    expenseTab.setTextColor(getResources().getColor(R.color.black));
                    mTextView.setText("全部明细");
                }
                // This clears the rows and reloads page 1 with the new typeFilter.
                onRefresh();
                break;

            case R.id.enterlesson1:
                //     收入明细
                typeFilter = "2";
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    allTab.setTextColor(getResources().getColor(R.color.black));
                    incomeTab.setTextColor(getResources().getColor(R.color.left_button_color));
                    expenseTab.setTextColor(getResources().getColor(R.color.black));
                    mTextView.setText("收入明细");
                }
                onRefresh();
                break;

            case R.id.enterlesson2:
                // 支出明细
                typeFilter = "1";
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    allTab.setTextColor(getResources().getColor(R.color.black));
                    incomeTab.setTextColor(getResources().getColor(R.color.black));
                    expenseTab.setTextColor(getResources().getColor(R.color.left_button_color));
                    mTextView.setText("支出明细");
                }
                onRefresh();
                break;

            // The first tap builds and shows the popup. Later taps show it again if it is hidden;
            // if it is showing, they only reset the arrow icon.
            case R.id.layout_title:
                if (filterPopup == null) {
                    showFilterPopup();
                } else {
                    if (filterPopup.isShowing()) {
                        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                    } else {
                        showFilterPopup();
                    }
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        // The rows are cleared and redrawn before the request, so page 1 replaces the old data
        // instead of being appended to it.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadPage(pageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request, so the reply's completion branch sees a value
        // other than 1.
        pageIndex++;
        loadPage(pageIndex, 10);
    }

    /**
     * Builds the popup once, then on every call highlights the tab that matches the current title
     * and drops the popup below the title bar.
     */
    private void showFilterPopup() {
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.expand));
        if (filterPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_expand, null);
            allTab = (TextView) view.findViewById(R.id.enterlesson);
            incomeTab = (TextView) view.findViewById(R.id.enterlesson1);
            expenseTab = (TextView) view.findViewById(R.id.enterlesson2);
            // -1 is MATCH_PARENT for both width and height, and true makes the popup focusable.
            filterPopup = new PopupWindow(view, -1, -1, true);
            allTab.setOnClickListener(this);
            incomeTab.setOnClickListener(this);
            expenseTab.setOnClickListener(this);
        }

        // The highlighted tab is found by comparing title text. A title that matches neither the
        // first nor the second tab highlights the third.
        if (TextUtils.equals(mTextView.getText().toString(), allTab.getText().toString())) {
            allTab.setTextColor(getResources().getColor(R.color.left_button_color));
            incomeTab.setTextColor(getResources().getColor(R.color.black));
            expenseTab.setTextColor(getResources().getColor(R.color.black));
        } else if (TextUtils.equals(mTextView.getText().toString(), incomeTab.getText().toString())) {
            allTab.setTextColor(getResources().getColor(R.color.black));
            incomeTab.setTextColor(getResources().getColor(R.color.left_button_color));
            expenseTab.setTextColor(getResources().getColor(R.color.black));
        } else {
            allTab.setTextColor(getResources().getColor(R.color.black));
            incomeTab.setTextColor(getResources().getColor(R.color.black));
            expenseTab.setTextColor(getResources().getColor(R.color.left_button_color));
        }
        filterPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        // A non-null background lets the popup be dismissed by touching outside it or pressing
        // back, on older platform versions too.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored under layout_title, the same view whose click opens it.
        filterPopup.showAsDropDown(mLinearLayout);
    }
}
