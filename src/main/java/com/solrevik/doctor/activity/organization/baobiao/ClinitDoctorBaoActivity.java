/*
 * Shows a three-page report screen: a ViewPager holds the views of three ClinicReportTabView
 * pages, tab labels above it jump to a page, and an image cursor slides under the selected tab.
 * initView has to run before initAction, because it looks up the tab TextViews and creates the
 * pages that the click listeners and the page listener use. currentTab is the shared state. The
 * page listener sets it on each selection, onActivityResult uses it to pick which page gets the
 * chosen dates, and the right-hand button uses it to choose the date range passed to
 * ClinitGongzuoDetailActivity.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.form.ClinitGongzuoDetailActivity;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ClinitDoctorBaoActivity extends BaseRequestActivity implements Action1<View> {
    private ViewPager viewPager;
    private List<View> pageViews;

    private ImageView cursorView;

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private TextView fourthTab;

    /**
     * Left margin in pixels that centers the cursor bitmap in a one-third-width slot; set by
     * initCursor and read when CursorPageListener is constructed.
     */
    private int cursorOffset = 0;
    private int cursorWidth;

    private ClinicReportTabView firstTabPage;
    private ClinicReportTabView thirdTabPage;
    private ClinicReportTabView secondTabPage;

    MedicalApi medicalApi;

    /**
     * Index of the last selected page, 0 to 2; starts at 0 to match setCurrentItem(0) in
     * initViewPager.
     */
    private int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctorfdsfdsf_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("工作量统计");
        setBackIvStyle(false);
        medicalApi = (MedicalApi) RetrofitWrapper.getInstance().getRetrofitTemp(getApiClass(), "http://api.example");
        loadingDialog = new LoadingDialog(this);

        // The index given to each page equals its position in pageViews and the currentTab value
        // that selects it.
        firstTabPage = new ClinicReportTabView(this, 0);
        thirdTabPage = new ClinicReportTabView(this, 2);
        secondTabPage = new ClinicReportTabView(this, 1);

        mRightButton.setText("明细");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        // initCursor must run before initViewPager, because the CursorPageListener built there
        // reads cursorOffset and cursorWidth into its fields at construction.
        initCursor();

        firstTab = (TextView) findViewById(R.id.text1);
        secondTab = (TextView) findViewById(R.id.text2);
        thirdTab = (TextView) findViewById(R.id.text3);
        fourthTab = (TextView) findViewById(R.id.text4);


        initViewPager();

        // Tab widths are zero until the first layout pass, so this listener waits for it, gives
        // the cursor view the first tab's width, then removes itself so it runs once.
        firstTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
                lp.width = firstTab.getWidth();
                cursorView.setLayoutParams(lp);

                firstTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton);
        // Each listener only switches the pager; the page refresh, cursor move and currentTab
        // update all happen in CursorPageListener.onPageSelected.
        firstTab.setOnClickListener(new TabClickListener(0));
        secondTab.setOnClickListener(new TabClickListener(1));
        thirdTab.setOnClickListener(new TabClickListener(2));
        fourthTab.setOnClickListener(new TabClickListener(3));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both date fields open the picker with request code 2; it returns the begin and end
        // dates, which go to the page on show.
        if (requestCode == 2 && data != null) {
            // Any currentTab other than 0 or 1 selects the third page.
            ClinicReportTabView page = currentTab == 0 ? firstTabPage : currentTab == 1 ? secondTabPage : thirdTabPage;
            page.setBeginDate(data.getStringExtra("dateContent"));
            page.setEndDate(data.getStringExtra("dateContent1"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }


    @Override
    public void call(View object) {
        if (object == mRightButton) {
            Intent intent = new Intent(this, ClinitGongzuoDetailActivity.class);
            // The tab index is sent as a string, for example "1" for the second tab.
            intent.putExtra("type", "" + currentTab);
            // Tab 0 sends today as both start and end, tab 1 the bounds of the current week, and
            // any other value the bounds of the current month.
            if (currentTab == 0) {
                intent.putExtra("start", DateUtils.getCurrentDate());
                intent.putExtra("end", DateUtils.getCurrentDate());
            } else if (currentTab == 1) {
                intent.putExtra("start", DateUtils.getWeekStartDate());
                intent.putExtra("end", DateUtils.getWeekEndDate());
            } else {
                intent.putExtra("start", DateUtils.getMonthStartDate());
                intent.putExtra("end", DateUtils.getMonthEndDate());
            }

            startActivity(intent);
        }
    }

    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clinit_detail_tab_curosr);
        cursorWidth = cursorBitmap.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // center the cursor inside the first of three equal tab slots
        cursorOffset = (screenWidth / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        // Shifts the drawn bitmap right by cursorOffset inside the ImageView so it starts centered
        // under the first tab.
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        pageViews.add(firstTabPage.getView());
        pageViews.add(secondTabPage.getView());
        pageViews.add(thirdTabPage.getView());
        // The order of pageViews fixes the page indices that the tabs, currentTab and
        // onPageSelected rely on.
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new CursorPageListener());


    }

    public class TabClickListener implements View.OnClickListener {


        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    public class CursorPageListener implements ViewPager.OnPageChangeListener {


        /**
         * Step from one slot's cursor position to the next: one margin on each side plus the
         * bitmap width, about a third of the screen. With offset 120 and width 120, tabOneX is 360
         * and tabTwoX is 720.
         */
        int tabOneX = (cursorOffset * 2 + cursorWidth) * 1;

        int tabTwoX = (cursorOffset * 2 + cursorWidth) * 2;

        int tabThreeX = (cursorOffset * 2 + cursorWidth) * 3;


        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            Animation animation = null;
            // Each case refreshes the newly chosen page and translates the cursor from the
            // previous tab's x to the new tab's x, where slot 0 is x 0; with the numbers above,
            // going from tab 2 to tab 0 runs from 720 to 0.
            switch (page) {
                case 0:
                    firstTabPage.refresh();
                    if (currentTab == 1) {
                        animation = new TranslateAnimation(tabOneX, 0, 0, 0);

                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabTwoX, 0, 0, 0);
                    }

                    break;
                case 1:
                    secondTabPage.refresh();
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(0, tabOneX, 0, 0);

                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabTwoX, tabOneX, 0, 0);
                    }

                    break;
                case 2:
                    thirdTabPage.refresh();
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(0, tabTwoX, 0, 0);

                    } else if (currentTab == 1) {
                        animation = new TranslateAnimation(tabOneX, tabTwoX, 0, 0);
                    }

                    break;
            }
            // Updated only after the switch, because the start position of the animation is read
            // from the previous value.
            currentTab = page;
            // setFillAfter keeps the cursor at its end position after the 300 ms run, since the
            // animation does not move the view's layout position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorView.startAnimation(animation);
        }
    }


}
