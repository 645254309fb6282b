/*
 * Shows the signing screen: a doctor card with a QR code above three pages in a ViewPager selected
 * by tabs. initViews sends the first sign request and builds the pages and the sliding cursor.
 * Each page selection slides the cursor under the chosen tab and sends a new request for pages 1
 * and 2. onResponse fills the card and hands the data to whichever page currentPage names when the
 * response arrives.
 */
package com.solrevik.doctor.activity.secondpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.solrevik.common.util.image.QrCodeUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.sign.manager.SignDoctorInfo;
import com.solrevik.doctor.data.sign.manager.SignManagerData;
import com.solrevik.doctor.view.sign.DoctorInfoPage;
import com.solrevik.doctor.view.sign.ListPageView;
import com.solrevik.doctor.view.sign.ReportPageView;

import java.util.ArrayList;
import java.util.List;

public class SignManagerActivity extends BaseSolrevikActivity implements View.OnClickListener,
        ResponseListener {

    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private ImageView cursorView; // 分页动画
    /**
     * Left margin that centres the cursor image inside one third of the screen width, set in
     * initCursor.
     */
    private int cursorOffset = 0;
    /**
     * Last selected page. onPageSelected uses it as the animation start, and onResponse uses it to
     * pick the page that receives the data.
     */
    private int currentPage = 0;
    /**
     * Pixel width of the cursor bitmap, read in initCursor.
     */
    private int cursorWidth;

    private DoctorInfoPage infoPage;
    private ListPageView secondPage;
    private ReportPageView thirdPage;
    private ViewPager viewPager;
    /**
     * The order of the views here fixes the page indexes 0 to 2 used by tabs, requests and
     * routing.
     */
    private List<View> pageViews;

    private ImageView qrCodeView;
    private TextView doctorNameView;
    private TextView doctorTitleView;
    private TextView departmentView;
    private TextView hospitalView;
    private RequestManager requestManager;
    /**
     * The doctor from the most recent successful response.
     */
    private SignDoctorInfo doctorInfo;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.sing_string));
        setContentView(R.layout.activity_sign_manager);
        requestManager = new RequestManager(this, true);
        // The last argument is 0 for the first page; page selection sends 20 for page 1 and 1 for
        // page 2.
        requestManager.requestSignManager(1, 1, 1, AppConfig.userId, "", 0);
        qrCodeView = (ImageView) findViewById(R.id.sign_qcode_imageview);
        doctorNameView = (TextView) findViewById(R.id.sign_doctor_name);
        doctorTitleView = (TextView) findViewById(R.id.sign_doctor_title);
        departmentView = (TextView) findViewById(R.id.sign_keshi_name);
        hospitalView = (TextView) findViewById(R.id.sign_hostpital_name);

        infoPage = new DoctorInfoPage(this);
        secondPage = new ListPageView(this);
        thirdPage = new ReportPageView(this);
        initCursor();
        tabOne = (TextView) findViewById(R.id.text1);
        // Tab one starts bold in the pressed color to match page 0.
        tabOne.getPaint().setFakeBoldText(true);
        tabOne.setTextColor(getResources().getColor(R.color.button_consult_press));
        tabTwo = (TextView) findViewById(R.id.text2);
        tabThree = (TextView) findViewById(R.id.text3);
        initViewPager();
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        // Each tab's listener carries the index of the page it opens.
        tabOne.setOnClickListener(new TabClickListener(0));
        tabTwo.setOnClickListener(new TabClickListener(1));
        tabThree.setOnClickListener(new TabClickListener(2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
        }

    }

    /**
     * 初始化TextView下的动画
     */
    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        // Worked example: a 1080 px screen and a 120 px cursor give (360 - 120) / 2 = 120, so the
        // cursor starts 120 px into the first third.
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.clinit_detail_tab_curosr).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        pageViews.add(infoPage.getView());
        pageViews.add(secondPage.getView());
        pageViews.add(thirdPage.getView());
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so the initial page sends no request and starts no
        // animation.
        viewPager.setOnPageChangeListener(new CursorPageListener());
    }

    /**
     * TabClick监听器
     */
    public class TabClickListener implements View.OnClickListener {

        /**
         * Page index 0, 1 or 2, matching the order of pageViews.
         */
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // 切换页面
            viewPager.setCurrentItem(tabIndex);
            if (tabIndex == 0) {
                tabOne.getPaint().setFakeBoldText(true);
                tabTwo.getPaint().setFakeBoldText(false);
                tabThree.getPaint().setFakeBoldText(false);
                tabOne.setTextColor(getResources().getColor(R.color.button_consult_press));
                tabTwo.setTextColor(getResources().getColor(R.color.button_consult_normal));
                tabThree.setTextColor(getResources().getColor(R.color.button_consult_normal));
            } else if (tabIndex == 1) {
                tabOne.getPaint().setFakeBoldText(false);
                tabTwo.getPaint().setFakeBoldText(true);
                tabThree.getPaint().setFakeBoldText(false);
                tabOne.setTextColor(getResources().getColor(R.color.button_consult_normal));
                tabTwo.setTextColor(getResources().getColor(R.color.button_consult_press));
                tabThree.setTextColor(getResources().getColor(R.color.button_consult_normal));
            } else {
                tabOne.getPaint().setFakeBoldText(false);
                tabTwo.getPaint().setFakeBoldText(false);
                tabThree.getPaint().setFakeBoldText(true);
                tabOne.setTextColor(getResources().getColor(R.color.button_consult_normal));
                tabTwo.setTextColor(getResources().getColor(R.color.button_consult_normal));
                tabThree.setTextColor(getResources().getColor(R.color.button_consult_press));
            }
        }

    }

    /**
     * 页卡切换监听
     */
    public class CursorPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between tab centres, one third of the screen: with the example above, 2 * 120 +
         * 120 = 360. The fields are computed once, when the listener is constructed.
         */
        int offsetOne = 2 * cursorOffset + cursorWidth;
        int offsetTwo = offsetOne * 2;
        int offsetThree = offsetOne * 3;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offsetOne, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offsetTwo, 0, 0, 0);
                    }
                    break;
                case 1:
                    // Page 0 sends no request on selection; it keeps the data from the request in
                    // initViews.
                    requestManager.requestSignManager(1, 1, 1, AppConfig.userId, "", 20);
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offsetOne, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(offsetTwo, offsetOne, 0, 0);
                    }
                    break;
                case 2:
                    requestManager.requestSignManager(1, 1, 1, AppConfig.userId, "", 1);
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(0, offsetTwo, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(offsetOne, offsetTwo, 0, 0);
                    }
                    break;
            }
            // Updated before any response arrives, so the reply to the request just sent is routed
            // to the newly selected page.
            currentPage = arg0;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorView.startAnimation(animation);
        }

    }

    @Override
    public void onResponse(int status, String response, long requestTime,
                                int type) {
        if (status == 0) {
            if (type == RequestManager.SIGN_MANAGER) {
                SignManagerData data = (SignManagerData) ResponseParser.parse(RequestManager.SIGN_MANAGER,
                        response);
                if (data != null) {
                    doctorInfo = data.getDoctorInfo();
                    if (doctorInfo != null) {
                        try {
                            // The QR code encodes the doctor's name. If encoding throws
                            // WriterException, the image stays as it was and the text fields below
                            // are still filled.
                            Bitmap qrBitmap = QrCodeUtils.encodeText(doctorInfo.getDoctorName());
                            qrCodeView.setImageBitmap(qrBitmap);
                        } catch (WriterException e) {
                        }
                        doctorNameView.setText(doctorInfo.getDoctorName());
                        doctorTitleView.setText(doctorInfo.getTitle6());
                        departmentView.setText(doctorInfo.getDepartment());
                        hospitalView.setText(doctorInfo.getHospital());
                    }
                    // The data goes only to the page selected at the time of the response.
                    if (currentPage == 0) {
                        infoPage.setData(data);
                    } else if (currentPage == 1) {
                        secondPage.setData(data);
                    } else if (currentPage == 2) {
                        thirdPage.setData(data);
                    }
                }
            }
        }

    }

}
