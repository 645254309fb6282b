/*
 * Base for fragments that build their view once from a subclass layout and then run a fixed setup
 * order. onCreateView inflates getLayoutId() only while rootView is still null, binds the
 * annotated fields to that root, then calls initData, initView and initListener in that order, so
 * listeners attach to views that are already set up. getView returns the cached root.
 * onDestroyView detaches the root from its parent so the same view can be returned again on
 * recreation.
 */
package com.solrevik.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrevik.doctor.activity.common.BaseActivity;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private View customView;
    public boolean initialized;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the root's own layout_ attributes are not
            // resolved against the container.
            rootView = inflater.inflate(getLayoutId(), null);
        }
        // Binding runs on every onCreateView, including when the cached root is reused, so the
        // fields always point into rootView.
        ButterKnife.bind(this, rootView);
        initData();
        initView(rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void initListener();

    public abstract void initView(View view);

    public abstract int getLayoutId();

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void onLazyLoad() {

    }


    public void initData() {
    }

    public void getTask() {
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // The cached root is reused by the next onCreateView, and a view that still has a
            // parent cannot be added to another one.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            viewGroup.removeView(rootView);
        }
        super.onDestroyView();
    }

    public String getPageName() {
        // Subclasses below use this simple class name as their back-stack tag and pop by it.
        return getClass().getSimpleName();
    }

    public ViewGroup getParentContentView() {
        ViewGroup contentView = null;
        try {
            // Returns null when there is no activity or it is not a BaseActivity; either exception
            // is caught and printed.
            contentView = ((BaseActivity) getActivity()).getContentView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
