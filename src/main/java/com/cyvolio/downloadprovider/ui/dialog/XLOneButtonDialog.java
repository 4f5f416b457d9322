/*
 * Builds a dialog in code with no window title bar: a vertical layout holding an optional title, a
 * message and an OK button. The dialog itself is the button's click listener.
 */
package com.cyvolio.downloadprovider.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and one button. The button calls its listener with BUTTON_POSITIVE; without
 * a listener it dismisses the dialog.
 */
public class XLOneButtonDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView contentView;
    private DialogInterface.OnClickListener buttonListener;

    public XLOneButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, truncated. At density 2.0 this is 32, giving 32 px around the layout
        // and 16 px above and below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        // Hidden until setTitle gets non-empty text, so an untitled dialog leaves no blank row.
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        Button button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(this);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(button);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Passing null or empty text hides the view again, so either one clears a title.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (buttonListener == null) {
            dismiss();
        } else {
            // No dismiss follows the listener call, so a listener that should close the dialog
            // must dismiss it itself.
            buttonListener.onClick(this, BUTTON_POSITIVE);
        }
    }
}
