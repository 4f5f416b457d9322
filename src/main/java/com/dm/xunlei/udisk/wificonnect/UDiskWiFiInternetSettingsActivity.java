/*
 * Lists the wireless networks a remote device reports and lets the user join one of them. onStart
 * begins an ApScanner and onStop stops it. Scan results arrive in onApListReceived, which fills
 * the list on the UI thread, and a chosen entry reaches onScannedAp, which shows a confirm dialog,
 * a password dialog or a refusal depending on its security type. A confirmed join goes out through
 * requestConnect as request code 4, and onSendFinished routes that code back to
 * handleConnectResult. The scanner field doubles as the running flag: startScan only acts while it
 * is null, and stopScan nulls it.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.wifi.WifiUtils;
import com.dm.network.ParamSendTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.scan.ApScanner;
import com.dm.xunlei.udisk.Network.View.CustomButtonView1;
import com.dm.xunlei.udisk.Network.View.EditTextButtonView;
import com.dm.xunlei.udisk.Network.adapter.WifiInfoAdapter;
import com.dm.xunlei.udisk.Network.dialog.WifiDialogs;

import java.util.ArrayList;
import java.util.List;

public class UDiskWiFiInternetSettingsActivity extends ConnectBaseActivity {

	private CustomButtonView1 topButtonView;
	
	View successLayout;
	
	View failedLayout;
	
	private TextView summaryText;
	
	private TextView promptText;
	
	private TextView errorText;
	
	ListView wifiListView;
	
	private ImageView backIcon;
	
	ApScanner scanner; 
	
	private Handler messageHandler;
	
	RemoteAccessPoint apInfo;
	
	/**
	 * Compared in onClick against the phone's current SSID to decide between rescanning and
	 * opening the Wi-Fi settings.
	 */
	String connectedSsid;
	
	Dialog connectDialog;
	
	Dialog passwordDialog;
	
	private Button confirmButton;
	
	RemoteAccessPoint pendingAp;
	
	private boolean scanFlag;//扫描控制开关
	
	/**
	 * Scanning defaults to on, and an intent extra named ScanFlag can turn it off; the value is
	 * later passed to the ApScanner constructor. Clearing scanner here lets the first startScan
	 * create one.
	 */
	private void initScanFlag(){
		scanFlag=true;
		scanner=null;
		Intent it=getIntent();
		if(it!=null){
			scanFlag=it.getBooleanExtra("ScanFlag", true);
		}
	}
	
	/**
	 * The screen starts in the list state: the success layout is shown, and the failed layout,
	 * prompt text and top button are hidden. The refresh button, when the base class provides one,
	 * is shown and wired to the click listener.
	 */
	private void initViews(){
		setTitleText(getString(StringIds.dm_lib_wifi_wifi_internet_title));
		wifiListView = (ListView) findViewById(ViewIds.lvWiFiList);
		topButtonView = (CustomButtonView1) findViewById(ViewIds.cbv_top);
		
		backIcon = getRefreshButton();
		if(backIcon != null){
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new InternetSettingsClickListener(this));
		}
		
		summaryText = (TextView) findViewById(ViewIds.tvDavInfoMessage);
		promptText = (TextView) findViewById(ViewIds.tvPromptMessage);
		errorText = (TextView) findViewById(ViewIds.tvErrorMessage);
		summaryText.setText(StringIds.dm_lib_wifi_internet_connect_summary);
		errorText.setText(StringIds.dm_lib_wifi_wifi_internet_error);
		promptText.setVisibility(View.GONE);
		failedLayout = findViewById(ViewIds.failedLayout);
		successLayout = findViewById(ViewIds.successedLayout);
		failedLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		topButtonView.setVisibility(View.GONE);
	}
	
	private void initHandler(){
		this.messageHandler = new InternetProgressHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// these views in place.
		setContentView(LayoutIds.dm_lib_wifi_setting);
		super.onCreate(savedInstanceState);
		initScanFlag();
		initViews();
		
		initHandler();
		
	}

	/**
	 * Copies the chosen profile into apInfo field by field, then branches on its security type.
	 * WPA2-1X (in any case) only shows an unsupported toast, exactly NONE asks for a plain
	 * confirm, and any other value asks for a password. A null security type shows nothing.
	 */
	protected void onScannedAp(ConnectionProfile result) {
		apInfo = new RemoteAccessPoint();
		apInfo.ssid = result.ssid;
		apInfo.channel = result.password;
		apInfo.encrypt = result.security;
		apInfo.tkipAes = result.mode;
		apInfo.mac = result.remark;
		if(result.security != null){
			if(result.security.equalsIgnoreCase("WPA2-1X")){
				Toast.makeText(this, StringIds.dm_lib_wifi_wireless_connect_nonsupport, Toast.LENGTH_SHORT).show();
			}
			else if(result.security.equals("NONE")){
				showConnectDialog(apInfo);
				
			}else{
				
				showPasswordDialog(apInfo);
			}
		}
		
	}

	/**
	 * Remembers the access point, then sends it with request code 4, the only code onSendFinished
	 * handles in this activity.
	 */
	protected void requestConnect(RemoteAccessPoint ap) {
		pendingAp = ap;
		sendParams(ap, 4);
	}

	
	
	/**
	 * The title fills the SSID into the localized question, and the buttons are cancel followed by
	 * connect; ConnectDialogListener2 receives the choice.
	 */
	private void showConnectDialog(RemoteAccessPoint ap) {
		String connect = getString(StringIds.dm_lib_wifi_ap_info_connect);
		String forget = getString(StringIds.dm_lib_wifi_ap_info_forget);
		String[] buttons = {getString(StringIds.dm_lib_wifi_ap_info_cancel), connect};
		String ask = getString(StringIds.dm_lib_wifi_device_wireless_remoteap_connect_ask);
		String title = String.format(ask, ap.ssid);
		this.connectDialog = WifiDialogs.showButtonDialog(this, title, null, new ConnectDialogListener2(this), 
						buttons, 2);
		
	}
	
	/**
	 * The confirm button is enabled only for passwords of at least 8 characters. For example, 7
	 * characters keep it disabled and 8 enable it.
	 */
	void updateConnectButton(String password) {
		if((password!=null&&password.length()==0)||password.length()<8){
			confirmButton.setEnabled(false);
		}else{
			confirmButton.setEnabled(true);
		}
	}
	
	/**
	 * The confirm button and password field are looked up inside the dialog returned by
	 * WifiDialogs. Confirm starts disabled, input is capped at 32 characters, and
	 * PasswordSubmitListener reacts to each edit.
	 */
	private void showPasswordDialog(RemoteAccessPoint ap){
		String ask = getString(StringIds.dm_lib_wifi_input_password_dialog);
		String title = String.format(ask, ap.ssid);
		this.passwordDialog = WifiDialogs.showPasswordDialog(this, title, new PasswordInputListener2(this), null);
		confirmButton=(Button) this.passwordDialog.findViewById(ViewIds.dialog_ok_two);
		confirmButton.setEnabled(false);
		passwordView = (EditTextButtonView)((Dialog)passwordDialog).findViewById(ViewIds.etbv_dialog_password);
		messageHandler.sendEmptyMessage(0);
		passwordView.getEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		passwordView.setOnEditTextContentListener(new PasswordSubmitListener(this));
	}
	
	/**
	 * The password field of the current password dialog; it stays null until showPasswordDialog
	 * runs.
	 */
	EditTextButtonView passwordView = null;
	
	@Override
	public void onSendFinished(ParamSendTask task, boolean ret, SysInfoClient uData, int requestCode) {
		// Only request code 4, sent by requestConnect, is handled here; any other code is ignored.
		switch(requestCode) {
		case 4:
			handleConnectResult(uData, ret);
			break;
		}
	}

	/**
	 * On success a probe task runs on handler to check the link; a failed send shows failure 0
	 * at once.
	 */
	private void handleConnectResult(SysInfoClient uData, boolean ret) {
		if (ret) {
			ConnectionProbeTask task = new ConnectionProbeTask(this, uData);
			handler.post(task);
		} else {
			showErrorToast(0);
		}
	}
	
	/**
	 * A Handler created on the activity's thread. onApListReceived posts list changes through it
	 * instead of touching the ListView directly.
	 */
	Handler uiHandler = new Handler();
	
	/**
	 * A null or empty list posts the loading state instead of an empty adapter. Otherwise the
	 * click listener is bound with the same adapter and current access point before the adapter
	 * itself is posted to the list.
	 */
	protected void onApListReceived(List<ConnectionProfile> ssidList, RemoteAccessPoint currentAp) {
		if (ssidList == null || ssidList.size()<=0) {
			this.uiHandler.post(new ShowLoadingRunnable(this));
		} else {
			WifiInfoAdapter adapter = new WifiInfoAdapter(this, ssidList, currentAp);
			// 设置回调以便选中的SSID
			wifiListView.setOnItemClickListener(new ApListItemClickListener(this, adapter, currentAp));
			this.uiHandler.post(new ApListAdapterUpdater(this, adapter));
		}
	}
	
	
	
	@Override
	protected void clearApList() {
		WifiInfoAdapter adapter = new WifiInfoAdapter(this, new ArrayList<ConnectionProfile>(), null);
		if (wifiListView != null) {
			wifiListView.setAdapter(adapter);
		}
		startScan();
	}

	/**
	 * Does nothing while a scanner exists, so a second onStart cannot start a second scan. Because
	 * scanner is already null here, the stopScan call only hides the progress indicator before the
	 * new scanner starts and the loading state is shown.
	 */
	protected void startScan() {
		if (scanner == null) {
			ScanResultListener listener = new ScanResultListener(this);
			stopScan();
			scanner = new ApScanner(this, listener,scanFlag,true, handler, getProgressBar());
			scanner.start();
			showLoading();
		}
	}

	/**
	 * Nulls the scanner so the next startScan can create one. hideProgress runs even when nothing
	 * was scanning.
	 */
	protected void stopScan() {
		if (scanner != null) {
			scanner.stop();
			scanner = null;
		}
		hideProgress();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		closeDialog();
		if((connectedSsid!=null)&&(connectedSsid.equals(WifiUtils.getSsid(this)))){
			showResultToast(102);
			clearApList();
			
		}else{
			showResultToast(100);
			openWifiSettings();
		}
	}

	/**
	 * Scanning is tied to visibility: it starts here, and stopScan runs in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	    startScan();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopScan();
	}
	
	
	
}
