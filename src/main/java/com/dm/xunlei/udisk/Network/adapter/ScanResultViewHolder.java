/*
 * Holds the four child views of one ScanResultAdapter row while getView fills them.
 */
package com.dm.xunlei.udisk.Network.adapter;

import android.widget.ImageView;
import android.widget.TextView;


	
class ScanResultViewHolder {
		TextView nameView;
		ImageView connectedView;
		TextView summaryView;
		ImageView infoView;

	}
