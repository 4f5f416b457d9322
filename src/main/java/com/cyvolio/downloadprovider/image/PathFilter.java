package com.cyvolio.downloadprovider.image;

/** Decides whether a storage path is used. */
public interface PathFilter {
	boolean accept(String path);
}
