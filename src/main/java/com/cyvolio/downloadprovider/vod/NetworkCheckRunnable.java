/*
 * Runs the activity's playing-time network check, reaching the activity through the receiver that
 * created this runnable.
 */
package com.cyvolio.downloadprovider.vod;

class NetworkCheckRunnable implements Runnable {
    final NetworkStateReceiver mReceiver;

    NetworkCheckRunnable(NetworkStateReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void run() {
        mReceiver.mActivity.checkNetworkEnvironmentPlaying();
    }

}
