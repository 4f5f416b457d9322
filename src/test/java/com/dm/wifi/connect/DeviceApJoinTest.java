package com.dm.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;

import com.dm.wifi.model.ScanItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The phone scans, finds the device's access point among others, and joins it through WifiAdmin.
 * Robolectric's Wi-Fi plays the access point: it associates when the saved key is the AP's
 * passphrase and drops out of the handshake otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceApJoinTest {

    private static final String DEVICE_AP = "AirDisk_5C1E";
    private static final String DEVICE_BSSID = "84:5d:d7:01:5c:1e";
    private static final String PASSPHRASE = "disk2024pass";

    private Context context;
    private WifiManager wifiManager;
    private ShadowWifiManager shadowWifi;
    private int handledNetwork = -1;
    private long handshakeAt;

    private volatile List<ScanResult> found;
    private volatile Boolean joined;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifiManager);
        wifiManager.setWifiEnabled(true);
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:1a:2b:3c:4d:5e", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance(DEVICE_AP, DEVICE_BSSID, "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Cafe", "3c:40:4f:00:aa:bb", "[ESS]", -70, 2462)));
    }

    @Test
    public void findsTheDeviceApAmongOthersAndJoinsIt() {
        ScanItem item = scanForDevice();
        item.setPassword(PASSPHRASE);

        assertTrue(join(item));
        assertEquals(DEVICE_AP, com.dm.wifi.WifiUtils.getSsid(context));
    }

    @Test
    public void wrongPasswordIsReportedAsFailure() {
        ScanItem item = scanForDevice();
        item.setPassword("not-the-key");

        assertFalse(join(item));
    }

    private ScanItem scanForDevice() {
        WifiScanner scanner = new WifiScanner(context, new ScanCallback() {
            @Override public void onScanFinished() { }
            @Override public void onScanAttempt(int count) { }
            @Override public void onScanResults(List<ScanResult> results) { found = results; }
        }, true, true, new android.os.Handler(Looper.getMainLooper()), null);
        scanner.start();
        runPlatformUntil(() -> found != null);

        assertEquals(1, found.size());
        assertEquals(DEVICE_BSSID, found.get(0).BSSID);
        ScanItem item = new ScanItem(context, found.get(0));
        assertTrue(item.isSecured());
        return item;
    }

    private boolean join(ScanItem item) {
        new ConnectToApTask(context, new ConnectCallback() {
            @Override public void onAttempt(int count) { }
            @Override public void onResult(boolean success, ScanItem result) { joined = success; }
        }, null).execute(item);
        runPlatformUntil(() -> joined != null);
        return joined;
    }

    /** Idles the main looper, as the app's UI thread would, and lets the access point answer. */
    private void runPlatformUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            answerAssociation();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void answerAssociation() {
        Pair<Integer, Boolean> enabled = shadowWifi.getLastEnabledNetwork();
        if (enabled == null) {
            return;
        }
        if (enabled.first != handledNetwork) {
            WifiConfiguration config = shadowWifi.getWifiConfiguration(enabled.first);
            assertNotNull(config);
            handledNetwork = enabled.first;
            boolean rightKey = ("\"" + PASSPHRASE + "\"").equals(config.preSharedKey);
            setConnection(rightKey ? SupplicantState.COMPLETED : SupplicantState.FOUR_WAY_HANDSHAKE, true);
            handshakeAt = rightKey ? 0 : System.currentTimeMillis();
        } else if (handshakeAt != 0 && System.currentTimeMillis() - handshakeAt > 600) {
            // the handshake fails: the phone is no longer on the access point
            setConnection(SupplicantState.DISCONNECTED, false);
            handshakeAt = 0;
        }
    }

    private void setConnection(SupplicantState state, boolean onDeviceAp) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        if (onDeviceAp) {
            shadowInfo.setSSID(DEVICE_AP);
            shadowInfo.setBSSID(DEVICE_BSSID);
        }
        shadowInfo.setSupplicantState(state);
        shadowWifi.setConnectionInfo(info);
    }
}
