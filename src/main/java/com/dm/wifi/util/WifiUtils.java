/*
 * Turns raw Wi-Fi scan results into ScanItem lists, optionally ordered with the current network
 * first, then saved networks, then the rest by signal. It also wraps WifiAdmin and WifiHelper for
 * state checks, saved checks, removal and connecting. Each helper makes its own WifiAdmin from the
 * Context, and the class keeps no fields. Throughout, ScanItem's connected flag means the network
 * has a saved configuration.
 */
package com.dm.wifi.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.dm.wifi.common.helper.LogUtil;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.connect2.WifiAdmin;
import com.dm.wifi.connect2.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

	public static ConnectState getConnectState(Context ctx, String ssid) {
		WifiAdmin admin = new WifiAdmin(ctx);
		LogUtil.debug("WiFiUtils", "ssid = "+getSsid(ctx));
		LogUtil.debug("WiFiUtils", "mSupplicantState = "+admin.getSupplicantState());
		LogUtil.debug("WiFiUtils", "mDetailedState = "+admin.getDetailedState());
		// Only a match with the current SSID yields a state other than UNKNOW. Within that match,
		// CONNECTED needs a completed supplicant and the OBTAINING_IPADDR detailed state, and
		// every other combination except the four-way handshake while authenticating gives
		// CONNECTING.
		if(getSsid(ctx).equals(ssid)) {
			if (SupplicantState.COMPLETED==admin.getSupplicantState()) {
				if (NetworkInfo.DetailedState.OBTAINING_IPADDR==admin.getDetailedState()) {
					return ConnectState.CONNECTED;
				} else {
					return ConnectState.CONNECTING;
				}
			} else if(SupplicantState.FOUR_WAY_HANDSHAKE==admin.getSupplicantState() && NetworkInfo.DetailedState.AUTHENTICATING==admin.getDetailedState()) {
				return ConnectState.AUTHENTICATING;
			} else {
				return ConnectState.CONNECTING;
			}
		}
		return ConnectState.UNKNOW;
	}
	
	public static String getSsid(Context ctx) {
		WifiAdmin admin = new WifiAdmin(ctx);
		return admin.getSsid();
	}
	
	public static List<ScanItem> buildScanResults(Context ctx, List<ScanResult> results) {
		WifiAdmin admin = new WifiAdmin(ctx);
		List<ScanItem> items = new ArrayList<ScanItem>();
		// Configured networks are read once here and matched per item by containsSsid, instead of
		// one WifiAdmin lookup per result.
		List<WifiConfiguration> configured = admin.getConfiguredNetworks();
		for(int i=0; i<results.size(); i++) {
			ScanResult scanResult = results.get(i);
			ScanItem item = new ScanItem(null, false, false, 0, false, 0, scanResult);
			item.setSsid(scanResult.SSID);
			int sec = ScanSecurity.getSecurityCode(scanResult);
			item.setSecurityType(sec);
			if(sec==0) {
				item.setSecured(false);
			} else {
				item.setSecured(true);
			}
			item.setLevel(WifiManager.calculateSignalLevel(scanResult.level, 4));
			item.setConnected(containsSsid(configured, scanResult));
			item.setCurrent(scanResult.SSID.equals(admin.getSsid()));
			items.add(item);
		}
		return items;
	}
	
	public static List<ScanItem> buildScanResultsSorted(Context ctx, List<ScanResult> results, boolean sorted) {
		List<ScanItem> list = buildScanResults(ctx, results);
		return (list!=null && sorted) ? sortByPriority(list) : list;
	}
	
	private static List<ScanItem> sortByPriority(List<ScanItem> items) {
		List<ScanItem> newItems;
		if(items==null) {
			newItems = null;
		} else {
			newItems = new ArrayList<ScanItem>();
			// Only the first item marked current is placed first. Any further current items fall
			// in neither sublist, so they are left out of the result.
			ScanItem connected = findConnected(items);
			ArrayList<ScanItem> saved = sortSaved(items);
			ArrayList<ScanItem> unsaved = sortUnsaved(items);
			if(connected!=null)
				newItems.add(connected);
			if(saved.size()>0)
				newItems.addAll(saved);
			if(unsaved.size()>0)
				newItems.addAll(unsaved);
		}
		return newItems;
	}
	
	public static boolean isSaved(Context ctx, ScanResult item) {
		WifiAdmin admin = new WifiAdmin(ctx);
		return admin.isConfigured(item);
	}
	
	public static boolean removeNetwork(Context ctx, ScanItem item) {
		WifiAdmin admin = new WifiAdmin(ctx);
		return admin.removeConfiguration(item.getSsid());
	}
	
	public static boolean isConnectable(ScanItem item) {
		boolean canConnect = false;
		// Any one condition is enough: saved, current, open, or a password of 8 or more
		// characters. For example, an unsaved WPA item with "abc1234" (7 characters) returns
		// false.
		if(item!=null && (item.isConnected() || item.isCurrent() || !item.isSecured() ||
				(item.getPassword()!=null && item.getPassword().length()>=8)) ) {
			canConnect = true;
		}
		return canConnect;
	}
	
	private static boolean containsSsid(List<WifiConfiguration> list, ScanResult ssid) {
		boolean contains = false;
		// Saved configurations store the SSID in double quotes, so Home is compared as "Home"; a
		// null list yields false.
		String test = "\""+ssid.SSID+"\"";
		for(int i=0; list != null && i<list.size(); i++) {
			if(test.equals(list.get(i).SSID)) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	public static ScanItem findScanResult(Context ctx, String ssid) {
		WifiHelper hlpr = new WifiHelper(ctx);
		List<ScanResult> results = hlpr.scanResults(true);
		// Quotes are stripped from both sides, so a quoted and an unquoted Home match. The first
		// matching result is built into a full ScanItem, and null means no match or no results.
		String test = ssid.replace("\"", "");
		
		if(results!=null) {
			for(ScanResult result:results) {
				String id = result.SSID;
				id = id.replace("\"", "");
				if(id.equals(test)) {
					return new ScanItem(ctx, result);
				}
			}
		}
		return null;
	}
	
	private static ArrayList<ScanItem> sortUnsaved(List<ScanItem> org) {
		ArrayList<ScanItem> unsaved = new ArrayList<ScanItem>();
		ArrayList<ScanItem> sorted = new ArrayList<ScanItem>();
		//Build list
		for(int i=0; i<org.size(); i++) {
			ScanItem item = org.get(i);
			if(!item.isConnected() && !item.isCurrent()) {
				unsaved.add(item);
			}
		}
		//Sort 
		while(unsaved.size()>0) {
			// Selection sort by descending level: each pass takes the strongest remaining item and
			// keeps the earlier one on ties. For example, levels 1,3,3,0 come out as the first 3,
			// the second 3, then 1, then 0.
			ScanItem stong = unsaved.get(0);
			for(int i=0; i<unsaved.size(); i++) {
				if(stong.getLevel()<unsaved.get(i).getLevel()) {
					stong = unsaved.get(i);
				}
			}
			sorted.add(stong);
			unsaved.remove(stong);
		}
		return sorted;
	}
	
	public static boolean connectItem(Context ctx, ScanItem item) {
		WifiAdmin admin = new WifiAdmin(ctx);
		boolean result = false;
		// Saved networks reconnect by SSID, and open ones connect with no key and type 0. A
		// secured unsaved item returns false with no attempt, even if a password is set.
		if(item.isConnected()) {
			if(admin.connectConfiguration(item.getSsid())) {
				result = true;
			}
		} else if(!item.isSecured()) {
			if(admin.connectWithSecurity(item.getSsid(), null, 0)) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Applies the same selection sort as sortUnsaved to the saved items that are not current.
	 */
	private static ArrayList<ScanItem> sortSaved(List<ScanItem> org) {
		ArrayList<ScanItem> saved = new ArrayList<ScanItem>();
		ArrayList<ScanItem> sorted = new ArrayList<ScanItem>();
		//Build list
		for(int i=0; i<org.size(); i++) {
			ScanItem item = org.get(i);
			if(item.isConnected() && !item.isCurrent()) {
				saved.add(item);
			}
		}
		//Sort 
		while(saved.size()>0) {
			ScanItem stong = saved.get(0);
			for(int i=0; i<saved.size(); i++) {
				if(stong.getLevel()<saved.get(i).getLevel()) {
					stong = saved.get(i);
				}
			}
			sorted.add(stong);
			saved.remove(stong);
		}
		return sorted;
	}
	
	private static ScanItem findConnected(List<ScanItem> org) {
		ScanItem connected = null;
		for(int i=0; i<org.size(); i++) {
			if(org.get(i).isCurrent()) {
				connected = org.get(i);
				break;
			}
		}
		return connected;
	}
	
}
