/*
 * Runs a copy, move or delete of a selection synchronously: it fills an OperationProgress, hands
 * the selection to a FileCopyJob with itself as listener, then shows a finished notification or
 * cancels it, and reports the outcome to the service handler under the message code for the mode.
 */
package com.cyvolio.udisk;

import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.List;

class FileOperationTask2 extends FileOperationTask {
	final FileOperationService service2;
	
	public FileOperationTask2(FileOperationService fileOperationService) {
		super(fileOperationService);
		this.service2 = fileOperationService;
	}

	@Override
	public void doFileOperation2(int mode, String destPath,
			List<XLFile> selection, boolean overwrite) {
		int selectionCount = selection.size();
		// An empty selection is only logged; no job runs and no message is sent.
		if (selectionCount == 0) {
			Log.d(FileOperationService.TAG, "selection is none");
		} else {
			AppLog.debug(FileOperationService.TAG, "doFileOperation() dstPath = " + destPath + ", id = " + taskId);

			// build a OperationProgress object that is useful later.
			op = new OperationProgress(service2);
			op.files = selection;
			op.mode = mode;
			op.overwrite = true;
			int fileType = selection.get(0).location;
			// Location 0 takes the category file from UDiskConfig, any other location the category
			// directory.
			if (fileType == 0) {
				op.destPath = UDiskConfig.getInstance().getCategoryFile(
						FileCategory.E_PICTURE_CATEGORY);
			} else {
				op.destPath = UDiskConfig.getInstance().getCategoryDir(
						FileCategory.E_PICTURE_CATEGORY);
			}
			// ready, go!!
			FileCopyJob job = new FileCopyJob(service2, mode, selection);
			job.setListener(this);
			// The whole composite task runs on this thread before anything below is reported.
			boolean ret = job.execute();

			// A mode outside 0 to 2 leaves the message code at 0.
			int msgCode = 0;
			switch (mode) {
			case 0:// copy
				msgCode = FileOperationService.MSG_COPY;
				break;
			case 1: // move
				msgCode = FileOperationService.MSG_MOVE;
				break;
			case 2:// delete
				msgCode = FileOperationService.MSG_DELETE;
				break;
			}
			int successCount = op.successCount;
			if (successCount > 0) {
				service2.showFinishedNotification(op);
			} else {
				cancelNotification();
			}
			// arg1 carries the outcome: 0 done with arg2 = successCount and the progress object, 2
			// cancelled, 1 failed with arg2 = processedCount.
			if (ret) {
				service2.handler.obtainMessage(msgCode, 0, successCount, op)
						.sendToTarget();
			} else {
				if (cancelled) {
					service2.handler.obtainMessage(msgCode, 2, 0, selection)
							.sendToTarget();
				} else {
					// send message to activity.
					service2.handler
							.obtainMessage(msgCode, 1, op.processedCount,
									selection).sendToTarget();
				}
			}
			// Resetting the flag lets the next operation on this task start uncancelled.
			cancelled = false;
		}
	}

}
