package com.dm.common;

import android.app.Dialog;
import android.content.Context;

import com.example.textreader.LayoutRes;
import com.example.textreader.StyleRes;

/**
 * The spinner shown while a book's saved page index is read.
 */
public class DownloadHelper extends Dialog {
	public DownloadHelper(Context context) {
		super(context, StyleRes.dm_lib_reader_Dialog);
		setContentView(LayoutRes.dm_lib_reader_progress_dialog_circle);
	}
}
