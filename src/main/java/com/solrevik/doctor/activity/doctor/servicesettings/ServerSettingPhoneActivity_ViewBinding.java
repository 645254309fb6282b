/*
 * Binds the activity's phone field once the base binding has handled its own views. The
 * constructor calls super first, then looks up the EditText with id phone and fails if it is
 * absent or of another type. This class adds no unbind, so mPhoneEv is not cleared here.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ServerSettingPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ServerSettingPhoneActivity target;

    @UiThread
    public ServerSettingPhoneActivity_ViewBinding(ServerSettingPhoneActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mPhoneEv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEv'", EditText.class);
    }
}
