/*
 * Static device and app queries that rely on one Context stored by initialize. Most getters check
 * that context first and fall back to 0 or a fixed placeholder string when it is absent, while
 * getProductId() and getVersionName() use it directly. The MAC-derived string and the device id
 * are cached in static fields once non-empty, so later calls skip the system services. The process
 * helpers match ActivityManager entries against this process's pid, and the CPU model is parsed
 * from /proc/cpuinfo.
 */
package com.cyvolio.downloadprovider.image;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cyvolio.udisk.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 设备工具类
 * 
 */
public class DeviceUtils {

    // 设备标识
    private static String deviceId = null;
    // 设备mac地址
    private static String macAddress  = null;

    // 设备mac地址
    public static String getMacAddress2() {
        // The instanceof test is false for null, so no Wi-Fi service is queried before initialize
        // has run.
        if (TextUtils.isEmpty(macAddress) && appContext instanceof Context) {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                    // The address is normalised by appending the fixed suffix, stripping colons,
                    // commas and dots, and upper-casing, so "aa:bb:cc:dd:ee:ff" becomes
                    // "AABBCCDDEEFF004V". Because the suffix makes the value non-empty, it is
                    // never read again once a WifiInfo was obtained.
                    macAddress = macAddress + "004V";
                    macAddress = macAddress.replaceAll(":", "");
                    macAddress = macAddress.replaceAll(",", "");
                    macAddress = macAddress.replaceAll("[.]", "");
                    macAddress = macAddress.toUpperCase();
                }
            }
        }
        // The fallback is returned but not stored, so the next call tries the Wi-Fi service again.
        return TextUtils.isEmpty(macAddress) ? "0000000000000000004V" : macAddress;
    }

    private static Context appContext = null;
    private static String  cachedInfo = null;

    public static void initialize(Context context) {
        appContext = context;
        getScreenHeight();
        getScreenWidth();
    }

    public static void hideSoftInput(Context activityContext, View focusedView) {
        // The instanceof tests also act as null checks for both arguments.
        if (activityContext instanceof Context && focusedView instanceof View) {
            InputMethodManager input = (InputMethodManager) activityContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isOtherProcessRunning(Context ctx, String processName) {
        int curPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (RunningAppProcessInfo info : list) {
            // A match counts only if its pid differs from this process's pid, so the caller's own
            // process is ignored.
            if (info.processName.equals(processName) && info.pid != curPid) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceId() {
        if (appContext instanceof Context && TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                deviceId = tm.getDeviceId();
        }
        // The id is cached only when non-empty, so the telephony service is queried again on each
        // call until it returns a value; the fifteen-zero string is the fallback.
        return TextUtils.isEmpty(deviceId) ? "000000000000000" : deviceId;
    }

    public static String getProductId(Context ctx) {
        return ctx.getResources().getString(R.string.product_id);
    }

    public static String getProductId() {
        return getProductId(appContext);
    }

    public static String getCurrentProcessName(Context ctx) {
        String processName = null;
        int curPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // The first entry whose pid equals the current pid supplies the name; if none matches,
        // null is returned.
        for (RunningAppProcessInfo info : list) {
            if (info.pid == curPid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    public static String getVersionName() {
        return appContext.getResources().getString(R.string.version);
    }

    /**
     * Returns the default display width in pixels, or 0 while no context has been stored by
     * initialize.
     */
    public static int getScreenWidth() {
        int screenWidth = 0;
        if (appContext instanceof Context) {
            WindowManager manager = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        int screenHeight = 0;
        if (appContext instanceof Context) {
            WindowManager manager = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }

    public static String getCpuModel() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String line = br.readLine();
            br.close();
            // Only the first line of /proc/cpuinfo is read, and it is split at the first colon
            // followed by whitespace, so "name : value" yields "value". Null is returned when
            // there is no such separator or when reading fails.
            String[] arr = line.split(":\\s+", 2);
            if (arr != null && arr.length > 1) {
                return arr[1].trim();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    static List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
    static int                                         pendingCount     = 0;

}
