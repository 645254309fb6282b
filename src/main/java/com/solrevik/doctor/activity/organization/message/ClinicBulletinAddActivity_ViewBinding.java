/*
 * Finds the seven form views of ClinicBulletinAddActivity by id in the inflated layout and assigns
 * them to its fields, after the base binding has run. Each lookup uses findRequiredViewAsType, so
 * a missing id or a view of the wrong class fails at bind time with a message naming the field.
 * The five text inputs are typed as TextView, and cancel and submit as Button.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ClinicBulletinAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClinicBulletinAddActivity target;

    @UiThread
    public ClinicBulletinAddActivity_ViewBinding(ClinicBulletinAddActivity target, View source) {
        super(target,source);

        this.target = target;

        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
        target.mLinkTv = Utils.findRequiredViewAsType(source, R.id.link, "field 'mLinkTv'", TextView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.sortNumber, "field 'mNumberTv'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mSubmit'", Button.class);
    }
}
