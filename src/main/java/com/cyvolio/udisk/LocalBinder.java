/*
 * Binder returned by FileOperationService.onBind, so that bound clients in the same process can
 * reach the service object directly.
 */
package com.cyvolio.udisk;

import android.os.Binder;

public class LocalBinder extends Binder
{
	final FileOperationService service;
	public LocalBinder(FileOperationService service)
	{
		this.service = service;
	}
	public FileOperationService getService()
	{
		return service;
	}
};
