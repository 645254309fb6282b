/*
 * Shows a three-page swipeable intro, each page a full-screen image, and leaves for
 * VerifyLoginActivity in one of two ways: a click on the try button or try text, or a leftward
 * drag on the last page. onCreate builds the pager and its listeners in initViews. The page
 * listener records currentPage, which onTouch reads to tell whether the drag is on the last page.
 * Both exits finish this screen, so back does not return to the intro.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ViewPageAdapter;

import java.util.ArrayList;

/**
 * <p/>
 * 类描述：首次进入应用的引导页面。
 */
public class GuideActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    private ViewPager viewPager;

    private Button tryButton;

    private TextView tryTextView;

    /**
     * Index of the selected page, written only by onPageSelected; it stays 0 until the first page
     * change, which matches the pager's starting page.
     */
    private int currentPage;

    /**
     * X of the last ACTION_DOWN on the pager, in pixels truncated to int; each ACTION_MOVE is
     * measured against it.
     */
    private int touchStartX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_layout);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager)findViewById(R.id.viewpage);
        tryButton = (Button)findViewById(R.id.try_button);
        tryTextView = (TextView)findViewById(R.id.try_textview);
        tryTextView.setOnClickListener(this);
        // On API 11 and up the try button is made fully transparent but keeps the click listener
        // set below; older versions lack setAlpha and show it as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            tryButton.setAlpha(0.0f);
        }
        tryButton.setOnClickListener(this);
        // The order added here is the page order: image1 is index 0 and image3 is index 2, which
        // both the position check in onPageSelected and the last-page test in onTouch depend on.
        ArrayList<View> viewList = new ArrayList<View>();
        ImageView image1 = new ImageView(this);
        image1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.MATCH_PARENT));
        image1.setBackgroundResource(R.drawable.guide_intro1);
        ImageView image2 = new ImageView(this);
        image2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.MATCH_PARENT));
        image2.setBackgroundResource(R.drawable.guide_intro2);
        ImageView image3 = new ImageView(this);
        image3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                          ViewGroup.LayoutParams.MATCH_PARENT));
        image3.setBackgroundResource(R.drawable.guide_intro3);
        viewList.add(image1);
        viewList.add(image2);
        viewList.add(image3);
        viewPager.setAdapter(new ViewPageAdapter(viewList));
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // 更新当前页面
                currentPage = position;
                // 若滑到最后一页了，则显示出体验按钮
                if (position == 2) {
                    // The text is only ever made visible here: once the third page (index 2) is
                    // reached, it stays shown even after swiping back.
                    tryTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int)event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //在最后一个页面不断向左滑动
                boolean isLeft = touchStartX - event.getX() > 100;
                // Only the first move past the threshold does; the later ones find this screen finishing.
                if (isLeft && currentPage == viewPager.getAdapter().getCount() - 1 && !isFinishing()) {
                    // Example: a touch down at x=500 and a move to x=390 give 110 > 100, so on the
                    // last page (count 3 − 1 = 2) this opens login; a move to x=420 gives 80 and
                    // does nothing. A rightward drag gives a negative difference and never counts.
                    Intent intent = new Intent();
                    intent.setClass(this, VerifyLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager's own swipe handling still
        // runs and pages turn normally.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The transparent button and the try text lead to the same screen as the last-page swipe.
        switch (v.getId()) {
            case R.id.try_button:
            case R.id.try_textview:
                Intent intent = new Intent();
                intent.setClass(this, VerifyLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
