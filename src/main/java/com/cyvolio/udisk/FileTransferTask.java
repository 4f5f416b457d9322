/*
 * Copies a list of files and folders into destDir, and the connection mode read at construction
 * decides how. Operation 1 copies local files, and operation 2 uploads phone files or downloads
 * u-disk files over WebDAV. execute calls transferFiles, which checks free space and then runs
 * transferFile for each item; that dispatches to copyFile, uploadFile, downloadFile or
 * copyFolder2, and folders recurse through a child task that reports back through
 * ProgressReporter. The state shared across these calls is bytesCopied over totalBytes for
 * progress, a sticky conflict answer, the names actually written, and a stop flag. After the loop,
 * records of the successful files at their new location are stored in FileDatabase.
 */
package com.cyvolio.udisk;

import android.util.Log;

import com.norvinia.util.UrlUtil;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;
import com.github.sardine.impl.SardineException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies files between the phone and the u-disk. Results per file are 0 on success,
 * 100000 when the file was skipped and 100001 on failure.
 */
public class FileTransferTask implements FileTask {
	
    /**
     * This is the running byte count for the whole task and the numerator of every progress
     * percentage. The copy and download loops advance it, and uploadFile reads how much it grew
     * during put.
     */
    long bytesCopied;
    OperationListener listener;
    /**
     * The sum of the sizes of all files given to the constructor. It is the denominator of
     * progress and is compared with the free space.
     */
    long totalBytes;
    
    private String destDir;
    private List<XLFile> files;
    /**
     * The mode in force when the task was built; transferFile refuses a file with 3 when the
     * current mode no longer fits it.
     */
    private int operation;
    
    /**
     * Set from the return of the listener's onProgress. When true it ends the current copy loop
     * and then the file loop in transferFiles.
     */
    boolean stopped;
    /**
     * A value of 0 means the listener is asked on each conflict. After a negative answer it holds
     * that answer's absolute value, which then decides every later conflict: 1 skips, 3 keeps both
     * under a numbered name.
     */
    private int resolution;
    /**
     * Maps file.hashCode() to the name actually written at the destination; transferFiles reads
     * each entry and removes it.
     */
    private Map<Integer,String> renamedNames;
    /**
     * Bytes gathered since the last speed report; updateSpeed resets it to 0 after each report.
     */
    private long bytesSinceSpeedUpdate;
    /**
     * Counts results of 100000; skipped files count as done in the final result of transferFiles.
     */
    private int skippedCount;
    private long lastSpeedTime;
    private int defaultPolicy;
    
    public FileTransferTask(List<XLFile> files, String destDir) {
    	bytesCopied = 0L;
    	totalBytes = 0L;
    	stopped = false;
    	resolution = 0;
    	renamedNames = new HashMap<Integer, String>();
    	skippedCount = 0;
    	operation = 0;
    	bytesSinceSpeedUpdate = 0L;
        this.files = files;
        this.destDir = destDir;
        operation = UDiskConfig.getInstance().getMode();
        totalBytes = UDiskManager.getTotalSize(files);
        defaultPolicy = UDiskManager.nextId();
    }

    /**
     * Downloads one u-disk file over WebDAV to savePath and returns 0 on success, 100000 when
     * skipped or 100001 on failure.
     */
    private int downloadFile(XLFile file, String savePath)
    {
        AppLog.debug(UDiskManager.TAG, "downLoadFromUdisk " + file.getPath() + ", savePath = " + savePath);
        File saveFile = new File(savePath);
        if (saveFile.exists())
        {
            int op;
            if (this.resolution != 0)
            {
                op = this.resolution;
            }
            else
            {
                // Without a listener an existing target is answered with 1, so the file is
                // skipped.
                op = this.listener == null ? 1 : this.listener.onSameFile2(file.getName(), 1);
                // a negative answer applies to all following conflicts
                if (op < 0)
                {
                    // Example: an answer of -3 is stored as 3, so every later existing file is
                    // kept beside a numbered copy without asking.
                    op = -op;
                    this.resolution = op;
                }
            }
            // 3 keeps both files under a new name, 1 skips the file
            if (op == 3)
            {
                String parent = saveFile.getParent();
                String newName = UDiskManager.createNumberedFileName(parent, saveFile.getName(), UDiskManager.localNameChecker);
                saveFile = new File(parent, newName);
            }
            else if (op == 1)
            {
                return 100000;
            }
        }
        else
        {
            File parentFile = saveFile.getParentFile();
            if (!parentFile.exists())
                parentFile.mkdirs();
        }
        // Any answer other than 1 or 3 leaves saveFile pointing at the existing file, which the
        // output stream then overwrites.
        Sardine sardine = SardineFactory.begin();
        String url = UrlUtil.encode(UDiskManager.WEB_ROOT + file.getPath());
        BufferedInputStream inputStream;
        long received;
        try
        {
            Log.d(UDiskManager.TAG, "asyncTaskDownload url = " + url);
            inputStream = new BufferedInputStream(sardine.get(url));
            received = 0L;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.d(UDiskManager.TAG, "download is failed!");
            return 100001;
        }
        BufferedOutputStream outputStream = null;
        try
        {
            outputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            byte[] buffer = new byte[4096];
            while (true)
            {
                int read = inputStream.read(buffer);
                if (read <= 0)
                    break;
                outputStream.write(buffer, 0, read);
                this.bytesCopied += read;
                received += read;
                // Without a listener the loop neither reports speed nor checks for a stop.
                if (this.listener == null)
                    continue;
                updateSpeed(read);
                // Example: 5,000,000 bytes copied out of 20,000,000 gives 25.0.
                this.stopped = this.listener.onProgress(100.0D * this.bytesCopied / this.totalBytes);
                if (this.stopped)
                {
                    AppLog.debug(UDiskManager.TAG, "stop, break loop!");
                    break;
                }
            }
            AppLog.debug(UDiskManager.TAG, "close outputstream!");
            outputStream.close();
            AppLog.debug(UDiskManager.TAG, "close inputstream!");
            inputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
        // A short download is deleted. A complete or longer one keeps the file and may record the
        // name that was actually used.
        if (received < file.size)
        {
            AppLog.debug(UDiskManager.TAG, "delete " + saveFile.getPath() + " begins");
            boolean deleted = saveFile.delete();
            AppLog.debug(UDiskManager.TAG, "delete " + saveFile.getPath() + " " + deleted);
        }
        else if (file.getName() != saveFile.getName())
        {
            // The != test compares String references, so an entry can be recorded even when the
            // text is the same; it then holds that same name.
            this.renamedNames.put(file.hashCode(), saveFile.getName());
        }
        // Only an exact byte count succeeds, so a download longer than file.size returns 100001
        // but keeps the file.
        return received == file.size ? 0 : 100001;
    }

    /**
     * Used by copyFolder2, with the same sticky rule for negative answers as the file methods.
     */
    private int resolveConflict(String name, int type)
    {
        int op;
        if (this.resolution != 0)
        {
            op = this.resolution;
        }
        else
        {
            op = this.listener.onSameFile2(name, type);
            if (op < 0)
            {
                op = -op;
                this.resolution = op;
            }
        }
        return op;
    }

    /**
     * Works only when the listener accepts speed reports. It sends the rate in bytes per second
     * once more than 1 MiB has gathered or more than 500 ms has passed, and the elapsed > 0 test
     * keeps the division defined.
     */
    void updateSpeed(int bytes)
    {
        if ((this.listener instanceof SizeAwareListener))
        {
            this.bytesSinceSpeedUpdate += bytes;
            long now = System.currentTimeMillis();
            long elapsed = now - this.lastSpeedTime;
            if ((elapsed > 0L) && ((this.bytesSinceSpeedUpdate > 1048576L) || (elapsed > 500L)))
            {
                // Example: 2,000,000 bytes over 800 ms give 2,500,000 bytes per second, and then
                // the counters start again.
                long speed = this.bytesSinceSpeedUpdate * 1000L / elapsed;
                ((SizeAwareListener)this.listener).onTotalSize(speed);
                this.lastSpeedTime = now;
                this.bytesSinceSpeedUpdate = 0L;
            }
        }
    }

    /**
     * A null stream is ignored, and a failure to close is only printed.
     */
    static void closeQuietly(Closeable c)
    {
        if (c == null)
            return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Makes the destination folder, resolves a name clash, then copies the folder's children with
     * a child task. It returns 0, 100000 or 100001, and result stays 100001 on every early
     * failure.
     */
    private int copyFolder2(XLFile folder)
    {
        int result = 100001;
        String name = folder.getName();
        String dstPath;
        // Only a phone folder in operation 2 is made on the u-disk. In every other case, including
        // a u-disk folder in operation 2, the folder is made locally.
        if ((this.operation == 2) && (folder.location == 0))
        {
            Sardine sardine = SardineFactory.begin();
            try
            {
                dstPath = UdiskUtils.joinPathRaw(this.destDir, name);
                if (sardine.exists(UrlUtil.encode(UDiskManager.WEB_ROOT + dstPath)))
                {
                    int op = resolveConflict(folder.getName(), 2);
                    // An answer of 3 makes a numbered remote folder, 1 skips, and any other answer
                    // reuses the existing folder so that the contents merge.
                    if (op == 3)
                        dstPath = UDiskManager.createNumberedWifiDir(this.destDir, name);
                    else if (op == 1)
                        return 100000;
                }
                else if (!UDiskManager.createRemoteDirs(dstPath))
                {
                    AppLog.debug(UDiskManager.TAG, "createDirsByWifi failed");
                    return result;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return result;
            }
        }
        else
        {
            File parentDir = new File(this.destDir);
            File dir = new File(parentDir, name);
            // Without a listener an existing folder goes on to mkdirs, which returns false for an
            // existing directory, so the folder gives 100001.
            if ((dir.exists()) && (this.listener != null))
            {
                int op = resolveConflict(folder.getName(), 2);
                if (op == 3)
                {
                    dir = UDiskManager.createNumberedDir(parentDir, name);
                }
                else if (op == 1)
                {
                    AppLog.debug(UDiskManager.TAG, "copyFolder() op == OP_SKIP");
                    return 100000;
                }
            }
            else if (!dir.mkdirs())
            {
                AppLog.debug(UDiskManager.TAG, "copyFolder() mkdirs failed");
                return result;
            }
            dstPath = dir.getPath();
        }
        if (dstPath != null)
        {
            AppLog.debug(UDiskManager.TAG, "copyFolder() " + folder.getPath() + " to " + dstPath);
            List<XLFile> children;
            // Children of a folder at location 1 are listed over wifi, and all others are listed
            // from the local file system.
            if (folder.location != 1)
                children = UDiskManager.listLocalFiles(folder.getPath(), false);
            else
                children = UDiskManager.listWifiFiles(folder.getPath(), false);
            if (children != null)
            {
                // An empty folder counts as success once the destination folder exists.
                if (children.size() == 0)
                {
                    result = 0;
                }
                else
                {
                    // The child task works out its own total from the children. ProgressReporter
                    // gets the byte count reached before the child starts, so that its progress
                    // can continue from here, and the folder succeeds only if the child's execute
                    // returns true.
                    long copiedBefore = this.bytesCopied;
                    FileTransferTask subTask = new FileTransferTask(children, dstPath);
                    subTask.setListener(new ProgressReporter(this, copiedBefore, subTask));
                    result = subTask.execute() ? 0 : 100001;
                }
            }
        }
        else
        {
            AppLog.debug(UDiskManager.TAG, "copyFolder() dstPath== null");
        }
        return result;
    }

    /**
     * Uploaded bytes are measured as the growth of bytesCopied during put. A put that succeeds with
     * exactly file.size gives 0; anything else gives 100001 and deletes the remote file.
     */
    private int uploadFile(XLFile file, String savePath)
    {
        int result = 100001;
        AppLog.debug(UDiskManager.TAG, "uploadToUdisk " + file.getPath() + ", saveUrl = " + savePath);
        Sardine sardine = SardineFactory.begin();
        String newName = null;
        // Snapshot taken before the put, so that the bytes uploaded for this file alone can be
        // measured afterwards.
        long copiedBefore = this.bytesCopied;
        try
        {
            if (sardine.exists(UrlUtil.encode(UDiskManager.WEB_ROOT + savePath)))
            {
                int op;
                if (this.resolution != 0)
                {
                    op = this.resolution;
                }
                else
                {
                    op = this.listener.onSameFile2(file.getName(), 1);
                    if (op < 0)
                    {
                        op = -op;
                        this.resolution = op;
                    }
                }
                if (op == 1)
                {
                    // A skip still reports progress so that the listener can stop the task, and
                    // the zero test keeps the percentage defined when totalBytes is 0.
                    double progress = this.totalBytes == 0L ? 0.0D : 100.0D * this.bytesCopied / this.totalBytes;
                    this.stopped = this.listener.onProgress(progress);
                    return 100000;
                }
                // Here any answer other than 1 uploads under a numbered name found with
                // wifiNameChecker; an existing remote file is never overwritten.
                File target = new File(savePath);
                String parent = target.getParent();
                newName = UDiskManager.createNumberedFileName(parent, target.getName(), UDiskManager.wifiNameChecker);
                savePath = parent + "/" + newName;
            }
            else
            {
                String parent = new File(savePath).getParent();
                // The parent folder is checked with a trailing slash, and it is created along with
                // any missing parents before the put.
                if (!sardine.exists(UrlUtil.encode(UDiskManager.WEB_ROOT + parent + "/")))
                {
                    boolean created = UDiskManager.createRemoteDirs(parent);
                    if (!created)
                    {
                        AppLog.debug(UDiskManager.TAG, "uploadToUdisk, createDirsByWifi failed ret= " + created);
                        return result;
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return result;
        }
        String url = UrlUtil.encode(UDiskManager.WEB_ROOT + savePath);
        AppLog.debug(UDiskManager.TAG, "upload to = " + url);
        ProgressFileInputStream inputStream;
        try
        {
            inputStream = new ProgressFileInputStream(file.getPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return result;
        }
        inputStream.setReadListener(new TaskProgressListener(this));
        boolean put = false;
        try
        {
            // A put error fails the file even when the whole stream was read.
            sardine.put(url, inputStream);
            put = true;
        }
        catch (SardineException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    AppLog.debug(UDiskManager.TAG, "upload is failed!");
                }
            }
        }
        long uploaded = this.bytesCopied - copiedBefore;
        // A failed put or a short upload removes the remote file, and a failure to delete it is
        // only logged.
        if (!put || uploaded < file.size)
        {
            try
            {
                sardine.delete(url);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                AppLog.debug(UDiskManager.TAG, "delete " + url + " false");
            }
        }
        else if (newName != null)
        {
            // A name is recorded only when a numbered name was used.
            this.renamedNames.put(file.hashCode(), newName);
        }
        AppLog.debug(UDiskManager.TAG, "uploadBytes = " + uploaded + ", stoped = " + this.stopped + ", file.size =" + file.size);
        result = put && uploaded == file.size ? 0 : 100001;
        return result;
    }

    /**
     * An empty list always has room. Otherwise the first item decides which side's free space is
     * read, and it is compared with the whole task's totalBytes.
     */
    private boolean hasEnoughSpace(List<XLFile> list)
    {
        boolean enough;
        if (list.size() == 0)
        {
            enough = true;
        }
        else
        {
            StorageInfo info;
            // files from the phone go to the u-disk, all others come to the phone
            if (list.get(0).location == 0)
                info = UDiskConfig.getInstance().getRemoteSpace();
            else
                info = UDiskConfig.getInstance().getDefaultSpace();
            if (info != null)
                Log.d(UDiskManager.TAG, "info.free " + info.freeSize + ", total: " + this.totalBytes);
            // When the free space is unknown (null), the copy goes ahead.
            enough = info == null || info.freeSize >= this.totalBytes;
        }
        return enough;
    }
    
    /**
     * Copies a file through the local file system. Operation 1 uses this in both directions, and
     * the result codes are the same as for the other transfers.
     */
    private int copyFile(XLFile file, String savePath)
    {
        AppLog.debug(UDiskManager.TAG, "copyFile " + file.getPath() + " to " + savePath);
        File target = new File(savePath);
        if (target.exists())
        {
            int op;
            if (this.resolution != 0)
            {
                op = this.resolution;
            }
            else
            {
                // Unlike the other transfers, the question here names the target file rather than
                // the source file.
                op = this.listener.onSameFile2(target.getName(), 1);
                if (op < 0)
                {
                    op = -op;
                    this.resolution = op;
                }
            }
            if (op == 3)
            {
                String parent = target.getParent();
                String newName = UDiskManager.createNumberedFileName(parent, target.getName(), UDiskManager.localNameChecker);
                target = new File(parent, newName);
            }
            else if (op == 1)
            {
                return 100000;
            }
        }
        else
        {
            String parent = target.getParent();
            File parentDir = new File(parent);
            if (!parentDir.exists())
                parentDir.mkdirs();
        }
        File source = new File(file.getPath());
        FileInputStream inputStream = null;
        FileOutputStream outputStream;
        try
        {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(target);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            closeQuietly(inputStream);
            return 100001;
        }
        long copied = 0L;
        // Success is judged against the length of the source file on disk, not against file.size.
        long length = source.length();
        byte[] buffer = new byte[4096];
        try
        {
            // The stop flag is checked only after each chunk, so one chunk is written even if the
            // task was already stopped. The short copy that results is then deleted.
            do
            {
                int read = inputStream.read(buffer);
                if (read == -1)
                    break;
                outputStream.write(buffer, 0, read);
                this.bytesCopied += read;
                copied += read;
                // Speed is sent even without a listener check, since updateSpeed does nothing when
                // the listener does not accept speed reports.
                updateSpeed(read);
                if (this.listener != null)
                    this.stopped = this.listener.onProgress(100.0D * this.bytesCopied / this.totalBytes);
            }
            while (!this.stopped);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                try
                {
                    outputStream.flush();
                    outputStream.close();
                }
                finally
                {
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Same rule as in downloadFile: a short copy is deleted, and a complete one may record the
        // name actually written.
        if (copied < length)
        {
            boolean deleted = target.delete();
            AppLog.debug(UDiskManager.TAG, "delete " + target.getPath() + " " + deleted);
        }
        else if (target.getName() != source.getName())
        {
            this.renamedNames.put(file.hashCode(), target.getName());
        }
        return copied == length ? 0 : 100001;
    }

    public int transferFile(XLFile file)
    {
        int result = 0;
        // Operation 1 needs mode 1, and operation 2 accepts any mode but 0. A task built in mode 2
        // therefore still runs in mode 1, while any other operation value refuses every file with
        // 3.
        int mode = UDiskConfig.getInstance().getMode();
        // the current connection mode must still match the one the task was created for
        if (this.operation == 1)
        {
            if (1 != mode)
                return 3;
        }
        else
        {
            if (this.operation != 2)
                return 3;
            if (mode == 0)
                return 3;
        }
        if (file.isDirectory())
        {
            result = copyFolder2(file);
        }
        else
        {
            // The destination keeps the source name unless a conflict answer later changes it.
            String str = UdiskUtils.joinPathRaw(this.destDir, file.getName());
            // Location 0 is the phone, so operation 2 uploads phone files and downloads all
            // others, while operation 1 copies locally either way.
            if (file.location == 0)
            {
                if (this.operation == 1)
                    result = copyFile(file, str);
                else if (this.operation == 2)
                    result = uploadFile(file, str);
            }
            else
            {
                if (this.operation == 1)
                    result = copyFile(file, str);
                else if (this.operation == 2)
                    result = downloadFile(file, str);
            }
        }
        return result;
    }

    @Override
    public void setListener(OperationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean execute()
    {
        // Speed is measured from the start of the transfer, so the first report covers the time
        // since execute.
        this.lastSpeedTime = System.currentTimeMillis();
        return transferFiles(this.files);
    }

    public boolean transferFiles(List<XLFile> list)
    {
        boolean allDone = false;
        // Without enough space nothing is copied, and the listener gets onFinished2 with 1 for
        // phone sources or 2 for others.
        if (hasEnoughSpace(list))
        {
            long start = System.currentTimeMillis();
            List<XLFile> succeeded = new ArrayList<>();
            for (XLFile file : list)
            {
                int code = transferFile(file);
                if (code == 0)
                    succeeded.add(file);
                else if (code == 100000)
                    this.skippedCount++;
                // The listener hears every file's code, including 3 for a mode that no longer
                // fits.
                if (this.listener != null)
                    this.listener.onFileFinished2(file, code);
                AppLog.debug(UDiskManager.TAG, "copy file " + file.getPath() + (code == 0 ? " succeed" : " failed"));
                // A stop takes effect after the current file has been reported; files not yet
                // handled count as not done.
                if (this.stopped)
                    break;
            }
            long elapsed = System.currentTimeMillis() - start;
            float speed = this.totalBytes / (elapsed / 1000.0F);
            AppLog.debug(UDiskManager.TAG, "copy " + this.totalBytes + " bytes, cost " + elapsed + "ms, speed = " + speed);
            List<XLFile> updatedFiles = new ArrayList<>();
            UDiskConfig.getInstance();
            List<XLFile> wifiFiles;
            // A destination under /webdav is listed once, only so that the remote modified times
            // can be read.
            if ((succeeded.size() > 0) && (this.destDir.startsWith("/webdav")))
                wifiFiles = UDiskManager.listWifiFiles(UdiskUtils.addTrailingSlash(this.destDir), false);
            else
                wifiFiles = null;
            for (int i = 0; i < succeeded.size(); i++)
            {
                XLFile file = succeeded.get(i);
                // Folders get no record here; their files are recorded by the child task's own
                // transferFiles.
                if (!file.isDirectory())
                {
                    XLFile copy = file.copy();
                    // The entry is removed once read, so each recorded rename is used once.
                    String name = this.renamedNames.get(file.hashCode());
                    if (name == null)
                        name = file.getName();
                    else
                        this.renamedNames.remove(Integer.valueOf(file.hashCode()));
                    AppLog.debug(UDiskManager.TAG, "dst name = " + name);
                    String dir = this.destDir;
                    // location: 0 phone, 1 u-disk over wifi, 2 u-disk attached directly
                    if (copy.location == 0)
                    {
                        // In operation 1 a phone file lands on the directly attached u-disk, and
                        // its time is read from the written file.
                        if (this.operation == 1)
                        {
                            copy.location = 2;
                            copy.setPath(dir, name);
                            copy.modifiedTime = new File(dir, name).lastModified();
                        }
                        else if (this.operation == 2)
                        {
                            copy.location = 1;
                            copy.setPath(dir, name);
                            // The modified time is taken from the remote file with the same name.
                            // If none matches, the copied record keeps its old time; if the
                            // listing is null or empty, the current time is used.
                            if ((wifiFiles != null) && (wifiFiles.size() > 0))
                            {
                                for (XLFile remote : wifiFiles)
                                {
                                    if (remote.getName().equals(name))
                                    {
                                        copy.modifiedTime = remote.modifiedTime;
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                copy.modifiedTime = System.currentTimeMillis();
                            }
                        }
                    }
                    else
                    {
                        // Files not from the phone land on the phone, and their time is read from
                        // the local file that was written.
                        copy.location = 0;
                        copy.setPath(dir, name);
                        copy.modifiedTime = new File(dir, name).lastModified();
                    }
                    updatedFiles.add(copy);
                }
            }
            // The database and the music category are updated with the destination records only,
            // not with the sources.
            FileDatabase.getInstance().addFiles(updatedFiles);
            UDiskManager.getInstance().updateMusicCategory(updatedFiles);
            if (this.listener != null)
                this.listener.onFinished2(0);
            // Example: with 5 files, 3 copied and 2 skipped give true, while one failure or an
            // early stop gives false. An empty list also gives true.
            if (succeeded.size() + this.skippedCount == list.size())
                allDone = true;
            return allDone;
        }
        if ((this.listener != null) && (list.size() > 0))
        {
            if (list.get(0).location == 0)
                this.listener.onFinished2(1);
            else
                this.listener.onFinished2(2);
        }
        return allDone;
    }

    @Override
    public double getProgress()
    {
        // Returns the total bytes as this task's weight inside CompositeTransferTask, not as a
        // percentage.
        return getTotalBytes();
    }

    public int getSkippedCount()
    {
        return this.skippedCount;
    }

    public long getTotalBytes()
    {
        return this.totalBytes;
    }
}
