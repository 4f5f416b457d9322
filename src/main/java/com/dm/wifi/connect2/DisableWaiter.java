/*
 * Turns Wi-Fi off through the admin wrapper, then polls every 100 ms until the adapter reports
 * disabled or the timed action stops running.
 */
package com.dm.wifi.connect2;

import android.content.Context;

import com.dm.wifi.WifiUtils;
import com.dm.wifi.util2.TimedAction;

class DisableWaiter extends TimedAction{

	private final Context context;
	private final WifiAdmin wifiAdmin;
	
	DisableWaiter(WifiAdmin wifiAdmin, 
			      Context context){
		this.wifiAdmin = wifiAdmin;
		this.context = context;
	}
	
	@Override
	public boolean execute(){
		
		wifiAdmin.disableWifi();
		
		while(isRunning() && 
			  WifiUtils.isWifiEnabled2(context))
			try { 
				Thread.sleep(100);
			} 
			catch (InterruptedException e) { 
				e.printStackTrace(); 
				
				return false;
			} 
		
		// Also returns true when the loop ended only because the action stopped running.
		return true;
	}

}
