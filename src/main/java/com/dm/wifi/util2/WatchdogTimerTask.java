/*
 * Timer task that only marks the shared state as timed out; the Watchdog wait loop reacts to that
 * flag.
 */
package com.dm.wifi.util2;

import java.util.TimerTask;

class WatchdogTimerTask extends TimerTask {
    private final WatchdogState state;
    final Watchdog owner;

    WatchdogTimerTask(Watchdog owner, WatchdogState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        this.state.timedOut = true;
    }

}
