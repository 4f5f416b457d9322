package com.cyvolio.mediaplayer;

/**
 * What is known about the soft player's native libraries.
 */
public class InternalConfig {
	/** True once the native libraries loaded and initialised. */
	public static boolean isSoFileOk = false;
	public static boolean allSupport = false;
	public static String cpuarch = MediaPlayerProxy.CPU_ABI_ARMV7A;
}
