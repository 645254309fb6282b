/*
 * Builds a two-button prompt 80% of the screen wide, with a title text. create() wires the button
 * view to buttonListener with BUTTON_NEGATIVE and the button1 view to button1Listener with
 * BUTTON_POSITIVE. Each listener receives the built dialog, so it can dismiss it. Both click
 * handlers call their listener without a null check, so both setters must be called before either
 * button is pressed.
 */
package com.solrevik.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;

public class ConfirmDialogs extends Dialog {
    public ConfirmDialogs(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class ConfirmDialogBuilder {
        private Context context;

        /**
         * Passed straight to setText; a null title shows empty text.
         */
        private String title;
        private DialogInterface.OnClickListener buttonListener;
        /**
         * Listener for the second button (R.id.button1), which reports BUTTON_POSITIVE.
         */
        private DialogInterface.OnClickListener button1Listener;


        public ConfirmDialogBuilder(Context context) {
            this.context = context;


        }

        public ConfirmDialogBuilder setTitle(String title){
            this.title=title;
            return this;
        }

        public ConfirmDialogBuilder setButtonListener(
                DialogInterface.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setButton1Listener(
                DialogInterface.OnClickListener listener) {
            this.button1Listener = listener;
            return this;
        }
        /**
         * Returns a new, unshown dialog each time; nothing here calls show().
         */
        public ConfirmDialogs create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialogs dialog = new ConfirmDialogs(context, R.style.CustomDialog);
            // Outside touches do not cancel the dialog, so the two buttons remain the way to close
            // it.
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.custom_tishi_dialogone_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // A 720-pixel-wide screen gives 720 * 0.8 = 576.0, so the window is 576 pixels wide.
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.8);
            dialog.getWindow().setAttributes(wmlp);

            TextView textView = (TextView) layout.findViewById(R.id.title);
            textView.setText(title);

            layout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports BUTTON_NEGATIVE; the dialog stays open unless this listener
                    // dismisses it.
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            layout.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports BUTTON_POSITIVE with the same dialog, and again does not dismiss it.
                    button1Listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
