/*
 * Handles pager-side messages from the file operation service and from the size threads, passing
 * each one to handleFileMessage first. A size total updates the selected total, progress moves the
 * dialog, and a same-name conflict opens the choice dialog. An error shows its code. Delete, copy
 * or move completions show a toast for their outcome, close the progress dialog, refresh the
 * current file pager and reset edit mode.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.OperationProgress;
import com.cyvolio.udisk.OperationSlot;

class OperationMessageHandler implements StorageListener {

	final MainTabsPager pager;

	OperationMessageHandler(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void handleMessage(Message msg) {

		int what = msg.what;

		this.pager.handleFileMessage(what);

		String action = null;

		// appMode is the code FileSizeThread and PictureSizeThread use to post their Long total.
		if (what == MainTabsPager.appMode) {
			this.pager.updateSelectedTotal(((Long) msg.obj).longValue());

			return;
		}

		if (what == FileOperationService.MSG_DELETE) {
			action = "删除";
		}
		else if (what == FileOperationService.MSG_COPY) {
			action = "拷贝";
		}
		else if (what == FileOperationService.MSG_MOVE) {
			action = "剪切";
		}
		else if (what == FileOperationService.MSG_PROGRESS) {

			// The percentage is truncated when passed on, so 42.9 shows as 42.
			double percent = ((Double) msg.obj).doubleValue();

			if (this.pager.progressDialog != null) {
				this.pager.progressDialog.setProgress(((int) percent));
			}
		}
		else if (what == FileOperationService.MSG_SAME_FILE) {
			this.pager.showSameNameDialog(((OperationSlot) msg.obj));
		}
		else if (what != FileOperationService.MSG_FINISHED_ERROR) {
			return;
		}
		else {

			int errorCode = ((Integer) msg.obj).intValue();
			this.pager.showError(errorCode);
		}

		// only finished operations carry an action name
		if (action != null) {

			// arg1 carries the outcome: 0 success, 1 failure, 2 stopped.
			if (msg.arg1 == 0) {

				// Success is reported only when arg2 is above zero, and only then is obj read as
				// the OperationProgress for the summary.
				if (msg.arg2 > 0) {

					Toast.makeText(this.pager, action + "成功！", Toast.LENGTH_LONG).show();

					OperationProgress progress = (OperationProgress) msg.obj;
					this.pager.showOperationSucceeded(action, progress);
				}
			}
			else if (msg.arg1 == 1) {

				String info = action + "失败！";

				if (msg.arg2 > 0) {
					// With arg2 = 3, the text names 3 files.
					info = msg.arg2 + "个文件" + action + "失败！";
				}

				Toast.makeText(this.pager, info, Toast.LENGTH_LONG).show();
			}
			else {

				if (msg.arg1 == 2) {
					Toast.makeText(this.pager, action + "已停止！", Toast.LENGTH_LONG).show();
				}
			}

			if (this.pager.progressDialog != null) {
				this.pager.progressDialog.cancel();
				this.pager.progressDialog = null;
			}

			FilePager fp = this.pager.getCurrentPagerView(true);

			if (fp != null) {
				fp.refresh();
			}

			// Success calls switchEditMode with false. Other outcomes set the title bar to state 1
			// unless it is in state 0.
			if (msg.arg1 == 0) {
				this.pager.switchEditMode(false);
			}
			else if (this.pager.titleBar.getState() != 0) {
				this.pager.titleBar.setState(1);
			}
		}

		return;
	}
}
