/*
 * Binds the add-category row and the swipe list of ArticalClassActivity by id, after the base
 * binding's views. Both lookups are required and typed, so a missing id or a different view class
 * fails at bind time.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

public class ArticalClassActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ArticalClassActivity target;

    @UiThread
    public ArticalClassActivity_ViewBinding(ArticalClassActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mAddLaout = Utils.findRequiredViewAsType(source, R.id.addlayout, "field 'mAddLaout'", LinearLayout.class);
        target.mSwipeMenuListView = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'mSwipeMenuListView'", SwipeMenuListView.class);
    }

}
