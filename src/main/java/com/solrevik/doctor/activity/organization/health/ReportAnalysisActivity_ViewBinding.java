/*
 * Binds the two input fields, the submit button and the two counter labels of
 * ReportAnalysisActivity after the base binding runs. Each required lookup throws when its id is
 * missing or the view has another class. That lets initView and initAction attach listeners to
 * these fields without null checks.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ReportAnalysisActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private ReportAnalysisActivity target;

	@UiThread
	public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target, View source)
	{
		super(target, source);
		this.target = target;

		target.editText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'editText1'", EditText.class);
		target.editText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'editText2'", EditText.class);
		target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
		target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textView1'", TextView.class);
		target.textView2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textView2'", TextView.class);
	}
}
