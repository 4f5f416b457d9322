package com.dm.wifi.util2;

/**
 * One instance per execute() call, so flags from an earlier run never carry over.
 */
class WatchdogState {
    public boolean completed = false;
    public boolean timedOut = false;
    public boolean result = false;
}
