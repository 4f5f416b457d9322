/*
 * Handles taps on the access-point list. The tapped row's ConnectionProfile is looked up by
 * position in the adapter and passed to the activity's onScannedAp, unless it matches the remote
 * access point given when the listener was built.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;
import android.widget.AdapterView;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.xunlei.udisk.Network.adapter.WifiInfoAdapter;

class ApListItemClickListener implements AdapterView.OnItemClickListener {
    private final UDiskWiFiInternetSettingsActivity activity;
    private final WifiInfoAdapter adapter;
    private final RemoteAccessPoint connectionInfo;

    ApListItemClickListener(UDiskWiFiInternetSettingsActivity activity, WifiInfoAdapter adapter, RemoteAccessPoint connectionInfo) {
        this.activity = activity;
        this.adapter = adapter;
        this.connectionInfo = connectionInfo;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConnectionProfile apInfo = (ConnectionProfile)this.adapter.getItem(position);
        try {
            // Clicking the access point that is already connected does nothing
            boolean bool = ((this.connectionInfo != null) && (this.connectionInfo.ssid != null) && (this.connectionInfo.status.equals("0")) && (this.connectionInfo.ssid.equalsIgnoreCase(apInfo.ssid)));
            if (bool)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.onScannedAp(apInfo);
    }
}
