/*
 * Background thread that follows the phone off the Wi-Fi network named ssid and back onto it, then
 * polls the router's RemoteAP parameter. It stops once the router reports status "0" and
 * routerInfo's SSID. run() loops about every 500 ms through the ConnectPhase steps. destroy() can
 * stop the thread from another thread by clearing the volatile running flag, interrupting sleeps
 * and closing the router client.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.wifi.util.WifiUtils;
import com.dm.network.SysInfoClient;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.wifi.connect2.WifiHelper;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.util.ConnectState;

import java.io.IOException;

class WifiPollingThread extends Thread {

    WifiPollingThread(final ConnectBaseActivity activity,
            final RemoteAccessPoint routerInfo, String ssid) {
        super();
        this.activity = activity;
        this.routerInfo = routerInfo;
        this.ssid = ssid;
    }

    /**
     * Returns true once success has been reported. It returns false when the router answers but
     * the AP is not ready. An IOException from isRemoteApReady passes to the caller.
     */
    private boolean retryConnect() throws IOException {
        boolean done = false;
        if (isRemoteApReady(routerInfo)) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // onRemoteApReady runs on this background thread. Only the toast and onConnectSuccess
            // go through the handler.
            activity.onRemoteApReady();

            activity.handler
                    .post(new ConnectSuccessRunnable(
                            WifiPollingThread.this));
            done = true;
            // Clearing running ends run's loop after the rest of this pass, including its 500 ms
            // sleep.
            running = false;
        }
        return done;
    }

    final ConnectBaseActivity activity;

    private final RemoteAccessPoint routerInfo;

    private final String ssid;

    /**
     * The router is always queried at the device address.
     */
    SysInfoClient routerClient = new SysInfoClient(
            SysInfoClient.HOST);

    // Throws when the router's RemoteAP info cannot be fetched.
    private boolean isRemoteApReady(RemoteAccessPoint targetAp)
            throws IOException {
        // A failed fetch and a null info both reach the throw, so callers cannot tell them apart.
        // Example: status "0" with the target SSID gives true, while status "1" gives false
        // without throwing.
        if (this.routerClient.fetchParameterDefault("RemoteAP")) {
            RemoteAccessPoint remoteAp = routerClient.getInfo();
            if (remoteAp != null) {
                return remoteAp.status.equals("0")
                        && remoteAp.ssid.equals(targetAp.ssid);
            }
        }
        throw new IOException();
    }

    /**
     * running is volatile so that a false written by destroy on another thread is seen at the
     * loop's next check.
     */
    private volatile boolean running;

    /**
     * Overrides Thread.destroy. running is cleared before the interrupt, so a sleep cut short
     * returns to a loop check that exits. Exceptions from interrupt or close are printed, not
     * thrown.
     */
    public void destroy() {
        try {
            running = false;
            this.interrupt();
            routerClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Waits for the phone to leave the given network, reconnects to it
        // and polls the router until its remote AP reports the target SSID.
        ConnectPhase connectPhase = ConnectPhase.ToDisconnect;
        running = true;
        new WifiHelper(activity);
        while (running) {
            // Example: the phone starts on "A". ToDisconnect holds while the current SSID reads
            // "A". Once it reads anything else the phase becomes DisConnected, and the next pass
            // looks for "A" in the scan results.
            final String currentSsid = WifiUtils.getSsid(activity);
            if (connectPhase == ConnectPhase.ToDisconnect
                    && !currentSsid.equals(ssid)) {
                connectPhase = ConnectPhase.DisConnected;
            } else if (connectPhase == ConnectPhase.DisConnected) {
                final ScanItem target = WifiUtils
                        .findScanResult(activity, ssid);
                // If the network is missing from the scan results, this pass does nothing and the
                // loop tries again after 500 ms.
                if (target != null) {
                    // When already connected, the phase becomes Connected and the router is asked
                    // after 2 s, with one more try 2 s later if that throws. Otherwise connectItem
                    // starts joining, and a later pass checks again.
                    if (WifiUtils.getConnectState(activity,
                            ssid) == ConnectState.CONNECTED) {
                        connectPhase = ConnectPhase.Connected;
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {
                            retryConnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                retryConnect();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        WifiUtils.connectItem(activity,
                                target);
                    }
                }
            } else if (connectPhase == ConnectPhase.Connected) {
                // In Connected each pass asks the router again. An IOException is printed, and the
                // pass 500 ms later retries.
                try {
                    retryConnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // While still on the original network, a router that already reports the target SSID
            // ends the thread early. Success is reported without the leave-and-rejoin cycle, and
            // run returns from inside the loop.
            if (connectPhase == ConnectPhase.ToDisconnect) {
                // A failed fetch here does not throw, unlike in isRemoteApReady. The pass simply
                // moves on to its sleep.
                if (routerClient.fetchParameterDefault("RemoteAP")) {
                    final RemoteAccessPoint remoteAp = routerClient.getInfo();
                    if (remoteAp != null
                            && remoteAp.status
                                    .equals("0")
                            && routerInfo.ssid
                                    .equals(remoteAp.ssid)) {
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        activity.onRemoteApReady();
                        activity.handler
                                .post(new DelayedSuccessRunnable(WifiPollingThread.this));
                        return;
                    }
                }
            }

            try {
                // Paces the loop: one check roughly every 500 ms plus the time taken by that
                // pass's calls.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        running = false;
        super.run();
    }
}
