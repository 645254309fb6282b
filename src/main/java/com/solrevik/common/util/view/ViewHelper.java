/*
 * Static helpers for list and search views: scrolling, refresh styling, divider paints and
 * decorations, margins, a one-shot layout callback, and patient search on a FloatingSearchView.
 * Divider sizes are given in dp and converted with ScreenUtils; colours are given as resource ids.
 * The two search binders differ only in which PatientSearchHelper lookup they call, local or
 * remote. Both turn an empty result into a single hint row.
 */
package com.solrevik.common.util.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.solrevik.doctor.view.searchview.FloatingSearchView;
import com.solrevik.doctor.view.searchview.util.PatientSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图链接辅助类
 */
public class ViewHelper {

    /**
     * Smooth-scrolls to the adapter position adapterID. The RecyclerView must already have a
     * layout manager.
     */
    public static void bindAdapter(RecyclerView recyclerView, int adapterID) {
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapterID);
    }

    /**
     * Sets the loading indicators used for pull-to-refresh and load-more, and the arrow image
     * shown while the user pulls.
     */
    public static void setupRefreshStyle(XRecyclerView mXRecyclerView) {
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
    }


    public static Paint createDividerPaint(int color, int width) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // width is in dp and is converted to pixels, so 1 gives a one-pixel stroke on a
        // baseline-density screen and a wider stroke on denser screens.
        paint.setStrokeWidth(ScreenUtils.dpToPx(width));
        return paint;
    }

    /**
     * 设置当前视图内容向下偏移距离
     */
    public static void setTopMargin(RecyclerView recyclerView, int change) {
        // 获取当前view的布局参数
        // 修改其中的topMargin属性
        // 重新set进当前view
        try {
            // change is a pixel value. Only LinearLayout, RelativeLayout and FrameLayout
            // parameters are updated; any other kind leaves the margin unchanged. setLayoutParams
            // is called again so that the view is laid out with the new margin.
            if (recyclerView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                p.topMargin = change;
                recyclerView.setLayoutParams(p);
            } else if (recyclerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                p.topMargin = change;
                recyclerView.setLayoutParams(p);
            } else if (recyclerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                p.topMargin = change;
                recyclerView.setLayoutParams(p);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs callback once, after the next global layout of v, when its size is known. A null
     * callback only removes the listener.
     */
    public static void whenLaidOut(final View v, final OnReadyListener callback) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The listener removes itself first, so later layouts do not call back again.
                // Before Lollipop the older, deprecated removal method is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (callback != null) callback.onReady();
            }
        });
    }

    /**
     * Callback interface for whenLaidOut.
     */
    public interface OnReadyListener {
        void onReady();
    }

    public static void bindPatientSearch(final Context context, final FloatingSearchView searchView, final List<PatientInfo> patients) {
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override public void onSearchTextChanged(String oldQuery, final String newQuery) {
                // Going from text to an empty query clears the suggestions without searching.
                // Every other change, including empty to empty, shows the progress bar and starts
                // a search.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.clearSuggestions();
                } else {
                    searchView.showProgress();
                    // The query, 5, 250L, the listener and the given patients list are passed to
                    // PatientSearchHelper, which reports back through onResults.
                    PatientSearchHelper.findPatients(context, newQuery, 5, 250L, new PatientSearchHelper.OnFindResultsListener() {
                        @Override public void onResults(List<PatientInfo> list) {
                            // A null or empty result becomes a one-item list whose name and phone
                            // fields hold a "no matching patient" hint and a tip to search by name
                            // or phone number. This way the dropdown always shows a row.
                            if (list == null || list.size() < 1) {
                                if (list == null) {
                                    list = new ArrayList<PatientInfo>();
                                }
                                PatientInfo info = new PatientInfo();
                                info.setName("没有搜索到相关患者");
                                info.setPhone("请尝试搜索名称或手机号");
                                list.add(info);
                            }
                            // Progress is hidden only after the new suggestions are in place.
                            searchView.swapSuggestions(list);
                            searchView.hideProgress();

                        }
                    }, patients);
                }
                LogUtils.log("ViewHelper", "onSearchTextChanged()");
            }
        });
    }

    /**
     * Same flow as bindPatientSearch, but the results come from
     * PatientSearchHelper.findPatientsRemote.
     */
    public static void bindPatientSearchRemote(final Context context, final FloatingSearchView searchView, final List<PatientInfo> patients) {
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override public void onSearchTextChanged(String oldQuery, final String newQuery) {
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.clearSuggestions();
                } else {
                    searchView.showProgress();
                    PatientSearchHelper.findPatientsRemote(context, newQuery, 5, 250L, new PatientSearchHelper.OnFindResultsListener() {
                        @Override public void onResults(List<PatientInfo> list) {
                            if (list == null || list.size() < 1) {
                                if (list == null) {
                                    list = new ArrayList<PatientInfo>();
                                }
                                PatientInfo info = new PatientInfo();
                                info.setName("没有搜索到相关患者");
                                info.setPhone("请尝试搜索名称或手机号");
                                list.add(info);
                            }
                            searchView.swapSuggestions(list);
                            searchView.hideProgress();
                        }
                    }, patients);
                }
                LogUtils.log("ViewHelper", "onSearchTextChanged()");
            }
        });
    }

    /*
 * -------------------------------
 * RecyclerView 分割线
 * -------------------------------
 */

    public static LinearLayoutManager createVerticalLayoutManager(Context context) {
        // Vertical and not reversed, so items run from top to bottom.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 设置纵向 LayoutManager
     */
    public static void setVerticalLayout(Context context, RecyclerView recyclerView) {
        // Builds the same manager as createVerticalLayoutManager and sets it on the list,
        // replacing any layout manager set before.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * 分割线
     */
    public static void addDivider(Context context, RecyclerView recyclerView, int dividerWidth, int dividerColor) {
        // dividerWidth is in dp and dividerColor is a colour resource id. Decorations stack, so
        // each call adds one more rather than replacing the last.
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(context)
                .setSize(ScreenUtils.dpToPx(dividerWidth))
                .setColor(ResourceUtils
                        .getColorCompat(context, dividerColor))
                .build());
    }


    public static void addDefaultDivider(Context context, RecyclerView recyclerView) {
        // A 1 dp divider in medical_edit_text_color.
        addDivider(context, recyclerView, 1, R.color.medical_edit_text_color);
    }


    /**
     * Unlike addDivider, the size 1 here is passed without dp conversion, and no divider is drawn
     * after the last item.
     */
    public static void addGrayDivider(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(context)
                .setColor(ContextCompat.getColor(context, R.color.gray))
                .setSize(1)
                .hideLastDivider().build());
    }


    public static void addSpacingDivider(Context context, RecyclerView recyclerView, int width) {
        // A transparent divider only leaves a gap of width dp between items, with no gap after the
        // last item.
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(context)
                .setColor(ContextCompat.getColor(context, R.color.transparent))
                .setSize(ScreenUtils.dpToPx(width))
                .hideLastDivider().build());

    }
}
