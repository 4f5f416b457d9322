/*
 * Empty holder class with only a public no-argument constructor.
 */
package com.dm.xunlei.udisk.ImageReader;

public final class AttrIds {
	public AttrIds(){
	}

}
