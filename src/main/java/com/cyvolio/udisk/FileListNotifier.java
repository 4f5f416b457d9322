/*
 * Runnable that passes a loaded file list to its listener at whatever point the poster runs it.
 */
package com.cyvolio.udisk;

import java.util.List;

class FileListNotifier
  implements Runnable
{
  private final List files;
  private final FileListListener listener;

  FileListNotifier(FileListLoadThread fileListLoadThread, FileListListener listener, List files)
  {
    this.listener = listener;
    this.files = files;
  }

  public void run() {
    this.listener.onFilesLoaded(this.files);
  }
}
