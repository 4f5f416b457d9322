/*
 * Starts a Wi-Fi scan and blocks until its ScanReceiver publishes results, keeping the receiver
 * registered only for the duration of the call. The two volatile fields are shared with the
 * receiver, which runs on the broadcast thread. The caller reads them after execute returns.
 */
package com.dm.wifi.connect2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.dm.wifi.util2.TimedAction;
import com.dm.wifi.common.helper.LogUtil;

import java.util.List;

class ScanWaiter extends TimedAction{	
	 final WifiHelper helper;
	 volatile List<ScanResult> scanResults = null; 
     volatile boolean           scanDone = false;
	
	ScanWaiter(WifiHelper helper){
		this.helper = helper;
	}
		
	@Override
	public boolean execute() {
		
		// Reset so that a reused waiter does not exit early on a previous scan's flag.
		this.scanDone = false;
		
		WifiManager wifiManager = (WifiManager) helper.context.
												getSystemService(Context.WIFI_SERVICE);
		
		 ScanReceiver scanReceiver = new ScanReceiver(this,wifiManager);
		 
		 IntentFilter intentFilter = new IntentFilter();
		 intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		 
		 helper.context.registerReceiver(scanReceiver, intentFilter);
		 
		 boolean ret = true;
		 
		 try{
			 
			 ret = wifiManager.startScan();
		     LogUtil.debugFor(this,"WiFiStartScan()");
				
				// wait until the receiver has delivered the scan results
				while( !scanDone || (scanResults == null) )  
		        {
					 // Unlike the other waiters, this loop does not check isRunning(). It ends
					 // only when results are delivered or an exception such as an interruption is
					 // thrown.
					 Thread.sleep( 100 );
		        }
				
				
		 }
		 catch(Exception ex){
			 ret = false;
			 ex.printStackTrace();
		 }
		 finally{
			 
			 try{
				 // Runs on every path so the receiver does not stay registered after execute.
				 // Failures here are only printed.
				 helper.context.unregisterReceiver(scanReceiver);
		
			 }
			 catch(Exception ex){
				 ex.printStackTrace();
			 }
    	 }
	
		return ret;
	}

}
