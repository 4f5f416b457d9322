/*
 * On the boot-completed broadcast, starts UsbService and FileScannerService; any other action is
 * only logged.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.image.AppLog;

public class OsBootReceiver extends BroadcastReceiver 
{
	private static String TAG = "OsBootReceiver";
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AppLog.debug(TAG,"onReceive:"+intent.getAction());
		// Both services are started here; FileScannerService gets no extras, so it scans only what
		// its defaults allow.
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			AppLog.debug(TAG,"start UsbService");
			context.startService(new Intent(context,UsbService.class));
			context.startService(new Intent(context,FileScannerService.class));
		}
	}
}
