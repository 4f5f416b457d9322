package com.dm.router.model;

/**
 * One dynamic DNS provider, from a DDNS_ISP element.
 */
public class DdnsIsp {

	public String name=null;
	public String domain=null;
	public String user=null;
	public String password=null;
	public String status=null;
	public String enable=null;
}
