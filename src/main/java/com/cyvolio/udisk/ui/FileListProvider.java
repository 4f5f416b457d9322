/*
 * Supplies file lists by file type for a settable location.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

public interface FileListProvider {

	void setLocation(int location);

	List<XLFile> getFiles(int fileType);
}
