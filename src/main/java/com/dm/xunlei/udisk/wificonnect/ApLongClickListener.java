/*
 * Handles a long press on an access-point row the same way as a tap, except that
 * onAccessPointClick receives false.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;
import android.widget.AdapterView;

import com.dm.wifi.model.ScanItem;
import com.dm.xunlei.udisk.Network.adapter.ScanResultAdapter;

class ApLongClickListener implements AdapterView.OnItemLongClickListener {

    ApLongClickListener(final WiFiConnectActivity activity,
            final ScanResultAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    final WiFiConnectActivity activity;
    private final ScanResultAdapter adapter;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view,
            int pos, long id) {
        final ScanItem item = adapter.getResult(pos);
        activity.onAccessPointClick(item, false);
        // Returning true consumes the long press, so the list does not also deliver an ordinary
        // item click for the same gesture.
        return true;
    }
}
