/*
 * Callback that ActionClickListener2 fires when the title bar's left button or its title is
 * clicked.
 */
package com.cyvolio.udisk.ui;

public interface OnBackListener {
    void onBack();
}
