/*
 * Binds OrganizationStatus's six view fields on top of the bindings made by the base activity
 * binding. Each lookup requires the view to exist with the stated type; the icon field is a plain
 * ImageView.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;

public class OrganizationStatus_ViewBinding extends BaseActivity_ViewBinding {
  private OrganizationStatus target;

  @UiThread
  public OrganizationStatus_ViewBinding(OrganizationStatus target, View source) {
    // The base fields are bound before this subclass's own lookups.
    super(target, source);

    this.target = target;

    // A missing id or wrong view type throws, naming the quoted field.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.dsadasdasd, "field 'circleImageView'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.name, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.star, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.address, "field 'textView2'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar'", SimpleRatingBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.state, "field 'imageView'", ImageView.class);
  }
}
