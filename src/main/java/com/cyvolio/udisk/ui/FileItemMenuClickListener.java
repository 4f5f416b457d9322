/*
 * Click handler for the long-press popup menu of one file, built by
 * FilePagerFragment.showItemMenu. Open launches a chooser for the file. Edit switches the main
 * activity into edit mode. Delete asks for confirmation on a one-element list. Any other view,
 * including cancel and the backdrop layout, only dismisses the popup.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;

import java.util.ArrayList;
import java.util.List;

class FileItemMenuClickListener implements View.OnClickListener {

	FileItemMenuClickListener(FilePagerFragment fragment, PopupWindow popupWindow, XLFile file) {
		this.fragment = fragment;
		this.popup = popupWindow;
		this.file = file;
	}

	final FilePagerFragment fragment;

	private final PopupWindow popup;

	private final XLFile file;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_open:
			popup.dismiss();
			UDiskManager.openWithChooser(file);
			break;
		case R.id.btn_edit:
			popup.dismiss();
			fragment.mainActivity.enterEditMode();
			break;
		case R.id.btn_delete:
			List<XLFile> files = new ArrayList<XLFile>();
			files.add(file);
			fragment.mainActivity.confirmDelete(files);
			popup.dismiss();
			break;
		default:
			popup.dismiss();
			break;
		}
	}
}
