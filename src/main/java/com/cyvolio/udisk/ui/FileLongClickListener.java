/*
 * Callback for a long-pressed file; it returns true if the click was handled.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

public interface FileLongClickListener {

	boolean onFileLongClick(XLFile info);
}
