/*
 * Immutable tab record holding a title, a fragment class and an argument bundle, whose contents
 * setPagerLocation can still change.
 */
package com.cyvolio.udisk.ui;

import android.os.Bundle;

final class TabInfo {
    final Bundle args;
    final Class<?> pageClass;
    final String title;

    TabInfo(String title, Class<?> pageClass, Bundle args) {
        this.pageClass = pageClass;
        this.args = args;
        this.title = title;
    }
}
