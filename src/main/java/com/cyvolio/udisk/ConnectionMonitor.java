/*
 * Polls binding and remote access point status and traces stat events when either of them, or the
 * mode reported by UdiskMonitor, changes. start2 stores the context and handler, posts
 * MonitorRunnable for 100000 ms (100 seconds) later and registers ModeChangeCallback. Each run
 * starts a BindCheckThread and a ServiceCheckTask whose result reaches RemoteApCallback, then
 * reschedules itself. Those helpers write bound and connected from other threads, so the accessors
 * share the object's lock.
 */
package com.cyvolio.udisk;

import android.content.Context;
import android.os.Handler;

import com.dm.network.ServiceCheckTask;

import java.util.TimerTask;

class ConnectionMonitor {
    Handler             handler;
    private Context             context;
    final static String TAG = ConnectionMonitor.class.getSimpleName();

    private int                 mode      = 0;
    private boolean             bound     = false;
    private boolean             connected = false;

    private TimerTask           timerTask = new MonitorTimerTask(this);

    // 模式: 1 为 USB, 2 为 Wi-Fi
    void setMode(int mode) {
        // Only a switch into 2 or into 1 traces an event; repeating a mode or passing any other
        // value traces nothing but is still stored.
        if ((this.mode != 2) && (mode == 2)) {
            UDiskStat.traceEvent2("use_by_wifi");
        } else if ((this.mode != 1) && (mode == 1)) {
            UDiskStat.traceEvent2("use_by_usb");
        }
        this.mode = mode;
    }

    synchronized void setBound(boolean bound) {
        this.bound = bound;
    }

    final synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    final synchronized boolean isBound() {
        return this.bound;
    }

    final synchronized boolean isConnected() {
        return this.connected;
    }

    private void registerModeListener() {
        UdiskMonitor.getInstance().addListener(new ModeChangeCallback(this));
    }

    final void checkBinding() {
        new BindCheckThread(this).start();
    }

    final void checkRemoteAp() {
        RemoteApCallback callback = new RemoteApCallback(this);
        ServiceCheckTask task = new ServiceCheckTask(context, callback, null);
        task.execute(new String[] { "RemoteAP" });
    }

    Runnable monitorRunnable = new MonitorRunnable(this);
    public void start2(Context context, Handler handler2) {
        this.context = context;
        this.handler = handler2;
        this.handler.postDelayed(this.monitorRunnable, 100000L);
        registerModeListener();
    }
}
