/*
 * Name and value string pair, both null until set; DeviceStatus2 exposes one.
 */
package com.dm.router.model;

public class WifiState {

	public String name=null;
	public String value=null;
}
