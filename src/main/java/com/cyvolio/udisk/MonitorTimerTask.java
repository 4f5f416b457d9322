/*
 * TimerTask form of one polling pass: starts both connection checks and, unlike MonitorRunnable,
 * never reschedules itself.
 */
package com.cyvolio.udisk;

import java.util.TimerTask;

class MonitorTimerTask extends TimerTask {
    final ConnectionMonitor monitor;

    MonitorTimerTask(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.checkBinding();
        monitor.checkRemoteAp();
    }
}
