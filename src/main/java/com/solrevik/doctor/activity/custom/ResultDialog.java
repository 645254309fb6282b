/*
 * Builds alert dialogs that close themselves AUTO_CLOSE_MILLIS (2000 ms) after they appear. create
 * takes the dialog from the base builder and adds a show listener that posts a delayed dismiss.
 */
package com.solrevik.doctor.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.solrevik.doctor.view.dialog.AlertDialogBuilder;

/**
 * 操作结果对话框：显示2秒后自动关闭
 */
public class ResultDialog {

    private static final long AUTO_CLOSE_MILLIS = 2000;

    public static class ResultDialogBuilder extends AlertDialogBuilder {

        public ResultDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public Dialog create() {
            final Dialog dialog = super.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    // The Handler is created inside onShow, on the thread that shows the dialog.
                    // Every show posts a fresh timer. The isShowing check skips the dismiss if the
                    // dialog was already closed by other means.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, AUTO_CLOSE_MILLIS);
                }
            });
            return dialog;
        }
    }
}
