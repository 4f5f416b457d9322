/*
 * Tests the crash handler end to end under Robolectric. After the app is started, an exception
 * thrown on a new thread must reach the handler, which writes exactly one crash log with device
 * details and logs an app_crash statistics event. A security manager turns the handler's process
 * exit into an exception while that thread runs, so the test process survives and the written
 * files can be read afterwards.
 */
package com.cyvolio.downloadprovider.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.cyvolio.udisk.StartExample;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Refuses the crash handler's exit, which would end the test's process with the app's. */
    static class NoExit extends SecurityManager {
        /**
         * Allowing every other permission keeps the rest of the runtime working, including
         * removing this manager again.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The thrown exception stops the exit and ends only the crashing thread, so join
            // returns.
            throw new SecurityException("exit " + status);
        }
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** From the start: a crash on a thread of the app leaves its log with device details and its statistics event. */
    @Test
    public void uncaughtExceptionWritesCrashLogWithDeviceDetails() throws Exception {
        StartExample.startApp();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("list index 7", new ArithmeticException("by zero"));
        });
        // Installed just before the thread starts and removed in finally, so exits are refused
        // only while the crash is handled.
        System.setSecurityManager(new NoExit());
        try {
            thread.start();
            thread.join();
        } finally {
            System.setSecurityManager(null);
        }
        File[] logs = CrashHandler.getCrashDir().listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("crash-\\d+\\.log"));
        String text = read(logs[0]);
        // The log must hold the app's version name, the device model from Build, and the exception
        // with its cause printed on a "Caused by" line.
        assertTrue(text.contains("versionName=1.0.0"));
        assertTrue(text.contains("MODEL=" + Build.MODEL));
        assertTrue(text.contains("java.lang.IllegalStateException: list index 7"));
        assertTrue(text.contains("Caused by: java.lang.ArithmeticException: by zero"));
        String events = read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "udisk_stat.log"));
        assertTrue(events, events.contains("\tapp_crash\t"));
    }
}
