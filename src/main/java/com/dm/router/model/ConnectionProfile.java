/*
 * One wireless profile as strings, null until set; ProfileFilter parses priority with
 * Integer.parseInt, so it must be a decimal integer there.
 */
package com.dm.router.model;

public class ConnectionProfile {
	public String ssid=null;
	public String password=null;
	public String security=null;
	public String mode=null;
	public String channel=null;
	public String status=null;
	public String priority=null;//优先级
	public String mac=null;
	public String remark=null;
}
