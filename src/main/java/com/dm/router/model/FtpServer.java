package com.dm.router.model;

/**
 * The device's FTP server settings, from the FTP element.
 */
public class FtpServer {

	public String user=null;
	public String password=null;
	public String port=null;
	public String path=null;
	public String status=null;
	public String anonymousEn=null;
	public String enable=null;
}
