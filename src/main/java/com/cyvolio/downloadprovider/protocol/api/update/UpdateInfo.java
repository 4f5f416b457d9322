package com.cyvolio.downloadprovider.protocol.api.update;

/**
 * The update server's answer to one check. updateType 0 means no update, 1 and 2 an optional one
 * (shown at most once per delayDays on automatic checks), 3 a forced one. hintTime is the
 * server's time in milliseconds, or -1 when it sent none.
 */
public class UpdateInfo {
	public int updateType;
	public String versionName;
	public String updateDesc;
	public String downloadUrl;
	public int delayDays;
	public long hintTime = -1;

	/**
	 * True when versionName is newer than appVersion, compared number by number along the dots
	 * ("1.10" is newer than "1.9"; a missing part counts as 0). The os version does not matter.
	 */
	public boolean isNeedUpdate(String appVersion, String osVersion) {
		if (versionName == null) {
			return false;
		}
		String[] offered = versionName.trim().split("\\.");
		String[] current = appVersion == null ? new String[0] : appVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(offered.length, current.length); i++) {
			long a = i < offered.length ? toNumber(offered[i]) : 0;
			long b = i < current.length ? toNumber(current[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	/** The leading digits of one part; none gives 0. */
	private static long toNumber(String part) {
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}
