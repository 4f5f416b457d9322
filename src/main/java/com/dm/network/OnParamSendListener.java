/*
 * Callback that receives a ParamSendTask's success flag, its client and the caller's result code.
 */
package com.dm.network;

public interface OnParamSendListener {
	public void onSendFinished(ParamSendTask task, boolean success,SysInfoClient client, int resultCode);
}
