/*
 * Waits the owner's delay and then shows its dialog. An interrupt from finishCheck during the wait
 * skips this, so fast checks never show the dialog.
 */
package com.dm.network;

class ProgressDelayThread extends Thread {
    final ServiceCheckTask owner;
    ProgressDelayThread(ServiceCheckTask o) {
    	owner = o;
    }
    @Override
    public void run() {
      try {
        sleep(owner.delayMillis);
        if (!owner.dialog.isShowing()) {
        	owner.postProgress(1);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      super.run();
    }
}
