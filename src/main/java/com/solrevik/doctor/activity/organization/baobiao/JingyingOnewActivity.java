/*
 * A report screen with four pager pages, each an OrgRevenueView built with index 0 to 3, a cursor
 * that slides under four tab labels, and a drop-down header for choosing an organization. initView
 * builds a MedicalApi, prepares the drop-down views, lists, pages and cursor, then requests the
 * org entries whose parent is the user's hospital. When they arrive, names and ids are stored in
 * two lists at matching indexes, the first entry is selected, its id is passed to all four pages,
 * and the drop-down is wired up. Selecting a page refreshes it and animates the cursor from the
 * old tab's position to the new one.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class JingyingOnewActivity extends BaseRequestActivity {

    private ViewPager viewPager;    //页卡内容
    private List<View> pages;
    private ImageView cursor;//动画图片
    /**
     * The left margin that centres the cursor image inside one quarter of the screen width;
     * initCursor computes it.
     */
    private int cursorOffset = 0;// 动画图片偏移量
    private int cursorWidth;// 动画图片宽度
    /**
     * tab1Text to tab4Text are the labels for pages 0 to 3, while tab0 to tab3 are pages 0 to 3
     * themselves, so label numbers run one ahead of page numbers.
     */
    private TextView tab1Text, tab2Text, tab3Text, tab4Text;
    private int currentPage = 0;// 当前页卡编号
    private OrgRevenueView tab0;
    private OrgRevenueView tab2;
    private OrgRevenueView tab3;
    private OrgRevenueView tab1;
    MedicalApi medicalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinyingone_layout;
    }

    @Override
    public void initView() {
        // Built through RetrofitWrapper with an explicit base URL; getApiClass supplies the
        // MedicalApi interface.
        medicalApi = (MedicalApi) RetrofitWrapper.getInstance().getRetrofitTemp(getApiClass(), "https://clinic-api.example");

        loadingDialog = new LoadingDialog(this);
        // Created before loadOrgTitles, because its callback appends to both lists.
        standTitles = new ArrayList<String>();
        standStatuses = new ArrayList<String>();
        findDropDownViews();

        // All four pages must exist before initViewPager, which reads their content views.
        tab0 = new OrgRevenueView(this, 0);
        tab2 = new OrgRevenueView(this, 2);
        tab3 = new OrgRevenueView(this, 3);
        tab3.setVisibility(View.VISIBLE);
        tab1 = new OrgRevenueView(this, 1);

        // Must run before initViewPager, because PageChangeListener computes its offsets from
        // cursorOffset and cursorWidth when it is constructed.
        initCursor();
        tab1Text = (TextView) findViewById(R.id.text1);
        tab2Text = (TextView) findViewById(R.id.text2);
        tab3Text = (TextView) findViewById(R.id.text3);
        tab4Text = (TextView) findViewById(R.id.text4);
        initViewPager();

        // After the first layout pass the cursor is widened to the first label's width, and the
        // listener removes itself so that this runs once.
        tab1Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
                layoutParams.width = tab1Text.getWidth();
                cursor.setLayoutParams(layoutParams);
                tab1Text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        loadOrgTitles();
    }

    private void loadOrgTitles() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("parentId", UserSession.getHospitalId(this));
        subscribeData(medicalApi.orgInfo(map), new SubscribeBefore(this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object t) {
                showOrgTitles((List) t);
            }

            public void showOrgTitles(List<OrgTitleInfo> response) {
                // For a null or empty response the drop-down gets no header, expanded view or
                // listener, and only hideEmptyView runs.
                if (response != null && response.size() > 0) {
                    for (OrgTitleInfo e : response) {
                        standTitles.add(e.getOrgName());
                        standStatuses.add(e.getId());
                    }
                    // Runs before the listener is attached, because onExpandDropDown uses
                    // standAdapter, which setupDropDown creates.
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
        // Label n opens page n-1.
        tab1Text.setOnClickListener(new TabClickListener(0));
        tab2Text.setOnClickListener(new TabClickListener(1));
        tab3Text.setOnClickListener(new TabClickListener(2));
        tab4Text.setOnClickListener(new TabClickListener(3));

        headerView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header toggles the drop-down open or shut, depending on its current state.
                if (dropDownView.isExpanded())
                    dropDownView.collapseDropDown();
                else
                    dropDownView.expandDropDown();
            }
        });
        headerView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    private void initCursor() {
        cursor = (ImageView) findViewById(R.id.cursor);
        // 图片动画的宽度。
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.clinit_detail_tab_curosr).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen and a 60 px image give a quarter of 270 and an offset
        // of (270 - 60) / 2 = 105.
        cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;// 设置图片偏移量
        Matrix matrix = new Matrix();
        // The offset is applied through the image matrix, so the image is drawn shifted while the
        // view itself stays in place.
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /*
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pages = new ArrayList<View>();
        pages.add(tab0.getContentView());
        pages.add(tab1.getContentView());
        pages.add(tab2.getContentView());
        pages.add(tab3.getContentView());
        //传递数据给Adapter
        ViewPageAdapter vpAdapter = new ViewPageAdapter(pages);
        viewPager.setAdapter(vpAdapter);
        // The first page is selected before the listener is attached, so this call runs no refresh
        // or animation.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 updates only the begin date from "dateContent". Code 2 also sets the end
        // date from "dateContent1". Results without an intent are ignored.
        if (requestCode == 1 && intent != null) {
            tab3.setBeginDate(intent.getStringExtra("dateContent"));
        } else if (requestCode == 2 && intent != null) {
            tab3.setBeginDate(intent.getStringExtra("dateContent"));
            tab3.setEndDate(intent.getStringExtra("dateContent1"));
        }
    }

    /**
     * Each label keeps a fixed page index; changing the page this way goes through
     * PageChangeListener.onPageSelected.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * 页面变化监听器
     * 页面滑动时调用
     * 页面选中时调用
     * State状态变化时调用
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        //页面1页面2页面3动画位移距离
        int pageOffset1 = cursorOffset * 2 + cursorWidth;
        /**
         * pageOffset1 is the distance between the starts of two adjacent tabs: with an offset of
         * 105 and width 60 it is 270, a quarter of the screen. Pages 2 and 3 sit at 540 and 810.
         */
        int pageOffset2 = pageOffset1 * 2;
        int pageOffset3 = pageOffset1 * 3;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Refreshes the newly selected page, then animates the cursor from the old page's offset
         * to the new one; moving from page 1 to page 3, for example, goes from 270 to 810.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    tab0.refresh();
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(pageOffset1, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(pageOffset2, 0, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(pageOffset3, 0, 0, 0);
                    }
                    break;
                case 1:
                    tab1.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, pageOffset1, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(pageOffset2, pageOffset1, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(pageOffset3, pageOffset1, 0, 0);
                    }
                    break;
                case 2:
                    tab2.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, pageOffset2, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(pageOffset1, pageOffset2, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(pageOffset3, pageOffset2, 0, 0);
                    }
                    break;
                case 3:
                    tab3.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, pageOffset3, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(pageOffset1, pageOffset3, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(pageOffset2, pageOffset3, 0, 0);
                    }
                    break;
            }
            // Stored after the animation is chosen, so that the next selection starts from this
            // page's offset.
            currentPage = position;
            // A TranslateAnimation does not move the view, so fill-after is what keeps the cursor
            // drawn at the new tab.
            animation.setFillAfter(true);//保持动画结束后返回的位置
            // 动画时间
            animation.setDuration(300);
            // 启动动画
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private View headerView;
    private View expandedView;
    private DropDownView dropDownView;
    private ImageView chevronImage;
    private TextView selectedTitle;
    private TextView selectedStatus;
    private RecyclerView standList;
    private List<String> standTitles;
    private List<String> standStatuses;
    private DropDownAdapter standAdapter;
    private int selectedStand;
    /**
     * Expanding refreshes the list rows and rotates the chevron to 180 degrees; collapsing rotates
     * it from -180 back to 0.
     */
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        @Override
        public void onExpandDropDown() {
            standAdapter.notifyDataSetChanged();
            ValueAnimator chevronAnimator = ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), 180f);
            chevronAnimator.start();
        }

        @Override
        public void onCollapseDropDown() {
            ValueAnimator chevronAnimator = ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), -180f, 0f);
            chevronAnimator.start();
        }
    };


    /**
     * Links DropDownAdapter to the two matching lists: titles give row text, and the id list gives
     * each row's status.
     */
    private final DropDownAdapter.ViewActions viewActions = new DropDownAdapter.ViewActions() {
        @Override
        public void collapseDropDown() {
            dropDownView.collapseDropDown();
        }

        // The pages receive the id text shown in the header, so a null id reaches them as "".
        @Override
        public void setSelectedStand(int index) {
            selectedTitle.setText(getStandTitle(index));
            selectedStatus.setText(getStandStatus(index));
            selectedStand = index;
            tab0.setClinicId(selectedStatus.getText().toString());
            tab1.setClinicId(selectedStatus.getText().toString());
            tab2.setClinicId(selectedStatus.getText().toString());
            tab3.setClinicId(selectedStatus.getText().toString());
        }

        @Override
        public String getStandTitle(int position) {
            return standTitles.get(position);
        }

        @Override
        public String getStandStatus(int position) {
            // A null id is turned into "" so the header and pages never get null.
            return standStatuses.get(position) != null ? standStatuses.get(position) : "";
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
     * Replaces the id at that index and refreshes that row. When it is the selected row, the
     * header text is refreshed too.
     */
    public void setStandStatus(String status, int standIndex) {
        if (standIndex >= 0) {
            standStatuses.set(standIndex, status);
            standAdapter.notifyItemChanged(standIndex);
        }
        if (selectedStand == standIndex) {
            selectedStatus.setText(status);
        }
    }


    /**
     * Selects index 0 before creating the adapter, so it expects at least one entry; showOrgTitles
     * calls it only then. The loop writes each id back to its own index, which refreshes every
     * row.
     */
    private void setupDropDown() {
        viewActions.setSelectedStand(0);
        standAdapter = new DropDownAdapter(viewActions);
        standList.setLayoutManager(new LinearLayoutManager(this));
        standList.setAdapter(standAdapter);
        for (int i = 0; i < standStatuses.size(); i++) {
            setStandStatus(standStatuses.get(i), i);
        }
    }

    private void findDropDownViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        // Both views are inflated with dropDownView as parent for layout params but not attached;
        // showOrgTitles attaches them through setHeaderView and setExpandedView.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_header, dropDownView, false);
        expandedView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);
        selectedTitle = (TextView) headerView.findViewById(R.id.selected_stand_title);
        selectedStatus = (TextView) headerView.findViewById(R.id.selected_stand_status);
        selectedTitle.setSelected(true);
        standList = (RecyclerView) expandedView.findViewById(R.id.recyclerView);

        chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
        // Starts the chevron at the rotation that matches the drop-down's current expanded state.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180f : 0f);

    }

}
