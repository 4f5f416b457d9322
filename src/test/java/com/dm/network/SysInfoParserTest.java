package com.dm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.DeviceStatus;
import com.dm.router.model.DeviceStatus2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's getSysInfo/setSysInfo answers read, and its SSID form written, by the project's parser. */
@RunWith(RobolectricTestRunner.class)
public class SysInfoParserTest {

    private final DeviceStatus2 status = new DeviceStatus2();
    private final PullWebParameterParser parser = new PullWebParameterParser(status);

    private void parse(String xml) throws Exception {
        assertTrue(parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void readsTheDevicesApItsUplinkAndTheApsItSees() throws Exception {
        parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><getSysInfo>"
                + "<SSID name=\"UDisk-A1\" encrypt=\"WPA/WPA2\" channel=\"6\" password=\"12345678\" mac=\"84:5d:d7:0a:bc:de\"/>"
                + "<RemoteAP name=\"HomeNet\" encrypt=\"WPA/WPA2\" channel=\"1\" password=\"homepass1\" status=\"0\" reserved=\"\"/>"
                + "<APList><AP name=\"HomeNet\" encrypt=\"WPA/WPA2\" tkip_aes=\"aes\" channel=\"1\" rssi=\"-48\" mac=\"00:11:22:33:44:01\"/>"
                + "<AP name=\"OpenCafe\" encrypt=\"NONE\" tkip_aes=\"\" channel=\"11\" rssi=\"-71\" mac=\"00:11:22:33:44:02\"/></APList>"
                + "</getSysInfo>");

        DeviceStatus ssid = status.getNetwork();
        assertEquals("UDisk-A1", ssid.name);
        assertEquals("WPA/WPA2", ssid.encrypt);
        assertEquals("12345678", ssid.password);
        assertEquals("0", status.getRemoteAp().status);
        assertEquals("HomeNet", status.getRemoteAp().ssid);

        List<ConnectionProfile> aps = status.getProfiles();
        assertEquals(2, aps.size());
        assertEquals("OpenCafe", aps.get(1).ssid);
        assertEquals("NONE", aps.get(1).security);
        // the AP's channel and mac travel in password and remark, as the Internet screen reads them
        assertEquals("11", aps.get(1).password);
        assertEquals("00:11:22:33:44:02", aps.get(1).remark);
    }

    @Test
    public void readsTheReturnOfASetWithItsDelay() throws Exception {
        parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><setSysInfo><Return status=\"true\" delay=\"10\"/></setSysInfo>");

        assertEquals("true", status.getCredentials().ssid);
        assertEquals("10", status.getCredentials().password);
    }

    @Test
    public void writesTheSsidFormForASet() throws Exception {
        DeviceStatus ssid = new DeviceStatus();
        ssid.name = "MyDisk";
        ssid.encrypt = "WPA/WPA2";
        ssid.password = "newpass99";

        String xml = parser.toXml(new Object[] {ssid});

        assertTrue(xml, xml.contains("<setSysInfo><SSID name=\"MyDisk\" encrypt=\"WPA/WPA2\" tkip_aes=\"aes\" password=\"newpass99\""));
    }
}
