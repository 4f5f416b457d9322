/*
 * Runs the owner's action on its own thread and stores the result before setting completed, so a
 * waiter that sees completed also sees that result.
 */
package com.dm.wifi.util2;

class WatchdogThread extends Thread {

    private final WatchdogState state;
    final Watchdog owner;

    WatchdogThread(final Watchdog owner, final WatchdogState state) {
        super();
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        boolean result = this.owner.action.execute();
        this.state.result = result;
        this.state.completed = true;
        super.run();
    }

}
