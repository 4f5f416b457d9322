/*
 * Cached child views of one picture grid cell, stored as the cell's tag.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView[] icons;
	ImageView operateButton;
	TextView folderName;
	View shadow;
	View shadowClick;
}
