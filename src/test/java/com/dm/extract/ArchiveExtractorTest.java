package com.dm.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dm.extract.exception.CancelledException;
import com.dm.extract.exception.EmptyArchiveException;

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
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the extractor reports. */
    static class Recorder implements ExtractListener {
        long progress, total;
        Boolean result;
        Exception exception;
        public void onProgress(long progress, long total) { this.progress = progress; this.total = total; }
        public void onFinished(boolean result, Exception exception) { this.result = result; this.exception = exception; }
    }

    private File zip(String dir, String name, byte[] data) throws Exception {
        File f = tmp.newFile("a.zip");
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
        assertEquals(5, r.progress);
        assertEquals(5, r.total);
    }

    @Test
    public void cancelDuringZipReportsCancelledException() throws Exception {
        File zip = zip("d/", "big.bin", new byte[5000]);
        final ArchiveExtractor extractor = new ArchiveExtractor();
        Recorder r = new Recorder() {
            @Override public void onProgress(long progress, long total) { super.onProgress(progress, total); extractor.cancel(); }
        };
        assertFalse(extractor.extract(zip.getPath(), new File(tmp.getRoot(), "out").getPath(), ArchiveType.ZIP, r));
        assertFalse(r.result);
        assertTrue(r.exception instanceof CancelledException);
        assertEquals(1024, r.progress);
    }

    @Test
    public void extractsRarAndReportsEmptyRar() throws Exception {
        File rar = tmp.newFile("a.rar");
        Files.write(rar.toPath(), TestArchives.rar4("sub\\b.txt", "rar data".getBytes(StandardCharsets.US_ASCII)));
        File out = new File(tmp.getRoot(), "out");
        Recorder r = new Recorder();
        assertTrue(new ArchiveExtractor().extract(rar.getPath(), out.getPath(), ArchiveType.RAR, r));
        assertEquals("rar data", new String(Files.readAllBytes(new File(out, "sub/b.txt").toPath()), StandardCharsets.US_ASCII));

        File empty = tmp.newFile("empty.rar");
        Files.write(empty.toPath(), TestArchives.rar4(null, null));
        assertFalse(new ArchiveExtractor().extract(empty.getPath(), out.getPath(), ArchiveType.RAR, r));
        assertTrue(r.exception instanceof EmptyArchiveException);
    }
}
