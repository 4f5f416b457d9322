/*
 * Clicks FeedBackActivity's submit button twice. With the text empty, it shows the input prompt
 * toast and the screen stays open. With text entered, it shows the success toast, the activity
 * finishes, and the text appears in feedback.txt under the activity's files folder.
 */
package com.cyvolio.udisk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyvolio.udisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackSubmitToastsAndCloses() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.titlebar_right).performClick();
        assertEquals(activity.getString(R.string.sett_input), ShadowToast.getTextOfLatestToast());
        // The empty submit is refused without finishing the activity, so the second click below
        // lands on the same live screen.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.new_feedback_content)).setText("the list is empty");
        activity.findViewById(R.id.titlebar_right).performClick();
        assertEquals(activity.getString(R.string.sett_summit_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The text reached the feedback sender (the stand-in keeps what it is sent).
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), "feedback.txt")
                .toPath()), java.nio.charset.StandardCharsets.UTF_8).contains("the list is empty"));
    }
}
