/*
 * Counts down on a main-looper Handler. start and resume post a tick that compares a deadline in
 * elapsed realtime with the current time: it calls onTick and reposts itself until the deadline
 * passes, then calls onFinish. pause saves the time left and drops the pending tick, and resume
 * sets a new deadline from that saved time. The running and paused flags decide whether pause and
 * resume do anything.
 */
package com.dorririx;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer, called on the main thread, that can also be paused
 * and resumed: pause keeps the time left, resume goes on from it.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * The handler is bound to the main looper, so onTick and onFinish run on the main thread
     * whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long stopTimeInFuture;
    private long millisLeft;
    private boolean running, paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps counting during deep sleep, so time spent asleep counts as
            // elapsed.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                // The next tick waits one interval, or only the time left if that is shorter. With
                // 2500 left and a 1000 interval it waits 1000; with 300 left it waits 300.
                onTick(left);
                // onTick may have cancelled or paused the timer.
                if (running)
                    handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimer start() {
        run(millisInFuture);
        return this;
    }

    public synchronized final void cancel() {
        running = paused = false;
        handler.removeCallbacks(tick);
    }

    public synchronized final void pause() {
        if (running) {
            // The value is clamped at zero, so a pause that lands after the deadline, before the
            // tick has run, resumes straight into onFinish.
            millisLeft = Math.max(stopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            handler.removeCallbacks(tick);
            running = false;
            paused = true;
        }
    }

    public synchronized final void resume() {
        // After cancel, or after a run has finished, paused is false and resume does nothing.
        if (paused)
            run(millisLeft);
    }

    private void run(long millis) {
        running = true;
        paused = false;
        // Removing any pending tick first stops a second start from leaving two tick chains
        // running.
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        handler.post(tick);
    }
}
