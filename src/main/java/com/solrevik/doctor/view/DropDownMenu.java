/*
 * Tab bar with drop-down panels over a dimmed mask. The constructor stacks the tab row, a 1 dp
 * underline and a FrameLayout. setUp fills that FrameLayout with the caller's content, the mask
 * and one popup per title, and must run before any tab click or closeMenu. Each tab but the last
 * is followed by a divider, so tab k sits at child 2k and its popup at popupContainer child k;
 * activeIndex holds that child index. Clicking a tab opens, switches or closes the menu, and
 * clicking the mask closes it.
 */
package com.solrevik.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.List;

/**
 * 带遮罩的下拉菜单控件
 */

public class DropDownMenu extends LinearLayout {

    // 顶部菜单布局
    private LinearLayout tabContainer;

    // 下拉菜单弹出布局
    private FrameLayout popupContainer;

    // 底部容器, 包含内容view、遮罩和popupContainer
    private FrameLayout contentContainer;

    // 遮罩半透明View，点击可关闭DropDownMenu
    private View maskView;

    // 当前打开的tab位置，-1表示菜单未打开
    private int activeIndex = -1;

    /**
     * Defaults used when the matching XML attribute is absent; the constructor overwrites them.
     */
    private int dividerColor = 0xFFCCCCCC;      // 分隔线颜色
    private int selectedTextColor = 0xFF890C85;   // 选中tab的颜色
    private int textColor = 0xFF111111;           // tab的颜色
    private int maskColor = 0x88888888;           // mask的颜色
    /**
     * Fallback for getDimensionPixelSize, so this 14 is taken as pixels, not sp.
     */
    private int textSize = 14;    // tab文字大小

    /**
     * Resource ids stay 0 when the attributes are not set.
     */
    private int selectedIconRes;
    private int  unselectedIconRes;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        // The underline colour colours the line under the tab bar; the divider colour colours the
        // dividers between tabs.
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        // 加载自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Read before dividerColor is overwritten, so a missing underline colour falls back to the
        // built-in divider default, not to the XML divider colour.
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, dividerColor);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        selectedTextColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, selectedTextColor);
        textColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        textSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, textSize);
        selectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, selectedIconRes);
        unselectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, unselectedIconRes);

        a.recycle();

        // 初始化整个DropDownMenu的布局
        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams tabMenuViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setBackgroundColor(menuBackgroundColor);
        tabContainer.setLayoutParams(tabMenuViewLp);
        // Fixed child order: tab row at 0, underline at 1, content area at 2.
        addView(tabContainer, 0);

        View view = new View(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
        view.setBackgroundColor(underlineColor);
        addView(view, 1);

        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 2);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setUp(List<String> titles, List<View> popupViews, View container) {
        // Titles and popups pair by position, so the two counts must match.
        if (titles.size() != popupViews.size()) {
            throw new IllegalArgumentException(
                    "params not match, tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < titles.size(); i++) {
            addTab(titles, i);
        }
        // Content goes to index 0, so the mask and popup container added later draw above it.
        contentContainer.addView(container, 0);

        // 遮罩层
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenu();
            }
        });
        contentContainer.addView(maskView, 1);
        // The mask and the popup container stay hidden until a tab opens them.
        maskView.setVisibility(GONE);

        // 弹出菜单容器
        popupContainer = new FrameLayout(getContext());
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // Popup i pairs with title i; each starts visible inside the hidden container.
            popupContainer.addView(popupViews.get(i), i);
        }
    }

    /**
     * 添加tab
     **/
    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        // The size is in pixels because textSize holds a pixel dimension.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 splits the row equally among the tabs.
        params.weight = 1;
        tab.setLayoutParams(params);
        tab.setTextColor(textColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getResources().getDrawable(unselectedIconRes), null
        );
        tab.setText(tabTexts.get(i));
        tab.setPadding(dpToPx(5), dpToPx(12), dpToPx(5), dpToPx(12));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(tab);
            }
        });
        tabContainer.addView(tab);

        // 添加分割线
        if (i < tabTexts.size() - 1) {
            // Dividers go only between tabs: n tabs give 2n - 1 children, so 3 tabs sit at indices
            // 0, 2 and 4 with dividers at 1 and 3.
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(dpToPx(0.5f), LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabContainer.addView(view);
        }
    }

    /**
     * Writes the first two tabs, children 0 and 2, from list items 0 and 1; needs at least two
     * tabs and two strings.
     */
    public void setTabTexts(List<String> hotSearchShow) {
        ((TextView) tabContainer.getChildAt(0)).setText(hotSearchShow.get(0));
        ((TextView) tabContainer.getChildAt(2)).setText(hotSearchShow.get(1));
    }

    /**
     * Renames the open tab; with the menu closed it does nothing.
     */
    public void setTabText(String title) {
        if (activeIndex != -1) {
            ((TextView) tabContainer.getChildAt(activeIndex)).setText(title);
        }
    }

    /**
     * Resets the open tab's colour and icon, hides the container and mask with out-animations and
     * marks the menu closed; does nothing when already closed. The open popup child keeps its own
     * visibility, which onTabClick sets on the next open.
     */
    public void closeMenu() {
        if (activeIndex != -1) {
            ((TextView) tabContainer.getChildAt(activeIndex)).setTextColor(textColor);
            ((TextView) tabContainer.getChildAt(activeIndex)).
                    setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(unselectedIconRes), null);
            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            activeIndex = -1;
        }
    }

    private void onTabClick(View view) {
        System.out.println(activeIndex);
        // Steps by 2 to skip dividers; child i maps to popup i / 2, so the third tab at child 4
        // shows popup 2.
        for (int i = 0; i < tabContainer.getChildCount(); i = i + 2) {
            if (view == tabContainer.getChildAt(i)) {
                // Clicking the open tab again closes the menu.
                if (activeIndex == i) {
                    closeMenu();
                } else {
                    // Only the first opening shows the container and mask with in-animations;
                    // switching between tabs only changes which popup child is visible.
                    if (activeIndex == -1) {
                        popupContainer.setVisibility(View.VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    activeIndex = i;
                    ((TextView) tabContainer.getChildAt(i)).setTextColor(selectedTextColor);
                    ((TextView) tabContainer.getChildAt(i)).
                            setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                ((TextView) tabContainer.getChildAt(i)).setTextColor(textColor);
                ((TextView) tabContainer.getChildAt(i)).
                        setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(unselectedIconRes), null);
                // Every tab other than the clicked one is reset and its popup hidden, so at most
                // one popup stays visible.
                popupContainer.getChildAt(i / 2).setVisibility(GONE);
            }
        }
    }

    public int dpToPx(float value) {
        // Rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5 + 0.5 = 2 px, while at
        // density 2 it gives 1.5, truncated to 1 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }
}
