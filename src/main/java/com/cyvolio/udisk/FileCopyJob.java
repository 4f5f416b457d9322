/*
 * Turns a selection of folders into one composite task: the files of each selected path are looked
 * up in the file database under the picture category and wrapped in a copy, move or delete child
 * task, which a CompositeTransferTask then runs with the job's listener attached. For copy and
 * move, the paths are sorted so that nested folders follow their parent and reuse the parent's
 * target directory. getProgress returns the selection size and gates execute.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class FileCopyJob implements FileTask {
	final FileOperationService service;
	private int taskId;
	private List<XLFile> files;
	/**
	 * 0 copy, 1 move, 2 delete; for any other value the copy/move branch adds no child task.
	 */
	private int mode;
	private OperationListener listener;

	public FileCopyJob(FileOperationService service2, int mode,
			List selection) {
		this.service =service2;
		this.taskId = UDiskManager.nextId();
		this.files = selection;
		this.mode = mode;
	}

	@Override
	public void setListener(OperationListener l) {
		this.listener = l;
	}

	@Override
	public boolean execute() {
		double progress = getProgress();
		// A null or empty selection counts as nothing to do and reports success; it also
		// guarantees that files.get(0) below exists.
		if (progress <= 0) {
			return true;
		}
		String lastTarPath = null;
		// Every loaded file is stamped with this first file's location, so a mixed selection is
		// treated as one source.
		int cateory = files.get(0).location;
		CompositeTransferTask task = new CompositeTransferTask();
		task.setListener(this.listener);
		List<String> folderList = new ArrayList<String>();
		for(XLFile file : files){
			folderList.add(file.getPath());
		}
		// mode 2 is delete
		if(mode!=2){
			Collections.sort(folderList, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					// Mapping '/' to '\0' makes the separator sort before every other character,
					// so a folder's subfolders come right after it. Example: "/a/b", "/a/b-c",
					// "/a/b/d" sorts as "/a/b", "/a/b/d", "/a/b-c", whereas plain order would put
					// "/a/b-c" between them and the prefix check below would miss "/a/b/d".
					return a.replace('/', '\0').compareTo(b.replace('/', '\0'));
				}
			});
			String basePath = UDiskManager.getCategoryPath(cateory,
					FileCategory.E_PICTURE_CATEGORY);
			String lastFolder = null;
			for (String folderPath : folderList) {
				List<XLFile> fileList =  FileDatabase.getInstance().getFiles(FileCategory.E_PICTURE_CATEGORY.ordinal(), folderPath);
				for (XLFile xlfile : fileList) {
					xlfile.location = cateory;
				}
				boolean needCreateNewDir = true;
				// Only the latest top-level folder is tracked; a path nested under it keeps its
				// relative layout inside that folder's target, e.g. "/m/p" goes to base/p and
				// "/m/p/q/r" to base/p/q/r.
				if(lastFolder != null && folderPath.startsWith(lastFolder + "/")){
					needCreateNewDir = false;
				}
				File tmpFolder = new File(folderPath);
				String folderName = tmpFolder.getName();
				String tarPath;
				if (!needCreateNewDir) {
					tarPath = UdiskUtils.joinPath(lastTarPath, folderPath.substring(lastFolder.length() + 1));
				} else {
					// Top-level folders land directly under the category path, named by their last
					// segment only.
					tarPath = UdiskUtils.joinPath(basePath, folderName);
					lastTarPath = tarPath;
					lastFolder = folderPath;
				}
				AppLog.debug(FileOperationService.TAG, "copy folder " + folderPath +" to "+tarPath);
				
				switch(mode){
				case 0:// copy
					task.addChild(new FileTransferTask(fileList, tarPath));
					break;
				case 1:// move
					task.addChild(new MoveTask(fileList, tarPath));
					break;
				}
			}
		}else{
			for (String folderPath : folderList) {
				List<XLFile> fileList =  FileDatabase.getInstance().getFiles(FileCategory.E_PICTURE_CATEGORY.ordinal(), folderPath);
				for (XLFile xlfile : fileList) {
					xlfile.location = cateory;
				}
				task.addChild(new FileDeleter(fileList));
			}
		}
		
		return task.execute();
	}

	@Override
	public double getProgress() {
		return this.files == null?0: this.files.size();
	}

}
