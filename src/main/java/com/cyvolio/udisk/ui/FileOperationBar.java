/*
 * Implements a bottom bar with copy, move and delete buttons that turns a click into operation
 * code 0, 1 or 2 and acts on the files a FileListProvider returns for that code. Copy and move
 * start FileOperationService with the file list in an intent and show a cancellable progress
 * dialog. Delete first goes through confirmDelete, which may drop the currently playing music file
 * and then asks for confirmation. bindToService must run before any button is pressed, because it
 * sets the provider and destination flag that the operations read. The conflict, success and error
 * dialog methods are package-visible entry points separate from the click path.
 */
package com.cyvolio.udisk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.OperationProgress;
import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;
import com.cyvolio.udisk.ui.dialog.MessageDialog;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class FileOperationBar extends LinearLayout
    implements View.OnClickListener {

    
    static final String TAG = null;
    /**
     * Set only by bindToService; performOperation dereferences it without a null check.
     */
    FileListProvider selectionProvider;
    FileOperationService service;
    ProgressDialog progressDialog;
    boolean connected = false;
    Handler handler;
    private FileOperationHandler callback;
    /**
     * Sent unchanged to the service as the "FileOperationService.dst_by_type" extra each time an
     * operation starts.
     */
    private boolean dstByType;

    /**
     * The same connection instance is used by bindToService and unbindFromService, so each unbind
     * must follow a bind done through this bar.
     */
    private ServiceConnection connection = new FileOperationServiceConnection(this);

    public FileOperationBar(Context context) {
        super(context);
        initView();
    }
    
    
    
    public FileOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public FileOperationBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View view) {
        // 0 = copy, 1 = move, 2 = delete
        int operation = -1;
        // Views with any other id leave operation at -1, so the click is ignored.
        switch(view.getId()) {
        case R.id.op_copy: operation = 0; break;
        case R.id.op_move: operation = 1; break;
        case R.id.op_delete: operation = 2; break;
        }
        if (operation != -1) {
            performOperation(operation);
        }
    }
    
    private void performOperation(int operation) {
        // The provider gets the operation code, so it may return a different selection per
        // operation.
        List<XLFile> fileList = selectionProvider.getFiles(operation);
        if (fileList.size() == 0) {
            Log.d(TAG, "selection is none");
            Toast.makeText(getContext(), "\u8bf7\u9009\u4e2d\u81f3\u5c11\u4e00\u4e2a\u6587\u4ef6!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Config mode 0 blocks only copy and move; delete is still allowed with no storage
        // configured.
        if (UDiskConfig.getInstance().getMode() == 0 
                && (operation == 0 || operation == 1)) {
            Toast.makeText(getContext(), R.string.no_udisk_attached, Toast.LENGTH_SHORT).show();
            // 未配置存储
            return;
        }
        if (operation == 2) {
            confirmDelete(fileList); 
        } else {
            startFileOperation(operation, fileList);
        }
    }

    /**
     * Starts the service for copy or move and shows a progress dialog; the first file's location
     * only selects which statistics event is traced.
     */
    void startFileOperation(int operation, List<XLFile> fileList) {
        // track:copy_to_xxx or move_to_xxx
        int defaultLocation = -1;
        // Location 0 is traced as a transfer to the disk and any other value as a transfer to the
        // phone; an empty list makes get(0) throw, which is caught so the service still starts.
        try {
            defaultLocation = fileList.get(0).location;
            switch (operation) {
            case 0:
                if (defaultLocation == 0) {
                    UDiskStat.traceEvent2("copy_to_udisk");
                } else {
                    UDiskStat.traceEvent2("copy_to_phone");
                }
                break;
            case 1:
                if (defaultLocation == 0) {
                    UDiskStat.traceEvent2("move_to_udisk");
                } else {
                    UDiskStat.traceEvent2("move_to_phone");
                }
                break;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection is copied into an ArrayList because Bundle.putParcelableArrayList takes
        // only that type.
        ArrayList<XLFile> selectedList = new ArrayList<XLFile>();
        selectedList.addAll(fileList);
        // 启动拷贝服务开始拷贝
        Intent startOpIntent = new Intent(getContext(), FileOperationService.class);
        // The operation code and file list travel in a nested bundle, while the destination flag
        // is a top-level extra on the intent.
        Bundle bundle = new Bundle();
        bundle.putInt("FileOperationService.extra_op", operation);
        bundle.putParcelableArrayList("FileOperationService.extra_list", selectedList);
        startOpIntent.putExtra("FileOperationService.extra_bundle", bundle);
        startOpIntent
            .putExtra("FileOperationService.dst_by_type", dstByType);
        getContext().startService(startOpIntent);
        // Each start replaces the progressDialog field, so only the most recent dialog stays
        // reachable through it.
        String msg = getOperationName(operation);
        // 显示进度
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("\u6b63\u5728" + msg + "\u6587\u4ef6...");
        progressDialog.setCancelButton("\u53d6\u6d88", new CancelOperationClickListener(this));
        progressDialog.show();
    }

    /**
     * Asks how to resolve a name clash for one slot; slot mode 2 selects the folder wording, any
     * other mode the file wording.
     */
    void showConflictDialog(final OperationSlot slot) {
        ConfirmDialog conflictDialog = new ConfirmDialog(getContext());
        conflictDialog.setCheckText("\u6240\u6709\u540c\u540d\u6587\u4ef6\u91c7\u7528\u76f8\u540c\u64cd\u4f5c");
        if (slot.mode == 2) {
            conflictDialog.setMessage("\u76ee\u6807\u6587\u4ef6\u5939\u5305\u542b\u540c\u540d\u6587\u4ef6\u5939\uff1a" + slot.path);
        } else {
            conflictDialog.setMessage("\u76ee\u6807\u6587\u4ef6\u5939\u5305\u542b\u540c\u540d\u6587\u4ef6\uff1a" + slot.path);
        }
        // Both choice listeners get the dialog and the slot so the chosen action is tied to this
        // conflict.
        conflictDialog.setPositiveButton("\u4fdd\u7559\u5e76\u91cd\u547d\u540d", new OverwriteChoiceClickListener(this, conflictDialog, slot));
        conflictDialog.setNegativeButton("\u8df3\u8fc7\u8be5\u6587\u4ef6", new SkipChoiceClickListener(this, conflictDialog, slot));
        conflictDialog.show();
    }

    void showSuccessDialog(String op, OperationProgress progress) {
        List<XLFile> files = progress.files;
        // Compared against the same literal getOperationName returns for code 2, so deletes never
        // get a success dialog; the two strings must stay identical.
        if (files == null || files.size() == 0 || op.equals("\u5220\u9664")) {
            return;
        }
        // The setting defaults to 1, so the dialog is shown unless the stored value is 0.
        if (UDiskConfig.getInstance().getInt2("ShowFileOperationSucceed", 1) == 0) {
            // 不显示成功
            return;
        }
        // Without a destination path from the files and the overwrite state there is nothing to
        // report, so no dialog is shown.
        String path = UDiskManager.getDstPath2(files, progress.overwrite);
        if (path == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setMessage("\u5df2\u5c06\u6587\u4ef6" + op + "\u5230\uff1a" + path);
        dialog.setCheckText("\u4e0d\u518d\u63d0\u793a");
        dialog.setPositiveButton("\u786e\u5b9a", new ShowOperationSuccessListener(this, dialog));
        dialog.show();
    }

    final void showError(int reason) {
        // The numeric reason is turned into display text by UDiskManager and shown in a plain
        // message dialog.
        String msg = UDiskManager.getErrorMessage(reason);
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle("\u9519\u8bef");
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Display name for each operation code, used in the progress message and matched in
     * showSuccessDialog; codes outside 0 to 2 yield null.
     */
    private String getOperationName(int operation) {
        switch (operation) {
        case 0:
            return "\u62f7\u8d1d";
        case 1:
            return "\u526a\u5207";
        case 2:
            return "\u5220\u9664";
        }
        return null;
    }

    private void initView() {
    	// Every constructor runs this, so the handler and the button listeners exist on every bar;
    	// the handler is a StorageObserver built around the callback.
    	callback = new FileOperationHandler(this);
    	handler = new StorageObserver(callback);
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    	// Inflating with this as the root adds the layout's buttons as children, which the
    	// findViewById calls just below rely on.
    	inflater.inflate(R.layout.bottom_action_bar, this);
    	findViewById(R.id.op_copy).setOnClickListener(this);
        findViewById(R.id.op_move).setOnClickListener(this);
        findViewById(R.id.op_delete).setOnClickListener(this);
    }

	
	/**
	 * A label of 0 keeps the current text; any other value is used as a string resource id, and
	 * each button id must be a TextView for the casts to work.
	 */
	public void setButtonLabels(int copyLabel, int moveLabel, int deleteLabel) {
		if (copyLabel != 0) {
			TextView tv = (TextView) findViewById(R.id.op_copy);
			tv.setText(copyLabel);
		}
		if (moveLabel != 0) {
			((TextView) findViewById(R.id.op_move)).setText(moveLabel);
		}

		if (deleteLabel != 0) {
			((TextView) findViewById(R.id.op_delete)).setText(deleteLabel);
		}
	}

    public void bindToService(FileListProvider listProvider, boolean dstByType) {
        this.selectionProvider = listProvider;
        this.dstByType = dstByType;
        Intent intent = new Intent(getContext(), FileOperationService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the boolean result is only
        // logged.
        boolean success = getContext().bindService(intent, connection,
                Context.BIND_AUTO_CREATE);
        Log.d(TAG, "bind service ret " + success);
   }

    public void confirmDelete(List<XLFile> fileList) {
        if (fileList.size() == 0) {
            return;
        }
        // Only the first file's category and location are checked, so the playing-file guard
        // applies to music lists at location 1.
        if (fileList.get(0).category == FileCategory.E_MUSIC_CATEGORY
                && fileList.get(0).location == 1) {
            String pathPlaying = MusicPlayerManager.getInstance()
                    .getCurrentFilePath();
            if (fileList.size() != 1) {
                // With several files only the first entry matching the playing path is removed,
                // and the caller's list is changed in place.
                for (int i = 0; i < fileList.size(); i++) {
                    if (pathPlaying != null
                            && fileList.get(i).getPath().equals(pathPlaying)) {
                        fileList.remove(i);
                        break;
                    }
                }
            } else if (pathPlaying != null
                    && fileList.get(0).getPath().equals(pathPlaying)) {
                // A single file that is playing cannot be deleted; the user is told and no
                // confirmation is shown.
                MessageDialog confirmDialog = new MessageDialog(getContext());
                confirmDialog.setMessage(R.string.msg_music_playing);
                confirmDialog.show();
                return;
            }
        }
        // track:delete_file
        UDiskStat.traceEvent2("delete_file");
        // The confirm listener gets the list after any removal above, so the playing file is left
        // out of the delete.
        MessageDialog confirmDialog = new MessageDialog(getContext());
        confirmDialog.setTitle("\u5220\u9664");
        confirmDialog.setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u5417\uff1f");
        confirmDialog.setPositiveButton("\u786e\u5b9a", new ConfirmClickListener(this, fileList));
        confirmDialog.setNegativeButton("\u53d6\u6d88", new EmptyDialogClickListener(this));
        confirmDialog.show();
    }

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Pairs with bindToService and passes the connection that was bound.
	 */
	public void unbindFromService() {
		getContext().unbindService(connection);
	}
	
}
