/*
 * Aggregates one device snapshot in public fields for network, profiles, storage, access point,
 * dial-up and XunLeiInfo state, each left null until a caller fills it. The getters return the
 * stored field itself, and only six fields have one.
 */
package com.dm.router.model;

import java.util.List;

public class DeviceStatus2 {
	/**
	 * Three dial strings kept in a fixed order on the class and shared by all instances.
	 */
	public static final String[] dialCodes =new String[]{"*99#", "#777", "*99***1#"};
	public G3Config state;
	public com.dm.router.xunlei.XunLeiInfo xunleiInfo=null;
	public DeviceStatus network = null;
	public List<ConnectionProfile> profiles =null;
	public DiskInfo storage = null;
	public FeatureSwitches featureSwitches=null;
	public Uplink uplink=null;

	public RemoteAccessPoint remoteAp=null;
	public KeyValue apSettings=null;
	public FtpServer modemInfo=null;
	public DialupProfile dialupProfile=null;
	public DeviceConfig deviceConfig = null;
	public List<DdnsIsp> clients =null;
	public WebDavServer routerInfo = null;
	public WifiState wifiState = null;
	public StringHolder counters=null;
	public List<ParamItem> entries;
	public ApCredentials credentials = null;

	public DeviceStatus2() {

	}

	public List<ConnectionProfile> getProfiles() {
		return profiles;
	}

	public DeviceStatus getNetwork() {
		return network;
	}

	public RemoteAccessPoint getRemoteAp() {
		return remoteAp;
	}

	public List<ParamItem> getEntries() {
		return entries;
	}

	public WifiState getWifiState() {
		return wifiState;
	}

	public ApCredentials getCredentials() {
		return credentials;
	}
}
