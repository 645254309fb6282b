/*
 * Shows a completion screen after the profile has been submitted. Tapping the call row opens a
 * confirmation dialog; only the confirm button places a call to a fixed number through PhoneUtil,
 * and cancel just closes the dialog.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.solrevik.common.util.system.PhoneUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;

public class CompletInfoEndActivity extends Activity implements OnClickListener {

    private static String TAG = CompletInfoEndActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_complet_end);
        findViewById(R.id.call_phone_layout).setOnClickListener(this);
        
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_phone_layout:
			// Both buttons close the dialog themselves; the call is placed before the dismiss.
			Dialog dialog = buildCallDialog(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PhoneUtil.call(CompletInfoEndActivity.this, "4000000000");
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			if (dialog != null) {
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a dialog with a title, a colored content line and a message line; the negative button
	 * takes the first listener slot and the positive button the second.
	 */
	private Dialog buildCallDialog(Context context,DialogInterface.OnClickListener positiveListener, 
            DialogInterface.OnClickListener negativeListener) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.setTitle(context.getString(R.string.button_confirm_call_tile))
        .setContent(context.getString(R.string.button_confirm_call_content))
        .setMessage(context.getString(R.string.button_confirm_call_content1))
        .setContentColor(context.getResources().getColor(R.color.bbutton_info))
        .setNegativeButton(context.getString(R.string.button_text_cancel), negativeListener)
                .setPositiveButton(context.getString(R.string.button_text_confirm), positiveListener);
        return dialogBuilder.create();
    }
}
