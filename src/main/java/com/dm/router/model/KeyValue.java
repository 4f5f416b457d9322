/*
 * A mutable name and value string pair, both initially null.
 */
package com.dm.router.model;

public class KeyValue {
	public String name=null;
	public String value=null;
}
