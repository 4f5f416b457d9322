package com.cyvolio.stat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the maker's statistics SDK and its server, which cannot be had. It keeps
 * the traced events of a session and, on each report, appends them to a local store,
 * getFilesDir()/STORENAME.log, one line per event: time, report type, app, version, device,
 * event and attributes. Nothing is sent anywhere. Calls with a null handle (before init) are
 * dropped.
 */
public class StatAgent {

    private static final String TAG = "StatAgent";

    static class Session {
        final StatConfig config;
        final File store;
        final List<String> events = new ArrayList<String>();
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

    /** Writes the events traced so far; the stand-in makes no periodic reports. */
    public static void startReport(Object handle, int type, Object data, boolean periodic) {
        report(handle, type, data);
    }

    public static void report(Object handle, int type, Object data) {
        if (!(handle instanceof Session)) {
            return;
        }
        Session session = (Session) handle;
        StringBuilder lines = new StringBuilder();
        synchronized (session) {
            for (String event : session.events) {
                lines.append(System.currentTimeMillis()).append('\t').append(type).append('\t')
                        .append(session.config.appName).append('\t')
                        .append(session.config.appVersion).append('\t')
                        .append(session.config.deviceId).append('\t').append(event).append('\n');
            }
            session.events.clear();
        }
        if (lines.length() == 0) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(session.store, true);
            writer.write(lines.toString());
            writer.close();
        } catch (IOException e) {
            Log.w(TAG, "report not stored: " + e);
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
                session.events.add(event);
            }
        }
    }
}
