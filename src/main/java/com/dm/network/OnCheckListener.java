/*
 * Callback that receives a ServiceCheckTask's outcome and the client holding the parsed data.
 */
package com.dm.network;

public interface OnCheckListener {
	void onCheckFinished(ServiceCheckTask task, boolean result,
			SysInfoClient client);
}
