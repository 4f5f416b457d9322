/*
 * One path stack entry: a directory path and a saved list position.
 */
package com.cyvolio.udisk.ui;

class PathEntry {
    public String path;
    public int position;
}
