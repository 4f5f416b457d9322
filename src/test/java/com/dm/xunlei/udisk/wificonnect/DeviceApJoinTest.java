/*
 * Runs the Wi-Fi connect screen against Robolectric's WifiManager, with this class answering as
 * the access point. setUp enables Wi-Fi and seeds three scan results, and joinWithPassword drives
 * the screen through its password dialog. While waiting, runPlatformUntil loops: it idles the main
 * looper and calls answerAssociation, which watches the last network the app enabled and sets the
 * connection info the app reads. The two tests differ only in the password typed and the toast
 * expected.
 */
package com.dm.xunlei.udisk.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.widget.ListAdapter;

import com.dm.wifi.model.ScanItem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The Wi-Fi screen scans, lists the device's access point alone among others, and joins it through
 * WifiAdmin with the password typed in its dialog.
 * Robolectric's Wi-Fi plays the access point: it associates when the saved key is the AP's
 * passphrase and drops out of the handshake otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceApJoinTest {

    private static final String DEVICE_AP = "AirDisk_5C1E";
    private static final String DEVICE_BSSID = "84:5d:d7:01:5c:1e";
    private static final String PASSPHRASE = "disk2024pass";

    private Context context;
    private WifiManager wifiManager;
    private ShadowWifiManager shadowWifi;
    /**
     * Id of the network already answered; -1 stands for none yet.
     */
    private int handledNetwork = -1;
    /**
     * Wall-clock time a wrong-key handshake began; 0 means no drop is pending.
     */
    private long handshakeAt;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifiManager);
        wifiManager.setWifiEnabled(true);
        // Two other networks, one secured and one open, surround the device's AP, so the single
        // entry checked later shows the list keeps only the device.
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:1a:2b:3c:4d:5e", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance(DEVICE_AP, DEVICE_BSSID, "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Cafe", "3c:40:4f:00:aa:bb", "[ESS]", -70, 2462)));
    }

    @Test
    public void findsTheDeviceApAmongOthersAndJoinsIt() {
        WiFiConnectActivity activity = joinWithPassword(PASSPHRASE);

        // The success toast is the SSID, a space, then the success string, and the phone
        // afterwards reports the device's SSID.
        assertEquals(DEVICE_AP + " " + activity.getString(StringIds.dm_lib_wifi_connect_successed),
                ShadowToast.getTextOfLatestToast());
        assertEquals(DEVICE_AP, com.dm.wifi.WifiUtils.getSsid(context));
    }

    @Test
    public void wrongPasswordIsReportedAsFailure() {
        WiFiConnectActivity activity = joinWithPassword("not-the-key");

        // With a wrong key the connection drops after the handshake wait, and the failure toast is
        // expected.
        assertEquals(activity.getString(StringIds.dm_lib_wifi_connect_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen, waits for the list, taps the only entry and confirms the password. */
    private WiFiConnectActivity joinWithPassword(String password) {
        WiFiConnectActivity activity = Robolectric.setupActivity(WiFiConnectActivity.class);
        // The list fills after a scan, so it is polled until its adapter has an entry.
        runPlatformUntil(() -> activity.apList.getAdapter() != null && activity.apList.getAdapter().getCount() > 0);

        ListAdapter list = activity.apList.getAdapter();
        assertEquals(1, list.getCount());
        assertEquals(DEVICE_AP, ((ScanItem) list.getItem(0)).getSsid());
        assertTrue(((ScanItem) list.getItem(0)).isSecured());

        // The click is expected to open passwordDialog, whose field and OK button the next two
        // lines use.
        shadowOf(activity.apList).performItemClick(0);
        activity.passwordView.setContentText(password);
        activity.passwordDialog.findViewById(ViewIds.dialog_ok_two).performClick();
        // Any toast ends the wait; the caller checks which one it is.
        runPlatformUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Idles the main looper, as the app's UI thread would, and lets the access point answer. */
    private void runPlatformUntil(java.util.function.BooleanSupplier done) {
        // A 15-second wall-clock deadline. Each pass idles the main looper, lets the access point
        // answer, then sleeps 20 ms so work on other threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            answerAssociation();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private void answerAssociation() {
        // Null until the app enables a network, so nothing is answered before then.
        Pair<Integer, Boolean> enabled = shadowWifi.getLastEnabledNetwork();
        if (enabled == null) {
            return;
        }
        // A network is answered once, on the first pass that sees its id; later passes only time
        // out a pending handshake.
        if (enabled.first != handledNetwork) {
            WifiConfiguration config = shadowWifi.getWifiConfiguration(enabled.first);
            assertNotNull(config);
            handledNetwork = enabled.first;
            // WifiConfiguration keeps a WPA passphrase inside double quotes, so the saved key is
            // compared with the quoted passphrase.
            boolean rightKey = ("\"" + PASSPHRASE + "\"").equals(config.preSharedKey);
            setConnection(rightKey ? SupplicantState.COMPLETED : SupplicantState.FOUR_WAY_HANDSHAKE, true);
            // A right key needs no follow-up; a wrong one records the time so a later pass can
            // drop it.
            handshakeAt = rightKey ? 0 : System.currentTimeMillis();
        } else if (handshakeAt != 0 && System.currentTimeMillis() - handshakeAt > 600) {
            // the handshake fails: the phone is no longer on the access point
            setConnection(SupplicantState.DISCONNECTED, false);
            // Cleared so the drop happens once. For example, with a wrong key answered at time t,
            // passes every 20 ms or so do nothing until the first one after t + 600 ms, which sets
            // DISCONNECTED.
            handshakeAt = 0;
        }
    }

    /**
     * Each call installs a new WifiInfo; off the AP, the SSID and BSSID are left unset, so the app
     * sees no device network.
     */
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
