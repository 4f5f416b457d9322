/*
 * Grid row model that pairs a picture folder with its selection flag.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.PictureFolder;

final class ItemData {
	PictureFolder file;
	boolean selected;
}
