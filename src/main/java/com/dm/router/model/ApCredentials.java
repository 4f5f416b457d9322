/*
 * Holds an SSID, password and encryption string, each null until set.
 */
package com.dm.router.model;

public class ApCredentials {
	public String ssid=null;
	public String password=null;
	public String encrypt=null;
}
