/*
 * Edits the SSID and password of the device's own access point. onCreate queries the SSID service,
 * and onCheckFinished fills both fields from the returned DeviceStatus, which it keeps in network.
 * validateInput checks new values against network and shows one error message for each failed
 * check. A finished send with request code 1 reaches handleConnectResult, which on success removes
 * the phone's saved configuration for network.name and shows a system-info dialog.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.wifi.connect2.WifiAdmin;
import com.dm.wifi.common.helper.LogUtil;
import com.dm.network.OnCheckListener;
import com.dm.network.OnParamSendListener;
import com.dm.network.ParamSendTask;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.DeviceStatus;
import com.dm.wifi.util2.StringUtil;
import com.dm.xunlei.udisk.Network.View.EditTextButtonView;

public class UDiskWiFiSSIDSettingsActivity extends ConnectBaseActivity
		implements DialogInterface.OnClickListener, OnCheckListener, OnParamSendListener {
	private boolean changed = false;
	
	View failedLayout;
	
	View successLayout;
	
	private TextView errorText;
	
	private RelativeLayout errorLayout;
	
	/**
	 * Device state from the last service check; it is null until onCheckFinished sets it, and
	 * validateInput reads its name and password.
	 */
	DeviceStatus network;
	
	EditTextButtonView ssidView;
	
	EditTextButtonView passwordView;
	private InputMethodManager inputManager;
	
	/**
	 * One listener is shared by both fields, so edits to either field reach the same handler.
	 */
	private InputChangeListener inputListener;
	
	private void initViews() {
		setTitleText(getString(StringIds.dm_lib_wifi_wifi_ap_title));
		errorText = (TextView) findViewById(ViewIds.tv_errornote);
		errorLayout = (RelativeLayout)findViewById(ViewIds.rl_errornote);
		passwordView = (EditTextButtonView) findViewById(ViewIds.etbv_password);
		passwordView.setStyle(0);
		passwordView.setEditTextHint(getResources().getString(StringIds.dm_lib_wifi_wifi_password_8chars));
		this.inputListener =new InputChangeListener(this); 
		passwordView.setOnEditTextContentListener(inputListener);
		
		ssidView = (EditTextButtonView) findViewById(ViewIds.etbv_edittext);
		ssidView.setStyle(2);
		ssidView.setOnEditTextContentListener(inputListener);
		ssidView.setEditTextHint(getResources().getString(StringIds.dm_lib_wifi_wifi_name));
		
		failedLayout = findViewById(ViewIds.failedLayout);
		successLayout = findViewById(ViewIds.successedLayout);
		
		failedLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		showContent();
		getSaveButton().setOnClickListener(new SaveSsidClickListener(this));
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the space of the error row, so the form does not shift.
	 */
	final void hideError(){
		if (errorLayout.getVisibility() == View.VISIBLE) {
			errorLayout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.dm_lib_wifi_device_wifi_ssid);
		super.onCreate(savedInstanceState);
		//获取InputMethodManager 的实例，负责操作输入法隐藏于否
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initViews();
		initHandler();
		// Requests the SSID service; its result arrives in onCheckFinished.
		checkServices(this, new String[]{"SSID"});
	}
	
	/**
	 * Returns true only when every check passes, and each failure shows exactly one error. An
	 * unchanged name and password give 5, and an SSID that is null, empty or longer than 32
	 * characters gives 3. Illegal characters give 6, a non-empty password longer than 32 gives 7,
	 * and one shorter than 8 gives 2. An empty password skips the length check, so SSID Home_1
	 * with an empty password passes, while password abc fails with 2.
	 */
	final boolean validateInput(String newSsid, String newPassword) {
		if (StringUtil.equalsNullSafe(newSsid, network.name) &&
			StringUtil.equalsNullSafe(newPassword, network.password)) {
			showError(5);
		} else {
			if (newSsid == null || newSsid.length() <= 0 || newSsid.length() > 32) {
				showError(3);
			} else if(hasIllegalChars(newSsid)){
				showError(6);
			}
			else if(!TextUtils.isEmpty(newPassword) && (newPassword == null ||
					newPassword.length() < 8 || newPassword.length() > 32)) {
				if( newPassword != null &&newPassword.length()>=8){
					if(newPassword != null && newPassword.length() <=32){
						showError(1);
					}else{
						showError(7);
					}
				}
				else{
				   showError(2);
				}
			}
			else if(hasIllegalChars(newPassword)){
				showError(6);
			}
			else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true at the first character that is not an underscore, an ASCII digit or an ASCII
	 * letter. For example, my-net stops at the hyphen, and a space also counts as illegal. An
	 * empty string returns false.
	 */
	private boolean hasIllegalChars(String str){
		boolean ret=false;
		for (int i = 0; i < str.length(); i++) {  
	      String chr1=str.substring(i, i+1);
	      String limitTable="_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
	      if(!(limitTable.indexOf(chr1)>=0)){
	    	  ret=true;
	    	  break;
	      }
	    } 
		return ret;
	}
	
	/**
	 * Codes 0 to 7 each set a message and show the error row; any other code changes nothing.
	 */
	private void showError(int errorCode) {
		switch(errorCode) { 
		case 0:
			errorText.setText(StringIds.dm_lib_wifi_failed_operation);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			errorText.setText(StringIds.dm_lib_wifi_password_unmatched);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			errorText.setText(StringIds.dm_lib_wifi_credentials_password_too_short);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			errorText.setText(StringIds.dm_lib_wifi_ssid_length_error);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			errorText.setText(StringIds.dm_lib_wifi_error_paramater);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			errorText.setText(StringIds.dm_lib_wifi_no_changed);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			errorText.setText(StringIds.dm_lib_wifi_char_illegal);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			errorText.setText(StringIds.dm_lib_wifi_credentials_password_too_long);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Asks WifiAdmin to remove the phone's saved configuration for s and returns whatever that
	 * call reports.
	 */
	private boolean isSsidUsable(String s) {
		return new WifiAdmin(this).removeConfiguration(s);
		
	}
	
	
	
	/**
	 * Puts the values into both fields, then sends message 0 to SsidProgressHandler.
	 */
	private void fillFields(String ssid, String password) {
		ssidView.setContentText(ssid);
		passwordView.setContentText(password);
		messageHandler.sendEmptyMessage(0);
	}
	
	private void initHandler(){
		this.messageHandler = new SsidProgressHandler(this);
	}
	
	private Handler messageHandler;
	
	private Handler uiHandler = new Handler();
	
	/**
	 * Both form runnables go through uiHandler, so their view changes run on the activity's
	 * thread.
	 */
	private void scheduleShowForm(){
		this.uiHandler.post(new ShowFormRunnable(this));
	}
	
	private void scheduleHideForm(){
		this.uiHandler.post(new HideFormRunnable(this));
	}
	
	@Override
	public void onCheckFinished(ServiceCheckTask task, boolean ret, SysInfoClient uData) {
		network = uData.getDeviceInfo();
		if(network!=null){
			if("NONE".equalsIgnoreCase(network.encrypt)) {
				network.password = "";
			}
			fillFields(network.name, network.password);
			scheduleHideForm();
		}else{
			scheduleShowForm();
		}
		
		
	}

	@Override
	public void onClick(DialogInterface mDialog, int id) {
		// Only clicks on countdownDialog reconnect; other dialogs are ignored.
		if(mDialog.equals(this.countdownDialog)){
			showResultToast(100);
			openWifiSettings();
		}
	}

	@Override
	public void onSendFinished(ParamSendTask task, boolean ret, SysInfoClient uData, int requestCode) {
		// Every result is logged, but only request code 1 is acted on.
		LogUtil.debug("test", "setComplete ret = " + ret +";requestCode = " + requestCode);
		switch(requestCode) {
		case 1:
			handleConnectResult(uData, ret);
			break;
		}
	}
	
	/**
	 * A failed send shows error toast 0; a successful one runs the removal and then system-info
	 * dialog 40.
	 */
	private void handleConnectResult(SysInfoClient uData, boolean ret) {
		if (ret) {
			
			// network.name holds the name just saved, so the phone drops its entry for that name,
			// whose saved password may be the old one.
			isSsidUsable(network.name);
			showSysInfoDialog(uData, 40);
		} else {
			showErrorToast(0);
		}
	}

	   /**
	    * onStart and onResume only call through to the base class.
	    */
	   @Override
	    protected void onStart() {
	        super.onStart();
	    }
	    
	    @Override
		protected void onResume() {
			super.onResume();
		}
	    
}
