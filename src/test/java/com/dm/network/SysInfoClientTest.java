/*
 * Calls the device client's time sync against the device service on 127.0.0.1. A correctly
 * formatted current time must be accepted, and a time string that is not a formatted time must
 * come back false.
 */
package com.dm.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.router.model.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's cgi API as the app calls it, against the device stand-in (stubs/device) on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
public class SysInfoClientTest {

    private static SysInfoClient device() {
        // Fails the test before any request is sent if HOST points anywhere but this machine.
        assertTrue("udisk.host must point at this machine", SysInfoClient.HOST.startsWith("http://127.0.0.1"));
        return new SysInfoClient(SysInfoClient.HOST);
    }

    @Test
    public void timeSyncGoesOverTheRawSocketAndAFailedReturnIsFalse() {
        long now = System.currentTimeMillis();
        assertTrue(device().sendXml(new TimeUtil(TimeUtil.formatTime(now), TimeUtil.formatGmtOffset(now))));
        assertFalse(device().sendXml(new TimeUtil("yesterday", TimeUtil.formatGmtOffset(now))));
    }
}
