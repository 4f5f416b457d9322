package com.dm.router.model;

/**
 * The device's own access point, from the SSID element: the parser fills it and writeSsid sends
 * name, encrypt and password back.
 */
public class DeviceStatus {

	public String name=null;
	public String encrypt=null;
	public String channel=null;
	public String password=null;
	public String mac=null;
	public String encryptLen=null;
	public String format=null;
	public String reserved=null;
}
