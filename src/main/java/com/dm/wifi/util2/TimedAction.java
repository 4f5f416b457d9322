/*
 * Base for work run under Watchdog; stop() clears a volatile running flag that execute() can poll.
 */
package com.dm.wifi.util2;

public abstract class TimedAction {

    public abstract boolean execute();
    private volatile boolean running = true;

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        this.running = false;
    }

}
