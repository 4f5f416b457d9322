/*
 * Loads one category's CategoryInfo list from FileDatabase on a separate thread. It does not call
 * the listener from run; instead it hands the result to the listener by posting a FileListNotifier
 * through the config's manager.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.CategoryInfo;

import java.util.List;

class FileListLoadThread extends Thread
{
  final UDiskConfig config;
  private final int category;
  private final FileListListener listener;

  FileListLoadThread(UDiskConfig manager, int category, FileListListener listener)
  { this.config = manager;
    this.category = category;
    this.listener = listener;
  }

  public void run() {
    List<CategoryInfo> files = FileDatabase.getInstance().queryByCategory(this.category);
    this.config.manager.post(new FileListNotifier(this, this.listener, files));
  }
}
