/*
 * Runs SysInfoClient.sendArray on the execute arguments off the UI thread. On the UI thread it
 * then hands the success flag, the client and the resultCode given at construction to the
 * listener. The resultCode comes back unchanged, so one listener can tell several sends apart.
 */
package com.dm.network;

import android.content.Context;
import android.os.AsyncTask;

public class ParamSendTask extends AsyncTask {
	private SysInfoClient webClient=new SysInfoClient(SysInfoClient.HOST);			//webClient对象
	private Context context;
    private OnParamSendListener listener;
    private int resultCode;
    
	public ParamSendTask(Context context, OnParamSendListener listener, int resultCode) {
		this.context = context;
		this.listener = listener;
		this.resultCode = resultCode;
	}

	protected Boolean sendParams(Object... params) {
		boolean ret = false;
    	// With null arguments nothing is sent and the task reports failure.
    	if (params != null){
    		ret = webClient.sendArray(params);
    	}
		return ret;
	}

	
    protected void finishSend(Boolean result) {
    	if (listener != null) {
    		listener.onSendFinished(this, result, webClient, resultCode);
    	}
    	super.onPostExecute(result);
    }

    protected void updateProgress(Integer... progress) {
    	super.onProgressUpdate(progress);
    }

	@Override
	protected Object doInBackground(Object... params) {
		return sendParams(params);
	}
    
	@Override
	protected void onPostExecute(Object result) {
		finishSend((Boolean) result);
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
