/*
 * Fragment that supplies only its layout. initView, initListener and the public onTabClick hook
 * all have empty bodies, so calling onTabClick has no effect.
 */
package com.solrevik.doctor.fragment;

import android.view.View;

import com.solrevik.doctor.R;

/**
 * 机构端“发现”页
 */
public class FragmentFind extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener() {
    }

    //再次点击“发现”标签
    public void onTabClick() {
    }
}
