package com.cyvolio.downloadprovider.vod.protocol;

import java.io.Serializable;

/**
 * Episodes come from the cloud protocol, which this app does not have; only the slice type is named.
 */
public class EpisodeInfo {
	public static class SlicedUrlInfo implements Serializable {
		private static final long serialVersionUID = 1L;
	}
}
