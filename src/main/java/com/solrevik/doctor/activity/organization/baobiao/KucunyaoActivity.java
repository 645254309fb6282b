/*
 * Shows the stock report for one medicine category on two swipeable pages, a stock table and an
 * expiry view, under a drop-down that picks among eight categories. initView reads the category
 * from the "type" extra into the static classType and builds both pages. It then sets up the
 * drop-down, the tab cursor, the tabs and the ViewPager, in that order. Picking a category reloads
 * the page shown, and moving to the other page reloads that one. The activity is passed to both
 * pages as a KuncunListener, and its setText writes two warning counts into the tab labels.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.adapter.doctor.DropDownAdapter;
import com.solrevik.doctor.adapter.organization.KuncunListener;
import com.solrevik.doctor.view.DropDownView;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存医药报表
 */

public class KucunyaoActivity extends BaseRequestActivity implements KuncunListener{

    /**
     * Static and public, so its value is visible outside this activity. initView sets it from the
     * intent extra, and setSelectedStand sets it to the index plus one, so picking index 3 (中草药)
     * gives 4.
     */
    public static int classType=1;

    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.text2)
    TextView textView2;

    /**
     * Width in pixels of the decoded cursor bitmap; with cursorOffset it fixes where the cursor
     * starts and how far it travels between tabs.
     */
    private int cursorWidth;
    private int cursorOffset = 0;
    /**
     * Page index shown, 0 for the table and 1 for expiry. setSelectedStand uses it to choose which
     * page to reload, and onPageSelected uses it to pick the animation direction.
     */
    private int currentPage = 0;

    private ImageView cursorImage;
    private TextView leftTab;
    private TextView rightTab;
    private ViewPager viewPager;
    private List<View> pageViews;

    MedicalApi medicalApi;
    private StockTableView firstPage;
    private StockExpiryView secondPage;

    //RecyclerView的折叠控件
    private DropDownView dropDownView;
    private TextView selectedStandTitle, selectedStandStatus;
    private RecyclerView expandedRecyclerView;
    private ImageView chevronImage;
    private int selectedStand;// 展开收起的被选择的哪一个
    private String[] standTitles = {"西药","中成药","一次性材料","中草药","医疗器械","医疗耗材","滋补品","其他"};
    /**
     * Status text shown for each category; initDropDownData fills it before setSelectedStand first
     * reads it.
     */
    private String[] standStatuses;
    private DropDownAdapter dropDownAdapter;
    private View headerView,expandedView;


    // 动画监听
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        // Refreshes the category list each time the drop-down opens, then turns the arrow to 180
        // degrees.
        @Override public void onExpandDropDown() {
            dropDownAdapter.notifyDataSetChanged();
            // 展开时，旋转180度
            ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), 180).start();
        }
        // Animates from -180 back to 0, the same angle initDropDownViews uses for the collapsed
        // state.
        @Override public void onCollapseDropDown() {
            // 折叠时，旋转180度
            ObjectAnimator.ofFloat(chevronImage, View.ROTATION.getName(), -180, 0).start();
        }
    };

    // 类别选择处理
    private final DropDownAdapter.ViewActions dropDownActions = new DropDownAdapter.ViewActions() {
        @Override
        public void collapseDropDown() {
            dropDownView.collapseDropDown();
        }
        @Override
        public void setSelectedStand(int index) {
            // The header is updated first, then the index and classType, so the reload below sees
            // the new category. Only the page shown is reloaded; the other is reloaded by
            // onPageSelected when the user switches to it.
            selectedStandTitle.setText(getStandTitle(index));
            selectedStandStatus.setText(getStandStatus(index));
            selectedStand = index;
            classType = selectedStand+1;
            //初始化对应类别的数据
            if (currentPage == 0) {
                firstPage.reload();
            } else {
                secondPage.reload();
            }

        }
        @Override
        public String getStandTitle(int index) {
            return standTitles[index];
        }
        @Override
        public String getStandStatus(int index) {
            // Null statuses become an empty string for the header and the list.
            return standStatuses[index] != null? standStatuses[index] : "";
        }
        @Override
        public int getSelectedStand() {
            return selectedStand;
        }
        @Override
        public int getCount() {
            return standTitles.length;
        }
    };


    /**
     * Click handler for a tab label. It moves the pager to its index and makes the chosen tab bold
     * and highlighted; onPageSelected repeats this styling, which also covers swipes.
     */
    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View arg0) {
            // When the index differs from the current page, the pager's listener runs
            // onPageSelected, which reloads that page and moves the cursor.
            viewPager.setCurrentItem(tabIndex);
            if (tabIndex == 0) {
                leftTab.getPaint().setFakeBoldText(true);
                rightTab.getPaint().setFakeBoldText(false);
                leftTab.setTextColor(getResources().getColor(R.color.left_button_color));
                rightTab.setTextColor(getResources().getColor(R.color.black));

            } else if (tabIndex == 1) {
                leftTab.getPaint().setFakeBoldText(false);
                rightTab.getPaint().setFakeBoldText(true);
                leftTab.setTextColor(getResources().getColor(R.color.black));
                rightTab.setTextColor(getResources().getColor(R.color.left_button_color));

            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kucun_yao_layout;
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void initView() {
        medicalApi = (MedicalApi) api;
        loadingDialog = new LoadingDialog(this);

        // A missing extra defaults to 1, the first category. The value must be 1 to 8, because
        // initDropDownData indexes standTitles with classType-1.
        classType = getIntent().getIntExtra("type", 1);

        // The pages must exist before initDropDownData, because setSelectedStand calls
        // firstPage.reload() while currentPage is still 0.
        firstPage = new StockTableView(this, this);
        secondPage = new StockExpiryView(this, this);

        // Views come before data, since setSelectedStand writes into the header labels that
        // initDropDownViews finds.
        initDropDownViews();
        initDropDownData();

        dropDownView.setHeaderView(headerView);
        dropDownView.setExpandedView(expandedView);
        dropDownView.setDropDownListener(dropDownListener);

        // Must run before initViewPager: PageChangeListener computes its travel distance from
        // cursorOffset and cursorWidth when it is constructed.
        initCursor();

        leftTab = (TextView) findViewById(R.id.text1);
        rightTab = (TextView) findViewById(R.id.text2);
        leftTab.getPaint().setFakeBoldText(true);
        rightTab.getPaint().setFakeBoldText(false);
        leftTab.setTextColor(getResources().getColor(R.color.left_button_color));
        rightTab.setTextColor(getResources().getColor(R.color.black));
        leftTab.setOnClickListener(new TabClickListener(0));
        rightTab.setOnClickListener(new TabClickListener(1));

        initViewPager();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    public void initAction() {

        // The whole header toggles the drop-down, collapsing or expanding it from its current
        // state.
        headerView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (dropDownView.isExpanded()) {
                    dropDownView.collapseDropDown();
                } else {
                    dropDownView.expandDropDown();
                }
            }
        });

        // The header carries its own back control, which closes this screen.
        headerView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 设置类别状态
    public void setStandStatus(String status, int index) {
        // An out-of-range index leaves the array and the list rows untouched.
        if(index>=0 && index< standTitles.length) {
            standStatuses[index] = status;
            dropDownAdapter.notifyItemChanged(index);
        }
        // The header status changes only when the updated category is the selected one, keeping it
        // in step with that list row.
        if (selectedStand == index) {
            selectedStandStatus.setText(status);
        }
    }

    private void initDropDownData() {
        // Assigned before setSelectedStand, because getStandStatus reads this array; each status
        // starts out equal to its category's title.
        standStatuses = new String[] {"西药","中成药","一次性材料","中草药","医疗器械","医疗耗材","滋补品","其他"};
        // Selects the category from the intent: classType 2 gives index 1 and header text 中成药.
        // dropDownAdapter does not exist yet, and setSelectedStand never touches it.
        dropDownActions.setSelectedStand(classType-1);

        dropDownAdapter = new DropDownAdapter(dropDownActions);
        expandedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expandedRecyclerView.setAdapter(dropDownAdapter);

        int count = standStatuses.length;
        // Passes every status through setStandStatus, so each list row is refreshed with
        // notifyItemChanged and the header status matches the selected category.
        for(int i = 0 ; i < count ; i++) {
            setStandStatus(standStatuses[i], i);
        }

    }

    private void initDropDownViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        // Both views are inflated with the drop-down as layout parent but not attached; initView
        // gives them to it afterwards.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_header, dropDownView, false);
        expandedView = LayoutInflater.from(this).inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);
        //头布局信息
        selectedStandTitle = (TextView) headerView.findViewById(R.id.selected_stand_title);
        selectedStandStatus = (TextView) headerView.findViewById(R.id.selected_stand_status);
        //折叠列表信息
        expandedRecyclerView = (RecyclerView) expandedView.findViewById(R.id.recyclerView);
        //箭头
        chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
        // Starts the arrow at 180 if the drop-down is already expanded, matching the angles the
        // listener animates to.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180 : 0);
    }

    /**
     * 初始化动画,切换词条
     */
    private void initCursor() {

        cursorImage = (ImageView) findViewById(R.id.cursor);
        //动画图片宽度
        cursorWidth = BitmapFactory.decodeResource(getResources(),R.drawable.clinit_detail_tab_curosr).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //间隔
        cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        // The offset is applied through the image matrix, so the cursor is drawn shifted while the
        // view stays put; page changes then translate the view itself.
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);

    }

    /**
     * 处理viewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<>();
        pageViews.add(firstPage.getContentView());
        pageViews.add(secondPage.getContentView());
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // The listener is created here, after initCursor, so its startX uses the computed cursor
        // values.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void setText(String text1, String text2) {
        // Wraps each count in its tab label, so "5" shows as 库存预警(5).
        textView1.setText("库存预警("+text1+")");
        textView2.setText("有效期预警("+text2+")");
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the two cursor positions: with the initCursor example, 2 × 220 + 100 =
         * 540, half of a 1080 px screen.
         */
        int startX = cursorOffset * 2 + cursorWidth;

        @Override
        public void onPageSelected(int pagePosition) {
            Animation animation = null;
            switch (pagePosition) {
                case 0:
                    firstPage.reload();
                    if (currentPage == 1) {
                        // Slides the cursor back from startX to 0 only when arriving from page 1.
                        animation = new TranslateAnimation(startX, 0, 0, 0);
                    }
                    leftTab.getPaint().setFakeBoldText(true);
                    rightTab.getPaint().setFakeBoldText(false);
                    leftTab.setTextColor(getResources().getColor(R.color.left_button_color));
                    rightTab.setTextColor(getResources().getColor(R.color.black));

                    break;
                case 1:
                    secondPage.reload();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, startX, 0, 0);
                    }
                    leftTab.getPaint().setFakeBoldText(false);
                    rightTab.getPaint().setFakeBoldText(true);
                    leftTab.setTextColor(getResources().getColor(R.color.black));
                    rightTab.setTextColor(getResources().getColor(R.color.left_button_color));

                    break;

                default:
                    break;
            }
            // Recorded before the animation starts, so later category picks reload the page now
            // shown.
            currentPage = pagePosition;
            // setFillAfter keeps the cursor at its end position after the 300 ms animation, since
            // a view animation does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorImage.startAnimation(animation);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
}
