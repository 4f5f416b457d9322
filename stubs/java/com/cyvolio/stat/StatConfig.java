package com.cyvolio.stat;

/**
 * Stand-in (stubs/): the settings of the maker's statistics SDK, which cannot be had. UDiskStat
 * fills them in; StatAgent reads storeName for its local store.
 */
public class StatConfig {
    public String appName;
    public String appKey;
    public String appVersion;
    public String channelId;
    public String partnerId;
    public String userName;
    public String sessionId;
    public String deviceId;
    public long userId;
    public String serverUrl;
    public String extraData;
    public String configPath;
    public String storeName;
    public int reportInterval;
}
