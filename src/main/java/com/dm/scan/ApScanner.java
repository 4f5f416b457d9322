/*
 * Runs an access-point scan on a background thread through ScanTask, which reads this object's
 * package-private fields and reports to a ScanListener. Progress bar changes are posted to the
 * given Handler. Call start once, then stop to close the client and end the loop.
 */
package com.dm.scan;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dm.network.SysInfoClient;

public class ApScanner {
	private int interval = 500;
	private Thread thread;
	private Handler handler;
	private boolean useProgress;
	int retryCount;
	int maxRetries = 1;
	ProgressBar progressBar;
	boolean singleShot;
	/**
	 * Volatile because stop clears it from the caller's thread while ScanTask polls it.
	 */
	volatile boolean running;
	Context context;
	ScanListener listener;
	SysInfoClient client = new SysInfoClient(SysInfoClient.HOST);
	Runnable task =new ScanTask(this);
	
	public ApScanner(Context ctx, ScanListener listener, boolean showProgess, boolean singleShot, Handler handler, ProgressBar bar) {
		this.context = ctx;
		this.listener = listener;
		this.useProgress = showProgess;
		this.singleShot = singleShot;
		progressBar = bar;
		this.handler = handler;
		// The thread is made once here, so start can succeed only once, since a Java Thread cannot
		// be restarted.
		thread = new Thread(task);
	}
	
	//Shows the progress bar on the handler's thread.
	final void showProgress() {
		if(progressBar==null || progressBar.getVisibility()==View.VISIBLE) {
			return;
		}
		handler.post(new ShowProgressTask(this));
	}
	
	//Hides the progress bar on the handler's thread.
	final void hideProgress() {
		if(progressBar==null || progressBar.getVisibility()!=View.VISIBLE) {
			return;
		}
		handler.post(new HideProgressTask(this));
	}
	
	public void start() {
		if(thread!=null) {
			thread.start();
		}
	}
	
	public void stop() {
		if(client!=null) {
			client.close();
		}
		if(running) {
			hideProgress();
		}
		running = false;
		try {
			if(thread.isAlive()) {
				thread.interrupt();
			}
		} catch (Exception e) {}
	}
	
}
