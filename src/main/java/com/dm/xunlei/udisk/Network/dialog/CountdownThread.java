/*
 * Background timer for CountdownDialog. Each pass decrements the dialog's secondsLeft, sleeps one
 * second and posts a tick message. It repeats until the count hits zero or the thread is stopped.
 * It then posts a single completion message only if it was never stopped.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.os.Message;

public class CountdownThread extends Thread{
	private volatile boolean running;
	final CountdownDialog dialog;

	public CountdownThread(CountdownDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Holds the same lock as the final check in run, so a stop either lands before that check and
	 * suppresses completion, or after it when completion has already been sent. The interrupt
	 * wakes the sleep immediately.
	 */
	public synchronized void destroy() {
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		running = true;
		// secondsLeft is decremented before sleeping, so the tick sent after the sleep counts that
		// second.
		while (dialog.secondsLeft>0&&running) {
			dialog.secondsLeft--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				running = false;
				return;
			}
			Message message = new Message();
			message.what = 1;
			dialog.handler.sendMessage(message);
		}
		synchronized (this) {
			if (running) {
				Message message = new Message();
				message.what = 2;
				dialog.handler.sendMessage(message);
			}
			running= false;
		}
		super.run();
	}
}
