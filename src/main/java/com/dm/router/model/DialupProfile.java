/*
 * Serializable set of IP settings as strings; comment starts as an empty string, the rest as null.
 */
package com.dm.router.model;

import java.io.Serializable;

public class DialupProfile implements Serializable {

	public String ip=null;
	public String gateway=null;
	public String netmask=null;
	public String dns=null;
	public String comment="";
	public String mtu=null;
	public String protocol=null;
}
