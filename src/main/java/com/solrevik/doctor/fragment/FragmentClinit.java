/*
 * Minimal fragment that only supplies its layout resource; view setup and listener hooks are left
 * empty.
 */
package com.solrevik.doctor.fragment;

import android.view.View;

import com.solrevik.doctor.R;

/**
 * 机构端“我的诊所”页
 */
public class FragmentClinit extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clinit;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener() {
    }
}
