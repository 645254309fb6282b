/*
 * Binds ServerSettingsActivity's content container after the base binding has handled the fields
 * BaseActivity declares.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ServerSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ServerSettingsActivity target;

    @UiThread
    public ServerSettingsActivity_ViewBinding(ServerSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no R.id.content, which initAction needs as the fragment
        // container.
        target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    }
}
