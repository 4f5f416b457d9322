/*
 * Forwards a tap on an access-point list row to the activity. The row position is mapped to its
 * ScanItem through the adapter, and that item is passed to onAccessPointClick with true.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;
import android.widget.AdapterView;

import com.dm.wifi.model.ScanItem;
import com.dm.xunlei.udisk.Network.adapter.ScanResultAdapter;

class ApClickListener implements AdapterView.OnItemClickListener {

    ApClickListener(final WiFiConnectActivity activity,
            final ScanResultAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    final WiFiConnectActivity activity;

    private final ScanResultAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes this adapter, so the adapter must be the one that backs the clicked list.
        final ScanItem item = adapter.getResult(pos);
        activity.onAccessPointClick(item, true);
    }
}
