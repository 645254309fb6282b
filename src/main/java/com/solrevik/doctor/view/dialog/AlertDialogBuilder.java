/*
 * Collects dialog settings through chained setters and, in create(), builds an AlertDialog whose
 * custom view stacks the non-empty content, message and subMessage texts. Several setters are
 * aliases that write the same field (content, gravity, contentColor), so the last one called wins.
 * Fields are read only in create(). Button colour is applied in an OnShowListener because the
 * dialog's buttons are not available until it is shown.
 */
package com.solrevik.doctor.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：图标、标题、正文（content、message、subMessage 依次显示）和两个按钮
 */
public class AlertDialogBuilder {

    private final Context context;
    private String title;
    private int icon;
    private String content;
    private String message;
    private String subMessage;
    /**
     * 0 means keep the default text colour; addText skips setTextColor for 0.
     */
    private int contentColor;
    /**
     * 0 leaves both buttons in their default colour, and no show listener is added.
     */
    private int buttonColor;
    /**
     * Applies to every text block, since addText reads it when create() runs.
     */
    private int gravity = Gravity.CENTER;
    private String negativeText;
    private String positiveText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * setHeader, setSubTitle and setContent all write content, so calling more than one keeps only
     * the last text.
     */
    public AlertDialogBuilder setHeader(String header) {
        return setContent(header);
    }

    public AlertDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AlertDialogBuilder setSubTitle(String subTitle) {
        return setContent(subTitle);
    }

    public AlertDialogBuilder setSubTitleColor(int color) {
        return setContentColor(color);
    }

    /**
     * Alias of setGravity that affects more than the message: content and subMessage get the same
     * gravity.
     */
    public AlertDialogBuilder setMessageGravity(int gravity) {
        return setGravity(gravity);
    }

    public AlertDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setSubMessage(String subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public AlertDialogBuilder setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public AlertDialogBuilder setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 只有一个按钮的对话框
     */
    public AlertDialogBuilder setButton(String text, DialogInterface.OnClickListener listener) {
        // Uses the negative slot; with no positive text set, create() then colours this button
        // too.
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public Dialog create() {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(40, 30, 40, 10);
        addText(body, content, contentColor);
        // message and subMessage always use the default colour; only content takes contentColor.
        addText(body, message, 0);
        addText(body, subMessage, 0);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setIcon(icon).setView(body)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener).create();
        if (buttonColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                    // The negative button is coloured only in the one-button case, when no
                    // positive text was set.
                    if (TextUtils.isEmpty(positiveText)) {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
                    }
                }
            });
        }
        return dialog;
    }

    private void addText(LinearLayout body, String text, int color) {
        // Null or empty text adds no view, so unset fields leave no blank line.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setGravity(gravity);
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        body.addView(view);
    }
}
