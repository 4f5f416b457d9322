/*
 * Builds, replaces and removes saved Wi-Fi configurations by SSID, always reading the live
 * saved-network list from WifiManager. connect first enables Wi-Fi and waits out the enabling
 * state. It then builds a configuration for the security type, removes any saved entry with the
 * same SSID, and finally adds and enables the new one.
 */
package com.dm.wifi.connect2;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiConfigHelper 
{
    WifiManager wifiManager;

    public WifiConfigHelper(WifiManager wifiManager) 
    {
        this.wifiManager = wifiManager;
    }

    private WifiConfiguration findConfiguration(String ssid) 
    {
    	List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
    	if (networks == null) return null;
    	for (WifiConfiguration net : networks) 
    	{
    		// Saved SSIDs are stored quoted, so the plain SSID is wrapped in quotes before
    		// comparing. The first match wins.
    		if (net.SSID.equals("\"" + ssid + "\"")) 
    		{
    			return net;
    		}
    	}
    	return null;
    }

    /**
     * Security codes are 0 for open, 1 for WEP and 2 for WPA/WPA2 PSK, and any other value yields
     * null. The password is not read for 0, so a null password is accepted there. An empty
     * password leaves the key unset.
     */
    private WifiConfiguration createConfiguration(String ssid, String password, int security) 
    {
    	WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";

        switch (security) 
        {
        case 0: // open
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            break;

        case 1: // WEP
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            int length = password.length();
            
            if (length != 0) 
            {
                // A key of 10, 26 or 58 hex digits is stored raw as a hexadecimal WEP key.
                // Anything else, such as a 5-character passphrase, is quoted and used as ASCII.
                if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) 
                {
                    config.wepKeys[0] = password;
                } 
                else 
                {
                    config.wepKeys[0] = '"' + password + '"';
                }
            }
            break;

        case 2: // WPA/WPA2 PSK
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (password.length() != 0) 
            {
                // Exactly 64 hex digits are passed raw as the PSK. Any other text is quoted and
                // treated as a passphrase; for example, secret123 becomes "secret123".
                if (password.matches("[0-9A-Fa-f]{64}")) 
                {
                    config.preSharedKey = password;
                } 
                else 
                {
                    config.preSharedKey = '"' + password + '"';
                }
            }
            break;

        default:
            return null;
        }

        return config;
    }

    public boolean enableWifi()
    {
        return !wifiManager.isWifiEnabled() ? wifiManager.setWifiEnabled(true) : true;
    }

    public boolean removeConfiguration(String ssid) 
    {
        WifiConfiguration config = findConfiguration(ssid);
        if (config != null) 
        {
        	wifiManager.removeNetwork(config.networkId);
        }
        // Reports true whether or not a matching entry existed.
        return true;
    }

    public boolean connect(String ssid, String password, int security) 
    {
    	
    	Log.e("test","Type = " + security);
    	
    	if (enableWifi()) 
    	{
			// Waits without a time limit while Wi-Fi is still enabling. An interruption
			// ends the wait and returns false.
			while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) 
			{
				try 
				{
					Thread.currentThread();
					Thread.sleep(100);
				} 
				catch (InterruptedException ie) 
				{
					Thread.currentThread().interrupt();
					return false;
				}
			}
			
			WifiConfiguration config = createConfiguration(ssid, password, security);
			
			if (config == null) 
			{
				Log.e("test", "WifiConnect 2");  
				return false;
			}

			// Removing the existing entry first keeps one saved configuration per SSID, so the new
			// password and security type replace the old ones.
			WifiConfiguration old = findConfiguration(ssid);				
			
			if (old != null) 
			{
				wifiManager.removeNetwork(old.networkId);
			}
			
			int netId = wifiManager.addNetwork(config);				
			// The return value reflects only the enable request. The connection itself completes
			// later, and ConnectWaiter polls for it.
			boolean ret = wifiManager.enableNetwork(netId, true);
			
			Log.e("test", "WifiConnect 3 netID = " + netId);  
			
			return ret;					
    	} 
    	else 
    	{
    		Log.e("test", "WifiConnect 1");			
    		return false;
    	}
    }
}
