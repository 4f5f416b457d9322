/*
 * Drives the app's update check against a local HTTP server, which serves a release description
 * and a package file from a temporary folder. Each test calls serve before starting the check,
 * because serve starts the server and points UpdateRequest.URL at it. tearDown stops that server.
 * Dialogs and toasts are awaited by repeatedly running the main looper, since the check's answers
 * arrive asynchronously.
 */
package com.cyvolio.downloadprovider.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.cyvolio.downloadprovider.protocol.api.update.UpdateRequest;
import com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog;
import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.CoreTestSupport;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import updateserver.UpdateStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The update check against the update server's stand-in (stubs/update) on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private UpdateStandIn server;
    private Activity activity;

    @Before
    public void setUp() {
        // A real activity taken through setup, so that dialogs have a window and getString has
        // resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes release.properties with the given version name and update type, three delay days, a
     * description whose two parts are joined by a backslash-n escape, and UDisk.apk as the package
     * name. Then writes the package bytes under that name.
     */
    private void serve(String versionName, int updateType, byte[] apk) throws Exception {
        File release = tmp.getRoot();
        Files.write(new File(release, "release.properties").toPath(), ("versionName=" + versionName
                + "\nupdateType=" + updateType + "\ndelayDays=3\nupdateDesc=Faster lists\\nUSB backup\npackage=UDisk.apk\n")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(release, "UDisk.apk").toPath(), apk);
        // Port 0 lets the server take any free port, which getPort reads back for the URL.
        server = new UpdateStandIn(release, 0);
        UpdateRequest.URL = "http://127.0.0.1:" + server.getPort() + "/update";
    }

    @Test
    public void newVersionIsDownloadedAndRefusedWhenNotSignedLikeThisApp() throws Exception {
        // These bytes are not a valid package. The download must still complete and leave exactly
        // these bytes in the cache folder, but the install must be refused with update_down_err
        // and no activity started.
        byte[] apk = "not a package signed like this app".getBytes(StandardCharsets.UTF_8);
        serve("1.1.0", 1, apk);
        BrothersApplication.startLoading(activity);
        Dialog dialog = waitForDialog();
        // The new-version dialog must show the description served above.
        assertNotNull(find(dialog, "USB backup"));

        find(dialog, activity.getString(R.string.update_btn_now)).performClick();
        waitForToast(activity.getString(R.string.update_down_err));
        assertArrayEquals(apk, Files.readAllBytes(new File(UDiskConfig.getInstance().getCacheDir(), "UDisk.apk").toPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void currentVersionGetsNoUpdate() throws Exception {
        // Serving the app's own version string must give the update_no_need_err toast and no
        // update dialog.
        serve(activity.getString(R.string.version), 1, new byte[] {1});
        BrothersApplication.startLoading(activity);
        waitForToast(activity.getString(R.string.update_no_need_err));
        assertFalse(ShadowDialog.getLatestDialog() instanceof XLTwoButtonDialog);
    }

    @Test
    public void declinedForcedUpdateEndsTheApp() throws Exception {
        // With update type 3, the dialog offers an exit button. Pressing it must kill this
        // process, which Robolectric records instead of ending the test.
        serve("1.1.0", 3, new byte[] {1});
        UpdateManager.checkUpdate(activity);
        find(waitForDialog(), activity.getString(R.string.update_btn_exit)).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private Dialog waitForDialog() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs pending main-looper work,
        // then checks whether an XLTwoButtonDialog is showing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof XLTwoButtonDialog && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no new-version dialog");
    }

    private void waitForToast(String text) throws Exception {
        // Waits until the latest toast's text equals the given string exactly.
        CoreTestSupport.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so a
        // part of the description such as "USB backup" is enough.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns null when nothing matches, so callers can assert that a view is absent.
        return views.isEmpty() ? null : views.get(0);
    }
}
