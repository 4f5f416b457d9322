/*
 * One polling pass: starts the binding and remote access point checks, then reposts itself on the
 * monitor's handler 100 seconds later.
 */
package com.cyvolio.udisk;

class MonitorRunnable implements Runnable {
    final ConnectionMonitor monitor;
    MonitorRunnable(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        this.monitor.checkBinding();
        this.monitor.checkRemoteAp();
        this.monitor.handler.postDelayed(this.monitor.monitorRunnable, 100000L);
    }
}
