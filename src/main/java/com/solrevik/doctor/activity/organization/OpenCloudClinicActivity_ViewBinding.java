/*
 * Binds OpenCloudClinicActivity's open button and WebView after the base binding's fields.
 */
package com.solrevik.doctor.activity.organization;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class OpenCloudClinicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OpenCloudClinicActivity target;

    @UiThread
    public OpenCloudClinicActivity_ViewBinding(OpenCloudClinicActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", Button.class);
        // The WebView lives under the id R.id.recyclerView, matching the @BindView on the activity
        // field.
        target.webView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'webView'", WebView.class);
    }
}
