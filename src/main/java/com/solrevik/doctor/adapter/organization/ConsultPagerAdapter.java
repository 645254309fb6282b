/*
 * Pairs the caller's fragments with two fixed tab titles, unfinished then finished, by handing
 * both to StringTitlePagerAdapter.
 */
package com.solrevik.doctor.adapter.organization;

import android.support.v4.app.FragmentManager;

import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.List;

/**
 * 患者咨询的两个Tab：未完成、已完成
 */
public class ConsultPagerAdapter extends StringTitlePagerAdapter {

    public ConsultPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments, new String[]{"未完成", "已完成"});
    }
}
