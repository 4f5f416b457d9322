/*
 * Path filter for the scanner: it rejects a path only when the mount mode is 1 and the path is a
 * storage path, and accepts everything else.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.PathFilter;

class FileFilter2 implements PathFilter {
	final FileScannerService service;
	FileFilter2(FileScannerService fileScannerService) {
		this.service = fileScannerService;
	}
	@Override
	public boolean accept(String path) {
		if(UDiskConfig.getInstance().getMode()!=1
				||!UDiskConfig.getInstance().isStoragePath(path)){
			return true;
		}
		return false;
	}

}
