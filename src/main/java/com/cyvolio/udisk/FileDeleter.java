/*
 * Deletes a list of files, local ones from disk and remote ones over WebDAV, then removes their
 * database records in one batch. execute runs deleteFiles, which calls deleteFile for each entry
 * without touching the database and reports each result and the progress to the optional listener.
 * The listener can stop the loop early. Records are removed only for files whose deletion
 * succeeded.
 */
package com.cyvolio.udisk;

import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.norvinia.util.UrlUtil;

import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileDeleter implements FileTask{

	private List<XLFile> files;
	private int batchSize;
	private OperationListener listener;
	
	public FileDeleter(List<XLFile> files) {
		this.files = files;
		this.batchSize = UDiskManager.nextId();
	}
	
	@Override
	public void setListener(OperationListener li) {
		listener = li;
	}

	@Override
	public boolean execute() {
		return deleteFiles(this.files);
	}

	/**
	 * Returns true only if every file reached before any stop was deleted and the batch record
	 * delete succeeded. Files skipped after a stop do not count as failures.
	 */
	public boolean deleteFiles(List<XLFile> files) {
		
		boolean allSucc = true;
		//第一步先循环删除文件！ 
		List<XLFile> batchDbList = new ArrayList<XLFile>();
		int deleteindex = 0;
		
		for(XLFile f: files){
			// Passes false so that records are removed together after the loop, not one at a time.
			boolean succCurrent = deleteFile(f,false);//先不删除数据库
			// The record is queued only when deleting the file succeeded.
			if(succCurrent){
				batchDbList.add(f);
			}
			if(succCurrent==false){
				allSucc = false;
			}
			// Each file is reported with code 0 on success and 4 otherwise. Progress uses the
			// count before it is incremented, so 4 files report 0, 25, 50 and 75 and never 100.
			if(listener!=null){
				listener.onFileFinished2(f, succCurrent?0:4);
				// On a stop request, records for files deleted so far, the current one included
				// if it was deleted, are still removed below.
				if(listener.onProgress(100.0*(deleteindex++)/files.size())){
					//是否被中断了
					break;
				}
			}
		}
		
		// Runs even when the loop stopped early or nothing was deleted, in which case the list
		// passed is empty.
		boolean batchSucc = FileDatabase.getInstance().deleteRecords(batchDbList);
		if(listener!=null){
			//removed all file
			listener.onFinished2(batchSucc?0:4);
		}
		if(batchSucc==false||allSucc==false){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Gets its result from the disk or WebDAV delete. When deleteDb is true and that delete
	 * succeeded, the record delete's result is returned instead.
	 */
	private boolean deleteFile(XLFile mFile,boolean deleteDb){
		
		AppLog.debug(UDiskManager.TAG, "deleteFile "+mFile.getPath() +", deleteDb "+ deleteDb);

		boolean succ = true;
		// Any location other than 1 is treated as a local path and removed recursively.
		if(mFile.location != 1){
			//local file
			File f =  new File(mFile.getPath());
			succ = UDiskManager.deleteRecursively(f);
		}else{
			//1: remote file, deleted over WebDAV
			Sardine client =  SardineFactory.begin();
			// The file's path is appended to WEB_ROOT and the whole string is encoded to build the
			// request URL.
			String host = UDiskManager.WEB_ROOT + mFile.getPath();
			String url = UrlUtil.encode(host);
			try {
				Log.d(UDiskManager.TAG, "delete url = " + url);
				client.delete(url);
			} catch (IOException e) {
				e.printStackTrace();
				succ = false;
			} finally {
				// Runs whether or not the delete threw, so the client is always shut down. A
				// failed shutdown is only printed and leaves succ unchanged.
				try {
					client.shutdown();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		//文件删除成功的情况下 更新数据库
		if(succ==false){
			return false;
		}else{
			if(deleteDb){
				boolean batchSucc = FileDatabase.getInstance().deleteRecord(mFile);
				return batchSucc;
			}else{
				return true;
			}
		}
	}

	@Override
	public double getProgress() {
		return this.files.size()*1000;
	}
}
