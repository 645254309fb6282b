/*
 * Builds a small notice with a title, a patient number and a seconds countdown. It is closed
 * either by its close icon or by a one-shot timer. Both paths call the same closeListener with
 * BUTTON_NEGATIVE and leave dismissal to it. create() also starts a separate CountdownTimer that
 * writes the remaining seconds into a text view. Both timers start in create(), so the time
 * between create() and show() is taken from the visible countdown.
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

import com.solrevik.common.util.time.CountdownTimer;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;

import java.util.Timer;
import java.util.TimerTask;

public class TitleDialogs extends Dialog {
    public TitleDialogs(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class TitleDialogBuilder {
        private Context context;
        /**
         * The title is applied only when non-empty; patientNumber is always written, so null shows
         * empty.
         */
        private String title,patientNumber;
        /**
         * Called from both the timer thread and the main thread, and without a null check, so it
         * must be set before create().
         */
        private DialogInterface.OnClickListener closeListener;

        public TitleDialogBuilder(Context context) {
            this.context = context;


        }
        public TitleDialogBuilder setPatientNumber(String patientNumber){
            this.patientNumber=patientNumber;
            return this;
        }
        public TitleDialogBuilder setTitle(String title){
            this.title=title;
            return this;
        }

        public TitleDialogBuilder setCloseListener(
                DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }
        public TitleDialogs create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TitleDialogs dialog = new TitleDialogs(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.countdown_timerl_dialog, null);
            // The content uses WRAP_CONTENT width here, but the window itself is still forced to
            // 80% of the screen width below.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.8);
            dialog.getWindow().setAttributes(wmlp);

            // A null or empty title keeps the layout's own title text.
            if (!TextUtils.isEmpty(title)){
                TextView textView = (TextView) layout.findViewById(R.id.title);
                textView.setText(title);
            }

            TextView patientNumberTextView = (TextView) layout.findViewById(R.id.patientnumber);
            patientNumberTextView.setText(patientNumber);

            // close automatically after three seconds
            final Timer timer = new Timer();
            // Fires once, 3000 ms after create() rather than after show(). It calls the listener
            // on the Timer's background thread, so any UI work in the listener must be posted to
            // the main thread. Dismissing the dialog cancels it, so a listener that dismisses on
            // the close icon is not run again.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling after the only task lets the Timer's background thread end
                    // instead of idling.
                    timer.cancel();
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }, 3000);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    timer.cancel();
                }
            });

            layout.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same callback as the timer, so closeListener cannot tell an icon
                    // press from the timeout.
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // Runs for 4000 ms with ticks every 1000 ms; onTick receives the remaining
            // milliseconds.
            CountdownTimer countdownTimer = new CountdownTimer(4000,1000) {
                @Override
                public void onTick(long haomiao) {
                    ((TextView) dialog.findViewById(R.id.tv_count_down)).setText(haomiao/1000+"");
                }

                @Override
                public void onFinish() {

                }
            };
            // Started in create() and never stopped here; onFinish does nothing, so the last
            // tick's number stays on screen.
            countdownTimer.start();

            dialog.setContentView(layout);
            // Returned unshown.
            return dialog;
        }
    }
}
