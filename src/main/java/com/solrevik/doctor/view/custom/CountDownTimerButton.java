/*
 * Drives a button from a CountdownTimer: while ticking, the button is disabled and shows the whole
 * seconds left; on finish, it is enabled again with its original text.
 */
package com.solrevik.doctor.view.custom;

import android.widget.Button;

import com.solrevik.common.util.time.CountdownTimer;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class CountDownTimerButton extends CountdownTimer {

    private final Button button;
    private final CharSequence text;

    public CountDownTimerButton(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59999 ms shows as 59s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
