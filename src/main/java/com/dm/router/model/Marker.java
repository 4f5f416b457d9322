/*
 * Serializable class with no fields or methods of its own.
 */
package com.dm.router.model;

import java.io.Serializable;

public class Marker implements Serializable {	
}
