/*
 * Wraps the system WifiManager to turn the adapter on and off, to find and re-enable saved
 * networks by SSID, and to hand new or removed configurations to WifiConfigHelper. Connection info
 * and the saved-network list are captured once in the constructor, so later reads report that
 * snapshot.
 */
package com.dm.wifi.connect2;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiAdmin {

	private WifiManager        wifiManager;
	private WifiInfo           connectionInfo;
	private List<WifiConfiguration> configuredNetworks;
	
	public WifiAdmin(Context context) {
		
		wifiManager        = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);    
        connectionInfo     = wifiManager.getConnectionInfo(); 
        // May be null; isConfigured then reports false, and connectConfiguration fetches the list
        // again.
        configuredNetworks = wifiManager.getConfiguredNetworks(); 
	}

	public boolean enableWifi(){
		
		// Reports true when Wi-Fi is already enabled. Otherwise it returns the result of the
		// enable request, not whether the adapter has finished enabling.
		return !wifiManager.isWifiEnabled() ? wifiManager.setWifiEnabled(true) : 
											  true;
	}
	
	public boolean isConfigured(ScanResult result){
		boolean ret = false;
		// Saved configurations store SSIDs wrapped in double quotes, so the scan SSID is quoted
		// before comparing; for example, MyNet becomes "MyNet".
		String   configuredSsid = "\"" + result.SSID + "\"";
		
		if(configuredNetworks == null) return false;
		
		for(int i = 0; i < configuredNetworks.size();i++){
			if(configuredSsid.equals(configuredNetworks.get(i).SSID)){
				ret = true;
				
				break;
			}
		}
			
		return ret;
	}
	
	public boolean connectConfiguration(String ssid){
		boolean ret = false;
		
		// Only a null list triggers a refetch; a non-null list from the constructor is used as it
		// is.
		if(configuredNetworks == null){
			configuredNetworks = wifiManager.getConfiguredNetworks(); 
				
			if(configuredNetworks == null) return false;
		}
		
		String   configuredSsid = "\"" + ssid + "\"";
		
		if (configuredNetworks != null && 
			ssid != null) 
		      Log.i("WifiAdmin","connectConfiguration ssid = " + ssid + ";mWifiConfiguration = " + configuredNetworks);		 
		
		for(int i = 0; i < configuredNetworks.size();i++){
			if(configuredSsid.equals(configuredNetworks.get(i).SSID)){
				
				Log.i("WifiAdmin","connectConfiguration ssid = " + ssid + ";mWifiConfiguration.size() = " + configuredNetworks.size() + ";i = " + i);		
                Log.i("WifiAdmin","mWifiConfiguration.get(i) = " + configuredNetworks.get(i));		
                Log.i("WifiAdmin","mWifiConfiguration.get(i).networkId = " + configuredNetworks.get(i).networkId);
                
                // Only the first saved entry with a matching SSID is enabled, and passing true
                // also asks the system to disable the other networks. ret stays false when nothing
                // matches.
                ret = wifiManager.enableNetwork(configuredNetworks.get(i).networkId, true);
                
                break;
			}
		}
		
		return ret;
	}
	
	public boolean connectWithSecurity(String ssid, String password, int securityType) {		

		  Log.e("test","Type = " + securityType);
		  
		  // A fresh helper is built on each call, and it reads the saved networks live instead of
		  // from the snapshot.
		  return new WifiConfigHelper(wifiManager).connect(ssid, password, securityType);
		}

	public void disableWifi(){
		if(wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(false);
	}
	
	public boolean removeConfiguration(String ssid){
		return new WifiConfigHelper(wifiManager).removeConfiguration(ssid);
	}
	
	public List<WifiConfiguration> getConfiguredNetworks(){
		  return configuredNetworks;
	  }
	
	public String getSsid(){
		// Strips every double quote from the SSID and returns the literal text NULL when the info
		// or the SSID is missing.
		return connectionInfo != null && 
			   connectionInfo.getSSID() != null ? connectionInfo.getSSID().
					   							 	  replace("\"","") : 
												  "NULL";
	}

	public SupplicantState getSupplicantState() {
        return connectionInfo.getSupplicantState();
    }
  
	public NetworkInfo.DetailedState getDetailedState(){                     
        
		// Maps the snapshot's supplicant state to the coarser NetworkInfo detailed state.
		return WifiInfo.getDetailedStateOf(getSupplicantState());
    }
}
