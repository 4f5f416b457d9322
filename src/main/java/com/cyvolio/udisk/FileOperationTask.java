/*
 * A single file job driven by FileOperationThread. doFileOperation2 runs the copy, move or delete,
 * using this object as the listener. The per-file, progress and conflict callbacks update an
 * OperationProgress, refresh the service's notification and post messages to the service handler.
 * The final result message tells success, cancellation or failure apart. cancel2, called from
 * another thread, sets a volatile flag that the worker sees through the value onProgress returns.
 */
package com.cyvolio.udisk;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.List;
import java.util.concurrent.Semaphore;

class FileOperationTask implements SizeAwareListener
{
	final FileOperationService service;
	OperationProgress op;
	/**
	 * Volatile because cancel2 runs on a different thread from the worker that reads this in
	 * onProgress.
	 */
	volatile boolean cancelled;
	/**
	 * The progress value at the last notification refresh, used to limit refreshes to about one
	 * per percent.
	 */
	double lastProgress;
	int taskId;

	public FileOperationTask(FileOperationService service)
	{
		this.service = service;
		cancelled = false;
		lastProgress = 0;
		taskId = 0;
		op = new OperationProgress(service);
		taskId = FileOperationService.nextOperationId();
	}

	public int getTaskId()
	{
		return taskId;
	}

	@Override
	public int onSameFile2(String path, int type)
	{
		AppLog.info(FileOperationService.TAG, "onSameFile() name = " + path + ", id = "
				+ taskId);
		// This first acquire takes the only permit, so the second one blocks until the handler
		// side stores slot.progress and releases it. Calling this on the handler's own thread would
		// wait forever.
		Semaphore lock = new Semaphore(1);
		try
		{
			lock.acquire();

			OperationSlot slot = new OperationSlot();
			slot.path = path;
			slot.mode = type;
			slot.lock = lock;

			Message msg = service.handler.
					obtainMessage(FileOperationService.MSG_SAME_FILE, 0, 0, slot);

			if (msg != null)
			{
				msg.sendToTarget();

				// blocks until the handler side releases the lock with a decision
				lock.acquire();

				AppLog.info(FileOperationService.TAG, "onSameFile() ret = " + slot.progress);

				return slot.progress;
			} else
			{
				Log.e(FileOperationService.TAG, "obtainMessage failed!");
			}
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		// Reached when obtainMessage returned null or the wait was interrupted; 1 is returned as
		// the answer in both cases.
		return 1;
	}

	@Override
	public void onFinished2(int errno)
	{
		Log.d(FileOperationService.TAG, "onFinished() err = " + errno + ", id = " + taskId);

		// Only nonzero error codes are posted; a zero result is reported later by
		// doFileOperation2's own message.
		if (errno != 0)
		{
			service.handler.obtainMessage(FileOperationService.MSG_FINISHED_ERROR, 0, 0, errno).
					sendToTarget();
		}
	}

	/**
	 * Blocks the calling thread until the whole operation ends, so it must run on a worker thread,
	 * not on the handler's thread.
	 */
	public void doFileOperation2(int op, String dstPath, List<XLFile> selectedFiles, boolean dstByType)
	{
		if (selectedFiles.size() == 0)
		{
			Log.d(FileOperationService.TAG, "selection is none");
			return;
		}

		AppLog.info(FileOperationService.TAG, "doFileOperation() dstPath = " + dstPath + ", id = " + taskId);

		this.op = new OperationProgress(service);
		this.op.files = selectedFiles;
		this.op.mode = op;
		this.op.overwrite = dstByType;
		this.op.destPath = dstPath;

		boolean ok = false;
		int msg = 0;
		// With an explicit dstPath, a transfer or move task is built for that path. Otherwise
		// UDiskManager chooses the destination from dstByType, and that destination is recorded so
		// that notifications can show it.
		if (op == 2)
		{
			ok = UDiskManager.deleteFiles(selectedFiles, this);
			msg = FileOperationService.MSG_DELETE;
		} else if (op == 0)
		{
			if (dstPath != null)
			{
				FileTransferTask copier = new FileTransferTask(selectedFiles, dstPath);
				copier.setListener(this);
				ok = copier.execute();
			} else
			{
				this.op.destPath = UDiskManager.getDstPath2(selectedFiles, dstByType);
				ok = UDiskManager.copyFiles(selectedFiles, dstByType, this);
			}
			msg = FileOperationService.MSG_COPY;
		} else if (op == 1)
		{
			if (dstPath != null)
			{
				MoveTask move = new MoveTask(selectedFiles, dstPath);
				move.setListener(this);
				ok = move.execute();
			} else
			{
				this.op.destPath = UDiskManager.getDstPath2(selectedFiles, dstByType);
				ok = UDiskManager.moveFiles(selectedFiles, dstByType, this);
			}
			msg = FileOperationService.MSG_MOVE;
		}
		else
		{
			return;
		}

		// A finished notification appears only when at least one file succeeded; otherwise any
		// progress notification is removed.
		if (this.op.successCount > 0)
		{
			service.showFinishedNotification(this.op);
		} else
		{
			cancelNotification();
		}
		// Result messages put the outcome in arg1: 0 with the success count in arg2 and the
		// OperationProgress as obj; 2 for cancelled; and 1 with the fail count, both of the latter
		// carrying the original file list.
		Object content = this.op.successCount;
		if (ok)
		{
			this.service.handler.obtainMessage(msg, 0, (Integer) content, this.op).sendToTarget();
		} else
		{
			if (cancelled)
				this.service.handler.obtainMessage(msg, 2, 0, selectedFiles).sendToTarget();
			else
				this.service.handler.obtainMessage(msg, 1, this.op.failCount, selectedFiles).sendToTarget();
		}

		cancelled = false;
	}

	@Override
	public void onTotalSize(long size)
	{
	}

	@Override
	public void onFileFinished2(XLFile file, int errno)
	{
		AppLog.info(FileOperationService.TAG, "onFileFinished() file = " + file.getPath()
				+ ", id = " + taskId + ", err = " + errno);
		// errno 0 counts as success, the value 100000 counts as skipped, and any other value
		// counts as failed.
		if (errno == 0)
			this.op.successCount += 1;
		else if (errno == 100000)
			this.op.skippedCount += 1;
		else
			this.op.failCount += 1;
	}

	@Override
	public boolean onProgress(double progress)
	{
		this.service.handler.obtainMessage(FileOperationService.MSG_PROGRESS, 0, 0, progress).
				sendToTarget();
		// The notification is refreshed below 1, above 99, or when the value has risen by more
		// than 1 since the last refresh. For example, with lastProgress at 10, a value of 11.5
		// refreshes and 10.8 does not.
		op.progress = progress;
		// 进度每增加1%刷新通知栏
		if (progress < 1.0 || progress - lastProgress > 1 || progress > 99.0)
		{
			service.updateProgressNotification(this.op);
			lastProgress = progress;
		}
		// Returning true tells the running operation that cancel2 was called.
		return cancelled;
	}

	public void cancel2()
	{
		this.cancelled = true;
	}

	public void cancelNotification()
	{
		// An id of 0 means no notification was posted for this task, so nothing is cancelled.
		if (op.notificationId != 0)
		{
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(op.notificationId);
			op.notificationId = 0;
		}
	}

	@Override
	public boolean equals(Object other)
	{
		// Equality uses only taskId, which lets FileOperationThread find this task in
		// runningTasks.
		return other instanceof FileOperationTask
				&& this.taskId == ((FileOperationTask)other).taskId;
	}
};
