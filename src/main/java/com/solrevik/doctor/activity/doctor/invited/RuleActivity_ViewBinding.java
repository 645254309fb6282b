/*
 * Binds the single rules TextView of RuleActivity after the base binding; the lookup throws,
 * naming the field, if the rule id is missing or isn't a TextView.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class RuleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RuleActivity target;

    @UiThread
    public RuleActivity_ViewBinding(RuleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRuleTv = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRuleTv'", TextView.class);
    }
}
