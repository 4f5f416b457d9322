package com.cyvolio.downloadprovider.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.ui.FeedBackActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastAndDialogTest {

    @Test
    public void feedbackSubmitToastsAndCloses() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.titlebar_right).performClick();
        assertEquals(activity.getString(R.string.sett_input), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.new_feedback_content)).setText("the list is empty");
        activity.findViewById(R.id.titlebar_right).performClick();
        assertEquals(activity.getString(R.string.sett_summit_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The text reached the feedback sender (the stand-in keeps what it is sent).
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), "feedback.txt")
                .toPath()), java.nio.charset.StandardCharsets.UTF_8).contains("the list is empty"));
    }

    @Test
    public void durationOneOrMoreIsLong() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XLToast.show(activity, XLToastType.XLTOAST_TYPE_ALARM, "no network", 2);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void twoButtonDialogShowsAndHandsTheClickedButtonOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<Integer> clicks = new ArrayList<Integer>();
        XLTwoButtonDialog dialog = new XLTwoButtonDialog(activity);
        dialog.setTitle("New version 2.0");
        dialog.setContent("Faster lists");
        dialog.setLeftButtonText("Later");
        dialog.setRightButtonText("Update now");
        dialog.setRightButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                clicks.add(which);
                d.dismiss();
            }
        });
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(dialog, shown);
        assertEquals(1, find(shown, "Faster lists").size());
        find(shown, "Update now").get(0).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(shown.isShowing());
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
