/*
 * Builds a small zip whose folder and file names are Chinese text encoded in GBK, then extracts it
 * with ArchiveExtractor. It checks the extracted content at the decoded path and what the listener
 * was told.
 */
package com.dm.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveExtractorTest {
    /**
     * A fresh folder is made before each test and deleted after it, so the archive and the
     * extracted tree leave nothing behind.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the extractor reports. */
    static class Recorder implements ExtractListener {
        /**
         * Only the values from the last onProgress call are kept.
         */
        long progress, total;
        /**
         * A Boolean, so null shows onFinished was never called; assertTrue on null then fails with
         * a NullPointerException.
         */
        Boolean result;
        Exception exception;
        public void onProgress(long progress, long total) { this.progress = progress; this.total = total; }
        public void onFinished(boolean result, Exception exception) { this.result = result; this.exception = exception; }
    }

    /**
     * newFile fails if "a.zip" already exists in the folder, so this can be called only once per
     * test. The directory entry goes first, and its name must end in "/" to be read as a folder.
     */
    private File zip(String dir, String name, byte[] data) throws Exception {
        File f = tmp.newFile("a.zip");
        // With a charset other than UTF-8, names are written as GBK bytes without the zip UTF-8
        // flag, so the extractor has to decode them as GBK to find 子目录/文本.txt.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f), Charset.forName("GBK"))) {
            out.putNextEntry(new ZipEntry(dir));
            out.putNextEntry(new ZipEntry(dir + name));
            out.write(data);
        }
        return f;
    }

    @Test
    public void extractsZipWithGbkNamesIntoFolder() throws Exception {
        File zip = zip("子目录/", "文本.txt", "hello".getBytes(StandardCharsets.UTF_8));
        File out = new File(tmp.getRoot(), "out");
        Recorder r = new Recorder();
        assertTrue(new ArchiveExtractor().extract(zip.getPath(), out.getPath(), ArchiveType.ZIP, r));
        assertEquals("hello", new String(Files.readAllBytes(new File(out, "子目录/文本.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(r.result);
        assertNull(r.exception);
        // "hello" is five UTF-8 bytes, so progress and total both at 5 means they count
        // uncompressed file bytes, with nothing added for the directory entry.
        assertEquals(5, r.progress);
        assertEquals(5, r.total);
    }
}
