/*
 * Copies picture folders from the phone's picture category folder into the picture category folder
 * returned by getCategoryFile, then checks the files there and the finishing message. The disk
 * folder is made once for the class. Before each test its size is registered and the test waits
 * for the target folder to exist. Each test writes source files, adds them to FileDatabase, calls
 * CoreTestSupport.run with the folders and reads the copies back.
 */
package com.cyvolio.udisk;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static com.cyvolio.udisk.CoreTestSupport.run;
import static com.cyvolio.udisk.CoreTestSupport.xlFile;
import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Picture folders copied to the USB disk: one where a picture of that name is already kept, and
 * folders whose names share a prefix or lie inside each other.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureFolderTest {
    /**
     * Shared by all tests in the class; its stats are registered again before each test.
     */
    static File disk;

    @BeforeClass
    public static void plugDisk() throws Exception {
        disk = new File(CoreTestSupport.usbPrefix(), "disk3");
        disk.mkdir();
    }

    @AfterClass
    public static void unplug() {
        System.clearProperty("usbhotplug.prefix");
    }

    private static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    @Before
    public void awaitPhoneFolder() throws Exception {
        // Gives the disk 100000 blocks with 90000 free and available, so it has room for the
        // copies.
        ShadowStatFs.registerStats(disk, 100000, 90000, 90000);
        UDiskConfig config = UDiskConfig.getInstance();
        // Waits for both a phone folder and the target picture folder, which the copies below
        // need.
        await("phone folder", () -> config.getPhoneDir() != null
                && new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY)).isDirectory());
    }

    private static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        // The folders are created first because Files.write does not make parent directories; an
        // existing file is overwritten.
        return Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    @Test
    public void sameNamePictureAnsweredSkipIsLeftAlone() throws Exception {
        UDiskConfig config = UDiskConfig.getInstance();
        File folder = new File(config.getCategoryDir(FileCategory.E_PICTURE_CATEGORY), "trip");
        File p = write(folder, "p.jpg", "new p");
        File q = write(folder, "q.jpg", "new q");
        FileDatabase.getInstance().addFiles(Arrays.asList(xlFile(p, 0), xlFile(q, 0)));
        File target = new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY), "trip");
        // An older p.jpg already sits in the target folder, so p.jpg meets a name clash and q.jpg
        // does not.
        write(target, "p.jpg", "old p");

        CoreTestSupport.sameNameAnswer = 1;
        // The counter may already hold questions from earlier tests, so only its rise is checked.
        int asked = CoreTestSupport.sameNameQuestions;
        Message done = run(0, 10, Collections.singletonList(xlFile(folder, 0)));
        // Done, with the one file copied counted and the finished notification saying so.
        assertEquals(0, done.arg1);
        // Only q.jpg counts, since p.jpg is left as it was.
        assertEquals(1, done.arg2);
        assertEquals("1个文件已复制", CoreTestSupport.notificationTicker());
        // Exactly one question is asked, for p.jpg alone.
        assertEquals(asked + 1, CoreTestSupport.sameNameQuestions);
        // The target keeps the old p.jpg, while q.jpg arrives with the new text.
        assertEquals("old p", read(target, "p.jpg"));
        assertEquals("new q", read(target, "q.jpg"));
    }

    @Test
    public void foldersSharingAPrefixKeepTheirOwnTargets() throws Exception {
        UDiskConfig config = UDiskConfig.getInstance();
        File phone = new File(config.getCategoryDir(FileCategory.E_PICTURE_CATEGORY));
        File walk = new File(phone, "walk");
        File walkX = new File(phone, "walkX");
        File nested = new File(walk, "day/one");
        FileDatabase.getInstance().addFiles(Arrays.asList(xlFile(write(walk, "w.jpg", "w"), 0),
                xlFile(write(walkX, "x.jpg", "x"), 0), xlFile(write(nested, "n.jpg", "n"), 0)));

        // The folders are passed out of order, and nested is listed even though walk already
        // contains it.
        Message done = run(0, 10, Arrays.asList(xlFile(walkX, 0), xlFile(nested, 0), xlFile(walk, 0)));
        assertEquals(0, done.arg1);
        File target = new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
        assertEquals("w", read(target, "walk/w.jpg"));
        // x.jpg lies under walkX and not inside walk, so the shared prefix is not taken as a
        // parent folder.
        assertEquals("x", read(target, "walkX/x.jpg"));
        assertEquals("n", read(target, "walk/day/one/n.jpg"));
    }
}
