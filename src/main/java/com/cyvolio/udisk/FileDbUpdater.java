/*
 * Rebuilds file records from the Android MediaStore for one media category. The category picks a
 * content URI, each row's _data path is checked on disk, and each file that exists becomes an
 * XLFile tagged with a location. The whole list then goes to FileDatabase in a single addFiles
 * call. The shared instance is created lazily under the class lock. Location is read from
 * UDiskConfig at sync time, so the same path can be tagged differently if the mount mode changes
 * between syncs.
 */
package com.cyvolio.udisk;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDbUpdater
{
  private static FileDbUpdater instance = null;

  public static synchronized FileDbUpdater getInstance()
  {
    if (instance == null) {
      instance = new FileDbUpdater();
    }
    return instance;
  }

  /**
   * Maps the music, video and picture categories to their external MediaStore URIs; any other
   * category gives null, which syncMediaStore treats as nothing to sync.
   */
  private Uri getUriByFileType(FileCategory type)
  {
    Uri ret = null;
    switch (type) {
    case E_MUSIC_CATEGORY:
      ret = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      break;
    case E_VIDEO_CATEGORY:
      ret = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      break;
    case E_PICTURE_CATEGORY:
      ret = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      break;
    }

    return ret;
  }

  public void syncMediaStore(FileCategory type)
  {
    Uri uri = getUriByFileType(type);
    if (uri == null) {
      return;
    }

    Cursor cursor = null;
    // Only the path column is requested, since the path is all that is copied into each XLFile.
    String[] columns = { "_data" };
    try {
      cursor = BrothersApplication.application.getContentResolver().query(uri, columns, null, null, null);
      List<XLFile> files = new ArrayList<XLFile>();
      int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
      while (cursor.moveToNext()) {
        String strFileName = cursor.getString(columnIndexOrThrow);
        // Rows whose path no longer exists on disk are not added, so stale MediaStore entries stay
        // out of FileDatabase, though they are still logged below.
        if (new File(strFileName).exists()) {
          XLFile file = new XLFile();
          file.setPath(strFileName);

          // files below the mount path of a USB-attached udisk are marked as udisk files
          if ((UDiskConfig.getInstance().getMode() == 1) && 
            (strFileName.startsWith(UDiskConfig.getInstance().getStoragePath())))
          {
            file.location = 2;
          }else
            file.location = 0;
          files.add(file);
        }

        Log.d("FileDbUpdater", "update " + strFileName);
      }

      // The list is handed over once, after the loop; if anything in the try block throws before
      // this line, the exception is printed and nothing is added.
      FileDatabase.getInstance().addFiles(files);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The cursor is closed on every path out of the method; the null check covers a query that
      // threw before assigning it.
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
