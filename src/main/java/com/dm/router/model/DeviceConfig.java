/*
 * Serializable host, path, user and secret strings; path starts empty, the others null.
 */
package com.dm.router.model;

import java.io.Serializable;

public class DeviceConfig implements Serializable {

	public String host = null;
	public String path = "";
	public String user = null;
	public String secret = null;

}
