/*
 * Adapts the copy and delete phases of a MoveTask to its outer listener. It tells the phases apart
 * by the task's copyDone flag, maps each phase's progress onto one shared scale, and holds back
 * successful copies, collecting them as the sources to delete.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.List;

class MoveTaskListener implements OperationListener 
{
	private final List movedFiles;
	final MoveTask outer;
	MoveTaskListener(MoveTask task, List files)
	{
		outer = task;
		movedFiles = files;
	}
	@Override
	public int onSameFile2(String name, int type) 
	{
		if (outer.listener != null)
		{
			return outer.listener.onSameFile2(name, type);
		}
		return 0;
	}

	@Override
	public void onFinished2(int errno) 
	{
		// copyDone starts false, so the first onFinished2 call (from the copier) switches to the
		// delete phase; later calls are logged as delete results.
		if (outer.copyDone == false)
		{
			outer.copyDone = true;
			AppLog.info(UDiskManager.TAG, "copy finished. err = " + errno);
		}
		else
			AppLog.info(UDiskManager.TAG, "delete finished. err = " + errno);
		if (outer.listener != null)
		{
			outer.listener.onFinished2(errno);
		}
	}

	@Override
	public void onFileFinished2(XLFile file, int errno)
	{
		AppLog.info(UDiskManager.TAG, "onFileFinished() mCopyOK = " + outer.copyDone + ", file = " + file.getPath());
		// During the copy, successful files are only collected and not forwarded. Failed copies
		// and every delete-phase result go to the outer listener.
		if (outer.copyDone == false && errno == 0)
		{
			movedFiles.add(file);
		}
		else if (outer.listener != null)
		{
			outer.listener.onFileFinished2(file, errno);
		}
	}

	@Override
	public boolean onProgress(double progress) 
	{
		boolean cancelled = false;
		// Copy progress is scaled to 0–98 and delete progress to 98–100. For example, a copy at 50
		// reports 49, and a delete at 50 reports 98 + 0.02 × 50 = 99.
		if (outer.listener != null)
		{
			// 拷贝占进度的98%，删除占剩余部分
			if (outer.copyDone == false)
				cancelled = outer.listener.onProgress(0.98 * progress);
			else
				cancelled = outer.listener.onProgress(98 + (1 - 0.98) * progress);
		}
		// Stores cancellation on the task, so that MoveTask.execute skips the delete phase.
		outer.cancelled = cancelled;
		return cancelled;
	}
	
}
