package com.cyvolio.downloadprovider.protocol.api.update;

/** An app store package that can open this app's market page; sorted by name. */
public class PackageEntry implements Comparable<PackageEntry> {
	public String packageName;

	@Override
	public int compareTo(PackageEntry other) {
		return packageName.compareTo(other.packageName);
	}
}
