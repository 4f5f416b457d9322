/*
 * Holds one Wi-Fi scan entry for display: SSID, security code and flag, signal bars, whether the
 * network is saved (kept in connected) and whether it is the current network. The Context
 * constructor fills everything from a ScanResult. The other constructors leave values for the
 * caller's setters, as WifiUtils.buildScanResults does.
 */
package com.dm.wifi.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.dm.wifi.util.ScanSecurity;
import com.dm.wifi.util.WifiUtils;

public class ScanItem {

	private String ssid;
	private boolean connected;
	private boolean secured;
	private int level;
	private boolean current;
	private int securityType;
	private String password;
	/**
	 * Stays null for items made with the six-value constructor.
	 */
	private ScanResult scanResult;
	
	public ScanItem(String ssid, boolean connected, boolean secured, int level, boolean current, int securityType) {
		this.ssid = ssid;
		this.connected = connected;
		this.secured = secured;
		this.level = level;
		this.current = current;
		this.securityType = securityType;
		this.scanResult = null;
	}
	
	public ScanItem(String ssid, boolean connected, boolean secured, int level, boolean current, int securityType, ScanResult scanResult) {
		// Only the scan result is taken; the other values start at their defaults.
		this(null, false, false, 0, false, 0);
		this.scanResult = scanResult;
	}
	
	public ScanItem(Context ctx, ScanResult scanResult) {
		ssid = scanResult.SSID;
		connected = false;
		secured = false;
		level = 0;
		current = false;
		securityType = 0;
		this.scanResult = scanResult;
		setSsid(scanResult.SSID);
		// Code 0 means open, so secured is true for WEP, PSK or EAP.
		int sec = ScanSecurity.getSecurityCode(scanResult);
		setSecurityType(sec);
		if(sec==0) {
			setSecured(false);
		} else {
			setSecured(true);
		}
		// Maps the RSSI to bars 0 to 3 using four levels.
		setLevel(WifiManager.calculateSignalLevel(scanResult.level, 4));
		// Here connected records whether a saved configuration exists, not whether there is a live
		// link.
		setConnected(WifiUtils.isSaved(ctx, scanResult));
		setCurrent(scanResult.SSID.equals(WifiUtils.getSsid(ctx)));
	}
	
	public String getSsid() { return ssid;}
	public void setLevel(int newValue) { level = newValue; }
	public void setSsid(String newValue) { ssid = newValue; }
	public void setCurrent(boolean newValue) { current = newValue; }
	public void setSecurityType(int newValue) { securityType = newValue; }
	/**
	 * Set only by callers; WifiUtils.isConnectable accepts a password of 8 or more characters.
	 */
	public void setPassword(String newValue) { password = newValue;}
	public void setConnected(boolean newValue) { connected = newValue; }
	public void setSecured(boolean newValue) { secured = newValue; }
	
	public boolean isCurrent() { return current; }
	public boolean isConnected() { return connected; }
	public boolean isSecured() { return secured; }
	public int getLevel() { return level; }
	public int getSecurityType() { return securityType; }
	public String getPassword() { return password; }
	public ScanResult getScanResult() { return scanResult; }
	
}
