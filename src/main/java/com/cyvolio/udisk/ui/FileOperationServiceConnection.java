/*
 * Links FileOperationBar to its file operation service: on connect it stores the service from the
 * LocalBinder and gives it the bar's handler, on disconnect it clears the reference.
 */
package com.cyvolio.udisk.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cyvolio.udisk.LocalBinder;

class FileOperationServiceConnection implements ServiceConnection {

    final FileOperationBar bar;

    FileOperationServiceConnection(final FileOperationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        Log.d(FileOperationBar.TAG, "file operation service connected!");
        bar.service = ((LocalBinder) service).getService();
        // The handler is set at once so messages from the service reach the bar.
        bar.service.setHandler(bar.handler);
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        Log.d(FileOperationBar.TAG, "file operation service disconnected!");
        bar.service = null;
    }

}
