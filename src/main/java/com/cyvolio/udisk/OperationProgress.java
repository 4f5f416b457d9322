/*
 * Mutable record of one file operation, filled by FileOperationTask2 and handed to the service for
 * its notification and handler message; all counters start at zero.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

public final class OperationProgress {
	public int totalCount;
	public int failCount, skippedCount, processedCount;
	public int successCount, notificationId;
	public double progress;
	
	public List<XLFile> files;
	public int mode;
	public String destPath;
	public boolean overwrite;
	
	final FileOperationService service;
	
	
	public OperationProgress(FileOperationService fileOperationService) {
		this.service = fileOperationService;
		progress = 0;
		failCount = 0;
		processedCount=0;
		skippedCount = 0;
		totalCount = 0;
	}

}
