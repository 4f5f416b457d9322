/*
 * Seeds a picture, a song and a video on the phone's external storage and runs a local scan
 * through FileScannerService. It then selects the pictures and music rows in OneKeyBackActivity
 * and starts the backup. Once the success toast appears, it checks that both files arrived byte
 * for byte in their category folders on the disk, that the video did not, and that the originals
 * remain. Mode 1 and the phone's folder must be ready first, and the scan must have stopped before
 * the activity reads category sizes.
 */
package com.cyvolio.udisk.ui;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.udisk.CoreTestSupport;
import com.cyvolio.udisk.FileScannerService;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * One-key backup to a USB disk (a folder under the native stand-in's mount prefix): the chosen
 * categories of the phone, pictures and music, are copied into the phone's folder on the disk.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyBackupTest {
    static File disk;

    @BeforeClass
    public static void plugDisk() throws Exception {
        disk = new File(CoreTestSupport.usbPrefix(), "disk1");
        assertTrue(disk.mkdir());
    }

    /**
     * Writes a file of the given size under external storage, creating parent folders as needed.
     * Only the first byte is set, from the name's first letter, so the seeded files' contents
     * differ.
     */
    private static File seed(String name, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        byte[] data = new byte[size];
        data[0] = (byte) name.charAt(0);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void picturesAndMusicAreCopiedToTheDisk() throws Exception {
        // Registers block counts for the disk with the StatFs shadow, so space queries on it
        // return non-zero sizes.
        ShadowStatFs.registerStats(disk, 100000, 90000, 90000);
        UDiskConfig config = UDiskConfig.getInstance();
        assertEquals(1, config.getMode());
        await("phone folder", () -> config.getPhoneDir() != null);
        // 3 << 20 is 3MB and 5 << 20 is 5MB, which is why row 0 reads 共3MB and the selection of
        // rows 0 and 2 reads 8MB below.
        File picture = seed("DCIM/a.jpg", 3 << 20);
        File song = seed("Music/b.mp3", 5 << 20);
        seed("Movies/c.mp4", 700);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), FileScannerService.class)
                .putExtra(FileScannerService.EXTRA_SCAN_LOCAL, true);
        ServiceController<FileScannerService> scanner = Robolectric.buildService(FileScannerService.class, scan)
                .create().startCommand(0, 1);
        await("scan", () -> shadowOf(scanner.get()).isStoppedBySelf());

        OneKeyBackActivity backup = Robolectric.buildActivity(OneKeyBackActivity.class).setup().get();
        ListView list = (ListView) backup.findViewById(R.id.target_list);
        // Waits until all five rows are laid out and row 0 shows the 3MB picture total, because
        // the sizes load after the activity is set up and clicking earlier could select rows that
        // are not there yet.
        await("category sizes", () -> list.getChildCount() == 5
                && "共3MB".equals(((TextView) list.getChildAt(0).findViewById(R.id.type_details)).getText().toString()));
        // Pictures (row 0) and music (row 2); videos stay behind.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("已选择：8MB",
                ((TextView) backup.findViewById(R.id.selected_space_details)).getText().toString());
        // A second tap while the categories of the first are still loading leaves that backup running.
        backup.findViewById(R.id.btn_backup).performClick();
        backup.findViewById(R.id.btn_backup).performClick();
        await("backup finished", () -> backup.getString(R.string.backup_success).equals(ShadowToast.getTextOfLatestToast()));

        File pictures = new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
        File music = new File(config.getCategoryFile(FileCategory.E_MUSIC_CATEGORY));
        assertTrue(pictures.getPath().startsWith(disk.getPath()));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(pictures, "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(music, "b.mp3").toPath()));
        // The video category was not selected, so c.mp4 must be absent from the disk's video
        // folder.
        assertFalse(new File(config.getCategoryFile(FileCategory.E_VIDEO_CATEGORY), "c.mp4").exists());
        assertTrue(picture.exists() && song.exists());
    }
}
