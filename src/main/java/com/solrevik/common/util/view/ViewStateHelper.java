/*
 * Drives a shared empty-state layout inside a screen. The layout is a container with id empty_view
 * holding a progress switcher and a no_data panel with an icon, text and a refresh button. The
 * showLoading methods register that container with a BaseActivity or BaseFragment, show it, and
 * make refresh re-show progress and call the host's getTask. The other methods switch the
 * container's children between progress, no-data and hidden. Every method that takes a View does
 * nothing when that View is null.
 */
package com.solrevik.common.util.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.system.NetworkState;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action1;

/**
 * 视图状态辅助类
 */

public class ViewStateHelper {


    /**
     * activity 中加载数据进度条
     */
    public static void showLoadingInActivity(final BaseActivity activity) {
        // If the layout has no empty_view, nothing is set up, including the refresh click.
        View view = activity.findViewById(R.id.empty_view);
        if (view != null) {
            activity.setEmptyView(view);
            activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            // Refresh taps are debounced to one per 500 ms. Each tap shows the container and the
            // progress, hides the no-data panel, and then calls getTask.
            ClickHelper.bindDebouncedClicks(new Action1<View>() {
                                                @Override
                                                public void call(View view) {
                                                    onRefresh(view);
                                                }

                                                public void onRefresh(View view) {
                                                    activity.getEmptyView().setVisibility(View.VISIBLE);
                                                    activity.findViewById(R.id.no_data).setVisibility(View.GONE);
                                                    activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                                                    activity.getTask();
                                                }
                                            }
                    , activity.findViewById(R.id.refresh));
            // The progressBar view must be a SimpleViewSwitcher. It gets a grey spinning-line
            // indicator built here.
            SimpleViewSwitcher progressBar = (SimpleViewSwitcher) (activity.findViewById(R.id.progressBar));
            AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(activity);
            avLoadingIndicatorView.setIndicatorColor(0xffb5b5b5);
            avLoadingIndicatorView.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
            progressBar.setView(avLoadingIndicatorView);
        }

    }


    /**
     * fragment 中加载数据进度条
     */
    public static void showLoadingInFragment(final BaseFragment fragment) {
        // The fragment's view must already exist, because every lookup goes through getView().
        View view = fragment.getView().findViewById(R.id.empty_view);
        if (view != null) {
            fragment.setCustomView(view);
            fragment.getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            // Same refresh behaviour as the activity version, using the fragment's custom view and
            // its getTask.
            ClickHelper.bindDebouncedClicks(new Action1<View>() {
                                                @Override
                                                public void call(View view) {
                                                    onRefresh(view);
                                                }

                                                public void onRefresh(View view) {
                                                    fragment.getCustomView().setVisibility(View.VISIBLE);
                                                    fragment.getView().findViewById(R.id.no_data).setVisibility(View.GONE);
                                                    fragment.getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                                                    fragment.getTask();
                                                }
                                            }
                    , fragment.getView().findViewById(R.id.refresh));
            SimpleViewSwitcher progressBar = (SimpleViewSwitcher) (fragment.getView().findViewById(R.id.progressBar));
            // The indicator is built from the fragment's context.
            AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(fragment.getContext());
            avLoadingIndicatorView.setIndicatorColor(0xffb5b5b5);
            avLoadingIndicatorView.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
            progressBar.setView(avLoadingIndicatorView);
        }
    }


    /***************************** 修改 EmptyView 的默认样式 ****************************/


    /**
     * 设置空视图图标
     */
    public static void setEmptyIcon(View emptyView, int res) {
        // These setters expect the matching child inside emptyView: icon as an ImageView,
        // no_data_textview as a TextView and refresh as a Button.
        if (emptyView != null) {
            ((ImageView) emptyView.findViewById(R.id.icon)).setImageResource(res);
        }
    }

    /**
     * 设置空视图文字
     */
    public static void setEmptyText(View emptyView, String text) {
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.no_data_textview)).setText(text);
        }
    }

    /**
     * 设置按钮图标及颜色
     */
    public static void setRefreshButton(View emptyView, int res, String title) {
        if (emptyView != null) {
            // title becomes the button's text, and res its background resource.
            Button button = (Button) emptyView.findViewById(R.id.refresh);
            button.setText(title);
            button.setBackgroundResource(res);
        }
    }


    /**
     * 进度状态
     */
    public static void showProgress(View emptyView) {
        // Shows the container with the progress and hides the no-data panel. The refresh button is
        // left as it is.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.no_data).setVisibility(View.GONE);
            emptyView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理网络问题
     */
    public static void showNoDataState(View emptyView) {
        if (emptyView != null) {
            // When online, the no-data panel shows with its current text. When offline, the
            // refresh button is also hidden and the text says the network is disconnected.
            if (NetworkState.isNetworkConnected(emptyView.getContext())) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.refresh).setVisibility(View.GONE);
                emptyView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                ((TextView) emptyView.findViewById(R.id.no_data_textview)).setText("网络链接已断开,请检查您的网络！");
            }
        }
    }


    /**
     * 隐藏进度条
     */
    public static void hideProgress(View emptyView) {
        if (emptyView != null) {
            // The progress switcher is hidden along with the container, so it stays hidden if the
            // container is shown again without showProgress.
            emptyView.setVisibility(View.GONE);
            emptyView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }


}
