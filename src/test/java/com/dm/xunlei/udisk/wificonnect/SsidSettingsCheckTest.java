/*
 * Checks that the SSID form rejects a name or a password of the wrong length. It shows the
 * matching error note, leaves the loaded DeviceStatus unchanged and never starts paramTask. The
 * form loads with no device values, then gets a hand-made DeviceStatus, so both checks run against
 * known values.
 */
package com.dm.xunlei.udisk.wificonnect;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dm.router.model.DeviceStatus;
import com.dm.xunlei.udisk.Network.View.EditTextButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device's AP form refuses a name or a password of the wrong length and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SsidSettingsCheckTest {

    @Test
    public void refusesWrongLengthsWithoutSending() throws Exception {
        UDiskWiFiSSIDSettingsActivity activity = Robolectric.setupActivity(UDiskWiFiSSIDSettingsActivity.class);
        // the phone is on no known access point here, so the load ends without values
        await("load", () -> activity.checkTask.getStatus() == AsyncTask.Status.FINISHED);
        // Runs whatever the finished load posted to the main looper now, before network is
        // replaced below.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceStatus loaded = new DeviceStatus();
        loaded.name = "UDisk-A1";
        loaded.encrypt = "WPA/WPA2";
        loaded.password = "12345678";
        activity.network = loaded;

        // The name is 33 characters long, paired with a valid 8-character password, so only the
        // name can be at fault.
        assertSaveRefused(activity, "A_name_of_thirty_three_characters", "12345678", StringIds.dm_lib_wifi_ssid_length_error);
        // A valid name with a 5-character password, so only the password is at fault.
        assertSaveRefused(activity, "UDisk_B2", "short", StringIds.dm_lib_wifi_credentials_password_too_short);
        // Still null after both clicks, so neither refused save started the task that sends to the
        // device.
        assertNull(activity.paramTask);
    }

    private void assertSaveRefused(UDiskWiFiSSIDSettingsActivity activity, String name, String password, int error) {
        ((EditTextButtonView) activity.findViewById(ViewIds.etbv_edittext)).setContentText(name);
        ((EditTextButtonView) activity.findViewById(ViewIds.etbv_password)).setContentText(password);
        activity.findViewById(ViewIds.setting_title_save_button).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.rl_errornote).getVisibility());
        assertEquals(activity.getString(error), ((TextView) activity.findViewById(ViewIds.tv_errornote)).getText().toString());
        // The refused save must not have copied the typed name into the loaded network.
        assertEquals("UDisk-A1", activity.network.name);
    }
}
