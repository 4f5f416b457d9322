/*
 * Callback that receives the CategoryInfo list a FileListLoadThread loads for one category.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.CategoryInfo;

import java.util.List;

public abstract interface FileListListener
{
  public abstract void onFilesLoaded(List<CategoryInfo> files);
}
