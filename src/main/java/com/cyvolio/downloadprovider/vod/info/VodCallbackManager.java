package com.cyvolio.downloadprovider.vod.info;

import com.cyvolio.downloadprovider.vod.protocol.VodProtocolManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Private-constructor class holding two ConcurrentHashMaps, so several threads can read and write
 * them without outside locking. One maps any object key to callback info, the other maps strings
 * to integer counts. Neither map accepts null keys or values.
 */
public class VodCallbackManager {
	
	private static final String TAG = VodCallbackManager.class.getSimpleName();

	private static VodCallbackManager instance = null;
	
	private VodCallbackManager() {
		
	}
	
	private final Map<Object,VodProtocolManager.VodCallbackInfo> callbacks = new ConcurrentHashMap<Object, VodProtocolManager.VodCallbackInfo>();
	private final Map<String,Integer> counts = new ConcurrentHashMap<String, Integer>();
	
	
}
