/*
 * Operations a file list view offers its fragment: location, refresh, selection, long-click
 * callback and mode.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

public interface FilePager {
    
	void setLocation(int location);

	void refresh();
	
	void selectAll();
	
	void clearSelection();
	
	List<XLFile> getSelectedFiles();

	void setFileLongClickListener(FileLongClickListener listener);

	void setMode(int mode);

}
