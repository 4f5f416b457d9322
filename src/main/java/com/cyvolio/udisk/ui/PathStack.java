/*
 * Stack of visited directories, each with a list position, kept in an ArrayList whose end is the
 * top. Pop and peek return null on an empty stack instead of throwing.
 */
package com.cyvolio.udisk.ui;

import java.io.File;
import java.util.ArrayList;

class PathStack {

    private final ArrayList<PathEntry> entries = new ArrayList<PathEntry>();

    /**
     * Records the position for the current directory; does nothing when the stack is empty.
     */
    final void setLastPosition(final int position) {
        if (entries.size() > 0) {
            PathEntry entry = entries.get(entries.size() - 1);
            entry.position = position;
        }
    }

    final PathEntry pop() {
        PathEntry entry = null;
        if (entries.size() > 0) {
            entry = entries.remove(entries.size() - 1);
        }
        return entry;
    }

    final PathEntry peek() {
        PathEntry entry = null;
        if (entries.size() > 0) {
            entry = entries.get(entries.size() - 1);
        }
        return entry;
    }

    /**
     * Appends a separator if absent, e.g. /sdcard becomes /sdcard/ and /sdcard/ stays; returns
     * null when empty or when the top path is null.
     */
    final String currentPathWithSeparator() {
        String path = null;
        if (entries.size() > 0) {
            PathEntry entry = entries.get(entries.size() - 1);
            if (entry != null && entry.path != null) {
                path = entry.path;
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
            }
        }
        return path;
    }

    public void clear() {
        entries.clear();
    }

    public void push(String path, int position) {
        PathEntry entry = new PathEntry();
        entry.path = path;
        entry.position = position;
        entries.add(entry);
    }

    public int size() {
        return entries.size();
    }

    /**
     * Returns the live list, so changes made through it alter the stack.
     */
    public ArrayList<PathEntry> getEntries() {
        return entries;
    }

}
