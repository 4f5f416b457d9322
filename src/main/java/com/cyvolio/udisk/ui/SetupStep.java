/*
 * Identifies the setting items whose enabled state the activity toggles.
 */
package com.cyvolio.udisk.ui;

enum SetupStep {
    CONNECT_WIFI,
    SET_WIFI,
    REMOTE_DOWNLOAD

}
