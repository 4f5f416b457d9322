/*
 * Holds one label string that starts empty rather than null.
 */
package com.dm.router.model;

public class NameHolder {
	public String label="";
}
