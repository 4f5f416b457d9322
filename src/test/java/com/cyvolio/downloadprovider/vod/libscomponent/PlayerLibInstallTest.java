/*
 * Follows the player libraries' zip from a download-complete broadcast to the files installed in
 * the app's files folder. install writes the zip where LibsDownloadHelper looks for it, saves the
 * download id, sends the broadcast, and runs the service that the broadcast started. Each outcome
 * arrives as a local broadcast and is appended to results in order. The expected checksum comes
 * from system properties, so the same zip is tried first with a wrong MD5 and then with the right
 * one.
 */
package com.cyvolio.downloadprovider.vod.libscomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The player libraries' zip, reported downloaded by the download manager, through to the install. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLibInstallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One Boolean per install attempt, filled by the local receiver below in arrival order.
     */
    private final ArrayList<Boolean> results = new ArrayList<Boolean>();

    @Test
    public void zipIsInstalledOnlyWhenItsChecksumMatches() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getBooleanExtra("extraBoolean_PlayerResult", false));
            }
        }, new IntentFilter("action_xl_downlaod_playerlib"));
        // Robolectric numbers downloads from 0, the platform from 1 (0 is "none" to the receiver).
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
        byte[] zip = zip();
        // The MD5 of exactly the bytes that install writes.
        String md5 = md5(zip);

        // The reversed MD5 has the same length but a different value. It must report false,
        // install no library, and leave the library version empty.
        install(zip, new StringBuilder(md5).reverse().toString());
        assertFalse(results.get(0));
        assertFalse(new File(app.getFilesDir(), "libuplayer23.so").exists());
        assertEquals("", LibsDownloadHelper.getLibVersion(app));

        install(zip, md5);
        assertTrue(results.get(1));
        assertEquals("player", new String(Files.readAllBytes(new File(app.getFilesDir(), "libuplayer23.so").toPath())));
        assertTrue(new File(app.getFilesDir(), "libuffmpeg.so").exists());
        assertEquals("2.1.3.15", LibsDownloadHelper.getLibVersion(app));
        assertFalse(new File(LibsDownloadHelper.getLibZipPath()).exists());
    }

    /** The zip downloaded, and the download manager reporting it complete. */
    private void install(byte[] zip, String expectedMd5) throws Exception {
        // Both properties get the same value, so the result does not depend on which of the two is
        // read.
        System.setProperty("udisk.playerlib.md5", expectedMd5);
        System.setProperty("udisk.playerlib.x86.md5", expectedMd5);
        // As LibsDownloadHelper.startDownload does; Robolectric refuses its folder "/download/",
        // which the platform takes at the app's target SDK.
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/player_lib.zip"));
        // The id saved here is the one the complete broadcast below carries.
        long id = manager.enqueue(request);
        LibsDownloadHelper.saveDownloadId(app, id);
        // Marks the request successful on its shadow, so the download manager reports this
        // download as done.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        LibsDownloadHelper.ensureDownloadDir();
        // The folder must exist before the zip is written into it.
        Files.write(new File(LibsDownloadHelper.getLibZipPath()).toPath(), zip);

        // The app's start has already started UsbService.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services but does not run them. The service is therefore
        // built from the recorded intent and started by hand, with flags 0 and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(VodPlayerInstallLibService.class, start).create().startCommand(0, 1);
        // The result is a local broadcast posted to the main looper, so idling again delivers it
        // to the receiver before the asserts read results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String md5(byte[] data) throws Exception {
        // Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros to
        // 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /**
     * The two libraries zipped in a folder that has its own entry, with a comment that makes the
     * zip's MD5 begin with 0.
     */
    private static byte[] zip() throws Exception {
        // Tries the comments "0", "1" and so on until the zip's MD5 begins with 0. On average one
        // try in sixteen succeeds.
        for (int n = 0;; n++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream out = new ZipOutputStream(bytes);
            // A folder entry with a trailing slash comes before the two library entries inside it.
            ZipEntry folder = new ZipEntry("armeabi/");
            // Fixed entry times make the zip bytes depend only on n, not on when the test runs.
            folder.setTime(0);
            out.putNextEntry(folder);
            out.closeEntry();
            for (String name : new String[] {"libuffmpeg.so", "libuplayer23.so"}) {
                ZipEntry entry = new ZipEntry("armeabi/" + name);
                entry.setTime(0);
                out.putNextEntry(entry);
                // The contents are "ffmpeg" and "player". The test reads libuplayer23.so back as
                // "player".
                out.write(name.equals("libuffmpeg.so") ? "ffmpeg".getBytes() : "player".getBytes());
                out.closeEntry();
            }
            out.setComment(String.valueOf(n));
            out.close();
            // Only the MD5 decides whether to stop. The bytes returned are the same ones that were
            // hashed.
            if (md5(bytes.toByteArray()).startsWith("0")) {
                return bytes.toByteArray();
            }
        }
    }
}
