/*
 * Checks that createNumberedFileName returns a free name unchanged and otherwise adds the first
 * free number in parentheses, before the extension or at the end of a name without one.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Names for a second file of the same name: numbered before the extension, none added without. */
@RunWith(RobolectricTestRunner.class)
public class NumberedNameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void takenNamesGetTheFirstFreeNumber() throws Exception {
        File dir = tmp.getRoot();
        // a(1).txt is taken as well, so a.txt skips 1 and gets a(2).txt, while README, having no
        // extension, gets README(1).
        for (String taken : new String[] {"a.txt", "a(1).txt", "README"}) {
            new File(dir, taken).createNewFile();
        }
        String parent = dir.getPath();
        assertEquals("a(2).txt", UDiskManager.createNumberedFileName(parent, "a.txt", UDiskManager.localNameChecker));
        assertEquals("README(1)", UDiskManager.createNumberedFileName(parent, "README", UDiskManager.localNameChecker));
        // No b.txt exists, so the name comes back as given.
        assertEquals("b.txt", UDiskManager.createNumberedFileName(parent, "b.txt", UDiskManager.localNameChecker));
    }
}
