/*
 * Holds the four child views of one WifiInfoAdapter row while getView fills them.
 */
package com.dm.xunlei.udisk.Network.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WifiInfoViewHolder {
		TextView nameView;
		ImageView connectedView;
		TextView summaryView;
		ImageView infoView;
	}
