/*
 * Builds a screen of four report pages in a ViewPager, each a DoctorStatementView, with a sliding
 * cursor under four tab labels and a drop-down above them that picks an organization. initView
 * creates the pages, measures the cursor and wires the pager. It then requests the organization
 * list for the hospital in the user session, and the reply fills two parallel lists of names and
 * ids and builds the drop-down. Choosing an entry writes its id into the header and passes it to
 * all four pages as their clinic id. Changing page refreshes the new page and slides the cursor
 * from the old tab's position to the new one.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.adapter.doctor.DropDownAdapter;
import com.solrevik.doctor.data.doctor.OrgTitleInfo;
import com.solrevik.doctor.view.DropDownView;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BaoDoctorActivity extends BaseRequestActivity {

    /**
     * Created in initView through RetrofitWrapper with a fixed base address, not taken from the
     * inherited api field.
     */
    MedicalApi medicalApi;

    private ImageView cursor;
    private TextView text1View, text2View, text3View, text4View;
    private ViewPager viewPager;

    /**
     * tab对应的页面列表
     **/
    private List<View> pageViews;
    /**
     * Width of the cursor image and the left margin that centers it inside one quarter of the
     * screen, both in pixels.
     */
    private int cursorWidth, cursorOffset = 0;
    /**
     * Index of the last selected page; onPageSelected reads it to choose the animation's start
     * position, then overwrites it.
     */
    private int currentPage = 0;


    /**
     * A tab label's click only changes the pager page; the cursor animation and the page refresh
     * come from the page change listener.
     */
    public class TabClickListener implements android.view.View.OnClickListener {
        /**
         * 选中tab的索引.从0开始
         **/
        private int tabIndex = 0;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * 滑动页面切换监听事件
     **/
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distances in pixels from the first tab's position, fixed when the listener is
         * constructed, so cursorOffset and cursorWidth must already be set. With a 1080 pixel wide
         * display and a 90 pixel cursor, cursorOffset is 90 and Tab1X is 270, a quarter of the
         * screen; Tab2X and Tab3X are then 540 and 810.
         */
        int Tab1X = cursorOffset * 2 + cursorWidth;
        int Tab2X = 2 * Tab1X;
        int Tab3X = 3 * Tab1X;

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            // Each case refreshes the newly shown page and animates the cursor from the x of
            // currentPage to the x of the new page.
            switch (arg0) {
                case 0:
                    tabFirst.refresh();
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(Tab1X, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(Tab2X, 0, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(Tab3X, 0, 0, 0);
                    }
                    break;
                case 1:
                    tabSecond.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, Tab1X, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(Tab2X, Tab1X, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(Tab3X, Tab1X, 0, 0);
                    }
                    break;
                case 2:
                    tabThird.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, Tab2X, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(Tab1X, Tab2X, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(Tab3X, Tab2X, 0, 0);
                    }
                    break;
                case 3:
                    tabFourth.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, Tab3X, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(Tab1X, Tab3X, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(Tab2X, Tab3X, 0, 0);
                    }
                    break;
            }
            currentPage = arg0;
            // Fill-after keeps the cursor at the end position of the 300 ms slide instead of
            // letting it snap back.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * The four report pages, built with indexes 0 to 3 that match their pager positions.
     */
    private DoctorStatementView tabFirst, tabSecond, tabThird, tabFourth;

    private DropDownView dropDownView;
    private View headerView, expandedView;
    private TextView selectedTitleView, selectedStatusView;

    private RecyclerView standList;
    private DropDownAdapter dropDownAdapter;
    /**
     * Index of the drop-down entry currently shown in the header.
     */
    private int selectedStand;
    /**
     * Parallel lists filled from the organization reply: entry k of standTitles is the
     * organization name, and entry k of standStatuses is its id.
     */
    private List<String> standTitles, standStatuses;

    private ImageView chevronImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinyingone_layout;
    }

    @Override
    public void initView() {
        medicalApi = (MedicalApi) RetrofitWrapper.getInstance().getRetrofitTemp(getApiClass(), "http://doctor-api.example");
        loadingDialog = new LoadingDialog(this);
        standTitles = new ArrayList<>();
        standStatuses = new ArrayList<>();
        // The header views must exist before the reply arrives, since showOrgTitles and
        // setupDropDown write into them.
        initHeaderViews();
        tabFirst = new DoctorStatementView(this, 0);
        tabThird = new DoctorStatementView(this, 2);
        tabFourth = new DoctorStatementView(this, 3);
        tabFourth.setVisibility(View.VISIBLE);
        tabSecond = new DoctorStatementView(this, 1);
        // initCursor runs before initViewPager because the page change listener captures the
        // cursor metrics when it is created. The page list also needs all four pages built above.
        initCursor();
        text1View = (TextView) findViewById(R.id.text1);
        text2View = (TextView) findViewById(R.id.text2);
        text3View = (TextView) findViewById(R.id.text3);
        text4View = (TextView) findViewById(R.id.text4);
        initViewPager();
        // After the first layout the cursor is resized to the width of the first tab label. The
        // listener then removes itself, so this runs once.
        text1View.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
                layoutParams.width = text1View.getWidth();
                cursor.setLayoutParams(layoutParams);
                text1View.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        loadOrgInfo();
    }

    private void loadOrgInfo() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The organizations requested are those whose parent is the hospital stored in the user
        // session.
        map.put("parentId", UserSession.getHospitalId(this));
        subscribeData(medicalApi.orgInfo(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped reply is cast to a list of OrgTitleInfo.
                showOrgTitles((List<OrgTitleInfo>) o);
            }

            public void showOrgTitles(List<OrgTitleInfo> orgTitleInfos) {
                // With at least one organization, the drop-down is built and shown with the first
                // entry selected; a null or empty reply calls hideEmptyView instead.
                if (orgTitleInfos != null && orgTitleInfos.size() > 0) {
                    for (OrgTitleInfo titleInfo : orgTitleInfos) {
                        standTitles.add(titleInfo.getOrgName());
                        standStatuses.add(titleInfo.getId());
                    }
                    setupDropDown();
                    dropDownView.setHeaderView(headerView);
                    dropDownView.setExpandedView(expandedView);
                    dropDownView.setDropDownListener(dropDownListener);
                } else {
                    hideEmptyView();
                }
            }

        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initAction() {
        text1View.setOnClickListener(new TabClickListener(0));
        text2View.setOnClickListener(new TabClickListener(1));
        text3View.setOnClickListener(new TabClickListener(2));
        text4View.setOnClickListener(new TabClickListener(3));
        // Tapping the header switches the drop-down between expanded and collapsed.
        headerView.findViewById(R.id.layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dropDownView.isExpanded()) {
                            dropDownView.collapseDropDown();
                        } else {
                            dropDownView.expandDropDown();
                        }
                    }
                });
        headerView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initCursor() {
        cursor = (ImageView) findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.clinit_detail_tab_curosr).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels;
        // The offset centers the cursor inside the first quarter of the screen: (screen width / 4
        // − cursor width) / 2.
        cursorOffset = (displayWidth / 4 - cursorWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // The image matrix shifts the cursor image right by the offset so it starts under the
        // first tab.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<>();
        pageViews.add(tabFirst.getContentView());
        pageViews.add(tabSecond.getContentView());
        pageViews.add(tabThird.getContentView());
        pageViews.add(tabFourth.getContentView());
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns one date, which becomes the fourth page's start date. Request
        // code 2 returns a start date in dateContent and an end date in dateContent1. Results
        // without data are ignored.
        if (requestCode == 1 && data != null) {
            tabFourth.setBeginDate(data.getStringExtra("dateContent"));
        } else if (requestCode == 2 && data != null) {
            tabFourth.setBeginDate(data.getStringExtra("dateContent"));
            tabFourth.setEndDate(data.getStringExtra("dateContent1"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * Stores clinicId as the status of entry standIndex and redraws that row. If that entry is the
     * selected one, the header's status label is updated too. A negative index skips the list
     * update.
     */
    public void updateStand(String clinicId, int standIndex) {
        if (standIndex >= 0) {
            standStatuses.set(standIndex, clinicId);
            dropDownAdapter.notifyItemChanged(standIndex);
        }
        if (selectedStand == standIndex) {
            selectedStatusView.setText(clinicId);
        }
    }

    private void setupDropDown() {
        // Selecting entry 0 first fills the header labels and passes its id to all four pages.
        // standTitles is non-empty here because showOrgTitles calls this only when the reply has
        // entries.
        viewActions.setSelectedStand(0);
        dropDownAdapter = new DropDownAdapter(viewActions);
        standList.setLayoutManager(new LinearLayoutManager(this));
        standList.setAdapter(dropDownAdapter);
        // Each stored id is written back through updateStand, which redraws every row and
        // refreshes the header status for the selected entry.
        for (int k = 0; k < standStatuses.size(); k++) {
            updateStand(standStatuses.get(k), k);
        }
    }

    /**
     * Callbacks the drop-down adapter uses to read entries, read and change the selection, and
     * close the drop-down.
     */
    private final DropDownAdapter.ViewActions viewActions = new DropDownAdapter.ViewActions() {

        @Override
        public void collapseDropDown() {
            dropDownView.collapseDropDown();
        }

        @Override
        public void setSelectedStand(int standIndex) {
            selectedTitleView.setText(getStandTitle(standIndex));
            selectedStatusView.setText(getStandStatus(standIndex));
            selectedStand = standIndex;
            // All four pages receive the same id, read back from the header label, so each page is
            // set to the selected organization's id.
            tabFirst.setClinicId(selectedStatusView.getText().toString());
            tabSecond.setClinicId(selectedStatusView.getText().toString());
            tabThird.setClinicId(selectedStatusView.getText().toString());
            tabFourth.setClinicId(selectedStatusView.getText().toString());
        }

        @Override
        public String getStandTitle(int standIndex) {
            return standTitles.get(standIndex);
        }

        @Override
        public String getStandStatus(int standIndex) {
            // A null id is shown as an empty string.
            return standStatuses.get(standIndex) != null ? standStatuses
                    .get(standIndex) : "";
        }

        @Override
        public int getSelectedStand() {
            return selectedStand;
        }

        @Override
        public int getCount() {
            return standTitles.size();
        }

    };


    /**
     * On expand, the list is refreshed so it shows the current statuses and the chevron turns to
     * 180 degrees; on collapse, the chevron animates from -180 back to 0.
     */
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {

        @Override
        public void onExpandDropDown() {
            dropDownAdapter.notifyDataSetChanged();
            ObjectAnimator
                    .ofFloat(chevronImage, View.ROTATION.getName(), 180f)
                    .start();
        }

        @Override
        public void onCollapseDropDown() {
            ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(),
                    -180f, 0f).start();
        }

    };

    private void initHeaderViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        // The header and expanded views are inflated with the drop-down view as layout parent but
        // not attached; the drop-down receives them later in showOrgTitles.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.view_my_drop_down_header, dropDownView, false);
        expandedView = LayoutInflater.from(this).inflate(
                R.layout.view_my_drop_down_expanded, dropDownView, false);
        selectedTitleView = (TextView) headerView
                .findViewById(R.id.selected_stand_title);
        selectedStatusView = (TextView) headerView
                .findViewById(R.id.selected_stand_status);
        selectedTitleView.setSelected(true);
        standList = (RecyclerView) expandedView
                .findViewById(R.id.recyclerView);
        chevronImage = (ImageView) headerView
                .findViewById(R.id.chevron_image);
        // The chevron's starting angle matches the drop-down's initial expanded state.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180f : 0);
    }
}
