/*
 * Drives Wi-Fi work through waiters run by a Watchdog: enabling or disabling the adapter, scanning
 * with optional BSSID-prefix filtering, and connecting to a ScanItem. A connection either reuses a
 * saved network or creates a new configuration. The waiters read wifiAdmin and context directly,
 * which is why those fields are package-visible.
 */
package com.dm.wifi.connect2;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.dm.wifi.WifiUtils;
import com.dm.wifi.util2.Watchdog;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.common.helper.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {

	WifiAdmin wifiAdmin;
	Context context;
	
	public WifiHelper(Context context){
		this.context = context;
		this.wifiAdmin = new WifiAdmin(context);
	}
	
	private List<ScanResult> filterByBssid(List<ScanResult> scanResult){
		
		List<ScanResult> filteredScanResult = new ArrayList<ScanResult>();
		
		// A null or empty input yields null, not an empty list.
		if(scanResult == null || scanResult.size() < 1) return null;
		
		for ( int i = 0; i < scanResult.size(); i ++ )
        {
			ScanResult result = scanResult.get(i);
            		
			if ( !isKnownBssid(result.BSSID) ) continue;
                
			filteredScanResult.add( result );
		}
		
		return filteredScanResult;
	}
	
	private List<ScanResult> filterIfRequired(List<ScanResult> scanResult, 
										      boolean filter){
        
		// With filtering on, having no matching results also yields null, so callers see null both
		// for a failed scan and for no match. Without filtering, the list passes through
		// unchanged.
		if(filter){	
			scanResult = filterByBssid(scanResult);
			
			if(scanResult == null || scanResult.size() < 1){
				LogUtil.infoFor(this, "mScanResultAccord.size()< 1 || mScanResultAccord == null");
				return null;
			}						
		}
		
		return scanResult;
	}
	
	public static boolean disableWifiAndWait(Context context){
		
		
		WifiAdmin wifiAdmin = new WifiAdmin(context);
				
		return !WifiUtils.isWifiEnabled2(context) ? true :
				new Watchdog(new DisableWaiter(wifiAdmin,context)).execute();
	}
	
	private boolean isKnownBssid(String bssid){
		// Only the prefix check is used here; the regular-expression patterns in BssidFilter are
		// not consulted. A null BSSID is rejected before the substring call.
		return bssid != null && PrefixBssidChecker.matchesPrefix(bssid) ;
	}
	
	public boolean enableWifiAndWait(){
		
		return WifiUtils.isWifiEnabled2(context) ?   true : 
				new Watchdog(new EnableWaiter(this)).execute();
	}
	
	public List<ScanResult> scanResults(boolean filter)
    {    	
    	ScanWaiter w = new ScanWaiter(this);
    	
    	// Returns null when the scan wait fails. Otherwise it returns the results, filtered when
    	// asked.
    	return new Watchdog(w).execute() ? (w.scanResults != null ? filterIfRequired(w.scanResults,filter) : w.scanResults) : null;
    }
	
	public boolean connect(ScanItem config){
    	
    	// When isConnected() is true, the saved network for the SSID is re-enabled. A secured item
    	// with a password gets a new configuration of its security type, and an unsecured one gets
    	// an open configuration (type 0, null password). A secured item without a password, or any
    	// failed call, falls through to false.
    	if (config.isConnected() )
        {
            boolean ret = wifiAdmin.connectConfiguration( config.getSsid() );
           
            if ( ret )  
            	return true;
            
            else     
            	LogUtil.errorFor(this,"connectConfiguration ret = " + ret);                  
        }
        else if ( config.isSecured() && config.getPassword() != null )
        {
            boolean ret = wifiAdmin.connectWithSecurity(config.getSsid(),
            											config.getPassword(),
            											config.getSecurityType());
            if ( ret )     
            	return true;
            
            else    
            	LogUtil.errorFor(this,"ecurityConnect ret = " + ret);                    
            
        }
        else if ( !config.isSecured() )
        {
            boolean ret = wifiAdmin.connectWithSecurity(config.getSsid() , null, 0);
            if ( ret )      
            	return true;
            
            else     
            	LogUtil.errorFor(this,"mWifiAdmin.Connect ret = " + ret); 
        }
        
        return false;

    }
    
   public boolean connectAndVerify(ScanItem config){
    	
    	// Blocks while ConnectWaiter starts the attempt and polls for a connected state.
    	return new Watchdog(new ConnectWaiter(this,config)).execute();
    }
    
    public boolean checkConnected(ScanItem config)
    {
        return com.dm.wifi.util.WifiUtils.removeNetwork(context,config);
    }
}
