/*
 * Callbacks a file job makes while it runs: conflict decisions, per-file results, the final error
 * code and progress, which returns true to cancel.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

public interface OperationListener 
{
	public int onSameFile2(String name,int type);
	public void onFinished2(int errno);
	public void onFileFinished2(XLFile file,int errno);
	public boolean onProgress(double d);
}
