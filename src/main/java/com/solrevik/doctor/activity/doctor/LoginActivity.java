/*
 * Hosts the login screen: initView makes the status bar translucent and places a LoginFragment in
 * the content container with a return-slide transition. The activity also owns a countdown that
 * other code can start and observe. startCountdown subscribes to ClickHelper.countdown, stores
 * each emitted value in countdownSeconds and forwards it to an optional ResultListener set through
 * setCountListener. Only one countdown subscription is kept at a time, and onDestroy cancels it.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.RequiresApi;
import android.view.View;

import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.fragment.LoginFragment;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@RequiresApi
public class LoginActivity extends com.solrevik.doctor.activity.common.BaseActivity implements View.OnClickListener {
    public LoginFragment loginFragment;
    public View backIv;

    /**
     * Current countdown value. It starts at 60, is overwritten by each emission, and is reset to
     * 60 when a run reaches 0 so the next run starts from the full length.
     */
    public int countdownSeconds = 60;
    Observable<Integer> countdownObservable;
    Action1<Integer> countdownAction;
    Subscription countdownSubscription;
    private ResultListener countListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.back_iv);

        StatusBarUtils.with(this)
                .setTranslucentStatusBar(true)
                .apply();

        showLoginFragment();
    }

    @Override
    public void initAction() {

    }

    private void showLoginFragment() {
        loginFragment = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,
                        TransitionUtils.applyReturnSlide(this, loginFragment)).
                commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pops the top entry of the fragment back stack.
            case R.id.back_tv:
                getSupportFragmentManager().popBackStack();
                break;
        }
    }

    public void startCountdown() {
        // A still-running countdown is cancelled first so two subscriptions never update
        // countdownSeconds together.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        // The new run starts from countdownSeconds. After a finished run that is 60 again, but
        // after a run cancelled early it is the value last reached.
        countdownObservable = ClickHelper.countdown(countdownSeconds);

        countdownAction = new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                handleCountdown(integer);
            }

            public void handleCountdown(Integer integer) {
                countdownSeconds = integer;

                // The listener is optional; clearCountListener sets it back to null so emissions
                // stop reaching it.
                if (countListener != null) {
                    countListener.onResult(countdownSeconds);
                }

                // 倒计时结束：重置为60秒并取消订阅
                if (countdownSeconds == 0) {
                    countdownSeconds = 60;
                    if (!countdownSubscription.isUnsubscribed()) {
                        countdownSubscription.unsubscribe();
                    }

                }
            }
        };

        countdownSubscription = countdownObservable.subscribe(countdownAction);
    }

    public void setCountListener(ResultListener listener) {
        countListener = listener;
    }

    public void clearCountListener() {
        countListener = null;
    }

    @Override
    protected void onDestroy() {
        // Stops emissions once the activity is gone, so the action no longer touches countListener
        // or this activity's fields.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
