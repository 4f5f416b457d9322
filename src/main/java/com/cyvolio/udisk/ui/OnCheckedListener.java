/*
 * Callback that receives a single checked or unchecked flag.
 */
package com.cyvolio.udisk.ui;

interface OnCheckedListener {
    void onChecked(boolean check);
}
