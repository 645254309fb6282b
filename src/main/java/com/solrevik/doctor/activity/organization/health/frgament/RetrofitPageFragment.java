/*
 * Turns the base fragment's hooks and the list view's callbacks into five abstract methods, so a
 * subclass supplies only its listeners, API type, first load, refresh and next-page logic.
 * loadData is declared here, but nothing in this class calls it.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

/**
 * 分页列表页的基类：把 RetrofitFragment 和 XRecyclerView 的回调接到子类的 setListener、getApiClass、refresh、loadMore 上
 */
public abstract class RetrofitPageFragment extends RetrofitFragment implements XRecyclerView.LoadingListener {

    public abstract void setListener();

    public abstract void loadData();

    public abstract Class<?> getApiClass();

    public abstract void refresh();

    public abstract void loadMore();

    @Override
    public void initListener() {
        setListener();
    }

    @Override
    public Class<?> getServiceClass() {
        return getApiClass();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }
}
