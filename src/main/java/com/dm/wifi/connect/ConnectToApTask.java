/*
 * Connects to one access point on a background thread. It first turns Wi-Fi on if needed, then
 * calls WifiHelper.connectAndVerify up to maxAttempts times, reporting each failed try through
 * onAttempt and the outcome through onResult. A progress dialog is shown in onPreExecute and
 * dismissed on every exit path through updateProgress(false). cancel() lets the caller stop the
 * loop before the next attempt.
 */
package com.dm.wifi.connect;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dm.wifi.WifiUtils;
import com.dm.wifi.connect2.WifiHelper;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.common.helper.LogUtil;

public class ConnectToApTask extends AsyncTask<ScanItem, Boolean, Object>
{
  Context context;
  ConnectCallback listener;
  WifiHelper wifiHelper;
  private int attempts;
  private int delayMillis = 500;
  private Dialog progressDialog;
  /**
   * Set true at the start of connectToAp and cleared by cancel(); checked before each attempt.
   */
  private boolean running;
  /**
   * With the default of 1, one failed connectAndVerify makes attempts 1 and ends the loop.
   */
  private int maxAttempts = 1;

  public ConnectToApTask(Context ctx, ConnectCallback callback, Dialog dialog)
  {
    this.context = ctx;
    this.wifiHelper = new WifiHelper(ctx);
    this.listener = callback;
    this.progressDialog = dialog;
  }

  private void showDialog()
  {
    if ((getDialog() != null) && (!getDialog().isShowing()))
      getDialog().show();
  }

  private void dismissDialog()
  {
    if ((getDialog() != null) && (getDialog().isShowing()))
      getDialog().dismiss();
  }

  public void cancel()
  {
    this.running = false;
  }

  protected Object connectToAp(ScanItem... items)
  {
    LogUtil.debugFor(this, "ConnectToAPAsyncTask ");
    ScanItem scanItem = null;
    // Only the first item is used; with none, scanItem stays null and is still passed to the
    // helper and the listener.
    if ((items != null) && (items.length > 0))
      scanItem = items[0];
    this.running = true;
    this.attempts = 0;
    if (!WifiUtils.isWifiEnabled2(this.context))
    {
      if (!this.wifiHelper.enableWifiAndWait())
      {
        if (this.listener != null)
          this.listener.onResult(false, scanItem);
        updateProgress(new Boolean[] { Boolean.valueOf(false) });
        // This early exit returns the enum value rather than a Boolean, so code reading the task's
        // result must check its type.
        return WifiConnectError.ERROR_NOTOPENWIFI;
      }
      try
      {
        Thread.sleep(this.delayMillis);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    boolean bool1 = false;
    Object result;
    while (true)
    {
      if ((this.attempts >= this.maxAttempts) || (!this.running))
      {
        if (this.listener != null)
          this.listener.onResult(false, scanItem);
        updateProgress(new Boolean[] { Boolean.valueOf(false) });
        result = Boolean.valueOf(bool1);
        break;
      }
      boolean bool2 = this.wifiHelper.connectAndVerify(scanItem);
      if (bool2)
      {
        if (this.listener != null)
          this.listener.onResult(true, scanItem);
        updateProgress(new Boolean[] { Boolean.valueOf(false) });
        result = Boolean.valueOf(bool2);
        break;
      }
      // When attempts run out, the task returns the value from this check on the last attempt.
      bool1 = this.wifiHelper.checkConnected(scanItem);
      this.attempts = (1 + this.attempts);
      if (this.listener != null)
        this.listener.onAttempt(this.attempts);
    }
    return result;
  }

  public Dialog getDialog()
  {
    return this.progressDialog;
  }

  @Override
  protected Object doInBackground(ScanItem... items)
  {
    return connectToAp(items);
  }

  @Override
  protected void onPreExecute()
  {
    updateProgress(new Boolean[] { Boolean.valueOf(true) });
    super.onPreExecute();
  }

  @Override
  protected void onProgressUpdate(Boolean... values)
  {
    updateProgress(values);
  }

  protected void updateProgress(Boolean... values)
  {
    // A true first value shows the dialog and false dismisses it; the guards in showDialog and
    // dismissDialog make a call do nothing when the dialog is already in that state.
    if (values[0].booleanValue())
      showDialog();
    else
      dismissDialog();
    super.onProgressUpdate(values);
  }
}
