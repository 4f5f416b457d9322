/*
 * Callback that ActionClickListener2 calls with the state a FileActionView had before an edit
 * click.
 */
package com.cyvolio.udisk.ui;

public interface OnStateChangedListener {
    void onStateChanged(int state);
}
