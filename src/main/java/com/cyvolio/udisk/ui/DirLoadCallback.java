/*
 * Callback pair for the start and end of a directory load.
 */
package com.cyvolio.udisk.ui;

interface DirLoadCallback {

    public void onLoadStart();

    public void onLoadEnd();

}
