/*
 * Binds the order detail screen's views into OrderDDetailActivity's fields. The constructor first
 * lets the base binding handle the inherited views. It then looks up each id in source and writes
 * the result straight into the activity's fields, so every field is set once the constructor
 * returns. Each lookup is required: a missing id, or a view of the wrong type, stops binding with
 * an exception that names the field.
 */
package com.solrevik.doctor.activity.doctor.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

/**
 * 类描述: 服务订单详情页面
 *
 */
public class OrderDDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Keeps the activity these views were written into.
     */
    private OrderDDetailActivity activity;

    /**
     * Must run on the main thread, because it reads the view hierarchy of source.
     */
    @UiThread
    public OrderDDetailActivity_ViewBinding(OrderDDetailActivity activity, View source) {
        // The base binding goes first, so views shared with every BaseActivity are bound before
        // the ones specific to this screen.
        super(activity, source);
        this.activity = activity;

        // Plain View lookups serve containers the activity only needs as View. The typed lookups
        // below also cast the result, and fail if the view is another class.
        activity.mServerNameLayout = Utils.findRequiredView(source, R.id.server_name_ll, "field 'mServerNameLayout'");
        activity.mPatientLayout = Utils.findRequiredView(source, R.id.patient_ll, "field 'mPatientLayout'");
        activity.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        activity.mServerItemTv = Utils.findRequiredViewAsType(source, R.id.server_item_tv, "field 'mServerItemTv'", TextView.class);
        activity.mPatientTv = Utils.findRequiredViewAsType(source, R.id.patient_tv, "field 'mPatientTv'", TextView.class);
        activity.mServerTimeTv = Utils.findRequiredViewAsType(source, R.id.server_time_tv, "field 'mServerTimeTv'", TextView.class);
        activity.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        activity.mPhonePatientTv = Utils.findRequiredViewAsType(source, R.id.phone_patient_tv, "field 'mPhonePatientTv'", TextView.class);
        activity.mOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'mOrderStatusTv'", TextView.class);
        activity.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderNumberTv'", TextView.class);
        activity.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mOrderPriceTv'", TextView.class);
        activity.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'mPayWayTv'", TextView.class);
        activity.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'mCreateTimeTv'", TextView.class);
        activity.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        activity.mServerAddress = Utils.findRequiredView(source, R.id.server_address, "field 'mServerAddress'");
        activity.mServerNameTv = Utils.findRequiredViewAsType(source, R.id.server_name_tv, "field 'mServerNameTv'", TextView.class);
        activity.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        activity.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
        activity.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
        activity.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
        // The bottom area and the two button wrappers are bound as LinearLayout, so the layout
        // must declare them with that class or a subclass.
        activity.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        activity.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
        activity.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
        activity.button1Layout = Utils.findRequiredViewAsType(source, R.id.button1_layout, "field 'button1Layout'", LinearLayout.class);
        activity.button2Layout = Utils.findRequiredViewAsType(source, R.id.button2_layout, "field 'button2Layout'", LinearLayout.class);
    }
}
