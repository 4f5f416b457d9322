/*
 * Handles clicks on a FileActionView. The edit action moves the view through numbered states and
 * reports to its listener. A click on the title bar's left button or on its title is forwarded to
 * the back callback.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyvolio.udisk.R;

class ActionClickListener2 implements OnClickListener {
    final FileActionView view;

    ActionClickListener2(FileActionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        // The reported value is the state before the click. Going 0→1 reports 0, going 1→2 reports
        // 1, and going 2→1 reports this default of 2.
        int newState = 2;

        if (clickId == R.id.action_edit) {
            // With pendingFlag at 0, the edit button cycles the states 0→1→2→1. Any other state
            // sets -1, so nothing is reported.
            if (view.pendingFlag == 0) {
                switch (view.getState()) {
                    case 0:
                        view.setState(1);
                        newState = 0;
                        break;
                    case 1:
                        view.setState(2);
                        newState = 1;
                        break;
                    case 2:
                        view.setState(1);
                        break;
                    default:
                        newState = -1;
                        break;
                }
            } else {
                // With any other pendingFlag, state 0 moves to 3 and reports 0. State 3 stays as
                // it is and reports the default 2. Other states report nothing.
                switch (view.getState()) {
                    case 0:
                        view.setState(3);
                        newState = 0;
                        break;
                    case 3:
                        break;
                    default:
                        newState = -1;
                        break;
                }
            }

            // -1 marks an unhandled state. A listener is optional, so a null one simply gets no
            // call.
            if (newState != -1 && view.listener != null) {
                view.listener.onStateChanged(newState);
            }
        } else if (clickId == R.id.titlebar_left || clickId == R.id.titlebar_title) {
            if (view.iconClickListener != null) {
                view.iconClickListener.onBack();
            }
        }
    }
}
