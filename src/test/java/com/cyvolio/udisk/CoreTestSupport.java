package com.cyvolio.udisk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the core tests: a fresh process (the app's singletons cleared before the app
 * starts), and FileOperationService jobs run the way FileOperationBar runs them, with the
 * same-name question answered as given.
 */
public final class CoreTestSupport {
    /** Answer to MSG_SAME_FILE (OperationSlot.progress): 1 skip, 3 keep both. */
    static int sameNameAnswer = 3;
    static int sameNameQuestions;
    /** Titles of the operation notification seen while progress came in. */
    static final List<String> progressTitles = new ArrayList<String>();

    private CoreTestSupport() {
    }

    /** Each test is a new process: the process-wide singletons start empty. */
    public static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {UDiskConfig.class, UdiskMonitor.class, FileDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        if (BrothersApplication.application != null) {
            UDiskManager.instance = null;
        }
    }

    /** A new process whose USB disks are the folders under a new mount prefix, removed when the JVM ends. */
    public static File usbPrefix() throws Exception {
        TemporaryFolder usb = new TemporaryFolder();
        usb.create();
        Runtime.getRuntime().addShutdownHook(new Thread(usb::delete));
        System.setProperty("usbhotplug.prefix", usb.getRoot().getPath());
        newProcess();
        return usb.getRoot();
    }

    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static XLFile xlFile(File f, int location) {
        XLFile x = new XLFile();
        x.setPath(f.getPath());
        x.size = f.length();
        x.location = location;
        return x;
    }

    static Message run(int op, List<XLFile> files) throws Exception {
        return run(op, 0, files);
    }

    /**
     * Runs one job (sub-op 10: picture folders) and returns its final message (MSG_COPY, MSG_MOVE
     * or MSG_DELETE).
     */
    static Message run(int op, int subOp, List<XLFile> files) throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final FileOperationService service = Robolectric.buildService(FileOperationService.class).create().get();
        final Message[] done = new Message[1];
        service.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FileOperationService.MSG_SAME_FILE) {
                    sameNameQuestions++;
                    OperationSlot slot = (OperationSlot) msg.obj;
                    slot.progress = sameNameAnswer;
                    slot.lock.release();
                } else if (msg.what == FileOperationService.MSG_PROGRESS) {
                    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                    for (Notification n : shadowOf(nm).getAllNotifications()) {
                        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                        if (title != null) {
                            progressTitles.add(title.toString());
                        }
                    }
                } else if (msg.what == FileOperationService.MSG_COPY || msg.what == FileOperationService.MSG_MOVE
                        || msg.what == FileOperationService.MSG_DELETE) {
                    done[0] = Message.obtain(msg);
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putInt("FileOperationService.extra_op", op);
        bundle.putInt("FileOperationService.extra_sub_op", subOp);
        bundle.putParcelableArrayList("FileOperationService.extra_list", new ArrayList<XLFile>(files));
        Intent intent = new Intent(app, FileOperationService.class)
                .putExtra("FileOperationService.extra_bundle", bundle)
                .putExtra("FileOperationService.dst_by_type", false);
        service.onStartCommand(intent, 0, 1);
        await("operation " + op, () -> done[0] != null);
        return done[0];
    }

    /** The operation notification's ticker (the finished text), or null. */
    static String notificationTicker() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() || all.get(0).tickerText == null ? null : all.get(0).tickerText.toString();
    }
}
