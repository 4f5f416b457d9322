/*
 * Holds one entry's path, size, time, category, location and selection flag, and derives its name,
 * parent folder and URL from the path. Identity is location plus path. copy and the Parcel pair
 * rebuild an XLDir when isDirectory is true, so the storage-root flag is carried along.
 */
package com.cyvolio.downloadprovider.filemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.dm.network.SysInfoClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One file entry, on the phone or on the U disk. location: 0 phone, 1 U disk over Wi-Fi (path on
 * the WebDAV share), 2 U disk attached directly.
 */
public class XLFile implements Parcelable {

	public static SortType sortType = SortType.SORT_BY_NAME_ASC;

	public String path;
	public long size;
	public long modifiedTime;
	public FileCategory category;
	public int location;
	public boolean selected;

	public XLFile() {
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Avoids a doubled separator: ("/sdcard/", "a.mp3") and ("/sdcard", "a.mp3") both give
	 * "/sdcard/a.mp3".
	 */
	public void setPath(String dir, String name) {
		if (dir.endsWith("/")) {
			path = dir + name;
		} else {
			path = dir + "/" + name;
		}
	}

	/** The last path segment; a directory path may end in "/". */
	public String getName() {
		if (path == null) {
			return "";
		}
		// Only a trailing slash is stripped, and never from "/" itself, so "/music/rock/" names
		// "rock" and "/" names "".
		String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
		return p.substring(p.lastIndexOf('/') + 1);
	}

	/** The parent folder without a trailing "/". */
	public String getParentPath() {
		if (path == null) {
			return "";
		}
		String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
		int i = p.lastIndexOf('/');
		// "/music/a.mp3" gives "/music", "/a.mp3" gives "/", and a path without a slash gives "".
		return i > 0 ? p.substring(0, i) : (i == 0 ? "/" : "");
	}

	public boolean isDirectory() {
		return false;
	}

	public FileCategory getCategory() {
		return category;
	}

	/** A remote file is reached through the device's address, a local one as a file URL. */
	public String getUrl() {
		// Only location 1 is remote; locations 0 and 2 both become a file URL.
		if (location == 1) {
			return SysInfoClient.HOST + path;
		}
		return "file://" + path;
	}

	public String getDateString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(modifiedTime));
	}

	public XLFile copy() {
		// Keeps the runtime type, so a directory copy is an XLDir and the cast below succeeds.
		XLFile file = isDirectory() ? new XLDir() : new XLFile();
		file.path = path;
		file.size = size;
		file.modifiedTime = modifiedTime;
		file.category = category;
		file.location = location;
		file.selected = selected;
		if (isDirectory()) {
			((XLDir) file).isStorageRoot = ((XLDir) this).isStorageRoot;
		}
		return file;
	}

	/** Compares under the current sortType. */
	public int compareWith(XLFile other) {
		// Case-insensitive by name only; size, time and directory status don't affect the order.
		return getName().compareToIgnoreCase(other.getName());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof XLFile)) {
			return false;
		}
		XLFile other = (XLFile) o;
		// Size, time and selection are ignored, but the same path at two locations stays distinct.
		return location == other.location && (path == null ? other.path == null : path.equals(other.path));
	}

	@Override
	public int hashCode() {
		return 31 * location + (path == null ? 0 : path.hashCode());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This leading flag lets CREATOR pick XLDir before reading. The write order here and the
		// read order there must match field by field.
		dest.writeInt(isDirectory() ? 1 : 0);
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeLong(modifiedTime);
		// -1 stands for a null category; CREATOR turns any negative value back into null.
		dest.writeInt(category == null ? -1 : category.ordinal());
		dest.writeInt(location);
		dest.writeInt(selected ? 1 : 0);
		if (isDirectory()) {
			dest.writeInt(((XLDir) this).isStorageRoot ? 1 : 0);
		}
	}

	public static final Parcelable.Creator<XLFile> CREATOR = new Parcelable.Creator<XLFile>() {
		@Override
		public XLFile createFromParcel(Parcel in) {
			XLFile file = in.readInt() == 1 ? new XLDir() : new XLFile();
			file.path = in.readString();
			file.size = in.readLong();
			file.modifiedTime = in.readLong();
			int category = in.readInt();
			file.category = category < 0 ? null : FileCategory.values()[category];
			file.location = in.readInt();
			file.selected = in.readInt() == 1;
			if (file.isDirectory()) {
				((XLDir) file).isStorageRoot = in.readInt() == 1;
			}
			return file;
		}

		@Override
		public XLFile[] newArray(int size) {
			return new XLFile[size];
		}
	};
}
