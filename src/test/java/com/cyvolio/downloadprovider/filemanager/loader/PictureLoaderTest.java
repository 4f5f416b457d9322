/*
 * Tests the picture-folder scan and folder deletion against the file database, which each test
 * fills directly with made-up rows. The scan reports through a main-looper handler. load sets the
 * location, starts the loader and waits for the completion message, then returns that message's
 * payload.
 */
package com.cyvolio.downloadprovider.filemanager.loader;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.PictureFolder;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.FileScannerServiceTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureLoaderTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh application, so rows from one test do not reach the next.
        FileScannerServiceTest.newApplication();
    }

    /**
     * Builds a 10-byte row whose modified time is the given day and hour of one month, so rows
     * order by day. The location is stored as given.
     */
    private static XLFile file(String path, int location, int day, int hour) {
        XLFile file = new XLFile();
        file.path = path;
        file.location = location;
        file.size = 10;
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MAY, day, hour, 0);
        file.modifiedTime = time.getTimeInMillis();
        return file;
    }

    private static List<String> paths(List<XLFile> files) {
        List<String> ret = new ArrayList<String>();
        for (XLFile file : files) {
            ret.add(file.path);
        }
        return ret;
    }

    /** Runs the loader and returns what it hands to its handler. */
    private static Object load(FileLoader loader, int location) throws Exception {
        // A one-element array lets the anonymous handler hand its result back to this method.
        final Object[] result = new Object[1];
        loader.setLocation(location);
        loader.load(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FileLoader.MSG_LOAD_ITEM_COMPLETE) {
                    result[0] = msg.obj;
                }
            }
        });
        // Waits until the completion message has set the result, so that message must carry a
        // non-null obj.
        await("loaded", () -> result[0] != null);
        return result[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pictureFoldersCountAllAndKeepFourNewestSamples() throws Exception {
        List<XLFile> files = new ArrayList<XLFile>();
        // Six pictures in /p/old on days 1 to 6, then one in /p/new on day 9. The folder with the
        // newer picture must be listed first.
        for (int day = 1; day <= 6; day++) {
            files.add(file("/p/old/" + day + ".jpg", 0, day, 9));
        }
        files.add(file("/p/new/x.jpg", 0, 9, 9));
        FileDatabase.getInstance().addFiles(files);

        List<PictureFolder> folders = (List<PictureFolder>) load(new PictureScanner(), 0);

        assertEquals("new", folders.get(0).getName());
        // The old folder counts all six pictures but keeps only the four newest as samples, newest
        // first: 6.jpg down to 3.jpg.
        assertEquals(6, folders.get(1).getCount());
        assertEquals(Arrays.asList("/p/old/6.jpg", "/p/old/5.jpg", "/p/old/4.jpg", "/p/old/3.jpg"),
                paths(folders.get(1)));
    }

    @Test
    public void deletingFolderDropsRowsBelowItOnly() throws Exception {
        FileDatabase db = FileDatabase.getInstance();
        // Rows in /p/a, in its subfolder /p/a/b, in the sibling /p/ab, and one more /p/a row with
        // location 1.
        db.addFiles(Arrays.asList(file("/p/a/1.jpg", 0, 1, 9), file("/p/a/b/2.jpg", 0, 1, 9),
                file("/p/ab/3.jpg", 0, 1, 9), file("/p/a/4.jpg", 1, 1, 9)));
        XLDir dir = new XLDir();
        dir.path = "/p/a";
        dir.location = 0;

        db.deleteRecord(dir);

        // Of the rows this query returns, only /p/ab/3.jpg is left. Deleting /p/a removes its
        // direct child and the deeper /p/a/b/2.jpg, but not /p/ab, which shares the text "/p/a"
        // without lying below it.
        assertEquals(Arrays.asList("/p/ab/3.jpg"),
                paths(db.queryFiles(FileCategory.E_PICTURE_CATEGORY.ordinal(), "NAME", true, 0)));
    }
}
