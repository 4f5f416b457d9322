package com.dm.router.model;

import java.io.Serializable;

/**
 * Serializable single-string holder; value stays null until assigned.
 */
public class StringHolder implements Serializable {
	public String value=null;
}
