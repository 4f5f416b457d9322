/*
 * Forwards each UdiskMonitor state change to ConnectionMonitor.setMode as the new mode.
 */
package com.cyvolio.udisk;

class ModeChangeCallback implements UdiskStateListener {
    final ConnectionMonitor monitor;

    ModeChangeCallback(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onStateChanged(int mode) {
        this.monitor.setMode(mode);
    }
}
