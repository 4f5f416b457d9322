package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.udisk.control.SwitchView;
import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.MainTabsPager;
import com.dm.xunlei.udisk.wificonnect.WiFiConnectActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start on a phone with a few files of each kind: the home screen counts them; without a
 * disk the switch shows the no-disk page, whose button opens the Wi-Fi screen; on the device's
 * Wi-Fi (the device stand-in) the switch shows the disk's space; a long left swipe opens the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        // No USB disk plugged in (UsbDiskTest leaves its mount prefix set).
        System.clearProperty("usbhotplug.prefix");
        CoreTestSupport.newProcess();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void swipe(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0));
    }

    /** The phone joins the device's access point (the stand-in): the app's mode becomes 2. */
    public static void joinDeviceWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("84:5d:d7:0a:bc:de");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        StartExample.run(500);
    }

    @Test
    public void homeCountsPhoneFilesThenSwitchesToTheDisk() throws Exception {
        StartExample.seedPhone();
        MainActivity main = StartExample.startApp();
        List<String> texts = StartExample.shownTexts(main.findViewById(R.id.container1));
        assertEquals(List.of("视频", "(2个)", "图片", "(3个)", "文档", "(1个)", "音乐", "(2个)", "压缩包", "(1个)", "所有文件"),
                texts);
        assertEquals(main.getString(R.string.phone_space), text(main, R.id.space_title));
        assertEquals("已用：6GB/8GB", text(main, R.id.udisk_space));

        // No disk: the switch's other side is the no-disk page, which leads to the Wi-Fi screen.
        SwitchView locationSwitch = (SwitchView) main.findViewById(R.id.location_switch);
        locationSwitch.setChecked(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_udisk_view).getVisibility());
        main.findViewById(R.id.btn_connect_wifi).performClick();
        assertEquals(WiFiConnectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The phone joins the device's access point: the switch's other side is the disk.
        joinDeviceWifi();
        assertEquals(2, UDiskConfig.getInstance().getMode());
        locationSwitch.setChecked(false);
        // The device's sizes come over the network: "已用：0G/0G" stands until they are in.
        for (int i = 0; i < 100 && text(main, R.id.udisk_space).contains("0G/0G"); i++) {
            StartExample.run(100);
        }
        assertEquals(View.GONE, main.findViewById(R.id.no_udisk_view).getVisibility());
        assertEquals(main.getString(R.string.udisk_space), text(main, R.id.space_title));
        assertTrue(text(main, R.id.udisk_space), text(main, R.id.udisk_space).matches("已用：\\d+(MB|GB)/\\d+(MB|GB)"));

        // A long left swipe opens the tabs screen on its first tab.
        View touch = main.findViewById(R.id.main_layout);
        swipe(touch, MotionEvent.ACTION_DOWN, 700);
        swipe(touch, MotionEvent.ACTION_MOVE, 400);
        swipe(touch, MotionEvent.ACTION_UP, 50);
        Intent tabs = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTabsPager.class.getName(), tabs.getComponent().getClassName());
        assertEquals(1, tabs.getIntExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", -1));
    }
}
