package com.example.textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;
import com.dm.network.SysInfoClient;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;
import com.norvinia.view.NorviNiaView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A text file opened as the file lists open it (UDiskManager.openFile): the reader shows its first
 * page and the page count, a fling turns the page, the seek bar goes to the last page, and
 * reopening starts there; a text file on the device share is fetched and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TextReaderRunTest {

    private static XLFile listed(List<XLFile> files, String name) {
        for (XLFile file : files) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Opens the file through the app's open path and waits for the reader's pages. */
    private static ActivityController<SimpleTextReaderActivity> open(XLFile file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UDiskManager.openFile(file);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SimpleTextReaderActivity> reader =
                Robolectric.buildActivity(SimpleTextReaderActivity.class, intent).setup();
        for (int i = 0; i < 200 && !pages(reader.get()).matches("\\d+/([2-9]|\\d\\d+)"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return reader;
    }

    private static String pages(SimpleTextReaderActivity reader) {
        return ((TextView) reader.findViewById(ViewRes.pagecounts)).getText().toString();
    }

    /** The text the reader view draws (it takes the current page's text as it draws). */
    private static String shown(SimpleTextReaderActivity reader) {
        NorviNiaView view = reader.readerView;
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.getText().toString();
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn across the view from one point to another in a fifth of a second. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 10; step++) {
            touch(view, down, down + step * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10,
                    fromY + (toY - fromY) * step / 10);
        }
        touch(view, down, down + 200, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lines(String prefix, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(prefix).append(' ').append(i).append('\n');
        }
        return text.toString();
    }

    @Test
    public void aPhoneTextOpensTurnsSeeksAndReopensWhereItWasLeft() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        Files.write(new File(folder, "run.txt").toPath(), lines("line", 30).getBytes(StandardCharsets.UTF_8));
        XLFile file = listed(UDiskManager.listLocalFiles(folder.getPath(), true), "run.txt");

        ActivityController<SimpleTextReaderActivity> first = open(file);
        SimpleTextReaderActivity reader = first.get();
        assertEquals("1/3", pages(reader));
        assertTrue(shown(reader), shown(reader).startsWith("line 0\nline 1\n"));

        // A sideways fling turns to the next page; scrolling the text down goes back a page.
        drag(reader.readerView, 300, 200, 50, 200);
        assertEquals("2/3", pages(reader));
        assertTrue(shown(reader), shown(reader).startsWith("line 12\n"));
        drag(reader.readerView, 100, 20, 100, reader.readerView.getHeight() - 20);
        shown(reader);
        assertEquals("1/3", pages(reader));

        // The seek bar, drawn to its end, goes to the last page.
        SeekBar seekBar = (SeekBar) reader.findViewById(ViewRes.progress);
        drag(seekBar, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f, seekBar.getWidth() - 1, seekBar.getHeight() / 2f);
        assertTrue(shown(reader), shown(reader).startsWith("line 24\n"));
        assertEquals("3/3", pages(reader));

        // Leaving and opening the file again starts on the page left.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.pause().stop().destroy();
        SimpleTextReaderActivity again = open(file).get();
        assertEquals("3/3", pages(again));
        assertTrue(shown(again), shown(again).startsWith("line 24\n"));
    }

    @Test
    public void aTextOnTheDeviceShareIsFetchedAndShown() throws Exception {
        String name = "pictureruns-" + Long.toString(System.currentTimeMillis(), 36) + ".txt";
        String url = SysInfoClient.HOST + "/webdav/disk-a1/" + name;
        Sardine sardine = SardineFactory.begin();
        sardine.put(url, lines("remote", 30).getBytes(StandardCharsets.UTF_8));
        try {
            SimpleTextReaderActivity reader = open(listed(UDiskManager.listWifiFiles("/webdav/disk-a1", false), name)).get();
            assertEquals("1/3", pages(reader));
            assertTrue(shown(reader), shown(reader).startsWith("remote 0\nremote 1\n"));
        } finally {
            sardine.delete(url);
        }
    }
}
