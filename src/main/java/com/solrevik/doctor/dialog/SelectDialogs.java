/*
 * Builds a one-button notice 82% of the screen wide, with a title, an optional message and an
 * optional text gravity for the message. create() fills the views from the stored fields. The
 * button calls the listener with BUTTON_NEGATIVE and the built dialog. The listener is called
 * without a null check, so setButtonListener must be called before the button is pressed.
 */
package com.solrevik.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;

public class SelectDialogs extends Dialog {
    public SelectDialogs(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class SelectDialogBuilder {
        private Context context;

        private String title;
        private String message;
        /**
         * A Gravity value handed to the message view; -1 leaves the gravity from the layout.
         */
        private int gravity;
        private DialogInterface.OnClickListener listener;


        public SelectDialogBuilder(Context context) {
            this.context = context;


        }

        public SelectDialogBuilder setMessage(String message){
            this.message=message;
            return this;
        }

        public SelectDialogBuilder setGravity(int gravity){
            this.gravity=gravity;
            return this;
        }

        public SelectDialogBuilder setTitle(String title){
            this.title=title;
            return this;
        }

        public SelectDialogBuilder setButtonListener(
                DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
        public SelectDialogs create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call returns a new, unshown dialog.
            final SelectDialogs dialog = new SelectDialogs(context, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.custom_tishi_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // A 1080-pixel-wide screen gives 1080 * 0.82 = 885.6, truncated to 885 pixels.
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.82);
            dialog.getWindow().setAttributes(wmlp);

            TextView textView = (TextView) layout.findViewById(R.id.title);
            // The title is always written, so a null title shows empty text rather than the
            // layout's default.
            textView.setText(title);

            // A null or empty message keeps whatever text the layout already holds.
            if (!TextUtils.isEmpty(message)){
                ((TextView)layout.findViewById(R.id.messgea)).setText(message);
            }

            if (gravity!=-1) {
                ((TextView) layout.findViewById(R.id.messgea)).setGravity(gravity);
            }

            layout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open unless the listener dismisses it.
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
