/*
 * Builds a screen with a drop-down of organizations fetched from the server and four swipeable
 * XiaoShouRecordView pages, switched by four tab labels with a sliding cursor underneath. initView
 * creates the pages before initViewPager collects their content views. loadOrgInfo fills
 * standTitles and standStatuses (names and ids) before initDropDown wires the adapter, so the
 * drop-down stays empty until the response arrives. Choosing an entry through viewActions pushes
 * that entry's id to all four pages as the clinic id. Selecting a page refreshes it and slides the
 * cursor from the old tab to the new one, with currentPage holding the last selected index.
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

public class XiaoShouActivity extends BaseRequestActivity {
    /**
     * Created at the start of initView; loadOrgInfo, called at the end of initView, depends on it
     * being set.
     */
    MedicalApi api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinyingone_layout;
    }

    @Override
    public void initView() {


        api = (MedicalApi) RetrofitWrapper.getInstance().getRetrofitTemp(getApiClass(), "http://api.clinic.example");
        loadingDialog = new LoadingDialog(this);

        // Parallel lists: the name and id of one organization share an index. They are created
        // here, before the asynchronous response appends to them.
        standTitles = new ArrayList<>();
        standStatuses = new ArrayList<>();


        // Must run before initAction, which looks up views inside headerView; headerView is
        // inflated here but attached to dropDownView only after the response arrives.
        initDropDownViews();

        // The index argument 0 to 3 matches the page's position in the pager; all four must exist
        // before initViewPager reads their content views.
        pageOne = new XiaoShouRecordView(this, 0);
        pageThree = new XiaoShouRecordView(this, 2);
        pageFour = new XiaoShouRecordView(this, 3);
        pageFour.setVisibility(View.VISIBLE);
        pageTwo = new XiaoShouRecordView(this, 1);

        // Must come before initViewPager, because PageChangeListener's field initializers read
        // cursorOffset and cursorWidth once, when the listener is constructed there.
        initCursor();

        tabView1 = (TextView) findViewById(R.id.text1);
        tabView2 = (TextView) findViewById(R.id.text2);
        tabView3 = (TextView) findViewById(R.id.text3);
        tabView4 = (TextView) findViewById(R.id.text4);

        initViewPager();


        // Tab widths are only known after layout, so the cursor is widened to the first tab's
        // width on the first layout pass; the listener then removes itself so this happens once.
        tabView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
                params.width = tabView1.getWidth();
                cursorImage.setLayoutParams(params);
                tabView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        loadOrgInfo();


    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * Requests the organizations whose parent is the current hospital and, on success, fills the
     * drop-down; with no result it calls hideEmptyView instead.
     */
    private void loadOrgInfo() {
        ArrayMap<String, Object> map = new ArrayMap<>();

        map.put("parentId", UserSession.getHospitalId(this));


        subscribeData(api.orgInfo(map), new SubscribeBefore(XiaoShouActivity.this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object object) {
                // The response object is cast to a list of OrgTitleInfo without a check.
                handleOrgList((List<OrgTitleInfo>) object);


            }

            public void handleOrgList(List<OrgTitleInfo> list) {
                // A null or empty list never reaches initDropDown, so the drop-down is only wired
                // when entry 0 exists to be selected. Each call appends, so entries accumulate if
                // the request runs more than once.
                if (list != null && list.size() > 0) {
                    for (OrgTitleInfo info : list) {
                        standTitles.add(info.getOrgName());
                        standStatuses.add(info.getId());
                    }
                    // initDropDown runs before the header and expanded views are attached, so the
                    // header already shows entry 0 when it appears.
                    initDropDown();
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
        tabView1.setOnClickListener(new TabClickListener(0));
        tabView2.setOnClickListener(new TabClickListener(1));
        tabView3.setOnClickListener(new TabClickListener(2));
        tabView4.setOnClickListener(new TabClickListener(3));

        // headerView must already be inflated by initDropDownViews; tapping the header toggles the
        // drop-down between expanded and collapsed.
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
                XiaoShouActivity.this.finish();
            }
        });

    }


    /**
     * Slides the cursor by multiples of one tab step, measured from tab 0, and refreshes the page
     * that becomes selected.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * One tab step. Example: screen width 1080 and cursor bitmap width 100 give cursorOffset
         * (270 - 100) / 2 = 85, so offsetOne = 170 + 100 = 270 (a quarter of the screen),
         * offsetTwo = 540 and offsetThree = 810.
         */
        int offsetOne = 2 * cursorOffset + cursorWidth;// 页卡1 -> 页卡2 偏移量
        int offsetTwo = 2 * offsetOne;// 页卡1 -> 页卡3 偏移量
        int offsetThree = 3 * offsetOne;// 页卡1 -> 页卡4 偏移量

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * The animation starts at the offset of the previously selected tab, read from
         * currentPage, and ends at the offset of tab arg0. Example: moving from page 3 to page 1
         * translates from 810 to 270.
         */
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    pageOne.refresh();

                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offsetOne, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offsetTwo, 0, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offsetThree, 0, 0, 0);
                    }
                    break;
                case 1:
                    pageTwo.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offsetOne, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offsetTwo, offsetOne, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offsetThree, offsetOne, 0, 0);
                    }
                    break;

                case 2:
                    pageThree.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offsetTwo, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(offsetOne, offsetTwo, 0, 0);
                    } else if (currentPage == 3) {
                        animation = new TranslateAnimation(offsetThree, offsetTwo, 0, 0);
                    }


                    break;
                case 3:
                    pageFour.refresh();
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offsetThree, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(offsetOne, offsetThree, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offsetTwo, offsetThree, 0, 0);
                    }

                    break;


            }
            // Updated only after the switch, because every branch above reads the old value to
            // choose the start offset.
            currentPage = arg0;
            // The cursor view itself never moves; fill-after keeps it drawn at the end offset.
            // That is why every start and end value is measured from tab 0.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    //                dropDown
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        @Override
        public void onExpandDropDown() {
            dropDownAdapter.notifyDataSetChanged();
            ObjectAnimator.ofFloat(chevronImage,
                    View.ROTATION.getName(), 180).start();
        }

        @Override
        public void onCollapseDropDown() {
            ObjectAnimator.ofFloat(chevronImage,
                    View.ROTATION.getName(), -180, 0).start();
        }
    };

    /**
     * Callback through which DropDownAdapter reads the entry count, names and ids, and reports the
     * user's choice.
     */
    private DropDownAdapter.ViewActions viewActions =
            new DropDownAdapter.ViewActions() {

                @Override
                public void collapseDropDown() {
                    dropDownView.collapseDropDown();
                }

                @Override
                public void setSelectedStand(int index) {
                    // The id shown in selectedStatusView is read back as text and handed to all
                    // four pages as their clinic id, so each page queries the chosen organization.
                    selectedTitleView.setText(getStandTitle(index));
                    selectedStatusView.setText(getStandStatus(index));
                    selectedStand = index;
                    pageOne.setClinicId(selectedStatusView.getText().toString());
                    pageTwo.setClinicId(selectedStatusView.getText().toString());
                    pageThree.setClinicId(selectedStatusView.getText().toString());
                    pageFour.setClinicId(selectedStatusView.getText().toString());
                }

                @Override
                public String getStandTitle(int index) {
                    return standTitles.get(index);
                }

                @Override
                public String getStandStatus(int index) {
                    // A null id becomes an empty string, so the pages then receive an empty clinic
                    // id.
                    return standStatuses.get(index) != null ? standStatuses.get(index) : "";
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
     * Set the status text for a stand.
     *
     * @param text  The text to display.
     * @param index The index of the stand to update.
     */
    public void setStatusAt(String text, int index) {
        // A negative index skips the list update but is still compared with selectedStand below.
        if (index >= 0) {
            standStatuses.set(index, text);
            dropDownAdapter.notifyItemChanged(index);
        }
        if (selectedStand == index) {
            selectedStatusView.setText(text);
        }
    }

    /**
     * Selects entry 0 first. This needs a non-empty list, which handleOrgList guarantees, and does
     * not use dropDownAdapter, so it may run before the adapter exists. The loop then writes each
     * id back onto itself to notify each row and refresh the header text.
     */
    private void initDropDown() {
        viewActions.setSelectedStand(0);
        dropDownAdapter = new DropDownAdapter(viewActions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dropDownAdapter);
        for (int i = 0; i < standStatuses.size(); i++)
            setStatusAt(standStatuses.get(i), i);
    }


    private void initDropDownViews() {
        dropDownView = (DropDownView) findViewById(R.id.drop_down_view);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.view_my_drop_down_header, dropDownView, false);

        expandedView = LayoutInflater.from(this)
                .inflate(R.layout.view_my_drop_down_expanded, dropDownView, false);

        selectedTitleView =
                (TextView) headerView.findViewById(R.id.selected_stand_title);

        selectedStatusView =
                (TextView) headerView.findViewById(R.id.selected_stand_status);

        selectedTitleView.setSelected(true);

        recyclerView = (RecyclerView) expandedView.findViewById(R.id.recyclerView);

        chevronImage = (ImageView) headerView.findViewById(R.id.chevron_image);
        // Starts the chevron at the angle matching the drop-down's current state, so the first
        // expand or collapse animation begins from the right place.
        chevronImage.setRotation(dropDownView.isExpanded() ? 180 : 0);
    }
//end  dropDown

    private ImageView cursorImage;// 动画图片
    private ViewPager pager;
    private TextView tabView1;
    private TextView tabView2;
    private TextView tabView3;
    private TextView tabView4;

    /**
     * Pixel width of the cursor bitmap; together with cursorOffset it fixes the tab step used by
     * PageChangeListener.
     */
    private int cursorWidth;
    private int cursorOffset = 0;
    /**
     * Index of the last selected page; PageChangeListener uses it as the animation's start
     * position.
     */
    private int currentPage = 0;
    private List<View> pages;

    private XiaoShouRecordView pageOne;
    private XiaoShouRecordView pageTwo;
    private XiaoShouRecordView pageThree;
    private XiaoShouRecordView pageFour;

    private RecyclerView recyclerView;
    private DropDownAdapter dropDownAdapter;
    private List<String> standTitles;
    private List<String> standStatuses;

    /**
     * Index of the entry shown in the header; it stays 0 until the user picks another.
     */
    private int selectedStand;
    private TextView selectedTitleView;
    private TextView selectedStatusView;

    private DropDownView dropDownView;
    private View headerView;
    private View expandedView;
    private ImageView chevronImage;

    /**
     * Centers the cursor bitmap inside the first quarter of the screen by shifting the image
     * matrix by cursorOffset. Example: a width of 1080 gives quarters of 270, so a 100-pixel
     * cursor is shifted 85 pixels.
     */
    private void initCursor() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.clinit_detail_tab_curosr).getWidth();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowsWidth = metrics.widthPixels;
        cursorOffset = (windowsWidth / 4 - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);

        cursorImage.setImageMatrix(matrix);
    }

    private void initViewPager() {
        pager = (ViewPager) findViewById(R.id.vPager);
        pages = new ArrayList<>();

        pages.add(pageOne.getContentView());
        pages.add(pageTwo.getContentView());
        pages.add(pageThree.getContentView());
        pages.add(pageFour.getContentView());

        pager.setAdapter(new ViewPageAdapter(pages));
        pager.setCurrentItem(0);
        // The listener is created here, after initCursor, so its offsets use the measured cursor
        // values; setting the pager to page 0 first does not animate the cursor.
        pager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Tapping a tab only moves the pager; the refresh and the cursor animation come from
     * PageChangeListener.onPageSelected.
     */
    public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }


        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries only a begin date; request code 2 carries a begin date and an end
        // date. Both codes update only the fourth page.
        if (requestCode == 1 && data != null) {
            pageFour.setBeginDate(data.getStringExtra("dateContent"));
        } else if (requestCode == 2 && data != null) {
            pageFour.setBeginDate(data.getStringExtra("dateContent"));
            pageFour.setEndDate(data.getStringExtra("dateContent1"));
        }
    }
}
