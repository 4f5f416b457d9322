package com.cyvolio.downloadprovider.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** Volume paths end in "/" and a folder's sizes come from its file system. */
@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void sizesOfAFolder() {
        String primary = StoragePaths.getPrimaryPath();
        assertTrue(primary.endsWith("/"));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", primary);
        assertEquals(primary, StoragePaths.getPaths(null).get(0));
        assertTrue(StoragePaths.isPrimaryStorage(primary + "Music"));

        // 100 blocks, 30 free of which 25 available to the app.
        ShadowStatFs.registerStats(primary, 100, 30, 25);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(100 * block, StoragePaths.getTotalSize(primary));
        assertEquals(25 * block, StoragePaths.getAvailableSize(primary));
        assertEquals(75 * block, StoragePaths.getUsedSize(primary));
    }
}
