/*
 * Runs FileScannerService over a temporary phone folder and reads the result back through
 * FileModel and FileDatabase, then checks that SplashActivity asks for a phone scan only when
 * last_scan_ok_time is old enough. Before each test the FileDatabase singleton is closed and
 * dropped, because it keeps the application of the test that created it, so a new one is built on
 * this test's application.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileCategoryInfo;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.FileModel;
import com.cyvolio.downloadprovider.filemanager.model.FileScanManager;
import com.cyvolio.udisk.ui.SplashActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FileScannerServiceTest {
    /**
     * Each test gets a new folder, deleted when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    /** The file index singleton holds the application of the test that made it. */
    public static void newApplication() throws Exception {
        UDiskConfig.getInstance().setMode(0);
        java.lang.reflect.Field field = FileDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Only an index that was already made is closed; with none there is nothing to close, and
        // the field stays null.
        if (field.get(null) != null) {
            ((FileDatabase) field.get(null)).close();
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        newApplication();
    }

    private ServiceController<FileScannerService> startService(Intent intent) {
        // Creates the service, then calls onStartCommand with flags 0 and start id 1, as the
        // platform would.
        return Robolectric.buildService(FileScannerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void scanOfPhoneFolderStoresOneRecordPerFileAndFileModelCountsThem() throws Exception {
        File dir = tmp.newFolder("phone");
        // Six files: four with known extensions, one without an extension, and one hidden, with
        // notes.txt in a subfolder whose parent is made first.
        for (String name : new String[] { "clip.mp4", "song.mp3", "photo.jpg", "docs/notes.txt", "README", ".hidden.mp3" }) {
            File f = new File(dir, name);
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), new byte[] { 1, 2, 3 });
        }
        Intent intent = new Intent(app, FileScannerService.class)
                .putExtra(FileScannerService.EXTRA_PATHS, new String[] { dir.getPath() });
        ServiceController<FileScannerService> service = startService(intent);
        // The scan runs in the background, so the test waits, for up to the helper's 15 seconds,
        // until the service stops itself, which marks the end of the scan.
        CoreTestSupport.await("scan", () -> shadowOf(service.get()).isStoppedBySelf());

        Map<FileCategory, Integer> counts = new HashMap<FileCategory, Integer>();
        for (FileCategoryInfo info : FileModel.getInstance().loadFiles(0)) {
            counts.put(info.category, info.count);
        }
        Map<FileCategory, Integer> expected = new HashMap<FileCategory, Integer>();
        expected.put(FileCategory.E_VIDEO_CATEGORY, 1);
        expected.put(FileCategory.E_MUSIC_CATEGORY, 1);
        expected.put(FileCategory.E_PICTURE_CATEGORY, 1);
        expected.put(FileCategory.E_BOOK_CATEGORY, 1);
        // The map holds exactly the four categories with one file each, so README, .hidden.mp3 and
        // any other category must not show up in the counts.
        assertEquals(expected, counts);
        // The book query sorted by LASTMODIFY returns notes.txt with its full path, so files in
        // subfolders are indexed as well.
        assertEquals(new File(dir, "docs/notes.txt").getPath(), FileDatabase.getInstance()
                .queryFiles(FileCategory.E_BOOK_CATEGORY.ordinal(), "LASTMODIFY", false, 0).get(0).path);
        // A finished scan stores a positive time under last_scan_ok_time, which the splash test
        // below reads.
        assertTrue(UDiskConfig.getInstance().getLong2("last_scan_ok_time", 0) > 0);
    }

    @Test
    public void splashScansPhoneOnlyWhenScanIntervalHasPassed() {
        // A scan that finished just now is still inside the interval.
        UDiskConfig.getInstance().putLong("last_scan_ok_time", System.currentTimeMillis());
        // The app's start has already started UsbService.
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(SplashActivity.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        // The default of true means the extra must be present and false: no phone scan.
        assertFalse(started.getBooleanExtra(FileScannerService.EXTRA_SCAN_LOCAL, true));
        ServiceController<FileScannerService> service = startService(started);
        // Started with that intent, the service does not scan the phone and stops itself at once.
        assertFalse(FileScanManager.getInstance().isLocalScanning());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // 60001 ms ago is past the interval, so the splash must now ask for a phone scan.
        UDiskConfig.getInstance().putLong("last_scan_ok_time", System.currentTimeMillis() - 60001L);
        Robolectric.buildActivity(SplashActivity.class).create();
        // Here the default is false, so the extra must be present and true.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra(FileScannerService.EXTRA_SCAN_LOCAL, false));
    }
}
