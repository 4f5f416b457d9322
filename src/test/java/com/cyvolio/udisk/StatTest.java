package com.cyvolio.udisk;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics: the start event and traced events reach the statistics stand-in's store, each once. */
@RunWith(RobolectricTestRunner.class)
public class StatTest {

    @Test
    public void startAndTracedEventsAreReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File store = new File(app.getFilesDir(), "udisk_stat.log");
        UDiskStat.init(app);
        await("start report", store::exists);
        UDiskStat.traceEvent2("open_picture");
        UDiskStat.uninit();
        String events = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
        // Each event is stored once, and the final report marks it reported.
        assertTrue(events, events.matches("(?s)[^\n]*\tapp_start\n\\d+\treport\t100\n[^\n]*\topen_picture\n\\d+\treport\t100\n"));
    }
}
