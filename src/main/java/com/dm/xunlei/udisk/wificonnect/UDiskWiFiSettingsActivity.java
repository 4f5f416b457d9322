/*
 * Entry screen for the device's Wi-Fi settings, with one button that opens the access-point editor
 * and one that opens the internet-connection screen. Each onStart queries the RemoteAP service.
 * onCheckFinished then shows the success or failed layout and, when the device reports an access
 * point, posts a connected or not-connected summary. A receiver for ACTION.GOTO.WIFI.ACTIVITY is
 * registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.network.OnCheckListener;
import com.dm.network.ParamSendTask;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.xunlei.udisk.Network.View.CustomButtonView1;

public class UDiskWiFiSettingsActivity extends ConnectBaseActivity  
        implements
            OnCheckListener{

	private View successLayout;
	
	private View failedLayout;
	
	private CustomButtonView1 apButton;
	
	CustomButtonView1 internetButton;
	
	BroadcastReceiver wifiReceiver;
	
	/**
	 * Both layouts start hidden until the first service check decides which one to show, and the
	 * internet button starts as not connected.
	 */
	private void initViews(){
		setTitleText(getString(StringIds.dm_lib_wifi_title_udisk_setting));
		apButton=(CustomButtonView1)findViewById(ViewIds.cbvAP);
		internetButton=(CustomButtonView1)findViewById(ViewIds.cbvInternet);
		ImageView refreshIConImageView = (ImageView)findViewById(ViewIds.ibRefresh);
		refreshIConImageView.setVisibility(View.GONE);
		apButton.setClickable(true);
		internetButton.setClickable(true);
		apButton.setTitle(getString(StringIds.dm_lib_wifi_wifi_ap_title));
		internetButton.setTitle(getString(StringIds.dm_lib_wifi_wifi_internet_title));
		internetButton.setSummary(getString(StringIds.dm_lib_wifi_wifi_not_connected));
		TextView errorText=(TextView)findViewById(ViewIds.tvErrorMessage);
		errorText.setText(StringIds.dm_lib_wifi_udisk_wifi_internet_error);
		failedLayout = findViewById(ViewIds.failedLayout);
		successLayout = findViewById(ViewIds.successedLayout);
		failedLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE); 
	}
	
	/**
	 * Takes a View so it can serve as a click handler; the view itself is not used.
	 */
	public void StartUDiskWiFiInternetActivity(View view){
		openActivity(UDiskWiFiInternetSettingsActivity.class);
	}
	
	public void StartUDiskWiFiSSIDActivity(View view){
		openActivity(UDiskWiFiSSIDSettingsActivity.class);
	}
	
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.dm_lib_wifi_device_wifi);
		super.onCreate(savedInstanceState);
		
		initViews();
		
		// Registering here and unregistering in onDestroy keeps the receiver active across stops
		// and restarts of the screen.
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("ACTION.GOTO.WIFI.ACTIVITY");
		wifiReceiver=new WiFiStateReceiver(this);
		registerReceiver(wifiReceiver, intentFilter);
	}

	   @Override
	    protected void onStart() {
		   // Runs on every start, so returning from either sub-screen refreshes the summary.
		   checkServices(this, new String[]{"RemoteAP"});
		   super.onStart();
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	//释放资源
	    	unregisterReceiver(wifiReceiver);
	    	super.onDestroy();
	    }

		@Override
		public void onCheckFinished(ServiceCheckTask task, boolean ret, SysInfoClient uData) {
			if (ret) {
				RemoteAccessPoint ap = uData.getInfo();
				if (ap != null) {
					String summary = ap == null || !ap.status.equals("0")
							? getString(StringIds.dm_lib_wifi_wifi_not_connected)
							: getString(StringIds.dm_lib_wifi_wifi_connected);
					handler.post(new ApSummaryRunnable(this, summary));
				}
				failedLayout.setVisibility(View.GONE);
				successLayout.setVisibility(View.VISIBLE);
			} else {
				failedLayout.setVisibility(View.VISIBLE);
				successLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * No parameters are sent from this screen, so send results and dialog clicks are ignored.
		 */
		@Override
		public void onSendFinished(ParamSendTask task, boolean ret, SysInfoClient uData, int requestCode) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
}
