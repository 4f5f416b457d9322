/*
 * Reacts to the Wi-Fi switch by setting it to the opposite of isChecked. false turns it on and
 * starts a scan. true turns it off, disables Wi-Fi and detaches the list's adapter.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

import com.dm.wifi.connect2.WifiHelper;
import com.dm.xunlei.udisk.Network.View.OnToogleListener;

class ToggleStateListener implements OnToogleListener {

    ToggleStateListener(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onToogleChanged(boolean isChecked) {
        if (!isChecked) {
            activity.wifiToggle.setToogleState(true);
            activity.startScan();
        } else {
            activity.wifiToggle.setToogleState(false);
            // disableWifiAndWait is called on the listener's thread, before the list is cleared.
            WifiHelper.disableWifiAndWait(activity);
            activity.apList.setAdapter(null);
        }
        // Refresh visibility follows the switch state read back after the change. INVISIBLE still
        // keeps the button's space in the layout.
        if (activity.wifiToggle.isToogleOn()) {
            activity.refreshButton.setVisibility(View.VISIBLE);
        } else {
            activity.refreshButton.setVisibility(View.INVISIBLE);
        }
    }

    final WiFiConnectActivity activity;

}
