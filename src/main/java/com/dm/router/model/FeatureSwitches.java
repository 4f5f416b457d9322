/*
 * Serializable bundle of mode, locale and switch strings. Unset text fields are null, while
 * lanMode starts as NONE, retryCount as 0 and the four switches as ON.
 */
package com.dm.router.model;

import java.io.Serializable;

public class FeatureSwitches implements Serializable {

	public String ipMode=null;
	public String dnsMode=null;
	public String lanMode = "NONE";
	public String hostName=null;
	public String domain=null;
	public String timezone=null;
	public String language=null;
	public String region=null;
	public String retryCount = "0";
	public String wifiSwitch= "ON";
	public String upnpSwitch= "ON";
	public String guestSwitch= "ON";
	public String dhcpSwitch= "ON";
}
