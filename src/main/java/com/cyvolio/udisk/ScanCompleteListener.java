/*
 * Stops the scanner service as soon as the scan stops, whatever the results or status.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.ScanCallback;
import com.cyvolio.downloadprovider.filemanager.model.ScanTask;

import java.util.List;

class ScanCompleteListener extends ScanCallback {
	final FileScannerService service;

	ScanCompleteListener(FileScannerService fileScannerService) {
		this.service = fileScannerService;
	}

	@Override
	public void onStop(List<ScanTask> results, int status) {
		this.service.stopSelf();
	}
}
