/*
 * Abstract countdown that calls onTick at a fixed interval and onFinish when the total time runs
 * out, driven by delayed messages on a Handler. start records an end time on the elapsed-realtime
 * clock. Each message recomputes the remaining time from that end time, so ticks do not drift with
 * scheduling delays.
 */
package com.solrevik.common.util.time;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒技时定时器
 *
 */
public abstract class CountdownTimer {

	private final long millisInFuture;
	private final long countDownInterval;

	private long stopTimeMillis;

	private boolean cancelled = false;
	private boolean paused = false;

	public CountdownTimer(long millisInFuture, long countDownInterval) {
		if (countDownInterval > 1000) {
			// Intervals above one second get 1000 * 3 / 200 = 15 ms extra, so (60000, 2000) runs
			// for 60015 ms.
			millisInFuture += 1000 * 3 / 200;
		}
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	private synchronized final CountdownTimer startTimer(long millisInFuture) {

		cancelled = false;
		// A zero or negative duration calls onFinish at once on the calling thread, without any
		// tick.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendMessage(handler.obtainMessage(1));
		}
		return this;
	}

	/**
	 * Start the countdown.
	 */

	public synchronized final void start() {
		startTimer(millisInFuture);
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */

	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * Bound to the Looper of the thread that constructs the timer, so the callbacks run on that
	 * thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (CountdownTimer.this) {
				if (cancelled || paused) {
					return;
				}
				final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < countDownInterval) {

					// With less than a full interval left, it waits out the rest without another
					// tick.
					sendMessageDelayed(obtainMessage(1), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// If onTick runs long, whole intervals are added back: with interval 1000 and
					// a 2300 ms tick, delay goes -1300, -300, then 700.
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
					// take into account user's onTick taking time to execute
					while (delay < 0)
						delay += countDownInterval;
					sendMessageDelayed(obtainMessage(1), delay);
				}
			}
		}
	};
}
