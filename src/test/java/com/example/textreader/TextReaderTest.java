/*
 * Drives SimpleTextReaderActivity's pagination, charset handling, kept page and remote fetch
 * directly, on activities that are built but never created. paginate sends message 6 to the
 * download handler, joins readHelper and reads back the stored PageInfo list, keyed by file name
 * and length. PageReader returns each page's text, and allPages joins the pages for comparison
 * with the file's text. Screen size is fixed by setting charsPerLine, linesPerScreen and
 * maxPageBytes before paginating.
 */
package com.example.textreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import android.view.KeyEvent;

import com.dm.common.StorageUtils;
import com.norvinia.model.PageInfo;
import com.norvinia.reader.PageReader;
import com.norvinia.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's own paths, without its screen: pagination, charsets, the kept position. */
@RunWith(RobolectricTestRunner.class)
public class TextReaderTest {
    /**
     * A new temporary folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the given byte-order-mark bytes, then the text in the charset. An empty bom writes
     * the text alone.
     */
    private File write(String name, byte[] bom, String text, Charset charset) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bom);
            out.write(text.getBytes(charset));
        }
        return f;
    }

    private SimpleTextReaderActivity reader(File f) {
        // get() without setup runs no lifecycle callbacks. The file is set directly instead of
        // coming from an intent.
        SimpleTextReaderActivity activity = Robolectric.buildActivity(SimpleTextReaderActivity.class).get();
        activity.file = f;
        return activity;
    }

    /** Message 6 paginates as the reader does; the stored index is read back page by page. */
    private ArrayList<PageInfo> paginate(SimpleTextReaderActivity activity) throws Exception {
        // handleMessage is called on the test thread. The join then waits up to 10 s for
        // readHelper, which message 6 is expected to have started, before the stored index is
        // read.
        activity.downloadHandler.handleMessage(activity.downloadHandler.obtainMessage(6));
        activity.readHelper.join(10000);
        // The index is looked up by file name and length. A rewrite that keeps the same length
        // would share the same key.
        return (ArrayList<PageInfo>) FileHelper.readPageInfos(activity,
                StorageUtils.getFileKey(activity.file.getName(), activity.file.length()));
    }

    private static String allPages(PageReader pages) {
        StringBuilder text = new StringBuilder();
        // Concatenating every page in order must give back the whole text.
        for (int i = 0; i < pages.getPageCount(); i++) {
            text.append(pages.getPageText(i));
        }
        return text.toString();
    }

    @Test
    public void pagesCoverTheTextWithinTheScreenLines() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("line ").append(i).append('\n');
        }
        // 99 chars at 20 a line leave the CR as the last char of a 100-char buffer.
        for (int i = 0; i < 99; i++) {
            // The letters cycle from a to z, with no newline among the 99.
            text.append((char) ('a' + i % 26));
        }
        // A CRLF line break followed by one more short line.
        text.append("\r\nend\n");
        File f = write("book.txt", new byte[0], text.toString(), StandardCharsets.UTF_8);
        SimpleTextReaderActivity activity = reader(f);
        activity.charsPerLine = 20;
        activity.linesPerScreen = 5;
        activity.maxPageBytes = 100;

        ArrayList<PageInfo> pages = paginate(activity);
        for (int i = 0; i < pages.size(); i++) {
            String page = new PageReader(f, pages, 0).getPageText(i);
            // With limit -1, trailing empty strings are kept, so pieces minus one is the count of
            // newlines. For example, "a\nb\n" splits into 3 pieces, giving 2 lines.
            assertTrue("page " + i + ": " + page, page.split("\n", -1).length - 1 <= 5);
        }
        // No text is lost or repeated across page boundaries.
        assertEquals(text.toString(), allPages(new PageReader(f, pages, 0)));
        // Paginating the same file again gives an identical index.
        assertEquals(pages.toString(), paginate(activity).toString());

        // UTF-8 (with its byte-order mark): the emoji's two chars straddle the buffer's end, so the
        // reader fills one char less than asked; the next page still starts and ends on whole lines.
        String wide = "\uFEFF" + "x".repeat(98) + "\uD83D\uDE00\n" + "line\n".repeat(8);
        activity.file = write("wide.txt", new byte[0], wide, StandardCharsets.UTF_8);
        PageReader widePages = new PageReader(activity.file, paginate(activity), 0);
        // Page 1 starts with the whole surrogate pair and holds five newlines, the linesPerScreen
        // limit.
        assertEquals("\uD83D\uDE00\n" + "line\n".repeat(4), widePages.getPageText(1));
    }

    @Test
    public void pagesAreReadInTheFilesCharset() throws Exception {
        String text = "第一章 开始\n天气很好。\n";
        File[] files = {
                write("gb.txt", new byte[0], text, Charset.forName("GB2312")),
                write("u8.txt", new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, text, StandardCharsets.UTF_8),
                write("u16.txt", new byte[] {(byte) 0xFF, (byte) 0xFE}, text, StandardCharsets.UTF_16LE),
        };
        String[] expected = {text, "\uFEFF" + text, text};
        for (int i = 0; i < files.length; i++) {
            SimpleTextReaderActivity activity = reader(files[i]);
            // Tiny limits of 4 characters, 2 lines and 8 bytes force even this short text onto
            // more than one page.
            activity.charsPerLine = 4;
            activity.linesPerScreen = 2;
            activity.maxPageBytes = 8;
            ArrayList<PageInfo> pages = paginate(activity);
            assertTrue(files[i].getName(), pages.size() > 1);
            assertEquals(files[i].getName(), expected[i], allPages(new PageReader(files[i], pages, 0)));
        }
    }

    @Test
    public void leavingKeepsThePageForTheSameFileOnly() throws Exception {
        File f = write("kept.txt", new byte[0], "some text", StandardCharsets.UTF_8);
        SimpleTextReaderActivity activity = reader(f);
        activity.timeHandler = new TimeHandler(activity);
        activity.currentPage = 2;
        // The back key is what stores the current page. The looper is then idled so any work it
        // posted runs before the read-back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh activity for the same file reads back page 2.
        assertEquals(2, reader(f).loadSavedPage());
        // "some text" is 9 bytes and "some other text" is 15, so the rewritten file's key differs
        // and no kept page is found, giving 0.
        write("kept.txt", new byte[0], "some other text", StandardCharsets.UTF_8);
        assertEquals(0, reader(f).loadSavedPage());
    }

    @Test
    public void aRemoteBookIsFetchedIntoTheCacheUnlessTheUserLeft() throws Exception {
        byte[] body = new byte[20000];
        Arrays.fill(body, (byte) 'x');
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/webdav/book.txt", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/webdav/book.txt";
            File cached = new File(tmp.getRoot(), "cached.txt");
            SimpleTextReaderActivity activity = reader(null);
            // run() is called on the test thread, so the cache file is complete when it returns.
            new OpenFileRunnable(activity, url, cached.getPath()).run();
            assertArrayEquals(body, Files.readAllBytes(cached.toPath()));

            // The first copy is deleted, so the existence check below reflects only the second
            // run.
            cached.delete();
            // hasPendingRead false stands for the user having left. In that case the same fetch
            // must write no cache file.
            activity.hasPendingRead = false;
            new OpenFileRunnable(activity, url, cached.getPath()).run();
            assertFalse(cached.exists());
        } finally {
            // Stops the server at once, with no grace period.
            server.stop(0);
        }
    }
}
