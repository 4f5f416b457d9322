/*
 * Asks the owner's admin to enable Wi-Fi and polls every 100 ms until it reports enabled. An
 * interruption returns false, but a stop through isRunning() still returns true.
 */
package com.dm.wifi.connect2;

import com.dm.wifi.WifiUtils;
import com.dm.wifi.util2.TimedAction;

class EnableWaiter extends TimedAction{

	final WifiHelper owner;

	EnableWaiter(WifiHelper owner){
		this.owner = owner;
	}

	@Override
	public boolean execute(){

		owner.wifiAdmin.enableWifi();

		while(isRunning() &&
			  !WifiUtils.isWifiEnabled2(owner.context))
			try{ 
				Thread.sleep(100); 
			} 
			catch(InterruptedException ex){
				ex.printStackTrace();

				return false;
			}

		return true;
	}
}
