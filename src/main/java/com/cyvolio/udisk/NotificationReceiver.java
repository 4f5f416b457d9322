/*
 * Handles the broadcast sent when a file operation notification is tapped, by bringing the app to
 * the front.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver
{
	final FileOperationService service;
	NotificationReceiver(FileOperationService service)
	{
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		UdiskUtils.bringAppToFront(context);
	}	
}
