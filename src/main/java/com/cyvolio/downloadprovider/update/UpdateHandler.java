/*
 * Routes update results on the handler's thread. Message 10004 carries the update-info response
 * and message 20008 a download or storage error code in arg1; other messages are ignored. A
 * successful response becomes updateInfo and, when isNeedUpdate agrees, may mark a forced update
 * and open the new-version dialog. Both message kinds then share the arg1 switch, where 2 reports
 * a storage error and 3 a download error; each resets the stored hint time.
 */
package com.cyvolio.downloadprovider.update;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.widget.XLToastType;
import com.cyvolio.downloadprovider.widget.XLToast;
import com.cyvolio.udisk.R;

class UpdateHandler extends Handler {
	final UpdateManager owner;

	UpdateHandler(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10004: {
				if (msg.arg1 == 0) {
					com.cyvolio.downloadprovider.net.BaseResponse rspBase = (com.cyvolio.downloadprovider.net.BaseResponse) msg.obj;
					owner.updateInfo = (com.cyvolio.downloadprovider.protocol.api.update.UpdateInfo) rspBase.data;
					if (owner.updateInfo.isNeedUpdate(owner.appVersion, owner.osVersion)) {

						// Type 3 clears the stored hint time and forces the update only on
						// automatic checks, so a manual check still offers Later.
						if (owner.updateInfo.updateType == 3) {
							owner.saveHintTime(-1l);

							if(!owner.manualCheck)
								owner.forceUpdate = true;
						}

						if (owner.updateInfo.updateType > 0) {
							owner.showNewVersionDialog(owner.updateInfo.updateType);
						} else {
							if (owner.manualCheck) {
								owner.dismissWithToast(owner.activity.getString(R.string.update_no_need_err));
							}
						}
					} else {
						if (owner.manualCheck) {
							owner.dismissWithToast(owner.activity.getString(R.string.update_no_need_err));
						}
						return;
					}
				} else {
					AppLog.info("Update", "msg.arg1 = " + msg.arg1);
					if (owner.manualCheck) {
						owner.showErrorAndDismiss(owner.activity.getString(R.string.update_get_info_err));
					}
				}
				break;
			}
			case 20008:
				break;
			default:
				return;
		}
		// 按错误码处理下载错误，更新信息请求的错误码同样经过这里
		switch (msg.arg1) {
		case 2:
			owner.saveHintTime(-1l);
			owner.showErrorAndDismiss(owner.activity.getString(R.string.update_storage_err));
			break;
		case 3:
			owner.saveHintTime(-1l);
			// A forced update with a restart callback gets the retry dialog (action 1); otherwise
			// a toast is shown.
			if (owner.forceUpdate && owner.callback != null) {
				owner.showErrorDialog(1);
			} else {
				XLToast.show(owner.activity, XLToastType.XLTOAST_TYPE_ALARM, owner.activity.getString(R.string.update_down_err));
			}
			break;
		}
	}
}
