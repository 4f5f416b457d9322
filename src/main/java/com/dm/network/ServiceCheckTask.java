/*
 * Queries the device for each named service in the background; the replies fill the
 * SysInfoClient's state, and the outcome goes to a listener. When a dialog is given, the
 * constructor starts a ProgressDelayThread that shows it after delayMillis. finishCheck interrupts
 * that thread and dismisses the dialog before notifying the listener.
 */
package com.dm.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dm.wifi.connect2.KnownBssidChecker;

public class ServiceCheckTask extends AsyncTask{
	private SysInfoClient webClient=new SysInfoClient(SysInfoClient.HOST);
	private Context context;
	private OnCheckListener listener;
	private Thread thread;
    Dialog dialog;
	int delayMillis = 1 * 1000;

	public ServiceCheckTask(Context context,
			OnCheckListener listener, Dialog dialog) {
		this.context = context;
		this.listener = listener;
		this.dialog = dialog;

		if (hasDialog()) {
			thread = new ProgressDelayThread(this);
			thread.start();
		}
	}
    private boolean hasDialog(){
    	return dialog!=null;
    }

	// 供ProgressDelayThread发布进度
	void postProgress(Integer... progress) {
		publishProgress(progress);
	}

	// 结果只取决于最后一项服务的查询结果
	protected Boolean checkServices(String... services) {
		boolean ret = false;
		if (services != null) {
			// Without a connection to a known access point no query is made and the result is
			// false.
			if(KnownBssidChecker.isConnectedToKnownAp(context)){
			for (int i = 0; i < services.length; i++) {
				if("APList".equals(services[i])){
					// 以20秒超时查询列表
					ret = webClient.fetchParameter(services[i],20);
				}else if("Xunlei".equals(services[i])){
					ret = webClient.loadXunlei(services[i]);
				}else{
				ret = webClient.fetchParameterDefault(services[i]);
				}
			}}
		}

		return ret;
	}

	protected void finishCheck(Boolean result) {
		if (hasDialog()) {
			try {
				thread.interrupt();
			} catch (Exception e) {
			}
			if (dialog.isShowing()) {
				// The Integer[] is built explicitly because onProgressUpdate casts the array to
				// Integer[]; a value of 0 makes updateProgress dismiss the dialog.
				publishProgress(new Integer[]{0});
			}
		}

		if (listener != null) {
			listener.onCheckFinished(this, result, webClient);
		}

		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... progress) {
		if (hasDialog()) {
			try {
				// A positive first value shows the dialog; zero, a negative value or an empty
				// array dismisses it.
				if ((progress.length > 0) && (progress[0] > 0)) {
					if (!dialog.isShowing())
						dialog.show();
				} else {
					if (dialog.isShowing())
						dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onProgressUpdate(progress);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a real String[], e.g. execute(new String[]{"APList"}), because the raw
		// execute wraps plain varargs in an Object[], which this cast rejects.
		return checkServices((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishCheck((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

}
