/*
 * Lists nearby Wi-Fi networks and connects the device to the one the user taps. Scans go through
 * WifiScanner, whose callback hands results to showScanResults; that method builds an adapter,
 * wires the click listeners and posts either the list or the failure layout to the UI thread. A
 * tap leads to a direct connect, an info dialog with connect and forget buttons, or a password
 * dialog; the dialog paths that go through buildApInfoView store the chosen item in selectedItem,
 * which the dialog listeners read before calling connectTo. Scanning starts in onStart when the
 * Wi-Fi toggle is on and stops in onStop.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.wifi.util.WifiUtils;
import com.dm.wifi.common.helper.LogUtil;
import com.dm.wifi.common.helper.ViewInflater;
import com.dm.network.ParamSendTask;
import com.dm.network.SysInfoClient;
import com.dm.wifi.connect.ConnectToApTask;
import com.dm.wifi.connect.WifiScanner;
import com.dm.wifi.model.ScanItem;
import com.dm.wifi.util.ScanSecurity;
import com.dm.xunlei.udisk.Network.View.CustomButtonView1;
import com.dm.xunlei.udisk.Network.View.EditTextButtonView;
import com.dm.xunlei.udisk.Network.View.UpDownTextView;
import com.dm.xunlei.udisk.Network.adapter.ScanResultAdapter;
import com.dm.xunlei.udisk.Network.dialog.ProgressDialogFactory;
import com.dm.xunlei.udisk.Network.dialog.WifiDialogs;

import java.util.List;

public class WiFiConnectActivity extends ConnectBaseActivity implements DialogInterface.OnClickListener,View.OnClickListener{
	ListView apList;

	/**
	 * Guards startScan against overlapping scans; it is set when a scanner starts and cleared
	 * through setScanning(false).
	 */
	private boolean scanning;

	Dialog passwordDialog;
	AlertDialog alertDialog;
	ImageView refreshView;

	private EditText inputEdit;
	private Button okButton;
	/**
	 * The single in-flight connection task; connectTo cancels it before starting another.
	 */
	private ConnectToApTask connectTask;
	/**
	 * Created in initHandler; showPasswordDialog sends it message 0 after the dialog is built.
	 */
	private Handler messageHandler;

	/**
	 * Passed to WifiScanner; it defaults to true unless the ScanFlag intent extra says otherwise.
	 */
	private boolean scanFilter;
	/**
	 * The most recent button dialog; its listeners cancel it through this field.
	 */
	Dialog connectDialog;

	private TextView summaryView;

	private TextView promptView;
	private TextView errorView;
	View failedLayout;
	View successLayout;

	EditTextButtonView passwordView;
	private WifiScanner scanner;

	/**
	 * The access point the current dialog refers to; buildApInfoView sets it and the dialog
	 * listeners read it.
	 */
	ScanItem selectedItem;

	CustomButtonView1 wifiToggle;

	/**
	 * Runnables posted here run on the UI thread, so callers on other threads can update views
	 * through it.
	 */
	Handler uiHandler = new Handler();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both dialogs share this listener, so the dialog instance decides which set of buttons
		// applies.
		if (dialog.equals(passwordDialog)) {
			LogUtil.debugFor(this, "mPosswordAlertDialog onClick which = " + which);
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// The password is read from the dialog's field at click time; the negative
					// button does nothing here.
					EditTextButtonView etbPwd = (EditTextButtonView) passwordDialog
							.findViewById(R.id.etbv_dialog_password);
					String password = etbPwd.getContentText().toString();
					selectedItem.setPassword(password);
					connectTo(selectedItem);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
			}
		} else if (dialog.equals(alertDialog)) {
			LogUtil.debugFor(this, "mAlertDialog onClick which = " + which);
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE: // Connect now!
					connectTo(selectedItem);
					break;
				case DialogInterface.BUTTON_NEUTRAL: // 忘记
					// Forgetting is followed by a rescan so the list is rebuilt without the
					// removed network.
					forgetItem(selectedItem);
					startScan();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any click on a view using this listener sets the input field back to the plain text
		// input type.
		inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	}

	void onAccessPointClick(ScanItem wifiSpot, boolean allowConnectDirect) {
		// If the tapped network is the one the device is on now, only Cancel and Forget are
		// offered; an open network with allowConnectDirect connects at once; anything else goes
		// through showConnectDialog.
		String currentSsid = WifiUtils.getSsid(this);

		if (TextUtils.equals(currentSsid, wifiSpot.getSsid())) { // 已连接成功是点击弹出的是忘记
			String ok = getString(R.string.dm_lib_wifi_ap_info_connect);
			String forget = getString(R.string.dm_lib_wifi_ap_info_forget);
			String cancel = getString(R.string.dm_lib_wifi_ap_info_cancel);

			String buttons[] = new String[] { cancel, forget };
			String tit = String.format(
					getString(R.string.dm_lib_wifi_device_wireless_remoteap_connected),
					wifiSpot.getSsid());

			connectDialog = WifiDialogs.showButtonDialog(this, tit, null,
					new ConnectDialogListener(this, wifiSpot), buttons, 2);

		} else if (allowConnectDirect && wifiSpot != null && !wifiSpot.isSecured()) {

			connectTo(wifiSpot);

		} else {
			showConnectDialog(wifiSpot);
		}
	}

	final void connectTo(ScanItem spot) {
		// The previous task is cancelled and dropped first, so a new tap replaces an attempt still
		// in progress.
		if (connectTask != null) {
			connectTask.cancel();
			connectTask = null;
		}

		ConnectResultHandler resultHandler = new ConnectResultHandler(this);
		// The task shows its own progress dialog and reports through ConnectResultHandler.
		connectTask = new ConnectToApTask(this, resultHandler, ProgressDialogFactory.createProgressDialog(this));
		connectTask.execute(spot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout comes first because the base onCreate looks up the title views; initHandler
		// must run before any password dialog uses messageHandler.
		setContentView(R.layout.dm_lib_wifi_setting);
		super.onCreate(savedInstanceState);

		readScanFlag();

		setupViews();

		initHandler();
	}

	private void readScanFlag() {
		// With no extra the flag is true; ScanFlag=false gives false.
		this.scanFilter = true;

		Intent p = getIntent();
		if (p != null) {
			scanFilter = p.getBooleanExtra("ScanFlag", true);
		}
	}

	private void setupViews() {
		setTitleText(getString(R.string.dm_lib_wifi_title_wifi_connect));//设置标题

		this.apList = (ListView) findViewById(R.id.lvWiFiList);//无线列表
		// Reuses the refresh icon found by the base class, which may be null if the layout lacks
		// it.
		this.refreshView = getRefreshButton();//刷新图标
		if (refreshView != null) {
			refreshView.setVisibility(View.VISIBLE);
			refreshView.setOnClickListener(new RefreshClickListener(this));
		}
		this.summaryView = (TextView) findViewById(R.id.tvDavInfoMessage);
		this.promptView = (TextView) findViewById(R.id.tvPromptMessage);
		this.errorView= (TextView) findViewById(R.id.tvErrorMessage);
		summaryView.setText(R.string.dm_lib_wifi_wifi_connect_above_summary);
		promptView.setText(R.string.dm_lib_wifi_wifi_connect_bottom_summary);
		errorView.setText(R.string.dm_lib_wifi_wifi_ap_error);
		
		this.failedLayout = findViewById(R.id.failedLayout);
		this.successLayout = findViewById(R.id.successedLayout);
		
		wifiToggle = (CustomButtonView1) findViewById(R.id.cbv_top);
		wifiToggle.showToggleButton();
		wifiToggle.setOnToogleClickListener(new ToggleStateListener(this));
		wifiToggle.setTitle(getResources().getString(R.string.dm_lib_wifi_open_wifi));
		// The toggle starts from whether Wi-Fi is enabled now, and onStart reads it to decide
		// whether to scan.
		wifiToggle.setToogleState(com.dm.wifi.WifiUtils.isWifiEnabled2(WiFiConnectActivity.this));
		// The list view is shown at start; the failure layout appears only after an empty scan.
		failedLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSendFinished(ParamSendTask task, boolean success, SysInfoClient client, int code) {

	}

	protected void showScanResults(final List<ScanResult> scanResults) {
		// Listeners are attached before the list runnable is posted, so items can be clicked as
		// soon as they appear; an empty result gives a zero count, and the failure layout is
		// posted instead.
		final ScanResultAdapter screenAdapter = new ScanResultAdapter(this, scanResults);

		if (screenAdapter != null && screenAdapter.getCount() > 0) {
			apList.setOnItemLongClickListener(new ApLongClickListener(this, screenAdapter));
			apList.setOnItemClickListener(new ApClickListener(this, screenAdapter));
			uiHandler.post(new ShowListRunnable(this, screenAdapter));
		} else {
			uiHandler.post(new ShowFailedRunnable(this));
		}
	}

	public void setScanning(boolean isScanning) {
		scanning = isScanning;
	}

	/**
	 * Returns true whether or not anything was removed; a null item is ignored.
	 */
	public boolean forgetItem(ScanItem existSpot) {
		if (existSpot != null) {
			WifiUtils.removeNetwork(this, existSpot);
		}
		return true;
	}

	public boolean isScanning() {
		return scanning;
	}

	protected void startScan() {
		// While the scanning flag is set, further calls do nothing. Otherwise the list is cleared,
		// any previous scanner is stopped, and a new one is started with the shared handler and
		// the progress bar.
		if (!isScanning()) {

			handler.post(new ClearAdapterRunnable(this));

			ScanResultCallback callback = new ScanResultCallback(this);

			stopScan();

			scanner = new WifiScanner(this, callback, scanFilter, true, handler,
					getProgressBar());
			scanner.start();

			setScanning(true);
		}
	}

	protected void stopScan() {
		// Repeated calls do nothing once the reference has been dropped.
		if (scanner != null) {
			scanner.stop();
			scanner = null;
		}
	}

	void onContentInput(String str) {
		// OK is enabled only for passwords of 8 or more characters: "abc1234" (7) keeps it off,
		// and "abcd1234" (8) turns it on.
		if ((str != null && str.length() == 0) || str.length() < 8) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	public void showPasswordDialog(ScanItem item) {
		LayoutInflater factory = getLayoutInflater();
		final View DialogView = factory.inflate(R.layout.dm_lib_wifi_password_alertdialog, null);

		String ssid = String.format(getString(R.string.dm_lib_wifi_input_password_dialog),
				item.getSsid());

		// buildApInfoView also sets selectedItem, which the confirm handler uses.
		passwordDialog = WifiDialogs.showPasswordDialog(this, ssid, new PasswordDialogListener(
				this), buildApInfoView(item));// 密码InfoDialog

		okButton = (Button) passwordDialog.findViewById(R.id.dialog_ok_two);
		// OK stays disabled until onContentInput sees at least 8 characters.
		okButton.setEnabled(false);

		passwordView = (EditTextButtonView) passwordDialog
				.findViewById(R.id.etbv_dialog_password);
		messageHandler.sendEmptyMessage(0);

		// Input is capped at 32 characters, so accepted passwords are 8 to 32 characters long.
		passwordView.getEditTextView().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(32) });

		passwordView.setOnEditTextContentListener(new PasswordInputListener(this));
	}

	private View buildApInfoView(ScanItem item) {
		// Shows the network's security type, with its BSSID as the MAC address.
		View view = ViewInflater.inflate2(this, R.layout.dm_lib_wifi_ap_info);
		UpDownTextView udtvSecurity = (UpDownTextView) view
				.findViewById(R.id.udtvSecurity);
		UpDownTextView udtvMac = (UpDownTextView) view.findViewById(R.id.udtvMac);

		udtvSecurity.setTitle(getString(R.string.dm_lib_wifi_ap_info_security));
		udtvSecurity.setSummary(ScanSecurity.getSecurityName(item.getScanResult()));

		udtvMac.setTitle(getString(R.string.dm_lib_wifi_ap_info_mac));
		udtvMac.setSummary(item.getScanResult().BSSID);

		view.setTag(item);

		// The dialog listeners depend on this side effect: the item shown becomes selectedItem.
		selectedItem = item;
		return view;
	}

	// 显示无线连接对话框
	private void showConnectDialog(ScanItem item) {
		final String ok = getString(R.string.dm_lib_wifi_ap_info_connect);
		final String forget = getString(R.string.dm_lib_wifi_ap_info_forget);
		final String cancel = getString(R.string.dm_lib_wifi_ap_info_cancel);
		// Networks that WifiUtils reports as connectable get an info dialog; the rest go straight
		// to the password dialog.
		boolean connectable = WifiUtils.isConnectable(item);

		if (connectable) {
			View view = buildApInfoView(item);

			// A connected item gets Cancel, Forget and Connect; otherwise only Cancel and Connect
			// are shown.
			if (item.isConnected()) {
				String buttons[] = new String[] { cancel, forget, ok };
				String tit = String.format(
						getString(R.string.dm_lib_wifi_device_wireless_remoteap_connect_ask),
						item.getSsid());

				connectDialog = WifiDialogs.showButtonDialogWithView(this, tit, null,
						new ForgetDialogListener(this), buttons, 3, view);
			} else {
				String[] buttons = new String[] { cancel, ok };
				String tit = String.format(
						getString(R.string.dm_lib_wifi_device_wireless_remoteap_connect_ask),
						item.getSsid());

				connectDialog = WifiDialogs.showButtonDialogWithView(this, tit, null,
						new ConnectOnlyDialogListener(this), buttons, 2, view);
			}
		} else {
			// 显示密码框
			showPasswordDialog(item);// 显示带InfoDialog的密码框
		}
	}

	private void initHandler() {
		messageHandler = new ContentUpdateHandler(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// With Wi-Fi off there is nothing to scan, so refresh is hidden and the list is emptied.
		if (wifiToggle.isToogleOn()) {
			refreshView.setVisibility(View.VISIBLE);
			startScan();
		} else {
			refreshView.setVisibility(View.INVISIBLE);
			apList.setAdapter(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the scan while the screen is hidden; onStart calls startScan again when the screen
		// returns.
		stopScan();
	}

	@Override
	protected void onDestroy() {
		// Clears the flag before the base class stops its worker.
		setScanning(false);
		super.onDestroy();
	}

	void showToastRes(final int strId) {
		// Posting lets callers on any thread show a toast.
		if (uiHandler != null) {
			uiHandler.post(new ToastResourceRunnable(this, strId));
		}
	}

	void showToastMessage(final String message) {
		if (uiHandler != null) {
			uiHandler.post(new ToastMessageRunnable(this, message));
		}
	}

}
