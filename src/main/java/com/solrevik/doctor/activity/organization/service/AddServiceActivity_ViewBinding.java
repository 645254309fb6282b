/*
 * Binds AddServiceActivity's five view fields by id from the inflated layout, after the base
 * binding has filled in the inherited fields.
 */
package com.solrevik.doctor.activity.organization.service;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class AddServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddServiceActivity target;

    @UiThread
    public AddServiceActivity_ViewBinding(AddServiceActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the layout or the view has another
        // type; the quoted field name goes into that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfsdafdsafsdafdsf, "field 'textView'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'editText'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_health_platform, "field 'mRecyclerView'", XRecyclerView.class);
    }
}
