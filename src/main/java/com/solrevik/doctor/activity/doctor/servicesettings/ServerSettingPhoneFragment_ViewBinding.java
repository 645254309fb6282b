/*
 * Looks up the phone EditText and the toolbar in ServerSettingPhoneFragment's inflated view and
 * assigns them to its fields. unbind nulls both fields again.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class ServerSettingPhoneFragment_ViewBinding implements Unbinder {
    private ServerSettingPhoneFragment target;

    @UiThread
    public ServerSettingPhoneFragment_ViewBinding(ServerSettingPhoneFragment target, View source) {
        this.target = target;

        // findRequiredView* throws if the id is missing from the layout, so both views must exist
        // in fragment_server_setting_phone.
        target.mPhoneEv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEv'", EditText.class);
        target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    }

    @Override
    public void unbind() {
        ServerSettingPhoneFragment target = this.target;
        // target is nulled just below, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEv = null;
        target.mToolbar = null;
    }
}
