/*
 * Serializable description of a remote access point as strings, each null until set;
 * orderByPriority reads its ssid and status.
 */
package com.dm.router.model;

import java.io.Serializable;

public class RemoteAccessPoint implements Serializable {

	public String ssid=null;
	public String channel=null;
	public String password=null;
	public String encrypt=null;
	public String status=null;
	/**保留*/
	public String reserved=null;
	public String tkipAes=null;
	public String mac=null;

	/**
	 * Lists all eight fields in declaration order, printing unset ones as null, with tkipAes
	 * labelled tkip_aes.
	 */
	@Override
	public String toString() {
		return "RemoteAP [ssid=" + ssid + ", channel=" + channel + ", password=" + password
				+ ", encrypt=" + encrypt + ", status=" + status + ", reserved="
				+ reserved + ", tkip_aes=" + tkipAes+ ", mac=" + mac+"]";
	}
}
