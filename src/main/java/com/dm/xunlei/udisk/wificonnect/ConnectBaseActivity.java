/*
 * Shared base for the Wi-Fi setup screens: it finds the common title-bar views, launches the
 * network check and parameter-send tasks, and shows toasts for numeric result codes. Subclasses
 * must call setContentView before super.onCreate, since onCreate looks the title views up at once.
 * A countdown dialog can be sized from a SysInfoClient reply, and one variant also starts a
 * WifiPollingThread that onDestroy stops. Empty hooks (onExit, onActivityStarted, clearApList,
 * onRemoteApReady) let subclasses react to navigation and connection events.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.network.OnCheckListener;
import com.dm.network.OnParamSendListener;
import com.dm.network.ParamSendTask;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.xunlei.udisk.Network.dialog.CountdownDialog;
import com.dm.xunlei.udisk.Network.dialog.ProgressDialogFactory;

public abstract class ConnectBaseActivity extends Activity implements DialogInterface.OnClickListener,
		OnParamSendListener {

	/**
	 * Hold the last launched tasks; each new launch replaces the reference without touching the
	 * earlier task.
	 */
	ParamSendTask paramTask;
	ServiceCheckTask checkTask;
	/**
	 * Set by showCountdown and cleared by closeDialog; the polling path reads it right after it is
	 * created.
	 */
	CountdownDialog countdownDialog;
	ImageView titleButton;
	TextView titleText;
	Button saveButton;
	ImageView refreshButton;
	ProgressBar progressBar;

	/** 显示倒计时对话框 */
	private void showCountdown(final Context context, DialogInterface.OnClickListener listener,
			int seconds, int theme) {
		// Any failure while building or showing the dialog is swallowed, so callers cannot tell
		// whether it appeared.
		try {
			countdownDialog = new CountdownDialog(context, listener, seconds, theme);
			countdownDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Only one polling thread is referenced at a time; stopWorker ends it, and onDestroy calls
	 * stopWorker.
	 */
	private WifiPollingThread workerThread;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread.
	 */
	Handler handler = new Handler();

	private void startPolling(CountdownDialog dialog, final String pwd,
			final RemoteAccessPoint rap) {
		// The polling thread gets this activity, the target access point and its password.
		workerThread = new WifiPollingThread(this, rap, pwd);
		workerThread.start();

	}

	/** 隐藏倒计时对话框 */
	protected void closeDialog() {
		try {
			// The null check and the reset make repeated calls harmless.
			if (countdownDialog != null) {
				countdownDialog.dismiss();
				countdownDialog = null;
			}
		} catch (Exception e) {

		}
	}

	private void initTitleViews() {
		try {
			// 标题-返回
			titleButton = (ImageView) findViewById(R.id.setting_title_button);
			// Both the back icon and the title text close the screen through the same listener.
			CancelClickListener cancelClickListener = new CancelClickListener(this);
			titleButton.setOnClickListener(cancelClickListener);
			View titleTextLayout = findViewById(R.id.setting_title_text);
			titleTextLayout.setOnClickListener(cancelClickListener);

			// 标题-标题
			titleText = (TextView) findViewById(R.id.setting_title_text);

			// 标题-保存字样按钮
			saveButton = (Button) findViewById(R.id.setting_title_save_button);

			// 刷新按钮
			refreshButton = (ImageView) findViewById(R.id.ibRefresh);

			// progress
			this.progressBar = (ProgressBar) findViewById(R.id.pbLoading);

		} catch (Exception e) {
			// If a view is missing, the resulting exception skips the remaining lookups and leaves
			// those fields null, which the show and hide helpers check for.
			e.printStackTrace();
		}
	}

	/**
	 * 错误提示
	 * 
	 * @param response
	 */
	protected void showErrorToast(int response) {
		// Codes 0 to 6 each map to a message, and any other code shows nothing; for example, 2
		// shows the password-too-short text.
		switch (response) {
			case 0:// 操作失败
				Toast.makeText(this, R.string.dm_lib_wifi_failed_operation, Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:// 原始密码不匹配
				Toast.makeText(this, R.string.dm_lib_wifi_password_unmatched, Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:// 密码太短
				Toast.makeText(this, R.string.dm_lib_wifi_credentials_password_too_short,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:// SSID长度错误
				Toast.makeText(this, R.string.dm_lib_wifi_ssid_length_error, Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:// 参数错误导致的错误
				Toast.makeText(this, R.string.dm_lib_wifi_error_paramater, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:// 未改变
				Toast.makeText(this, R.string.dm_lib_wifi_no_changed, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(this, R.string.dm_lib_wifi_char_illegal, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
		}
	}

	protected void checkServices(OnCheckListener listener, String... params) {
		// The task shows a progress dialog from the factory while it runs and reports to the given
		// listener.
		checkTask = new ServiceCheckTask(this, listener, ProgressDialogFactory
				.createProgressDialog(this));
		checkTask.execute(params);
	}

	protected void sendParams(Object params, int resultCode) {
		// Passes the activity itself, which implements OnParamSendListener, so results come back
		// to the subclass's onSendFinished.
		paramTask = new ParamSendTask(this, this, resultCode);
		paramTask.execute(params);
	}

	/** 显示倒计时对话框 */
	protected void showSysInfoDialog(SysInfoClient client, int hideDelay) {
		// The reply's password field is parsed as the countdown length in seconds, so "30" gives
		// 30; without it, hideDelay is used. A non-numeric value throws NumberFormatException
		// before showCountdown is reached.
		if (client.getReturn() != null && client.getReturn().password != null) {
			int delay = Integer.parseInt(client.getReturn().password);
			showCountdown(this, this, delay, R.style.dm_lib_wifi_Dialog);
		} else {
			showCountdown(this, this, hideDelay, R.style.dm_lib_wifi_Dialog);
		}
	}

	/** 显示倒计时对话框，并开始轮询 */
	protected void showSysInfoDialogOrPoll(SysInfoClient client, final String pwd,
			final RemoteAccessPoint rap, int hideDelay) {
		// Polling starts only when the reply supplied a countdown; the hideDelay path just shows
		// the dialog.
		if (client.getReturn() != null && client.getReturn().password != null) {
			int delay = Integer.parseInt(client.getReturn().password);
			showCountdown(this, this, delay, R.style.dm_lib_wifi_Dialog);
			startPolling(countdownDialog, pwd, rap);
		} else {
			showCountdown(this, this, hideDelay, R.style.dm_lib_wifi_Dialog);
		}
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
		// Runs the onActivityStarted hook after the launch, as startActivityForResult below does.
		onActivityStarted();
	}

	protected void setTitleText(String title) {
		titleText.setText(title);
	}

	protected ImageView getRefreshButton() {
		return this.refreshButton;
	}

	protected void showResultToast(int resultCode) {
		switch (resultCode) {
			case 102:
				Toast.makeText(this, R.string.dm_lib_wifi_connect_failed, Toast.LENGTH_SHORT)
						.show();
				break;
			case 101:
				Toast.makeText(this, R.string.dm_lib_wifi_connect_successed, Toast.LENGTH_SHORT)
						.show();
				break;
			case 100:
				Toast.makeText(this, R.string.dm_lib_wifi_reconnect, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	protected ProgressBar getProgressBar() {
		return this.progressBar;
	}

	protected void showContent() {

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (saveButton != null) {
			saveButton.setVisibility(View.VISIBLE);
		}

		// Refresh is made INVISIBLE rather than GONE, so it keeps its place in the title bar.
		if (refreshButton != null) {
			refreshButton.setVisibility(View.INVISIBLE);
		}
	}

	protected void showLoading() {

		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		// Leaves the refresh button as it is.
		if (saveButton != null) {
			saveButton.setVisibility(View.GONE);
		}
	}

	protected void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	protected Button getSaveButton() {
		return this.saveButton;
	}

	protected void onRemoteApReady() {
	}

	/** The device has joined the target AP: closes the countdown and refreshes the list. */
	void onConnectSuccess() {
		closeDialog();
		clearApList();
	}

	protected void clearApList() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title views are looked up before super.onCreate, so the subclass must already have set
		// the layout.
		initTitleViews();
		super.onCreate(savedInstanceState);
	}

	protected void openWifiSettings() {
		// Opens the Wi-Fi list screen, announces it with the ACTION.GOTO.WIFI.ACTIVITY broadcast,
		// then finishes this screen.
		openActivity(WiFiConnectActivity.class);

		Intent broadCast = new Intent();
		broadCast.setAction("ACTION.GOTO.WIFI.ACTIVITY");
		this.sendBroadcast(broadCast);
		this.finish();
	}

	protected void stopWorker() {
		if (workerThread != null) {
			workerThread.destroy();
			// Clearing the field makes later calls, including the one in onDestroy, do nothing.
			workerThread = null;
		}
	}

	@Override
	protected void onDestroy() {
		stopWorker();
		super.onDestroy();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every launch through this method ends with the onActivityStarted hook.
		onActivityStarted();
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the result is set and the onExit hook is
		// called.
		super.onBackPressed();
		this.setResult(RESULT_CANCELED);
		onExit();
	}

	/**
	 * 退出，该方法在{@link #finish()}方法之后调用 <br>
	 * finish()方法可能被自身调用，也可能被{@link #onBackPressed()}等回调函数间接调用
	 */
	public void onExit() {
	}

	/**
	 * 自定义操作{@link #startActivity(Intent)}和 {@link #startActivityForResult(Intent, int)
	 * startActivityForResult}完成后的动作
	 */
	public void onActivityStarted() {
	}

	public void finishActivity() {
		// Same order as the onExit contract: finish first, then the hook.
		this.finish();
		onExit();
	}

}
