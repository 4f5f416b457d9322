/*
 * Builds, in code, a vertical dialog of title, content, tip and a row of two equal-width buttons,
 * labelled with the platform's Cancel and OK until set otherwise. The title and tip stay hidden
 * while their text is null or empty, so their setters set both the text and the visibility. Both
 * buttons share this dialog as their click handler, which picks the stored listener by which
 * button was clicked.
 */
package com.cyvolio.downloadprovider.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message, an optional small tip line and two buttons side by side. A button calls its
 * listener with BUTTON_NEGATIVE (left) or BUTTON_POSITIVE (right); the listener dismisses the
 * dialog. A button without a listener just dismisses it.
 */
public class XLTwoButtonDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView tipView;
    private final Button leftButton;
    private final Button rightButton;
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener rightListener;

    public XLTwoButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        // Stays hidden until setTitle is given a non-empty title.
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        // Half padding above and below separates the content from the title and the tip.
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        tipView = new TextView(context);
        tipView.setTextSize(12);
        tipView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        leftButton = new Button(context);
        leftButton.setText(android.R.string.cancel);
        leftButton.setOnClickListener(this);
        rightButton = new Button(context);
        rightButton.setText(android.R.string.ok);
        rightButton.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly between the two buttons, and -2 is
        // WRAP_CONTENT for the height.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(tipView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Overrides Dialog.setTitle so that titleView takes the place of the framework title, which
     * FEATURE_NO_TITLE removed. A null or empty title hides the view.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setLeftButtonColor(int color) {
        leftButton.setTextColor(color);
    }

    public void setLeftButtonListener(DialogInterface.OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightButtonListener(DialogInterface.OnClickListener listener) {
        rightListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than leftButton is treated as the right button.
        boolean left = v == leftButton;
        DialogInterface.OnClickListener listener = left ? leftListener : rightListener;
        // With no listener the click only dismisses the dialog. With a listener the dialog is not
        // dismissed here, so the listener must dismiss it for it to close.
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(this, left ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
        }
    }
}
