package com.cyvolio.downloadprovider.vod.info;

import java.io.Serializable;

/**
 * Serializable pair of a name and a URL, with previous/next flags.
 */
public class UrlPair implements Serializable {
	public String name;
	public String url;
	public boolean hasPrev;
	public boolean hasNext;
}
