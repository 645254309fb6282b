/*
 * Builds a call-confirmation dialog that is 80% of the screen width and filled from an inflated
 * layout. The Builder's setters only store strings and listeners. create() reads them once to fill
 * or hide the title, message and two buttons. A button with text is shown, and its listener, if
 * set, is wrapped so it receives the built dialog with BUTTON_POSITIVE or BUTTON_NEGATIVE. A press
 * only calls the listener and does not dismiss the dialog, so closing it is up to the listener.
 * Setter calls made after create() do not reach a dialog already built.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;

public class CallPhoneDialog extends Dialog {
    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Gathers dialog content through chained setters that each return this; nothing is checked
     * until create() reads the fields.
     */
    public static class Builder {
        private Context context;

        private String message;

        private String positiveText;
        /**
         * title shares this declaration with negativeText but is filled only through setTitle.
         */
        private String negativeText,title;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Produces a new, unshown dialog on every call; the caller must call show() on the result.
         */
        public CallPhoneDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CallPhoneDialog dialog = new CallPhoneDialog(context, R.style.dialog);
            // Touches outside the window do not cancel the dialog, so the buttons are the intended
            // way out.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.custom_dialog_callphonelayout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The attributes object is changed and then written back with setAttributes, which
            // applies the new width to the window.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // Width is 80% of the device width, truncated: a 1080-pixel screen gives 1080 * 0.8 =
            // 864.0, so 864 pixels.
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.8);
            dialog.getWindow().setAttributes(wmlp);

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // Text with a null listener shows a button that does nothing when pressed; the
                // wrapper only calls the stored listener.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // A null positive text hides the button with GONE, so it takes no space, even if a
                // listener was given.
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);

            }

            // set the title
            if (TextUtils.isEmpty(title)) {
                // A null or empty title removes the title view from the layout rather than showing
                // a blank line.
                layout.findViewById(R.id.title).setVisibility(
                        View.GONE);
            }else {
                // Set explicitly to VISIBLE so the title shows whatever default visibility the
                // layout gives it.
                layout.findViewById(R.id.title).setVisibility(
                        View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title))
                        .setText(title);
            }

            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                // Same rule as the confirm button: the listener is called with the dialog and
                // BUTTON_NEGATIVE, and only when it is non-null.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // With no negative text the cancel button is hidden, so the dialog can end up with
                // one button or none.
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);

            }
            // set the content message
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }

            // set the content view
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // An empty or null message above leaves the layout's own text in the message view
            // rather than clearing it.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Although it is declared after create(), setTitle must still be called before create() to
         * have any effect.
         */
        public Builder setTitle(String title) {
            this.title=title;
            return this;
        }
    }
}
