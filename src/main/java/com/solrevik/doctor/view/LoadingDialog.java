/*
 * Wraps a Dialog that shows a spinning indicator and a message. The dialog is built the first time
 * show() is called, and the message, indicator colour and cancelable setting are read at that
 * moment. show and dismiss catch exceptions thrown by the window and set showFailed instead of
 * crashing. A cancel, when allowed, runs resetState unless suppressed, then tells the
 * CancelListener if one is set.
 */
package com.solrevik.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * Loading dialog with a progress indicator and a message.
 */

public class LoadingDialog {

    private final Context context;
    private CancelListener cancelListener;
    /**
     * Also decides whether Back cancels, through the key listener below.
     */
    private boolean cancelable = true;
    private Dialog dialog;
    private TextView messageView;
    private SimpleViewSwitcher progressSwitcher;

    private boolean ready;
    private boolean showing = false;
    private String message;

    private boolean showFailed = false;
    /**
     * When true, a cancel skips resetState but still notifies the listener.
     */
    private boolean suppressCancelDismiss = false;
    private boolean locked = false;
    /**
     * As an ARGB int, -1 is opaque white.
     */
    int indicatorColor = -1;

    public interface CancelListener {
        void onCancelled();
    }

    public LoadingDialog(Context context) {
        this.context = context;
        this.cancelable = true;
        this.ready = false;
        message = "";
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.ready = false;
        message = "";
    }

    private void initDialog() {
    	
        if (this.dialog == null) {
            this.dialog = new Dialog(context, R.style.progress_dialog);
        }
        dialog.setContentView(R.layout.wait_pop);
        // A transparent window lets only the layout's own background show around the indicator.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        messageView = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        // The message is copied once here; changing the field later does not update a dialog that
        // is already built.
        messageView.setText(message);

        progressSwitcher = (SimpleViewSwitcher) dialog.findViewById(R.id.progressBar);

        // A new indicator is made and set into the switcher each time the dialog is built.
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(context);
        progressView.setIndicatorColor(indicatorColor);
        progressView.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
        progressSwitcher.setView(progressView);

        if (this.cancelable) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the dialog only when it is cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                    LoadingDialog.this.dialog.cancel();
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs for Back and for any other cancel the dialog allows.
                if (LoadingDialog.this.dialog != null) {
                    if (!suppressCancelDismiss) {
                        resetState();
                    }

                    if (cancelListener != null) {
                        cancelListener.onCancelled();
                    }
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Keeps showing in step with the window however the dialog was closed.
                if (showing) {
                    showing = false;
                }
            }
        });
    }

    public void show() {
        // The flag is set before the window call, so it stays true even when showing fails.
        showing = true;
        if (dialog == null) {
            initDialog();
        }
        // The isShowing check keeps repeated calls from showing the window twice.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                // For example, Dialog.show can throw when the host window is no longer valid.
                showFailed = true;
            }
        }
    }

    public boolean isShowing() {
        // Returns false before the first show, when no dialog exists yet.
        return dialog != null ? dialog.isShowing() : false;
    }


    public void dismiss() {
        // Does nothing if the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing() && context != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                showFailed = true;
            }
        }
    }

    private void resetState() {

    }

}
