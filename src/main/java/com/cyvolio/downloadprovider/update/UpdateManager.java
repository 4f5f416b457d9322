/*
 * Checks for a newer app version, prompts the user, then downloads and installs the APK.
 * startUpdateCheck sends the info request; UpdateHandler receives the reply and calls
 * showNewVersionDialog, whose buttons call downloadApk. downloadApk runs a DownloadTask on a
 * background thread, with listener classes that write the file and report back through the
 * handler. The package-private fields are the state these helper classes share: the dialogs, the
 * open file, the byte counts, updateInfo and forceUpdate. callbackForceExit ends the app only when
 * forceUpdate was set by a mandatory update found on an automatic check.
 */
package com.cyvolio.downloadprovider.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.NetworkUtil;
import com.cyvolio.downloadprovider.protocol.api.update.UpdateRequest;
import com.cyvolio.downloadprovider.widget.XLToastType;
import com.cyvolio.downloadprovider.widget.XLToast;
import com.cyvolio.downloadprovider.widget.dialog.XLCheckingDialog;
import com.cyvolio.downloadprovider.widget.dialog.XLProgressDialog;
import com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog;
import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class UpdateManager {

	/**
	 * True for a user-requested check. Such a check shows the checking progress dialog, reports
	 * "no update" and info errors by toast, skips the hint-time throttle and is never forced.
	 */
	boolean manualCheck = false;
	Activity activity;
	com.cyvolio.downloadprovider.net.http.DownloadTask downloadTask;
	/**
	 * Set by UpdateHandler from a successful reply; the dialogs and download listeners read it.
	 */
	com.cyvolio.downloadprovider.protocol.api.update.UpdateInfo updateInfo;
	private com.cyvolio.downloadprovider.widget.dialog.XLProgressDialog progressDialog;
	public com.cyvolio.downloadprovider.widget.dialog.XLCheckingDialog checkingDialog;
	/**
	 * Error dialog from showErrorDialog; the listeners set this to null when they close a dialog.
	 */
	com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog updateDialog;

	/**
	 * Opened by downloadApk, written by UpdateDataListener and closed by the response or error
	 * listener.
	 */
	RandomAccessFile apkFile;
	/**
	 * UpdateDataListener uses this only for progress; while it is 0, no progress is shown.
	 */
	long totalLength = 0L;
	long readLength;
	String osVersion;
	private String saveDir;
	private String apkFileName;
	String appVersion;
	boolean forceUpdate = false;
	/**
	 * Static, so it spans all instances: once checkUpdate starts a check, later calls in the same
	 * process do nothing.
	 */
	private static boolean dialogShown = false;
	RestartCallback callback;

	/**
	 * Back-key releases counted by BackKeyListener; reset to 0 only when showErrorDialog creates a
	 * new dialog.
	 */
	int exitClickCount = 0;

	/**
	 * An UpdateHandler bound to the Looper of the thread that built this manager; the listeners
	 * post their results here.
	 */
	Handler handler;

	public UpdateManager(Activity activity, boolean checkType, RestartCallback callback) {
		this.activity = activity;
		this.manualCheck = checkType;
		this.callback = callback;
		this.saveDir = UDiskConfig.getInstance().getCacheDir();
		this.appVersion = activity.getString(R.string.version);
		try {
			// Keeps the first three characters of the release, so "4.4.2" becomes "4.4"; a shorter
			// release such as "9" throws and leaves an empty string.
			osVersion = Build.VERSION.RELEASE.substring(0, 3);
		} catch (Exception e) {
			e.printStackTrace();
			osVersion = "";
		}
		this.progressDialog = new XLProgressDialog(this.activity);
		handler = new UpdateHandler(this);
	}
	
	void showErrorDialog(int actionType) {
		// Reuses an existing dialog and resets exitClickCount only when it creates a new one.
		// Action 1 offers a re-download and action 0 the mandatory-update prompt; any other value
		// keeps the previous texts. The right button exits, the left one retries with the same
		// action, and the back key needs two releases.
		if (updateDialog == null) {
			updateDialog = new com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog(activity);
			exitClickCount = 0;
		}

		if (actionType == 1) {
			updateDialog.setContent(activity.getString(R.string.update_network_down_err));
			updateDialog.setLeftButtonText(activity.getString(R.string.update_re_down_err));
		} else if (actionType == 0) {
			updateDialog.setContent(activity.getString(R.string.update_mustupdate_tip));
			updateDialog.setLeftButtonText(activity.getString(R.string.update_goon_down_err));
			updateDialog.setCanceledOnTouchOutside(false);
		}
		updateDialog.setRightButtonText(activity.getString(R.string.update_btn_exit));
		updateDialog.setRightButtonListener(new ExitClickListener(UpdateManager.this));
		updateDialog.setLeftButtonListener(new RetryClickListener(UpdateManager.this, actionType));
		updateDialog.setOnKeyListener(new BackKeyListener(UpdateManager.this));
		updateDialog.show();

	}

	void saveHintTime(long hintTime) {
		// Stores the last prompt time in milliseconds. -1 is also what getLastHintTime returns
		// when nothing is stored, so saving -1 lets the next type 1 or 2 prompt show at once.
		SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(R.string.bt_sp_config_name), Activity.MODE_PRIVATE)
				.edit();
		editor.putLong(activity.getString(R.string.bt_last_update_hint_time), hintTime);
		editor.commit();
	}

	public static void checkUpdate(Activity activity) {
		// Runs only when the update resource flag is true and a network is connected; the static
		// flag is set before the request starts.
		if (!dialogShown && isUpdateEnabled(activity) && NetworkUtil.isNetworkConnected(activity)) {
			dialogShown = true;
			new UpdateManager(activity, false, new UpdateRestartCallback()).startUpdateCheck();
		}
	}

	public static boolean isUpdateEnabled(Context context) {
		// parseBoolean is true only for "true" in any letter case; any other text disables
		// updates.
		return Boolean.parseBoolean(context.getResources().getString(R.string.update));
	}

	void showNewVersionDialog(int updateType) {
		// Types 1 and 2 on automatic checks are throttled: the dialog shows only once delayDays
		// have passed since the stored hint time, and showing it records the new time.
		if (updateType == 2 || updateType == 1) {
			if (!manualCheck) {
				final long Day = 24L * 60L * 60L;
				// Example: delayDays 3 gives 86,400 × 3 × 1000 = 259,200,000 ms.
				long delayTime = Day * updateInfo.delayDays * 1000L;
				long nowTime = updateInfo.hintTime;

				// A server hintTime of -1 means the device clock is used instead.
				if (nowTime == -1) {
					nowTime = System.currentTimeMillis();
				}
				long lastTime = getLastHintTime();

				AppLog.info("update.Update", "delayTime = " + delayTime);
				AppLog.info("update.Update", "nowTime = " + nowTime);
				AppLog.info("update.Update", "lastTime = " + lastTime);
				AppLog.info("update.Update", "nowTime - lastTime = " + (nowTime - lastTime));

				// -1 means no time is stored yet, so the first prompt always shows.
				if (-1l != lastTime) {
					if ((nowTime - lastTime) >= delayTime) {
						saveHintTime(nowTime);
					} else {
						return;
					}
				} else {
					saveHintTime(nowTime);
				}
			}
		}

		// Closes the checking progress dialog, without a toast, before the new dialog appears.
		dismissWithToast(null);

		StringBuffer strBuffer = new StringBuffer();
		int test_count = 0;
		test_count = strBuffer.toString().length();

		// Blank lines are dropped and the rest are trimmed and joined with CRLF; a separator
		// follows each kept line except the last array element. Example: "a\n\nb" becomes
		// "a\r\nb".
		if (null != updateInfo.updateDesc) {
			String[] desc = updateInfo.updateDesc.split("\n");
			if (desc != null) {
				for (int i = 0; i < desc.length; ++i) {
					if (!TextUtils.isEmpty(desc[i])) {
						strBuffer.append(desc[i].trim());
						if (i + 1 < desc.length) {
							strBuffer.append("\r\n");
						}
					}
				}
			}
		}
		SpannableString ss = new SpannableString(strBuffer.toString());
		ss.setSpan(new AbsoluteSizeSpan(15, true), 0, test_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		XLTwoButtonDialog newVersionDlg = new com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog(activity);
		newVersionDlg.setTitle(this.activity.getString(R.string.update_new_ver_title) + updateInfo.versionName);
		newVersionDlg.setContent(ss);

		if (!NetworkUtil.isWifiConnected(activity)) {
			newVersionDlg.setTip(activity.getString(R.string.update_3g_tip));
		}
		LeftClickListener newVersionLeftListener = new LeftClickListener(UpdateManager.this);
		RightClickListener newVersionRightListener = new RightClickListener(UpdateManager.this);

		// A forced update turns the left button into Exit and blocks closing by an outside touch;
		// otherwise the button reads Later and an outside touch closes the dialog. Both cases use
		// LeftClickListener.
		if (forceUpdate) {
			newVersionDlg.setLeftButtonColor(Color.parseColor("#999999"));
			newVersionDlg.setLeftButtonText(activity.getString(R.string.update_btn_exit));// 退出应用
			newVersionDlg.setLeftButtonListener(newVersionLeftListener);
			newVersionDlg.setCanceledOnTouchOutside(false);
		}

		else {

			newVersionDlg.setLeftButtonColor(Color.parseColor("#999999"));
			newVersionDlg.setLeftButtonText(activity.getString(R.string.update_btn_later));
			newVersionDlg.setLeftButtonListener(newVersionLeftListener);

			newVersionDlg.setCanceledOnTouchOutside(true);
		}

		newVersionDlg.setRightButtonText(activity.getString(R.string.update_btn_now));
		newVersionDlg.setRightButtonListener(newVersionRightListener);
		newVersionDlg.setOnKeyListener(new NewVersionKeyListener(UpdateManager.this));
		newVersionDlg.show();
	}
	/**
	 * Same as dismissWithToast but with an alarm toast; a null or empty message shows no toast.
	 * The progress dialog is set to null once dismissed, so later calls skip it.
	 */
	void showErrorAndDismiss(String toastMsg) {
		if (!TextUtils.isEmpty(toastMsg)) {
			XLToast.show(activity, XLToastType.XLTOAST_TYPE_ALARM, toastMsg);
		}

		if (progressDialog != null && !activity.isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Returns -1 when no time has been stored.
	 */
	private long getLastHintTime() {
		return activity.getSharedPreferences(activity.getString(R.string.bt_sp_config_name), Activity.MODE_PRIVATE).getLong(
				activity.getString(R.string.bt_last_update_hint_time), -1);
	}

	final void dismissWithToast(String toastMsg) {
		if (!TextUtils.isEmpty(toastMsg)) {
			XLToast.show(activity, XLToastType.XLTOAST_TYPE_NORMAL, toastMsg);
		}

		if (progressDialog != null && !activity.isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * While the activity is finishing, the dialogs are left as they are and their fields keep
	 * their values.
	 */
	final void dismissAllDialogs() {
		if (progressDialog != null && !activity.isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (checkingDialog != null && !activity.isFinishing()) {
			checkingDialog.dismiss();
			checkingDialog = null;
		}
		if (updateDialog != null && !activity.isFinishing()) {
			updateDialog.dismiss();
			updateDialog = null;
		}
	}

	/**
	 * Creates the checking dialog once and reuses it; its back key exits through
	 * DownloadingKeyListener, and outside touches do not close it. Nothing happens while the
	 * activity is finishing.
	 */
	final void showDownloadingDialog() {
		if (!activity.isFinishing()) {
			if (checkingDialog == null) {
				checkingDialog = new XLCheckingDialog(activity);
				checkingDialog.setOnKeyListener(new DownloadingKeyListener(UpdateManager.this));
				checkingDialog.setCanceledOnTouchOutside(false);
			}
			checkingDialog.show();
		}
	}

	final void callbackForceExit() {
		// Only a forced update with a callback ends the app; in all other cases this does nothing,
		// so exit buttons just close dialogs.
		if (forceUpdate && callback != null) {
			callback.restartApp();

		}
	}

	final void installApk() {
		// Relies on downloadApk having set apkFileName. A file whose package or signatures differ
		// from this app is not opened; the handler instead gets 20008 with arg1 3, the
		// download-error path.
		File apk = new File(saveDir, apkFileName);
		if (!isSignedLikeThisApp(apk)) {
			handler.obtainMessage(20008, 3, 0).sendToTarget();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Hands the file to the system package installer through a file URI and the APK MIME type.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = activity.getPackageManager();
			// The archive must have this app's package name and exactly the installed set of
			// signatures; the set comparison ignores order and duplicates. Missing info, an
			// archive without signatures, or any exception gives false.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			return activity.getPackageName().equals(archive.packageName)
					&& new HashSet<Signature>(Arrays.asList(archive.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 请求更新信息
	 * @param handler
	 * @param req
	 * @return
	 */
	public int requestUpdateInfo(Handler handler,Object req) {
		UpdateRequest request = new UpdateRequest(handler, req);
		return request.execute();
	}

	public void startUpdateCheck() {
		// Only manual checks show the checking message; automatic checks run without it.
		if (manualCheck && !activity.isFinishing()) {
			progressDialog.setMessage(activity.getString(R.string.update_chking));
			progressDialog.show();
		}

		// UpdateHandler handles the reply as message 10004.
		requestUpdateInfo(handler, null);
	}

	void downloadApk(String url) {
		// The APK is always saved under the same name in the cache folder.
		apkFileName = "UDisk.apk";
		

		File apkFile = new File(saveDir, apkFileName);
		// Deleting first matters because RandomAccessFile in "rw" mode does not truncate, so bytes
		// from a longer earlier file would remain past the new end.
		if (apkFile.exists()) {
			apkFile.delete();
		}

		try {
			this.apkFile = new RandomAccessFile(apkFile, "rw");
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the checking dialog is closed, a storage error (arg1
			// 2) is sent, and no task is created.
			if (checkingDialog != null && !activity.isFinishing()) {
				checkingDialog.dismiss();
			}
			handler.obtainMessage(20008, 2, 0).sendToTarget();
			return;
		}

		downloadTask = new com.cyvolio.downloadprovider.net.http.DownloadTask(url);
		downloadTask.setTimeout(4 * 1000, 6 * 1000);
		downloadTask.request("GET", null, null, null, null, false);

		downloadTask.setRetryTimes(1);
		// All listeners are attached before the thread starts, so the task has them from its first
		// callback.
		downloadTask.setStartListener(new UpdateStartListener(this));
		downloadTask.setDataListener(new UpdateDataListener(this));
		downloadTask.setResponseListener(new UpdateResponseListener(this));
		downloadTask.setErrorListener(new UpdateErrorListener(this));
		new UpdateDownloadThread(this).start();
	}

	public boolean openMarket(String[] packageNames) {
		boolean returnValue = false;
		// Tries the store packages in order and opens this app's market details page in the first
		// one that is installed and enabled. Missing or failing packages are skipped; false is
		// returned when none works or the array is null.
		if (packageNames != null) {
			PackageManager packagemanager = BrothersApplication.application.getPackageManager();

			for (String packageName : packageNames) {
				try {
					PackageInfo packageinfo = packagemanager.getPackageInfo(packageName, 0);
					if (packageinfo.applicationInfo != null) {
						if (packageinfo.applicationInfo.enabled) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(new StringBuilder("market://details?id=")
									.append(BrothersApplication.application.getPackageName()).toString()));
							// Required because the activity is started from the application
							// context rather than an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setPackage(packageName);
							BrothersApplication.application.startActivity(intent);
							return true;
						}
					}
				} catch (Exception e) {
				}

			}
		}

		return returnValue;
	}

	public String[] extractNames(List<com.cyvolio.downloadprovider.protocol.api.update.PackageEntry> packageEntries) {
		String[] packageNames = null;

		// Sorts the caller's list in place by PackageEntry's natural order, so the names come out
		// in that order. Null or empty input gives null, and a null entry leaves a null slot.
		if (packageEntries != null && packageEntries.size() > 0) {
			Collections.sort(packageEntries);
			int packageCount = packageEntries.size();
			packageNames = new String[packageCount];
			for (int i = 0; i < packageCount; i++) {

				com.cyvolio.downloadprovider.protocol.api.update.PackageEntry packageEntry = packageEntries.get(i);
				if (packageEntry != null) {
					packageNames[i] = packageEntry.packageName;
				}
			}
		}

		return packageNames;
	}

	public void release() {
		// Cancels any running download and closes the dialogs; during a forced update the app is
		// also ended through the callback.
		if (downloadTask != null) {
			downloadTask.cancel();
			downloadTask = null;
		}
		dismissAllDialogs();
		callbackForceExit();
	}
}
