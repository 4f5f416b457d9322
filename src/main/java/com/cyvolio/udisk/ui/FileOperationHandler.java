/*
 * Turns FileOperationService messages into UI on a FileOperationBar. Progress messages update the
 * bar's progress dialog, and same-file and error messages go straight to the bar and return.
 * Delete, copy and move messages carry a result in arg1 (0 success, 1 failure, 2 stopped) and a
 * file count in arg2. For these three the handler shows a toast or a success dialog, closes and
 * clears the progress dialog, and passes arg1 to the selection provider's setLocation.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.OperationProgress;
import com.cyvolio.udisk.OperationSlot;

// 响应文件操作的Message
class FileOperationHandler implements StorageListener {

    FileOperationHandler(FileOperationBar bar) {
        this.bar = bar;
    }

    final FileOperationBar bar;

    @Override
    public void handleMessage(Message msg) {
        // 整理提示信息
        int msgWhat = msg.what;
        String title = null;
        String message = null;

        // Delete and move mark the bar as connected; copy does not.
        if (msgWhat == FileOperationService.MSG_DELETE) {
            bar.connected = true;
            title = "删除";

        } else if (msgWhat == FileOperationService.MSG_COPY) {
            title = "拷贝";

        } else if (msgWhat == FileOperationService.MSG_MOVE) {
            bar.connected = true;
            title = "剪切";

        } else if (msgWhat == FileOperationService.MSG_PROGRESS) {
            // The payload must be a Double; the int cast truncates, so 42.7 becomes 42.
            double progress = (Double) msg.obj;
            if (bar.progressDialog != null) {
                bar.progressDialog.setProgress((int) progress);
            }

        } else if (msgWhat == FileOperationService.MSG_SAME_FILE) {
            bar.showConflictDialog((OperationSlot) msg.obj);
            return;

        } else if (msgWhat == FileOperationService.MSG_FINISHED_ERROR) {
            int error = (Integer) msg.obj;
            bar.showError(error);// 根据错误码显示错误信息
            return;

        } else {
            return;
        }

        if (title != null) {
            // A success with arg2 of 0 shows no toast or dialog, but the cleanup below still runs.
            if (msg.arg1 == 0) {
                // 操作成功
                if (msg.arg2 > 0) {
                    // 显示提示信息
                    Toast.makeText(bar.getContext(), title + "成功！", Toast.LENGTH_LONG)
                            .show();
                    bar.showSuccessDialog(title, (OperationProgress) msg.obj);
                }

            } else if (msg.arg1 == 1) {
                // 操作失败
                if (msg.arg2 > 0) {
                    message = msg.arg2 + "个文件" + title + "失败！";
                } else {
                    message = title + "失败！";
                }
                Toast.makeText(bar.getContext(), message, Toast.LENGTH_LONG).show();

            } else if (msg.arg1 == 2) {
                Toast.makeText(bar.getContext(), title + "已停止！", Toast.LENGTH_LONG).show();
            }

            // The progress dialog is closed for every delete, copy or move result, including codes
            // other than 0, 1 and 2.
            if (bar.progressDialog != null) {
                bar.progressDialog.cancel();
                bar.progressDialog = null;
            }
            bar.selectionProvider.setLocation(msg.arg1);
        }
    }
}
