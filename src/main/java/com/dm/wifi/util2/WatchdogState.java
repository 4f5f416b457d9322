/*
 * Flags shared by the waiting caller, worker thread and timer; volatile so each thread sees the
 * others' writes.
 */
package com.dm.wifi.util2;

class WatchdogState {
    public volatile boolean completed = false;
    public volatile boolean timedOut = false;
    public volatile boolean result = false;
}
