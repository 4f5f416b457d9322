/*
 * Static wrapper around StatAgent for the app's usage statistics. init creates the shared Handler,
 * so it needs a thread with a Looper. It then makes sure stat_config.xml in the files dir belongs
 * to config version 2, copying it from the raw resource on a StreamCopyThread when it is stale or
 * absent. initStat, run either directly or after that copy, fills a StatConfig, starts reporting
 * and launches a ConnectionMonitor. The trace methods pass along whatever client is held, which is
 * null until initStat succeeds.
 */
package com.cyvolio.udisk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.stat.StatAgent;
import com.cyvolio.stat.StatConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UDiskStat {
    private static Object statClient = null;
    static Handler handler = null;

    public static void uninit() {
        AppLog.debug("UDiskStat", "Stat uninit.");
        if (statClient != null) {
            // Sends a final report with the same 100 passed to startReport, then releases the
            // client.
            StatAgent.report(statClient, 100, null);
            StatAgent.release(statClient);
        }
    }

    public static void init(Context context) {
        handler = new Handler();
        File file = new File(context.getFilesDir(), "stat_config.xml");
        // A version other than 2 or a missing file forces a fresh copy; the version is stored
        // before the copy finishes, and initStat then runs from ConfigInitRunnable rather than
        // here.
        if ((2 != UDiskConfig.getInstance().getInt2("CONFIG_VERSION", 0)) || (!file.exists())) {
            UDiskConfig.getInstance().putInt("CONFIG_VERSION", 2);
            if (file.exists()) {
                file.delete();
            }
            copyConfigResource(context);
        } else {
            initStat(context);
        }
    }

    public static void traceEvent2(String event) {
        AppLog.debug("UDiskStat", "traceEvent() " + event);
        StatAgent.traceEvent(statClient, event);
    }

    public static void traceEventWithAttrs(String event, String k1, String v1) {
        AppLog.debug("UDiskStat", "traceEvent() " + event + ", attr1 = " + k1 + ", attr2 = " + v1);
        StatAgent.traceEventWithAttrs(statClient, event, k1, v1);
    }

    static boolean initStat(Context context) {
        Resources resources = context.getResources();
        File file = new File(context.getFilesDir(), "stat_config.xml");
        StatConfig client = new StatConfig();
        client.appName = "udisk_android";
        client.appKey = "dWIog4vsTJ6wdg5wRSMSOMW=";
        client.appVersion = resources.getString(R.string.version);
        client.channelId = null;
        client.partnerId = null;
        client.userName = null;
        client.sessionId = null;
        client.deviceId = DeviceUtils.getMacAddress2();
        client.userId = 0L;
        client.serverUrl = null;
        client.extraData = null;
        client.configPath = file.getPath();
        client.storeName = "udisk_stat";
        client.reportInterval = 600000;
        statClient = StatAgent.init(context, client);
        boolean bool = statClient != null;
        AppLog.debug("UDiskStat", "Stat init " + bool);
        if (bool) {
            traceEvent2("app_start");
            StatAgent.startReport(statClient, 100, null, true);
            // Each successful initStat starts another ConnectionMonitor on the shared handler.
            new ConnectionMonitor().start2(context, handler);
        }
        return bool;
    }

    private static void copyConfigResource(Context context) {
        File file = new File(context.getFilesDir(), "stat_config.xml");
        // An existing file is kept; if the file cannot be opened, the copy, and so initStat, never
        // happens.
        if (!file.exists()) {
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            InputStream input = context.getResources().openRawResource(R.raw.stat_config);
            new StreamCopyThread(output, input, context).start();
        }
    }
}
