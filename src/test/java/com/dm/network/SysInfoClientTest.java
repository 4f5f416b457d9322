package com.dm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.router.model.ParamItem;
import com.dm.router.model.TimeUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's cgi API as the app calls it, against the device stand-in (stubs/device) on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
public class SysInfoClientTest {

    private static SysInfoClient device() {
        assertTrue("udisk.host must point at this machine", SysInfoClient.HOST.startsWith("http://127.0.0.1"));
        return new SysInfoClient(SysInfoClient.HOST);
    }

    @Test
    public void storageSizesAreTheShareFolders() {
        SysInfoClient client = device();
        assertTrue(client.fetchParameterDefault("Storage"));
        ParamItem disk = client.getList().get(0);
        assertEquals(new File("stubs/device/target/share").getTotalSpace(), disk.totalByte);
        assertEquals(disk.totalByte, disk.usedByte + disk.freeByte);
    }

    @Test
    public void timeSyncGoesOverTheRawSocketAndAFailedReturnIsFalse() {
        long now = System.currentTimeMillis();
        assertTrue(device().sendXml(new TimeUtil(TimeUtil.formatTime(now), TimeUtil.formatGmtOffset(now))));
        assertFalse(device().sendXml(new TimeUtil("yesterday", TimeUtil.formatGmtOffset(now))));
    }
}
