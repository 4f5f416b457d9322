/*
 * Drives the settings screens through Robolectric and checks both what they show and what they
 * store in UDiskConfig. Each test builds an activity and clicks its rows. It then either follows
 * the intent the shadow recorded into the next screen, or builds a fresh activity to prove that a
 * value was stored and not just held in the view. Files the tests need on disk, the cache files
 * and a second volume under /storage, are written before the screen is built. The private helpers
 * read label text from views.
 */
package com.cyvolio.udisk.ui;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvolio.downloadprovider.image.StoragePaths;
import com.cyvolio.udisk.HomeScreenTest;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskManager;
import com.dm.xunlei.udisk.wificonnect.UDiskWiFiSettingsActivity;
import com.dm.xunlei.udisk.wificonnect.WiFiConnectActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings screen: the cache size shown and cleared, the push-message switch kept, About, and
 * the default storage (phone or SD card) changed and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit runs this once, before the first test of the class, not before each test.
     */
    @BeforeClass
    public static void noDisk() throws Exception {
        HomeScreenTest.newProcess();
    }

    /**
     * Walks the tree depth first: a view's own text comes before its children's, and children are
     * visited in index order, so the list follows the layout. A plain View adds nothing, and a
     * ViewGroup adds only what its TextView descendants hold.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check is part of the loop condition, so a view that is not a group never
        // reaches the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or a NullPointerException if it
     * is not in the layout, so a wrong id breaks the test here and not at a later comparison.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheSizeIsShownAndClearedPushSwitchIsKeptAboutShowsTheVersion() throws Exception {
        // The cache: the app's cache folder beside the default storage and its private one.
        UDiskManager.clearCache2();
        // Sizes are binary megabytes: 3 << 20 is 3,145,728 bytes here and 1 << 20 is 1,048,576 in
        // the app's private cache. A row that sums both folders therefore shows 3 + 1 = 4, the
        // "4MB" awaited below.
        File cached = new File(UDiskConfig.getInstance().getCacheDir(), "a.zip");
        Files.write(cached.toPath(), new byte[3 << 20]);
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.tmp").toPath(), new byte[1 << 20]);
        SettingActivity shown = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The size is polled with await, not asserted once, so it may appear some time after setup
        // returns.
        await("cache size", () -> "4MB".equals(text(shown, R.id.sett_cacheclear_size)));

        shown.findViewById(R.id.sett_cacheclear_layout).performClick();
        // Read right after the click, before clearing is done, so the row must show the
        // in-progress text first; "0MB" follows only once the clear has finished and a.zip is
        // gone.
        assertEquals(shown.getString(R.string.clear_cache_ing), text(shown, R.id.sett_cacheclear_size));
        await("cleared", () -> "0MB".equals(text(shown, R.id.sett_cacheclear_size)));
        assertFalse(cached.exists());

        // The switch starts on (the default) and a tap stores off.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.slide_btn_layout_on).getVisibility());
        shown.findViewById(R.id.bt_sett_pushmsg_layout).performClick();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.slide_btn_layout_off).getVisibility());
        // The second argument is returned when nothing is stored; 1 is the default the switch
        // starts from, so reading 0 proves the tap wrote the key.
        assertEquals(0, UDiskConfig.getInstance().getInt2("ShowNotify", 1));
        // A new activity carries no view state from the first, so a hidden on-row here can only
        // come from the stored setting.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.slide_btn_layout_on).getVisibility());

        shown.findViewById(R.id.sett_about_layout).performClick();
        // Robolectric records started intents instead of launching them; this takes the one the
        // About row fired.
        Intent about = shadowOf(shown).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The recorded intent is passed in, so the page starts the way the row would start it.
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Exact list equality: the page must hold these three labels, in layout order, and no
        // other text.
        assertEquals(List.of(page.getString(R.string.layout_sett_about), "U盘助手", "1.0.0"),
                texts(page.findViewById(android.R.id.content)));
    }

    @Test
    public void defaultStorageIsChangedAndKept() throws Exception {
        // The phone has an SD card: a second volume under /storage.
        File storage = new File("/storage");
        // mkdir returns false when /storage already exists; the flag lets the finally block remove
        // only a directory this test made.
        boolean madeStorage = storage.mkdir();
        // nanoTime in base 36 gives a fresh name each run, so the mkdir below cannot meet a folder
        // left by an earlier run and must return true.
        File sd = new File(storage, "sd" + Long.toString(System.nanoTime(), 36));
        assertTrue(sd.mkdir());
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The row names a volume by the last segment of its path, so the phone shows as the
            // primary path's folder name.
            String phoneName = new File(StoragePaths.getPrimaryPath()).getName();
            // The row is expected to be visible here because a second volume exists.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.sett_default_storage_ln).getVisibility());
            assertEquals(phoneName, text(settings, R.id.sett_default_storage_name));

            settings.findViewById(R.id.sett_default_storage).performClick();
            // The row starts the chooser for a result, using its own view id as the request code.
            ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(R.id.sett_default_storage, request.requestCode);
            SetDefaultStorageActivity choice = Robolectric.buildActivity(SetDefaultStorageActivity.class,
                    request.intent).setup().get();
            RadioButton local = (RadioButton) choice.findViewById(R.id.local_button);
            RadioButton card = (RadioButton) choice.findViewById(R.id.sd_card_button);
            // The card option is labelled with the SD folder's name, and the phone option stays
            // checked until the card is tapped.
            assertEquals(sd.getName(), card.getText().toString());
            assertTrue(local.isChecked());
            card.performClick();
            assertTrue(card.isChecked());
            assertFalse(local.isChecked());
            // The choice is stored by the tap itself, as the path with a trailing slash, without
            // the chooser finishing.
            assertEquals(sd.getPath() + "/", UDiskConfig.getInstance().getDefaultStorage());

            // Kept: the screen opened again shows the SD card, and so does the settings row.
            SetDefaultStorageActivity reopened = Robolectric.buildActivity(SetDefaultStorageActivity.class).setup().get();
            // Built with no intent, so its checked button comes from the stored default alone.
            assertTrue(((RadioButton) reopened.findViewById(R.id.sd_card_button)).isChecked());
            assertFalse(((RadioButton) reopened.findViewById(R.id.local_button)).isChecked());
            // Delivers a cancelled result with no data; the row must still show the SD card
            // afterwards, so it is expected to reread the stored default whatever the result code.
            shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            assertEquals(sd.getName(), text(settings, R.id.sett_default_storage_name));
        } finally {
            // File.delete removes only empty directories and returns false, not an exception, when
            // it cannot.
            sd.delete();
            if (madeStorage) {
                storage.delete();
            }
        }
    }

    @Test
    public void wifiStepsFollowTheConnectionAndADisabledStepTellsSo() throws Exception {
        // A screen built before any mode is set shows the not-connected label.
        NetAndRemoteDownloadActivity steps = Robolectric.buildActivity(NetAndRemoteDownloadActivity.class).setup().get();
        assertEquals(steps.getString(R.string.sett_udisk_wifi_unconnect), text(steps, R.id.udisk_wifi_chooser));
        steps.findViewById(R.id.sett_wwwwifi_layout).performClick();
        // The click must open a dialog and not start a screen; getLatestAlertDialog returns the
        // last dialog shown.
        AlertDialog notConnected = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notConnected.isShowing());
        assertEquals(steps.getString(R.string.layout_udisk_not_connected), text(notConnected, R.id.text1));
        // Null means the click started no activity.
        assertNull(shadowOf(steps).getNextStartedActivity());

        // On the device's Wi-Fi the first two steps open their screens.
        UDiskConfig.getInstance().setMode(2);
        // A new screen is built after setMode so that its label reflects the new mode; the first
        // screen is not reused.
        NetAndRemoteDownloadActivity connected = Robolectric.buildActivity(NetAndRemoteDownloadActivity.class).setup().get();
        // The string is looked up through the first activity; both share the same resources, so
        // either works.
        assertEquals(steps.getString(R.string.sett_udisk_wifi_connected), text(connected, R.id.udisk_wifi_chooser));
        // The row that showed the label now opens the Wi-Fi connect screen, and the wwwwifi row
        // that gave a dialog before now opens the device's Wi-Fi settings.
        connected.findViewById(R.id.udisk_wifi_chooser).performClick();
        assertEquals(WiFiConnectActivity.class.getName(),
                shadowOf(connected).getNextStartedActivity().getComponent().getClassName());
        connected.findViewById(R.id.sett_wwwwifi_layout).performClick();
        assertEquals(UDiskWiFiSettingsActivity.class.getName(),
                shadowOf(connected).getNextStartedActivity().getComponent().getClassName());
    }
}
