package com.dm.xunlei.udisk.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dm.network.SysInfoClient;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.DeviceStatus;
import com.dm.router.model.RemoteAccessPoint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The device's Wi-Fi settings screens against the device stand-in (stubs/device) on 127.0.0.1, with the
 * phone on the device's own access point. The stand-in is shared: each test puts back what it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWifiSettingsRunTest {

    /**
     * Controllers in the order open() built them. JUnit makes a new test instance per test method,
     * so the list only ever holds the current test's screens.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void phoneOnTheDevicesAp() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A fresh shadow WifiInfo carrying the device AP's SSID and BSSID with a COMPLETED
        // supplicant state, so the connection info reads as fully associated to that AP.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("UDisk-A1");
        shadowOf(info).setBSSID("84:5d:d7:0a:bc:de");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void closeScreens() {
        // Every opened activity is cast to ConnectBaseActivity, so a screen class outside that
        // hierarchy would throw here. Any open dialog is closed before the lifecycle is driven
        // down to destroy.
        for (ActivityController<? extends Activity> screen : opened) {
            ((ConnectBaseActivity) screen.get()).closeDialog();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void hubShowsTheDevicesUplinkState() {
        assertEquals("1", uplink().status); // the stand-in's uplink is not joined
        UDiskWiFiSettingsActivity hub = open(UDiskWiFiSettingsActivity.class);
        // The assertions below read views that the check's result fills in, so they run only once
        // the task reports FINISHED.
        runUntil(() -> hub.checkTask.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals(View.VISIBLE, hub.findViewById(ViewIds.successedLayout).getVisibility());
        assertEquals(hub.getString(StringIds.dm_lib_wifi_wifi_not_connected), summary(hub));
    }

    @Test
    public void readsTheDevicesNameSavesANewNameAndPasswordAndReadsThemBack() {
        // Loads the device's SSID section. The record is kept as before so the finally block can
        // write the original name and password back.
        SysInfoClient device = new SysInfoClient(SysInfoClient.HOST);
        assertTrue(device.fetchParameterDefault("SSID"));
        DeviceStatus before = device.getDeviceInfo();
        try {
            UDiskWiFiSSIDSettingsActivity form = openSsidForm();
            // The freshly opened form must show exactly what the device reports.
            assertEquals(before.name, form.ssidView.getContentText());
            assertEquals(before.password, form.passwordView.getContentText());

            form.ssidView.setContentText("UDisk_B2");
            form.passwordView.setContentText("newpass99");
            form.findViewById(ViewIds.setting_title_save_button).performClick();
            // The save runs in paramTask. The countdown dialog is checked only after that task has
            // finished.
            runUntil(() -> form.paramTask.getStatus() == AsyncTask.Status.FINISHED);
            assertNotNull("a saved name leads to the device's restart countdown", form.countdownDialog);

            // A second, separate form reads the values from the device again, so this proves the
            // save reached the device rather than only the first form's fields.
            UDiskWiFiSSIDSettingsActivity again = openSsidForm();
            assertEquals("UDisk_B2", again.ssidView.getContentText());
            assertEquals("newpass99", again.passwordView.getContentText());
        } finally {
            // The restore is asserted, so a refused restore fails the test even when the body
            // passed. In Java, a failure thrown in finally replaces one thrown in the try.
            assertTrue(new SysInfoClient(SysInfoClient.HOST).sendArray(new Object[] {before}));
        }
    }

    @Test
    public void listsTheDevicesApsAndJoinsAProtectedOneWithItsPassword() {
        RemoteAccessPoint before = uplink();
        try {
            UDiskWiFiInternetSettingsActivity screen = join("HomeNet", "homepass1");
            runUntil(() -> screen.getString(StringIds.dm_lib_wifi_connect_successed).equals(ShadowToast.getTextOfLatestToast()));
            // "0" is the joined status, the opposite of the "1" asserted in the hub test.
            assertEquals("0", uplink().status);

            // A new hub opened after the join must now report the uplink as connected.
            UDiskWiFiSettingsActivity hub = open(UDiskWiFiSettingsActivity.class);
            runUntil(() -> hub.checkTask.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals(hub.getString(StringIds.dm_lib_wifi_wifi_connected), summary(hub));
        } finally {
            restoreUplink(before);
        }
    }

    @Test
    public void joiningWithAWrongPasswordFails() {
        RemoteAccessPoint before = uplink();
        try {
            UDiskWiFiInternetSettingsActivity screen = join("HomeNet", "wrongpass1");
            // the device stays off the AP until the countdown ends
            runUntil(() -> screen.getString(StringIds.dm_lib_wifi_connect_failed).equals(ShadowToast.getTextOfLatestToast()));
            // A wrong password leaves the uplink status at "1", not joined.
            assertEquals("1", uplink().status);
        } finally {
            restoreUplink(before);
        }
    }

    @Test
    public void anApHeardSeveralTimesIsListedOnceBesideTheOthers() throws Exception {
        // The device hears HomeNet three times, stronger each time, with OpenCafe in between.
        Path state = Paths.get("stubs/device/target/state.properties");
        // The whole state file as it was, written back unchanged in finally. The relative path
        // assumes the tests run from the project root.
        String seed = new String(Files.readAllBytes(state), "UTF-8");
        try {
            // Properties.load keeps the last value of a repeated key, so this appended aps line
            // replaces any aps in the seed. Each entry is
            // name;encrypt;tkip_aes;channel;rssi;mac;secret, and HomeNet appears at -80, -60 and
            // -50.
            Files.write(state, (seed + "\naps=HomeNet;WPA/WPA2;aes;1;-80;;homepass1|OpenCafe;NONE;;11;-71;;"
                    + "|HomeNet;WPA/WPA2;aes;1;-60;;homepass1|HomeNet;WPA/WPA2;aes;1;-50;;homepass1\n").getBytes("UTF-8"));
            UDiskWiFiInternetSettingsActivity screen = open(UDiskWiFiInternetSettingsActivity.class);
            // HomeNet is listed once and ahead of OpenCafe, which is the order of first appearance
            // in the seeded list.
            assertEquals("[HomeNet, OpenCafe]", listedNames(screen).toString());
        } finally {
            Files.write(state, seed.getBytes("UTF-8"));
        }
    }

    /** Waits for the device's list on the Internet screen and gives the names it shows. */
    private static List<String> listedNames(UDiskWiFiInternetSettingsActivity screen) {
        // Waits until an adapter exists and holds at least one item. A device that lists nothing
        // runs this until runUntil's 30-second timeout.
        runUntil(() -> screen.wifiListView.getAdapter() != null && screen.wifiListView.getAdapter().getCount() > 0);
        ListAdapter list = screen.wifiListView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is a ConnectionProfile, and its ssid is what the list shows.
            names.add(((ConnectionProfile) list.getItem(i)).ssid);
        }
        return names;
    }

    /** Opens the Internet screen, waits for the device's list, taps the AP and confirms the password. */
    private UDiskWiFiInternetSettingsActivity join(String ap, String password) {
        UDiskWiFiInternetSettingsActivity screen = open(UDiskWiFiInternetSettingsActivity.class);
        List<String> names = listedNames(screen);
        // Both seeded APs must be listed. The message shows the names actually found.
        assertTrue(names.toString(), names.contains("HomeNet") && names.contains("OpenCafe"));

        // The tapped position is the AP's index in the listed names. An ap that is not listed
        // gives index -1.
        shadowOf(screen.wifiListView).performItemClick(names.indexOf(ap));
        // The password goes into the screen's passwordView, which must already be showing inside
        // the dialog that the item click opened.
        screen.passwordView.setContentText(password);
        screen.passwordDialog.findViewById(ViewIds.dialog_ok_two).performClick();
        return screen;
    }

    private UDiskWiFiSSIDSettingsActivity openSsidForm() {
        UDiskWiFiSSIDSettingsActivity form = open(UDiskWiFiSSIDSettingsActivity.class);
        // The form's fields are filled only after checkTask finishes, so callers read them only
        // after this wait.
        runUntil(() -> form.checkTask.getStatus() == AsyncTask.Status.FINISHED);
        return form;
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() drives the activity through create, start and resume to a visible state. The
        // controller is recorded so closeScreens can tear it down.
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        opened.add(screen);
        return screen.get();
    }

    private static String summary(UDiskWiFiSettingsActivity hub) {
        // The hub's Wi-Fi summary is the tvSummary text inside internetButton.
        return ((TextView) hub.internetButton.findViewById(ViewIds.tvSummary)).getText().toString();
    }

    private static RemoteAccessPoint uplink() {
        SysInfoClient device = new SysInfoClient(SysInfoClient.HOST);
        // Reads the RemoteAP section fresh from the device on every call. A failed fetch fails the
        // test.
        assertTrue(device.fetchParameterDefault("RemoteAP"));
        return device.getInfo();
    }

    /** Sends the earlier uplink back through the device's own JoinWireless. */
    private static void restoreUplink(RemoteAccessPoint before) {
        // tkipAes and mac are emptied on the caller's record before it is sent back. The caller's
        // object is changed, not a copy.
        before.tkipAes = "";
        before.mac = "";
        assertTrue(new SysInfoClient(SysInfoClient.HOST).sendArray(new Object[] {before}));
        // Confirms the device ended up in the recorded status, for example back at "1" after a
        // join test.
        assertEquals(before.status, uplink().status);
    }

    /** Idles the main looper, as the app's UI thread would, while the device answers. */
    private static void runUntil(BooleanSupplier done) {
        // 30-second deadline. Each pass idles the main looper so results posted there run, checks
        // the condition, then sleeps 20 ms so background work can progress. That is roughly 1500
        // passes at most.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
