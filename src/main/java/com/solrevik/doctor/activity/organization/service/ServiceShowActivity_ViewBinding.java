/*
 * Assigns ServiceShowActivity's list view and add button from the inflated layout after the base
 * binding has handled the inherited fields. Utils.findRequiredViewAsType fails, naming the quoted
 * field, if an id is missing from the layout or has the wrong view type.
 */
package com.solrevik.doctor.activity.organization.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

public class ServiceShowActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ServiceShowActivity target;

    @UiThread
    public ServiceShowActivity_ViewBinding(ServiceShowActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'mListView'", SwipeMenuListView.class);
        target.mAddButton = Utils.findRequiredViewAsType(source, R.id.fdsfsdafsadfsadf, "field 'mAddButton'", Button.class);
    }
}
