package com.cyvolio.downloadprovider.config;

/**
 * Stand-in (stubs/) for the maker's player-library release data, which cannot be had: the
 * expected MD5 (hex) of the downloadable player library zip, read from the system properties
 * "udisk.playerlib.md5" and "udisk.playerlib.x86.md5". Unset, the value is empty, which matches no
 * zip, so no unverified library is installed.
 */
public class PlayerLibConfig {

    public static String getLibMd5() {
        return System.getProperty("udisk.playerlib.md5", "");
    }

    public static String getX86LibMd5() {
        return System.getProperty("udisk.playerlib.x86.md5", "");
    }
}
