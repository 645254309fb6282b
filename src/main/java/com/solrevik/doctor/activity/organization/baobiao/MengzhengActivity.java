/*
 * Shows a four-tab pager of DoctorRecordView pages below a drop-down header for picking an
 * organization. initView builds the drop-down views, the four pages, the sliding tab cursor and
 * the pager, then requests the organizations under the user's hospital. When they arrive, their
 * names and IDs fill two parallel lists, the first entry is selected and the drop-down is wired
 * up. Selecting an organization passes its ID to all four pages as the clinic ID, and selecting a
 * page refreshes it and slides the cursor. Date results that come back to onActivityResult go only
 * to the fourth page.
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

public class MengzhengActivity extends BaseRequestActivity {
    /** 机构列表View */
    private DropDownView dropDownView;
    /** 机构列表标题头View */
    private View headerView;
    /** 机构列表展开后的View */
    private View expandedView;
        /** 标题头上下箭头图标 */
        private ImageView chevronImage;
        /** 机构名称列表 */
        private List<String> standTitles;
        /**
         * Shows the organization names inside the expanded view; its rows are driven by
         * standAdapter through standActions.
         */
        private RecyclerView standList;
        private DropDownAdapter standAdapter;
        /** 选中的机构位置 */
        private int selectedStand;
        /** 机构ID列表 */
        private List<String> standIds;
        /** 机构名称 */
        private TextView selectedTitle;
        /** 机构ID */
        private TextView selectedStatus;

    /**
     * Created in initView from the MedicalApi class; loadOrgInfo needs it to be set before it
     * runs.
     */
    MedicalApi medicalApi;
    // ViewPager
    private ViewPager viewPager;
    /**
     * The four page content views in tab order, so a list index, a tab index and a pager position
     * all refer to the same page.
     */
    private List<View> pageViews;
    private ImageView cursor;
    private TextView tabText1, tabText2, tabText3, tabText4;
    /**
     * Left margin in pixels that centres the cursor image within a quarter of the screen width;
     * set in initCursor.
     */
    private int cursorOffset = 0; // 动画图片偏移量
    /**
     * Pager position the cursor currently sits under; onPageSelected uses it as the animation
     * start before overwriting it.
     */
    private int currentPage = 0;
    /**
     * Pixel width of the decoded cursor drawable, not the width later given to the cursor view
     * from the first tab.
     */
    private int cursorWidth;

    /**
     * Each page is built with its own index, 0 to 3, matching its pager position.
     */
    private DoctorRecordView page0;
    private DoctorRecordView page1;
    private DoctorRecordView page2;
    private DoctorRecordView page3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinyingone_layout;
    }


    @Override
    public void initView() {
        medicalApi = (MedicalApi) RetrofitWrapper.getInstance().getRetrofitTemp(getApiClass(), "http://medical-api.example");
        loadingDialog=new LoadingDialog(this);
        standTitles = new ArrayList<>();
        standIds = new ArrayList<>();
        // Inflates headerView and expandedView; the click listeners in initAction are attached to
        // headerView, which is only non-null after this call.
        initDropDown();
        page0 = new DoctorRecordView(this, 0);
        page2 = new DoctorRecordView(this, 2);
        page3 = new DoctorRecordView(this, 3);
        page3.setVisibility(View.VISIBLE);
        page1 = new DoctorRecordView(this, 1);
        // Has to run before initViewPager, because the PageChangeListener created there reads
        // cursorOffset and cursorWidth once, in its field initializers.
        initCursor();
        // 每个tab页的标题
        tabText1 = (TextView) findViewById(R.id.text1);
        tabText2 = (TextView) findViewById(R.id.text2);
        tabText3 = (TextView) findViewById(R.id.text3);
        tabText4 = (TextView) findViewById(R.id.text4);
        initViewPager();
        // 此处主要是为了动态获取tab标题的宽度以设置动画图片的宽度
        tabText1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs after a layout pass, when tabText1 has a real width; the listener
                        // then removes itself so the cursor is resized only once.
                        ViewGroup.LayoutParams params = cursor.getLayoutParams();
                        params.width = tabText1.getWidth();
                        cursor.setLayoutParams(params);
                        tabText1.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
        loadOrgInfo();
    }

    private void loadOrgInfo() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Asks for the child organizations of the logged-in user's hospital.
        map.put("parentId", UserSession.getHospitalId(this));
        subscribeData(medicalApi.orgInfo(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The response object is cast to a list of OrgTitleInfo without a type check.
                handleOrgTitles((List<OrgTitleInfo>) o);
            }

            public void handleOrgTitles(List<OrgTitleInfo> data) {
                // Names and IDs are appended in the same loop, so index i in standTitles and
                // standIds refers to the same organization. Null or empty data skips all drop-down
                // wiring, and the header and expanded views are not attached.
                if (data != null && data.size() > 0) {
                    for (OrgTitleInfo orgTitleInfo : data) {
                        standTitles.add(orgTitleInfo.getOrgName());
                        standIds.add(orgTitleInfo.getId());
                    }
                    // initStandList selects index 0, which needs at least one entry, as checked
                    // above.
                    initStandList();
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
        // 点击标题栏
        tabText1.setOnClickListener(new TabClickListener(0));
        tabText2.setOnClickListener(new TabClickListener(1));
        tabText3.setOnClickListener(new TabClickListener(2));
        tabText4.setOnClickListener(new TabClickListener(3));

        // Tapping the header toggles the drop-down based on whether it is expanded now.
        headerView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    // 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
    private void initCursor() {
        cursor = (ImageView) findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.clinit_detail_tab_curosr).getWidth();// 获取图片宽度
         /* 获取分辨率宽度 */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math, e.g. on a 1080 px wide screen with a 120 px cursor: 1080 / 4 = 270, (270 -
        // 120) / 2 = 75 px margin.
        cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        // Shifts the drawn image right by cursorOffset so it starts under the first tab.
        cursor.setImageMatrix(matrix);//设置动画初始位置
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<>();
        pageViews.add(page0.getContentView());
        pageViews.add(page1.getContentView());
        pageViews.add(page2.getContentView());
        pageViews.add(page3.getContentView());
        // Pages are added in index order, so pager position n shows page n.
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 supplies only a begin date; request code 2 supplies begin and end dates
        // under the two extra keys. A null intent is ignored.
        if (requestCode == 1 && data!=null) {
            page3.setBeginDate(data.getStringExtra("dateContent"));
        }else if (requestCode == 2 && data!=null) {
            page3.setBeginDate(data.getStringExtra("dateContent"));
            page3.setEndDate(data.getStringExtra("dateContent1"));
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between tab slots, which is one quarter-width slot: with the numbers above, 2 *
         * 75 + 120 = 270 px, so offset2 = 540 and offset3 = 810. These are evaluated once, when
         * the listener is constructed.
         */
        private int offset1 = 2 * cursorOffset + cursorWidth;// 页卡间距
        private int offset2 = 2 * offset1;
        private int offset3 = 3 * offset1;

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Refreshes the newly selected page, then slides the cursor from the slot of currentPage
         * to the slot of arg0. For example, going from page 1 to page 3 builds
         * TranslateAnimation(270, 810, 0, 0). setFillAfter keeps the cursor drawn at the end
         * position, because a TranslateAnimation does not move the view itself.
         */
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    page0.refresh();
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, 0, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, 0, 0, 0);
                    }
                    break;
                case 1:
                    page1.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offset1,
                                0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, offset1, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, offset1, 0, 0);
                    }
                    break;
                case 2:
                    page2.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offset2,
                                0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, offset2, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offset3, offset2, 0, 0);
                    }
                    break;
                case 3:
                    page3.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offset3,
                                0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(offset1, offset3, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offset2, offset3, 0, 0);
                    }
                    break;
            }
            // Recorded before the animation starts, so the next selection begins from this slot.
            currentPage = arg0;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int item) {
            tabIndex = item;
        }

        public void onClick(View v) {
            // Only moves the pager; the page refresh and the cursor animation follow in
            // onPageSelected.
            viewPager.setCurrentItem(tabIndex);
        }
    }

    // 机构列表下拉框展开折叠动画效果监听器
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        @Override
        public void onExpandDropDown() {
            // Rebinds every row on expand, so the rows show the current data and selection that
            // the adapter reads through standActions.
            standAdapter.notifyDataSetChanged();
            // Rotates the chevron to 180 degrees from its current angle; collapsing animates it
            // from -180 back to 0.
            ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), 180).start();
        }

        @Override
        public void onCollapseDropDown() {
            ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), -180, 0).start();
        }
    };

    /**
     * Replaces the stored ID at index and redraws that row; a negative index skips the list
     * update. If index is the selected position, the header's status text also shows the new ID.
     */
    public void updateStandStatus(String stand_id, int index) {
        if (index >= 0) {
            standIds.set(index, stand_id);
            standAdapter.notifyItemChanged(index);
        }
        if (selectedStand == index) {
            selectedStatus.setText(stand_id);
        }
    }

    // 机构列表点击相关逻辑监听
    private final DropDownAdapter.ViewActions standActions = new DropDownAdapter.ViewActions() {
        @Override
        public void collapseDropDown() {
            dropDownView.collapseDropDown();
        }

        @Override
        public void setSelectedStand(int index) {
            // The header's status TextView holds the selected organization ID, and its text is
            // what each page receives as its clinic ID.
            selectedTitle.setText(getStandTitle(index));
            selectedStatus.setText(getStandStatus(index));
            selectedStand = index;
            page0.setClinicId(selectedStatus.getText().toString());
            page1.setClinicId(selectedStatus.getText().toString());
            page2.setClinicId(selectedStatus.getText().toString());
            page3.setClinicId(selectedStatus.getText().toString());
        }

        @Override
        public String getStandTitle(int index) {
            return standTitles.get(index);
        }

        @Override
        public String getStandStatus(int index) {
            // A null ID is reported as an empty string, so the header and pages get "" rather than
            // null.
            return standIds.get(index) == null ? "" : standIds.get(index);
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
     * 初始化机构列表相关逻辑
     */
    private void initStandList() {
        // Selection happens before the adapter exists; setSelectedStand touches only the header
        // and the pages, never standAdapter.
        standActions.setSelectedStand(0);
        standAdapter = new DropDownAdapter(standActions);
        standList.setLayoutManager(new LinearLayoutManager(this));
        standList.setAdapter(standAdapter);
        // 需要手动触发一次 初始化标题头栏
        for (int i = 0; i < standIds.size(); i++) {
            // For i = 0 this also rewrites the header status text, since selectedStand is already
            // 0 at this point.
            updateStandStatus(standIds.get(i), i);
        }

    }

    /**
     * 初始化DropDownVIew相关
     */
    private void initDropDown() {

        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_header, dropDownView, false);
        expandedView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);

            selectedTitle = (TextView) headerView.findViewById(R.id.selected_stand_title);
            selectedStatus = (TextView) headerView.findViewById(R.id.selected_stand_status);
            selectedTitle.setSelected(true);
            standList = (RecyclerView) expandedView.findViewById(R.id.recyclerView);

            chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
            // Matches the chevron's starting angle to the drop-down's current state, so the later
            // expand and collapse animations start from the right angle.
            chevronImage.setRotation(dropDownView.isExpanded() ? 180 : 0);


    }

    @Override
    public Class<?> getApiClass() {
        // The same class is passed to RetrofitWrapper in initView to build medicalApi.
        return MedicalApi.class;
    }
}
