package com.cyvolio.stat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in (stubs/) for the maker's statistics SDK and its server, which cannot be had. Each traced
 * event is appended to a local store, getFilesDir()/STORENAME.log, when it is traced, so that no
 * event is lost when the process ends: one line per event with time, app, version, device, event
 * and attributes (line breaks written as \n). A report marks the events above it as reported with
 * one line: time, "report" and the report type. Nothing is sent anywhere. Calls with a null handle
 * (before init) are dropped.
 */
public class StatAgent {

    private static final String TAG = "StatAgent";

    static class Session {
        final StatConfig config;
        final File store;
        /** Events traced since the last report. */
        boolean pending;
        boolean released;

        Session(Context context, StatConfig config) {
            this.config = config;
            store = new File(context.getFilesDir(), config.storeName + ".log");
        }
    }

    public static Object init(Context context, StatConfig config) {
        if (context == null || config == null || config.storeName == null) {
            return null;
        }
        return new Session(context, config);
    }

    /** Marks the events traced so far; the stand-in makes no periodic reports. */
    public static void startReport(Object handle, int type, Object data, boolean periodic) {
        report(handle, type, data);
    }

    public static void report(Object handle, int type, Object data) {
        if (!(handle instanceof Session)) {
            return;
        }
        Session session = (Session) handle;
        synchronized (session) {
            if (session.pending) {
                append(session, System.currentTimeMillis() + "\treport\t" + type);
                session.pending = false;
            }
        }
    }

    public static void release(Object handle) {
        if (handle instanceof Session) {
            ((Session) handle).released = true;
        }
    }

    public static void traceEvent(Object handle, String event) {
        trace(handle, event);
    }

    public static void traceEventWithAttrs(Object handle, String event, String key, String value) {
        trace(handle, event + "\t" + key + "=" + value);
    }

    private static void trace(Object handle, String event) {
        if (!(handle instanceof Session)) {
            Log.d(TAG, "dropped before init: " + event);
            return;
        }
        Session session = (Session) handle;
        synchronized (session) {
            if (!session.released) {
                append(session, System.currentTimeMillis() + "\t" + session.config.appName + "\t"
                        + session.config.appVersion + "\t" + session.config.deviceId + "\t"
                        + event.replace("\n", "\\n"));
                session.pending = true;
            }
        }
    }

    private static void append(Session session, String line) {
        try {
            FileWriter writer = new FileWriter(session.store, true);
            writer.write(line + "\n");
            writer.close();
        } catch (IOException e) {
            Log.w(TAG, "not stored: " + e);
        }
    }
}
