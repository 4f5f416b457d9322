/*
 * Downloads one file from the u-disk's WebDAV root to a local path on its own thread and reports
 * one outcome code through callback.convertIndex. The codes are 1 when the local file already
 * exists, 2 when the parent directory has less free space than the file's size, 3 on failure, and
 * 0 when the byte count received equals the file size. After each chunk the callback's isAccepted
 * can end the copy early. The short count that results then deletes the partial file and reports
 * 3.
 */
package com.cyvolio.udisk;

import android.util.Log;

import com.norvinia.util.UrlUtil;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadThread extends Thread
{
    final UDiskManager manager;
    private final ValueChecker callback;
    private final XLFile sourceFile;
    private final String remotePath;

    DownloadThread(UDiskManager mgr, String path, ValueChecker callback, XLFile file)
    {
        this.manager = mgr;
        this.remotePath = path;
        this.callback = callback;
        this.sourceFile = file;
    }

    @Override
    public void run()
    {
        File localFile = new File(this.remotePath);
        // The existence check reports only when there is a callback; without one, an existing file
        // falls through to the space check and is overwritten.
        if (localFile.exists() && this.callback != null)
        {
            this.callback.convertIndex(1);
        }
        else if (localFile.getParentFile().getFreeSpace() < this.sourceFile.size)
        {
            this.callback.convertIndex(2);
        }
        else
        {
            Sardine sardine = SardineFactory.begin();
            // The URL is the web root plus the file's u-disk path, encoded as a whole.
            String url = UDiskManager.WEB_ROOT + this.sourceFile.getPath();
            String encodedUrl = UrlUtil.encode(url);
            InputStream inputStream;
            long received;
            try
            {
                Log.d(UDiskManager.TAG, "asyncTaskDownload url = " + encodedUrl);
                // If the stream cannot be opened the thread reports 3 and returns.
                inputStream = sardine.get(encodedUrl);
                received = 0L;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.d(UDiskManager.TAG, "download is failed!");
                if (this.callback != null)
                    this.callback.convertIndex(3);
                return;
            }
            FileOutputStream outputStream = null;
            try
            {
                outputStream = new FileOutputStream(localFile);
                byte[] buffer = new byte[4096];
                while (true)
                {
                    int read = inputStream.read(buffer);
                    if (read <= 0)
                        break;
                    outputStream.write(buffer, 0, read);
                    received += read;
                    // isAccepted receives the running byte total, not the size of the chunk.
                    if ((this.callback != null) && (this.callback.isAccepted(received)))
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                FileTransferTask.closeQuietly(outputStream);
                FileTransferTask.closeQuietly(inputStream);
            }
            // A short count deletes the partial file so that no truncated copy stays behind. A
            // count larger than the size keeps the file but still reports 3.
            if (received < this.sourceFile.size)
                localFile.delete();
            if (received == this.sourceFile.size)
                this.callback.convertIndex(0);
            else
                this.callback.convertIndex(3);
        }
    }
}
