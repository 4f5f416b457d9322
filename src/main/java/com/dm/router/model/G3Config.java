package com.dm.router.model;

/**
 * The 3G modem settings, from the G3 element.
 */
public class G3Config {

	public String enable=null;
	public String status=null;
	public String dialNumber=null;
	public String apnMode=null;
	public String apn=null;
	public String username=null;
	public String password=null;
	public String operator=null;
}
