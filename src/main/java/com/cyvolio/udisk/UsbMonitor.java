/*
 * Loads the native usbhotplugd library and exposes its monitoring entry points through a lazily
 * created singleton. onUsbDeviceMount and onUsbDeviceUnMount forward mount and unmount paths to
 * the one registered UsbDeviceListener, and events are dropped when none is set.
 */
package com.cyvolio.udisk;

public class UsbMonitor 
{
	static 
	{
		System.loadLibrary("usbhotplugd");
	}
	public native int runUsbMonitor(String usb,String mount);
	public native String getUsbMountPath();
	private static UsbMonitor instance = null;
	private UsbDeviceListener listener = null;
	private UsbMonitor()
	{
		
	}
	public static UsbMonitor GetInstance()
	{
		if(instance == null)
		{
			instance = new UsbMonitor();
		}
		return instance;
	}
	public void setUsbDeviceListener(UsbDeviceListener listener)
	{
		this.listener = listener;
	}
	public void onUsbDeviceMount(String path)
	{
		if(listener != null)
			listener.onDeviceMounted(path);
	}
	public void onUsbDeviceUnMount(String path)
	{
		if(listener != null)
			listener.onDeviceUnmounted(path);
	}
}
