/*
 * Fills UpdateReportActivity's eight view fields from the source view after the base binding has
 * run. Every lookup is required, so a missing id fails at bind time, and all but rlMyCases are
 * also cast-checked against the field's class. rlMyCases uses the untyped lookup because its field
 * is declared as a plain View. The three text views and the relative layout are matched to ids
 * exactly as they are named.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class UpdateReportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateReportActivity target;

    @UiThread
    public UpdateReportActivity_ViewBinding(UpdateReportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rlMyCases = Utils.findRequiredView(source, R.id.rl_my_cases, "field 'rlMyCases'");
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.fdsdfsdfsdfdsf, "field 'textView'", TextView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.fsdfsdfsdfd, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.fdsfdsfsdf, "field 'textView2'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.kkfsdfsdfsfd, "field 'relativeLayout'", RelativeLayout.class);
    }
}
