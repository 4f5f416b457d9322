package com.dm.router.model;

/**
 * The device's WebDAV server settings, from the WebDAV element; enable is sent but never parsed.
 */
public class WebDavServer {

	public String user=null;
	public String password=null;
	public String port=null;
	public String path=null;
	public String status=null;
	public String enable=null;
}
