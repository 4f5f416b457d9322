/*
 * Runs a TimedAction on a worker thread and waits at most timeoutMillis for it. execute() starts a
 * WatchdogThread and a timer task that share one WatchdogState; whichever sets its flag first ends
 * the wait, and on timeout the action's stop() is called.
 */
package com.dm.wifi.util2;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class Watchdog {

    /**
     * Wait limit in milliseconds, 20 seconds.
     */
    private long timeoutMillis = 20000;

    public Watchdog(TimedAction action) {
        this.action = action;
    }

    TimedAction action;
    
    private void waitFor(WatchdogState state) {
        state.timedOut = false;
        Timer t = new Timer();
        TimerTask tt = new WatchdogTimerTask(this, state);
        t.schedule(tt, timeoutMillis);
        // Busy-wait until the action finishes or the timer fires
        while (true) {
            if (state.completed) {
                break;
            }
            if (state.timedOut) {
                break;
            }
        }
        // Cancelling ends the timer's thread, which would otherwise linger after an early
        // completion.
        t.cancel();

        if (state.timedOut) {
            Log.e(this.getClass().getName(), "Watchdog timeout!");
        }

        if (state.completed) {
            Log.d(this.getClass().getName(), "Action completed!");
        }

    }

    public boolean execute() {
        boolean result = false;
        if (this.action != null) {
            WatchdogState state = new WatchdogState();

            Thread thread = new WatchdogThread(this, state);
            thread.start();

            waitFor(state);

            // Timeout is checked first, so if both flags are set the run counts as failed; a
            // completed action that returned false also yields false.
            if (state.timedOut) {
                this.action.stop();
            } else if (state.completed && state.result) {
                return true;
            }

            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
