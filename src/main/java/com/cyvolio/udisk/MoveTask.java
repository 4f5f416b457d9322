/*
 * Moves files by copying them with a FileTransferTask and then deleting only the sources that
 * copied without error. Both phases report through one MoveTaskListener, which records the copied
 * sources in src and forwards other events to the listener set with setListener.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.ArrayList;
import java.util.List;

public class MoveTask implements FileTask 
{
	OperationListener listener;
	boolean copyDone = false;
	boolean cancelled = false;
	private FileTransferTask copier;
	private List<XLFile> files;
	private String dstPath;
	private int taskId = 0;
	
	public MoveTask(List<XLFile> files, String dstPath)
	{
		this.files = files;
		this.dstPath = dstPath;
		copier = new FileTransferTask(this.files, this.dstPath);
		taskId = UDiskManager.nextId();
	}
	
	@Override
	public void setListener(OperationListener l)
	{
		listener = l;
	}
	
	@Override
	public boolean execute()
	{
		boolean ok = false;
		boolean copyOk = false;
		boolean deleteOk = false;
		
		List<XLFile> src = new ArrayList<XLFile>();
		MoveTaskListener l = new MoveTaskListener(this, src);
		copier.setListener(l);
		
		// 拷贝
		copyOk = copier.execute();
		AppLog.info(UDiskManager.TAG, "copy task " + copyOk);
		// 删除
		if (!cancelled)
		{
			// Runs only when the copy phase was not cancelled, and deletes just the sources
			// collected during the copy.
			FileDeleter deleter = new FileDeleter(src);
			deleter.setListener(l);
			
			deleteOk = deleter.execute();
			AppLog.info(UDiskManager.TAG, "delete task " + deleteOk);
		}
		
		copier.getSkippedCount();
		// The move succeeds only if both the copy and the delete succeeded, so a cancelled move
		// returns false.
		if (copyOk && deleteOk)
			ok = true;
		return ok;
	}
	
	@Override
	public double getProgress()
	{
		// Scales the copier's total byte count by 1.05.
		return copier.getTotalBytes() * 1.05;
	}
}
