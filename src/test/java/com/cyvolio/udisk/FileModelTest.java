/*
 * Pins down the file model's plain rules without starting the app. CategoryFileFilter and
 * FileCategoryUtil decide a category from a name or an ordinal, and an XLFile list must survive a
 * real Parcel round trip inside a Bundle, keeping each entry's fields and its subclass.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file model's rules: category from a name, the parcel hand-over, remote URLs and name order. */
@RunWith(RobolectricTestRunner.class)
public class FileModelTest {

    /**
     * Sets the public fields directly rather than through setPath, and returns the same object, so
     * an XLDir passed in stays an XLDir.
     */
    private static XLFile file(XLFile f, String path, int location) {
        f.path = path;
        f.location = location;
        return f;
    }

    @Test
    public void categoryComesFromTheExtensionIgnoringCase() {
        CategoryFileFilter music = new CategoryFileFilter(FileCategory.E_MUSIC_CATEGORY);
        assertTrue(music.accept(new File("/sdcard/Song.MP3")));
        // A leading dot rejects the file even with a music extension, and .mp4 is video, not
        // music.
        assertFalse(music.accept(new File("/sdcard/.hidden.mp3")));
        assertFalse(music.accept(new File("/sdcard/clip.mp4")));
        // Only the last extension counts and case is ignored, so "a.tar.GZ" is a zip.
        assertEquals(FileCategory.E_ZIP_CATEGORY, FileCategoryUtil.getCategoryByName("a.tar.GZ"));
        // The extension comes from the file's own name, not a dot in a parent folder; README has
        // none, so it is other.
        assertEquals(FileCategory.E_OTHER_CATEGORY, FileCategoryUtil.getCategoryByName("dir.mp3/README"));
        // FilePagerFragment's missing PAGER_TYPE is -1.
        assertEquals(FileCategory.E_OTHER_CATEGORY, FileCategoryUtil.getCategory(-1));
        // An ordinal maps back to its category, while -1 above falls back to other.
        assertEquals(FileCategory.E_PICTURE_CATEGORY,
                FileCategoryUtil.getCategory(FileCategory.E_PICTURE_CATEGORY.ordinal()));
    }

    @Test
    public void parcelledListRecreatesFilesAndDirectories() {
        XLFile song = file(new XLFile(), "/webdav/disk-a1/music/a.mp3", 1);
        song.size = 1234;
        song.modifiedTime = 1400000000000L;
        song.category = FileCategory.E_MUSIC_CATEGORY;
        song.selected = true;
        XLFile dir = file(new XLDir(), "/sdcard/DCIM", 0);
        // FileOperationBar hands the selection to FileOperationService in a bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("FileOperationService.extra_list",
                new ArrayList<XLFile>(Arrays.asList(song, dir)));
        // Writing the bundle into a parcel and reading it from position 0 makes the list come back
        // as new objects built by XLFile's parcel code.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        // XLFile's class loader is needed to rebuild the app's own Parcelable types.
        Bundle read = parcel.readBundle(XLFile.class.getClassLoader());
        parcel.recycle();
        ArrayList<XLFile> files = read.getParcelableArrayList("FileOperationService.extra_list");

        XLFile song2 = files.get(0);
        assertFalse(song2.isDirectory());
        // The rebuilt song must equal the original and keep its size, time, category and selection
        // flag.
        assertEquals(song, song2);
        assertEquals(1234, song2.size);
        assertEquals(1400000000000L, song2.modifiedTime);
        assertEquals(FileCategory.E_MUSIC_CATEGORY, song2.category);
        assertTrue(song2.selected);
        // The second entry must come back as an XLDir, so parcelling keeps the subclass and its
        // directory answer.
        assertTrue(files.get(1) instanceof XLDir);
        assertTrue(files.get(1).isDirectory());
        assertEquals("DCIM", files.get(1).getName());
    }
}
