/*
 * Checks the remote-download bind state as the app reads it from the local device service, whose
 * state lives in a properties file the tests edit. One test switches the bind on by rewriting that
 * file and restores it afterwards. The other starts the binding screen on the device's access
 * point, waits for its background check, then checks the layout and page it shows.
 */
package com.dm.xunlei.udisk.wificonnect;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.cyvolio.udisk.HomeScreenTest;
import com.dm.xunlei.sysinfo.XunLeiInfo;
import com.dm.xunlei.sysinfo.XunLeiInfoLoader;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** Remote-download binding against the device stand-in (stubs/device) on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BindingRunTest {

    /**
     * Reads the file again on each call, so polling sees writes made since the last read; a
     * missing key gives "" instead of null.
     */
    private static String property(Path file, String key) throws Exception {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            properties.load(in);
        }
        return properties.getProperty(key, "");
    }

    @Test
    public void bindStatusIsReadFromTheDevice() throws Exception {
        XunLeiInfo info = XunLeiInfoLoader.fetchInfo(); // as the setup screen's bind check reads it
        assertNotNull(info);
        assertFalse("the stand-in's device is not bound", info.isBindOk());
        // The bind is made on the web; the stand-in's state file says it is made, then undone.
        Path state = Paths.get("stubs/device/target/state.properties");
        // The original content is kept so the finally block can put it back even when an assertion
        // fails.
        String seed = new String(Files.readAllBytes(state), "UTF-8");
        try {
            // Properties.load keeps the last value for a repeated key, so the appended bind=1 wins
            // over any bind line already in the seed.
            Files.write(state, (seed + "\nbind=1\n").getBytes("UTF-8"));
            // Next the phone joins the device's Wi-Fi: the app's clock sync is set, and the bind stays.
            HomeScreenTest.joinDeviceWifi();
            // A non-empty time key in the state file means the clock sync reached the device
            // service.
            await("clock sync", () -> !property(state, "time").isEmpty());
            assertTrue("bound", XunLeiInfoLoader.fetchInfo().isBindOk());
        } finally {
            Files.write(state, seed.getBytes("UTF-8"));
        }
        // Read after the restore, so it checks that the bind came only from the appended line.
        assertFalse("unbound again", XunLeiInfoLoader.fetchInfo().isBindOk());
    }

    @Test
    public void bindingScreenOpensItsPageOnceTheDeviceAnswers() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The connection info is set before the screen is built, so its bind check finds the phone
        // on an access point with this BSSID.
        WifiInfo onDeviceAp = ShadowWifiInfo.newInstance();
        shadowOf(onDeviceAp).setBSSID("84:5d:d7:0a:bc:de");
        shadowOf(wifi).setConnectionInfo(onDeviceAp);

        XunleiBindingActivity screen = Robolectric.setupActivity(XunleiBindingActivity.class);
        await("bind check", () -> screen.checkTask.getStatus() == AsyncTask.Status.FINISHED);
        // AsyncTask delivers its result on the main thread, which Robolectric runs only when the
        // looper is idled, so the layouts are read after this.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.successLayout.getVisibility());
        assertEquals(View.GONE, screen.failedLayout.getVisibility());
        // The success path loads this page in the WebView and registers a JavaScript interface
        // named Download on it.
        assertEquals("http://act.vip.cyvolio.com/disk/", shadowOf(screen.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(screen.webView).getJavascriptInterface("Download"));
    }
}
