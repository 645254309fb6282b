/*
 * Binds the voucher field and confirm button into OrderDaoDianActivity after the parent binding
 * has run. It assigns the activity's fields directly, so they must stay non-private.
 */
package com.solrevik.doctor.activity.organization.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.DrawableEditText;

public class OrderDaoDianActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderDaoDianActivity target;

    @UiThread
    public OrderDaoDianActivity_ViewBinding(OrderDaoDianActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the edittext id is missing from source or is not a DrawableEditText.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext,"field 'mEditText'",DrawableEditText.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button,"field 'mButton'",Button.class);
    }
}
