/*
 * Posted after a successful download: cancels the checking dialog while ignoring any exception,
 * dismisses the remaining dialogs and calls installApk, which checks the signature first.
 */
package com.cyvolio.downloadprovider.update;

class UpdateFinishRunnable implements Runnable {
    final UpdateResponseListener owner;

    UpdateFinishRunnable(UpdateResponseListener responseListener) {
        owner = responseListener;
    }

    @Override
    public void run() {
        try {
            if (owner.owner.checkingDialog != null && !owner.owner.activity.isFinishing()) {
                owner.owner.checkingDialog.cancel();
            }
        } catch (Exception e) {
        }

        owner.owner.dismissAllDialogs();
        owner.owner.installApk();
    }
}
