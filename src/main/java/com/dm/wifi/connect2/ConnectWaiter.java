/*
 * Runs one connection attempt under a TimedAction, then polls the connection state for the scan
 * item's SSID every 200 ms. Polling stops when the state reads connected, when a known state falls
 * back to unknown, on interruption, or when the action stops running.
 */
package com.dm.wifi.connect2;

import com.dm.wifi.util2.TimedAction;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.util.ConnectState;
import com.dm.wifi.util.WifiUtils;
import com.dm.wifi.common.helper.LogUtil;

class ConnectWaiter extends TimedAction{

	private final ScanItem config;
	final WifiHelper owner;
	
	ConnectWaiter(WifiHelper owner,ScanItem config){
		this.owner = owner;
		this.config = config;
	}
    
	@Override
	public boolean execute(){
		
		// If the attempt cannot even be started, the wait ends at once with false.
		if(!owner.connect(config)) return false;
        
        // Both states start as unknown, so a run of unknown readings before any known state does
        // not count as failure.
        ConnectState newState = ConnectState.UNKNOW;
        ConnectState oldState = newState;
        
		while(isRunning()){     
            
                newState = WifiUtils.getConnectState(owner.context,config.getSsid());
                
                LogUtil.debug("WiFiUtils", "newWiFiConnectState = " + newState);
                
                if (newState == ConnectState.CONNECTED)
                	break;
                
                // a known state falling back to unknown means the attempt failed
                if (oldState != ConnectState.UNKNOW && 
                    newState == ConnectState.UNKNOW)
                	return false;
                
                
                
                try 
                { 
                	Thread.sleep(200);
                } 
                catch (InterruptedException e) 
                { 
                	e.printStackTrace(); 
                	
                	return false;
                }
               
                
                oldState = newState;
            }              
            
            // Rechecks isRunning(), so a break on the connected state normally yields true, while
            // a loop that ended because the action stopped yields false.
            return isRunning() ? true : false;
	}
		
}
