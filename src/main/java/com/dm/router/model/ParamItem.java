package com.dm.router.model;

/**
 * One storage volume, from a Storage Section element. total, used and free are the device's
 * display strings; the byte counts are parsed as numbers and stay 0 when missing or malformed.
 */
public class ParamItem {

	public String total=null;
	public String used=null;
	public String free=null;
	public String volume=null;
	public String fstype=null;
	public long totalByte=0;
	public long usedByte=0;
	public long freeByte=0;
}
