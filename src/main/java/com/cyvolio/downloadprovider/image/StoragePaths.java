package com.cyvolio.downloadprovider.image;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's storage volumes and their sizes. Volume paths end in "/". The primary volume is the
 * external storage directory; the others are the folders under /storage (SD card, USB OTG).
 */
public class StoragePaths {

	public static String getPrimaryPath() {
		return withSlash(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	/** The first other volume the filter accepts (all with a null filter), or "" when none. */
	public static String getSecondaryPath(PathFilter filter) {
		List<String> paths = getPaths(filter);
		String primary = getPrimaryPath();
		for (String path : paths) {
			if (!path.equals(primary)) {
				return path;
			}
		}
		return "";
	}

	/** Every volume the filter accepts, the primary first. */
	public static List<String> getPaths(PathFilter filter) {
		List<String> paths = new ArrayList<String>();
		String primary = getPrimaryPath();
		if (filter == null || filter.accept(primary)) {
			paths.add(primary);
		}
		File[] volumes = new File("/storage").listFiles();
		if (volumes != null) {
			for (File volume : volumes) {
				String name = volume.getName();
				String path = withSlash(volume.getAbsolutePath());
				if (name.equals("emulated") || name.equals("self") || !volume.isDirectory()
						|| !volume.canRead() || path.equals(primary)) {
					continue;
				}
				if (filter == null || filter.accept(path)) {
					paths.add(path);
				}
			}
		}
		return paths;
	}

	public static boolean isPrimaryStorage(String path) {
		return path != null && withSlash(path).startsWith(getPrimaryPath());
	}

	public static long getTotalSize(String path) {
		StatFs stat = statFs(path);
		return stat == null ? 0 : stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableSize(String path) {
		StatFs stat = statFs(path);
		return stat == null ? 0 : stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static long getUsedSize(String path) {
		return getTotalSize(path) - getAvailableSize(path);
	}

	private static StatFs statFs(String path) {
		try {
			return new StatFs(path);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String withSlash(String path) {
		return path.endsWith("/") ? path : path + "/";
	}
}
