/*
 * Receives scan-result broadcasts on behalf of a ScanWaiter, copies the manager's current results
 * into the waiter and then raises its done flag.
 */
package com.dm.wifi.connect2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.dm.wifi.common.helper.LogUtil;

class ScanReceiver extends BroadcastReceiver{

	final ScanWaiter owner;
	private final WifiManager wifiManager;
	
    ScanReceiver(ScanWaiter owner,WifiManager wifiManager) {
		this.owner = owner;
		this.wifiManager = wifiManager;
	}
    
	@Override
	public void onReceive(Context context, Intent intent) 
    {
    	
        LogUtil.debugFor(this,"WifiReceiver intent.getAction() = " + intent.getAction());
                        
        if (!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        	return;
                      	
        LogUtil.errorFor(this,"WifiReceiver SCAN_RESULTS_AVAILABLE_ACTION");  
        
        // Results are stored before scanDone is set, and both fields are volatile, so a waiter
        // that sees the flag also sees the list. An empty list is logged but still completes the
        // scan.
        owner.scanResults = wifiManager.getScanResults();
       
        if ( owner.scanResults.size() <= 0 )
            LogUtil.errorFor(this,"WifiReceiver wifiReceiverList.size () = " + owner.scanResults.size());
        
        owner.scanDone = true;
         
    }
}
