package com.cyvolio.downloadprovider.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Thrown by the callback, so the handler stops before it ends the test's process. */
    static class Stop extends RuntimeException {
    }

    @Test
    public void uncaughtExceptionWritesCrashLogWithDeviceDetails() throws Exception {
        final File[] log = new File[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), new CrashCallback() {
            @Override
            public boolean onCrash(String reportPath, Throwable ex, CrashHandler crashHandler) {
                log[0] = new File(reportPath);
                throw new Stop();
            }
        }, true);
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("list index 7", new ArithmeticException("by zero")));
            fail("the callback was not called");
        } catch (Stop expected) {
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(CrashHandler.getCrashDir(), log[0].getParentFile());
        assertTrue(log[0].getName().matches("crash-\\d+\\.log"));
        String text = new String(Files.readAllBytes(log[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("versionName=1.0.0"));
        assertTrue(text.contains("MODEL=" + Build.MODEL));
        assertTrue(text.contains("java.lang.IllegalStateException: list index 7"));
        assertTrue(text.contains("Caused by: java.lang.ArithmeticException: by zero"));
    }
}
