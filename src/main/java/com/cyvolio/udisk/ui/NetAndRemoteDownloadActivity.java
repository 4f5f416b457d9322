/*
 * Setup screen for three steps in order: connecting the phone to the disk's Wi-Fi, setting the
 * disk's internet Wi-Fi, and remote-download binding. The disk mode from UDiskConfig drives
 * onStateChanged, which runs on create, on each resume and on UdiskMonitor changes. It sets the
 * status texts and calls applyItemState for each step, and in mode 2 it also starts a
 * ServiceCheckTask for RemoteAP and a ConnectCheckThread. onCheckFinished then turns the
 * remote-download step on or off from the reported access-point status. The three enabled flags
 * gate onClick: most enabled steps open their activity, and disabled ones show
 * showNotConnectedDialog.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.dm.network.OnCheckListener;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.xunlei.udisk.wificonnect.UDiskWiFiSettingsActivity;
import com.dm.xunlei.udisk.wificonnect.WiFiConnectActivity;
import com.dm.xunlei.udisk.wificonnect.XunleiBindingActivity;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UdiskMonitor;
import com.cyvolio.udisk.UdiskStateListener;

public class NetAndRemoteDownloadActivity extends Activity implements
		View.OnClickListener,OnCheckListener,UdiskStateListener {
	
	/**
	 * Status label that doubles as the connect button; its colour and background follow the
	 * connect step's state.
	 */
	private TextView statusText;
	private View chooserLayout;
	private View connectHelpView;
	private View wwwWifiLayout;
	private View remoteDownloadLayout;
	private WifiLeftIcon chooserIcon;
	private WifiLeftIcon helpIcon;
	private WifiLeftIcon middleIcon;
	private WifiLeftIcon setWifiIcon;
	private WifiLeftIcon remoteDownloadIcon;
	
	/**
	 * Id from UdiskMonitor.addListener, released in onDestroy.
	 */
	private long modeListenerId;
	
	/**
	 * applyItemState writes the enabled flags and onClick reads them; onCheckFinished sets
	 * wifiConnected, and every state change resets it.
	 */
	boolean chooserEnabled = false;
	boolean setWifiEnabled = false;
	boolean remoteDownloadEnabled = false;
	boolean wifiConnected = false;

	/**
	 * StateListDrawable uses the first state set that matches, so the pressed and focused hover
	 * entries must come before the unfocused normal ones.
	 */
	private StateListDrawable createStateDrawable(int hoverRes, int normalRes) {
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed },
				getResources().getDrawable(hoverRes));
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused },
				getResources().getDrawable(hoverRes));
		stateList.addState(new int[] { android.R.attr.state_enabled,
				-android.R.attr.state_focused },
				getResources().getDrawable(normalRes));
		stateList.addState(new int[] { -android.R.attr.state_enabled,
				-android.R.attr.state_focused },
				getResources().getDrawable(normalRes));
		return stateList;
	}

	/**
	 * The content depends on the mode. Mode 1 shows the message with a use-phone title, mode 2
	 * without internet sets both texts, and other cases keep the layout's own texts. The button
	 * has no listener, so it only closes the dialog.
	 */
	private void showNotConnectedDialog() {

		View layout = View.inflate(this, R.layout.dialog_wifi_not_connect, null);
		TextView title = (TextView) layout.findViewById(R.id.text1);
		TextView message = (TextView) layout.findViewById(R.id.text2);

		switch (UDiskConfig.getInstance().getMode()) {
		case 1:
			message.setVisibility(View.VISIBLE);
			title.setText(R.string.udisk_connect_use_phone);
			break;

		case 2:
			if (!wifiConnected) {
				message.setVisibility(View.VISIBLE);
				title.setText(R.string.udisk_not_connect_internet);
				message.setText(R.string.udisk_connect_set_internet);
			}
			break;
		}

		TextView titleView = (TextView) layout.findViewById(R.id.text1);
		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.StyledIndicators));
		dialog.setPositiveButton(R.string.vod_wifi_notify_btn_i_know, null);
		dialog.setView(layout).create().show();
	}

	/**
	 * Each step styles its own title, but icons are switched one step behind. SET_WIFI toggles the
	 * connect-step icons, and REMOTE_DOWNLOAD toggles the set-Wi-Fi icons and also turns its own
	 * icon off when disabled.
	 */
	private void applyItemState(SetupStep step, boolean useable) {
		int style = R.style.SettingTitle;
		if (!useable)
			style = R.style.SettingTitleDisable;

		switch (step) {
		case CONNECT_WIFI:
			TextView title = (TextView) findViewById(R.id.udiskwifi_chooser_text);
			TextView help = (TextView) findViewById(R.id.udisk_connect_help);
			title.setTextAppearance(this, style);
			help.setTextAppearance(this, style);
			StateListDrawable newBackground;

			// Enabled uses the blue hover and normal images with white text; disabled uses the
			// disable image for every state with half-white text.
			if (useable) {
				newBackground = (StateListDrawable) createStateDrawable(
						R.drawable.common_blue_button_hover,
						R.drawable.common_blue_button_normal);
				statusText.setTextColor(getResources().getColor(R.color.white));
			} else {
				newBackground = (StateListDrawable) createStateDrawable(
						R.drawable.common_blue_button_disable,
						R.drawable.common_blue_button_disable);
				statusText.setTextColor(getResources().getColor(
						R.color.white_half));
			}
			statusText.setBackgroundDrawable(newBackground);
			chooserLayout.setEnabled(!useable);
			connectHelpView.setEnabled(!useable);
			// chooserEnabled also gates onCheckFinished, so internet status counts as connected
			// only while the connect step is enabled.
			chooserEnabled = useable;
			break;

		case SET_WIFI:
			TextView title2 = (TextView) findViewById(R.id.sett_www_wifi_text);
			title2.setTextAppearance(this, style);
			setItemEnabled(SetupStep.CONNECT_WIFI, useable);
			setWifiEnabled = useable;
			break;

		case REMOTE_DOWNLOAD:
			TextView title3 = (TextView) findViewById(R.id.sett_remotedownload_text);
			title3.setTextAppearance(this, style);
			setItemEnabled(SetupStep.SET_WIFI, useable);
			if (!useable) {
				setItemEnabled(SetupStep.REMOTE_DOWNLOAD, false);
			}
			remoteDownloadEnabled = useable;
			break;
		}

	}

	@Override
	public void onStateChanged(int state) {
		// Cleared first so that the result of an earlier check cannot change the dialog text.
		wifiConnected = false;
		AppLog.info("SettingActivity", (new StringBuilder("onMountModeChanged="))
				.append(state).toString());
		// Mode 2 starts the access-point check and a ConnectCheckThread with its BindStateHandler.
		// It then enables connect and set-Wi-Fi and keeps remote download off until
		// onCheckFinished sees status 0.
		if (state == 2) {
			ServiceCheckTask checkTask = new ServiceCheckTask(this, this,
					new SilentDialog(this, this));
			checkTask.execute(new String[] { "RemoteAP" });
			BindStateHandler bindStateHandler = new BindStateHandler(this);
			ConnectCheckThread connectCheckThread = new ConnectCheckThread(
					this, bindStateHandler);
			connectCheckThread.start();
			statusText.setText(R.string.sett_udisk_wifi_connected);
			applyItemState(SetupStep.CONNECT_WIFI, true);
			applyItemState(SetupStep.SET_WIFI, true);
			applyItemState(SetupStep.REMOTE_DOWNLOAD, false);
		} else {
			// Mode 1 shows connecting and disables the connect step; any other mode shows
			// unconnected and keeps it enabled. Both reset the later steps' status texts and
			// disable those steps.
			if (state == 1) {
				statusText.setText(R.string.sett_udisk_wifi_connecting);
				applyItemState(SetupStep.CONNECT_WIFI, false);
			} else {
				statusText.setText(R.string.sett_udisk_wifi_unconnect);
				applyItemState(SetupStep.CONNECT_WIFI, true);
			}
			((TextView) findViewById(R.id.set_wifi_connet_status))
					.setText(R.string.sett_www_wifi_unconnect);
			((TextView) findViewById(R.id.sett_remotedownload_binder))
					.setText(R.string.sett_remote_download_unkown);
			applyItemState(SetupStep.SET_WIFI, false);
			applyItemState(SetupStep.REMOTE_DOWNLOAD, false);
		}
	}

	@Override
	public void onCheckFinished(ServiceCheckTask serviceCheckTask, boolean ret,
			SysInfoClient client) {
		AppLog.error("getComplete", "ret = " + ret);
		// A failed check or a null access point leaves the texts and flags as they are.
		if (ret) {
			RemoteAccessPoint remoteAccessPoint;
			remoteAccessPoint = client.getInfo();
			if (remoteAccessPoint != null) {

				AppLog.error("getComplete",
						(new StringBuilder("mRemoteAP.status = "))
								.append(remoteAccessPoint.status).toString());
				// Status "0" counts as connected only while the connect step is enabled; any other
				// status disables remote download.
				if (remoteAccessPoint.status.equals("0") && chooserEnabled) {
					TextView statusText = (TextView) findViewById(R.id.set_wifi_connet_status);
					statusText.setText(R.string.sett_www_wifi_connected);
					applyItemState(SetupStep.REMOTE_DOWNLOAD, true);
					wifiConnected = true;
				} else {
					TextView statusText = (TextView) findViewById(R.id.set_wifi_connet_status);
					statusText.setText(R.string.sett_www_wifi_unconnect);
					applyItemState(SetupStep.REMOTE_DOWNLOAD, false);
					wifiConnected = false;
				}
			}
		}
	}

	/**
	 * Only changes icon enabled states; the boolean flags are left to applyItemState.
	 */
	public void setItemEnabled(SetupStep step, boolean enabled) {
		switch (step) {
		case CONNECT_WIFI:
			chooserIcon.setEnabled(enabled);
			helpIcon.setEnabled(enabled);
			break;

		case SET_WIFI:
			setWifiIcon.setEnabled(enabled);
			middleIcon.setEnabled(enabled);
			break;

		case REMOTE_DOWNLOAD:
			remoteDownloadIcon.setEnabled(enabled);
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
		case R.id.titlebar_title:
			finish();
			break;
			
		// The chooser layout and help view act only when their step is disabled, by showing the
		// dialog; when enabled, their clicks do nothing here.
		case R.id.udiskwifi_chooser_layout:
			if (!chooserEnabled) {
				showNotConnectedDialog();
			}
			break;
		case R.id.udisk_wifi_chooser:
			if (chooserEnabled) {
				startActivity(new Intent(this, WiFiConnectActivity.class));
			} else {
				showNotConnectedDialog();
			}
			break;
		case R.id.udisk_connect_help:
			if (!chooserEnabled) {
				showNotConnectedDialog();
			} 
			break;

		case R.id.sett_wwwwifi_layout:
			if (setWifiEnabled) {
				startActivity(new Intent(this, UDiskWiFiSettingsActivity.class));
			} else {
				showNotConnectedDialog();
			}				
			break;

		case R.id.sett_remotedownload_layout:
			if (remoteDownloadEnabled) {
				startActivity(new Intent(this, XunleiBindingActivity.class));
			} else {
				showNotConnectedDialog();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_and_remote_download);
		
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebar_title)).setText(R.string.net_and_remote_download);
		findViewById(R.id.titlebar_title).setOnClickListener(this);
		
		
		// All views and icons must be found before the first onStateChanged call, which writes to
		// them.
		statusText = (TextView) findViewById(R.id.udisk_wifi_chooser);
		statusText.setOnClickListener(this);

		chooserLayout = findViewById(R.id.udiskwifi_chooser_layout);
		chooserLayout.setOnClickListener(this);

		connectHelpView = findViewById(R.id.udisk_connect_help);
		connectHelpView.setOnClickListener(this);

		wwwWifiLayout = findViewById(R.id.sett_wwwwifi_layout);
		wwwWifiLayout.setOnClickListener(this);

		remoteDownloadLayout = findViewById(R.id.sett_remotedownload_layout);
		remoteDownloadLayout.setOnClickListener(this);

		chooserIcon = (WifiLeftIcon) findViewById(R.id.leftIcon_chooser);
		chooserIcon.setType(1);
		helpIcon = (WifiLeftIcon) findViewById(R.id.leftIcon_help);
		helpIcon.setType(1 << 2);
		middleIcon = (WifiLeftIcon) findViewById(R.id.leftIcon_middle);
		middleIcon.setType(1 << 2);
		setWifiIcon = (WifiLeftIcon) findViewById(R.id.leftIcon_set_wifi);
		setWifiIcon.setType(2);
		remoteDownloadIcon = (WifiLeftIcon) findViewById(R.id.leftIcon_set_remotedownload);
		remoteDownloadIcon.setType(3);
		// The current mode is applied before the listener is added, and onResume applies it again.
		onStateChanged(UDiskConfig.getInstance().getMode());
		modeListenerId = UdiskMonitor.getInstance().addListener(this);
	}
	@Override
	protected void onDestroy() {
		UdiskMonitor.getInstance().removeListener(modeListenerId);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Re-reads the mode on each return, which restarts the mode 2 checks.
		onStateChanged(UDiskConfig.getInstance().getMode());
		super.onResume();
	}

}
