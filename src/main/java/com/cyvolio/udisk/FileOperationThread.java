/*
 * Runs one file operation on its own thread. It picks FileOperationTask2 when subOp is 10 and
 * FileOperationTask otherwise, registers the task in the service's runningTasks for the duration,
 * and removes it afterwards. Both list updates lock the service, the same monitor that
 * cancelCurOperation2 uses.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class FileOperationThread extends Thread
{
	private int opType;
	private int subOp;
	private List<XLFile> files;
	boolean dstByType;
	String dstPath;
	final FileOperationService service;

	public FileOperationThread(FileOperationService service, int type, int subOp, List<XLFile> files)
	{
		super();
		this.service = service;
		opType = type;
		this.subOp = subOp;
		this.files = files;
	}

	public FileOperationThread(FileOperationService service, int type, String dstPath, List<XLFile> files, boolean dstByType)
	{
		super();
		this.service = service;
		opType = type;
		this.files = files;
		this.dstByType = dstByType;
		this.dstPath = dstPath;
	}

	public void run()
	{
		FileOperationTask op = null;
		if (subOp == 10)
			op = new FileOperationTask2(service);
		else
			op = new FileOperationTask(service);

		synchronized (service)
		{
			service.runningTasks.add(op);
		}
		// With the subOp constructor, dstPath stays null and dstByType false, so copy and move
		// fall back to a destination that UDiskManager chooses.
		op.doFileOperation2(opType, dstPath, files, dstByType);

		synchronized (service)
		{
			// Searches from the end by task id. If cancelCurOperation2 has already removed the
			// task, nothing matches and the list is left unchanged.
			for (int i = service.runningTasks.size() - 1; i >= 0; --i)
			{
				if (op.equals(service.runningTasks.get(i)))
				{
					service.runningTasks.remove(i);

					break;
				}
			}
		}
	}
};
