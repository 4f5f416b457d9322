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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** A picture folder copied to the USB disk, where one picture of that name is already kept. */
@RunWith(RobolectricTestRunner.class)
public class PictureFolderTest {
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

    private static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    @Test
    public void sameNamePictureAnsweredSkipIsLeftAlone() throws Exception {
        ShadowStatFs.registerStats(disk, 100000, 90000, 90000);
        UDiskConfig config = UDiskConfig.getInstance();
        await("phone folder", () -> config.getPhoneDir() != null
                && new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY)).isDirectory());
        File folder = new File(config.getCategoryDir(FileCategory.E_PICTURE_CATEGORY), "trip");
        File p = write(folder, "p.jpg", "new p");
        File q = write(folder, "q.jpg", "new q");
        FileDatabase.getInstance().addFiles(Arrays.asList(xlFile(p, 0), xlFile(q, 0)));
        File target = new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY), "trip");
        write(target, "p.jpg", "old p");

        CoreTestSupport.sameNameAnswer = 1;
        int asked = CoreTestSupport.sameNameQuestions;
        Message done = run(0, 10, Collections.singletonList(xlFile(folder, 0)));
        // Done, with the one file copied counted and the finished notification saying so.
        assertEquals(0, done.arg1);
        assertEquals(1, done.arg2);
        assertEquals("1个文件已复制", CoreTestSupport.notificationTicker());
        assertEquals(asked + 1, CoreTestSupport.sameNameQuestions);
        assertEquals("old p", new String(Files.readAllBytes(new File(target, "p.jpg").toPath()), StandardCharsets.UTF_8));
        assertEquals("new q", new String(Files.readAllBytes(new File(target, "q.jpg").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void foldersSharingAPrefixKeepTheirOwnTargets() throws Exception {
        ShadowStatFs.registerStats(disk, 100000, 90000, 90000);
        UDiskConfig config = UDiskConfig.getInstance();
        await("phone folder", () -> config.getPhoneDir() != null
                && new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY)).isDirectory());
        File phone = new File(config.getCategoryDir(FileCategory.E_PICTURE_CATEGORY));
        File walk = new File(phone, "walk");
        File walkX = new File(phone, "walkX");
        File nested = new File(walk, "day/one");
        FileDatabase.getInstance().addFiles(Arrays.asList(xlFile(write(walk, "w.jpg", "w"), 0),
                xlFile(write(walkX, "x.jpg", "x"), 0), xlFile(write(nested, "n.jpg", "n"), 0)));

        Message done = run(0, 10, Arrays.asList(xlFile(walkX, 0), xlFile(nested, 0), xlFile(walk, 0)));
        assertEquals(0, done.arg1);
        File target = new File(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
        assertEquals("w", new String(Files.readAllBytes(new File(target, "walk/w.jpg").toPath()), StandardCharsets.UTF_8));
        assertEquals("x", new String(Files.readAllBytes(new File(target, "walkX/x.jpg").toPath()), StandardCharsets.UTF_8));
        assertEquals("n", new String(Files.readAllBytes(new File(target, "walk/day/one/n.jpg").toPath()), StandardCharsets.UTF_8));
    }
}
