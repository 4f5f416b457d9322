/*
 * Holds a model and a capacity string, both null until assigned.
 */
package com.dm.router.model;

public class DiskInfo {
	public String model=null;
	public String capacity=null;
}
