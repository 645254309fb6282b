/*
 * Looks up the views of KehuDetailActivity's layout by id and assigns them to the activity's
 * fields, after the super call has bound the base class's own fields. Construction must happen on
 * the UI thread and must finish before the activity reads any of these fields, which stay null
 * until then. Each lookup uses ButterKnife's required-view helper, which throws when the id is
 * absent from the source view or the found view has a different class. So a layout change that
 * drops or retypes one of these ids fails at bind time, not later.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class KehuDetailActivity_ViewBinding extends BaseActivity_ViewBinding
{
	/**
	 * Reference to the activity whose fields this binding filled; nothing shown here clears it.
	 */
	private KehuDetailActivity target;

	@UiThread
	public KehuDetailActivity_ViewBinding(KehuDetailActivity target, View source)
	{
		super(target, source);
		this.target = target;

		// The string argument only names the field in the exception message if the lookup fails.
		target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
		target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'imageView1'", ImageView.class);
		target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageview2, "field 'imageView2'", ImageView.class);
		target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageview3, "field 'imageView3'", ImageView.class);
		target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageview4, "field 'imageView4'", ImageView.class);
		target.callphone = Utils.findRequiredViewAsType(source, R.id.callphone, "field 'callphone'", ImageView.class);
		target.linearLayout = Utils.findRequiredViewAsType(source, R.id.detaillayout, "field 'linearLayout'", LinearLayout.class);
		target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
		target.circleImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'circleImageView'", CircleImageView.class);
		target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfdsfdsds, "field 'textView'", TextView.class);
		target.textView1 = Utils.findRequiredViewAsType(source, R.id.dsadasdasd, "field 'textView1'", TextView.class);
		target.textView2 = Utils.findRequiredViewAsType(source, R.id.fsdfdsfdsfe, "field 'textView2'", TextView.class);
		target.textView3 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfefewf, "field 'textView3'", TextView.class);
		target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.layout11, "field 'linearLayout1'", LinearLayout.class);
		target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.layout12, "field 'linearLayout2'", LinearLayout.class);
		target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.layout13, "field 'linearLayout3'", LinearLayout.class);
		target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.layout14, "field 'linearLayout4'", LinearLayout.class);
		// Despite the field's name, the view under this id must be a RelativeLayout, and the
		// field's declared type has to match that class for the lookup to succeed.
		target.linearLayoutk = Utils.findRequiredViewAsType(source, R.id.kkkkkkskkds, "field 'linearLayoutk'", RelativeLayout.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.kjfkdsjfksdjfsdf, "field 'imageView'", ImageView.class);
	}
}
