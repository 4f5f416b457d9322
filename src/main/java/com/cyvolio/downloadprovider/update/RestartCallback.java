/*
 * Called by UpdateManager to end the app when a forced update is refused.
 */
package com.cyvolio.downloadprovider.update;

public interface RestartCallback {

    public void restartApp();
    
}
