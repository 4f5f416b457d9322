/*
 * Default restart callback used by checkUpdate; it exits the whole process.
 */
package com.cyvolio.downloadprovider.update;

import com.cyvolio.udisk.BrothersApplication;

class UpdateRestartCallback implements RestartCallback {
    @Override
    public void restartApp() {
        BrothersApplication.exitProcess();
    }

}
