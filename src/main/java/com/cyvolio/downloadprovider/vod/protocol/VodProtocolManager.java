package com.cyvolio.downloadprovider.vod.protocol;

/**
 * The cloud play-address protocol is not part of this app; only the callback type is named.
 */
public class VodProtocolManager {
	public static class VodCallbackInfo {
	}
}
