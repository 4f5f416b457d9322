/*
 * Builds, in code, a dialog with no title that holds an indeterminate horizontal bar above a text
 * showing the bytes downloaded, formatted by FileSizeFormatter with 2 as its third argument.
 * setProgress can be called from any thread because it posts the text change to the size view's
 * message queue.
 */
package com.cyvolio.downloadprovider.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.udisk.FileSizeFormatter;

/** The update download: a running bar and the size downloaded so far. */
public class XLCheckingDialog extends Dialog {

    private final TextView sizeView;

    public XLCheckingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding of 16 density-independent pixels, so a screen with density 2.0 gets 32 pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        sizeView = new TextView(context);
        root.addView(bar);
        root.addView(sizeView);
        setContentView(root);
        // The text starts at zero bytes until the first setProgress call.
        sizeView.setText(FileSizeFormatter.formatSize(0, null, 2));
    }

    /** May be called from the download thread; the text changes on the UI thread. */
    public void setProgress(final long bytesDownloaded) {
        sizeView.post(new Runnable() {
            @Override
            public void run() {
                sizeView.setText(FileSizeFormatter.formatSize(bytesDownloaded, null, 2));
            }
        });
    }
}
