/*
 * Keeps UDiskConfig's mode and storage path in step with how the device can be reached.
 * startMonitor registers the Wi-Fi and eject receivers and the mount listener, then sets the
 * starting mode. Those receivers later change the mode and call notifyListeners. Mode 1 is chosen
 * when a USB mount path is known, 2 when Wi-Fi is joined to the device's access point, and 0
 * otherwise. Listeners are stored in a map under ids taken from a counter.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.receiver.BaseNetworkReceiver;
import com.cyvolio.downloadprovider.receiver.ReceiverRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UdiskMonitor
{
  static final String TAG = UdiskMonitor.class.getSimpleName();
  private static UdiskMonitor instance = null;

  /**
   * Created by the first addListener call; until then, notifyListeners and removeListener find no
   * listeners.
   */
  private Map<Long, UdiskStateListener> listeners = null;

  /**
   * Ids start at 1 and only increase, so an id that has been removed is not handed out again
   * during the process's life.
   */
  private static long nextListenerId = 1L;
  private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

  private BroadcastReceiver usbMountReceiver = new UsbMountReceiver(this);
  private final BaseNetworkReceiver usbMountListener = new UdiskMountListener(this);

  private UdiskMonitor() {
  }

  public static UdiskMonitor getInstance() {
    if (instance == null) {
      instance = new UdiskMonitor();
    }
    return instance;
  }

  void syncUdiskTime() {
    new SyncTimeThread(this).start();
  }

  void notifyListeners(int mode)
  {
    // UDiskManager makes the folders for the new mode before any listener is told of the new mode.
    UDiskManager.getInstance().initFolders();
    if (this.listeners != null)
    {
      AppLog.debug(TAG, "FireEvent()");
      // Listeners are called in HashMap iteration order, which is not tied to the order in which
      // they were added.
      Iterator iter = this.listeners.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
        ((UdiskStateListener)entry.getValue()).onStateChanged(mode);
      }
    }
  }

  /**
   * Returns the key that removeListener expects; for example, the first call returns 1 and the
   * second returns 2.
   */
  public long addListener(UdiskStateListener listener)
  {
    if (this.listeners == null) {
      this.listeners = new HashMap();
    }

    long id = nextListenerId;
    this.listeners.put(Long.valueOf(id), listener);
    nextListenerId += 1L;
    return id;
  }

  /**
   * An unknown id, or a call before any listener was added, is ignored.
   */
  public void removeListener(long listenerId) {
    if (this.listeners != null) {
      boolean contained = this.listeners.containsKey(Long.valueOf(listenerId));
      if (contained)
        this.listeners.remove(Long.valueOf(listenerId));
    }
  }

  /**
   * The file data scheme is required because media broadcasts carry a file URI, and a filter
   * without a data scheme would not match them.
   */
  private void registerEjectReceiver(Context context)
  {
    UsbEjectReceiver usbEjectReceiver = new UsbEjectReceiver(this);
    IntentFilter usbEjectFilter = new IntentFilter();
    usbEjectFilter.addAction("android.intent.action.MEDIA_EJECT");
    usbEjectFilter.addDataScheme("file");

    context.registerReceiver(usbEjectReceiver, usbEjectFilter);
  }

  /**
   * Returns true only when the Wi-Fi network reports CONNECTED and the lowercased BSSID matches
   * one of the two prefixes below; a null BSSID gives false.
   */
  public static boolean isUdiskWifiConnected()
  {
    Context context = BrothersApplication.application;
    ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connManager.getNetworkInfo(1);
    NetworkInfo.State networkState = info.getState();
    boolean ret = false;

    if ((networkState != null) && (networkState == NetworkInfo.State.CONNECTED)) {
      WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifi.getConnectionInfo();
      String bssid = wifiInfo.getBSSID();
      if (bssid != null) {
        String low_bssid = bssid.toLowerCase();

        // the udisk's own access point is recognised by its BSSID prefix
        if ((low_bssid.startsWith("84:5d:d7:0")) || (low_bssid.startsWith("84:5d:d7:d"))) {
          Log.d(TAG, "isUdiskOk() BSSID = " + bssid);
          ret = true;
        }
      }
    }

    return ret;
  }

  /**
   * The starting mode is set without calling notifyListeners, so listeners added earlier are not
   * told about it.
   */
  public void startMonitor(Context context)
  {
    AppLog.error("initMonitor", "initMonitor");

    IntentFilter wifiFilter = new IntentFilter();
    wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
    context.registerReceiver(this.wifiStateReceiver, wifiFilter);

    registerEjectReceiver(context);

    ReceiverRegistry.register(this.usbMountListener);

    // A USB mount path takes priority over Wi-Fi: a nonempty path sets mode 1 even when the
    // device's Wi-Fi is also connected.
    String referer = UsbMonitor.GetInstance().getUsbMountPath();
    if ((referer != null) && (referer.length() > 0))
    {
      AppLog.error("UDiskMonitor", "mountPath = " + referer);
      UDiskConfig.getInstance().setStoragePath(referer);
      UDiskConfig.getInstance().setMode(1);
    }
    else if (isUdiskWifiConnected()) {
      // The time sync thread is started before mode 2 is set and runs independently of the mode.
      syncUdiskTime();
      UDiskConfig.getInstance().setMode(2);
    } else {
      UDiskConfig.getInstance().setMode(0);
    }
  }
}
