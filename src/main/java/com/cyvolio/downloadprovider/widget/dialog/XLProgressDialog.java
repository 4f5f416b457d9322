/*
 * Builds, in code, a dialog with no title that shows an indeterminate spinner with a message to
 * its right in one horizontal row. setMessage replaces the text at any time.
 */
package com.cyvolio.downloadprovider.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a line of text, such as "checking for update". */
public class XLProgressDialog extends Dialog {

    private final TextView messageView;

    public XLProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        // Centres the spinner and the text vertically against each other.
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        // Left padding only, which puts 16 dp between the spinner and the text.
        messageView.setPadding(pad, 0, 0, 0);
        root.addView(new ProgressBar(context));
        root.addView(messageView);
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
