/*
 * Feeds sorted Wi-Fi scan results to a list: the constructor converts the raw ScanResult list once
 * into ScanItem entries through WifiUtils.buildScanResultsSorted, and getView inflates a new row
 * for each position. A row shows the SSID, a summary saying connected or remembered, and a signal
 * icon picked from the locked or open set by whether the network is secured. The list is not
 * changed after construction; getResult and getItem read from it directly.
 */
package com.dm.xunlei.udisk.Network.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.wifi.model.ScanItem;
import com.dm.wifi.util.WifiUtils;
import com.dm.xunlei.udisk.wificonnect.ColorRes;
import com.dm.xunlei.udisk.wificonnect.DrawableRes;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.StringIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

import java.util.List;

public class ScanResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null when the constructor was given null; getCount then reports 0, so the list asks for no
	 * rows.
	 */
	private List<ScanItem> results;
	LayoutInflater inflater;

	/**
	 * Three icons per set, so the valid indices are 0 to 2.
	 */
	private int[] lockSignalIcons = { DrawableRes.dm_lib_wifi_ic_lock_signal_1,
			DrawableRes.dm_lib_wifi_ic_lock_signal_2,
			DrawableRes.dm_lib_wifi_ic_lock_signal_3 };
	private int[] signalIcons = { DrawableRes.dm_lib_wifi_ic_signal_1,
			DrawableRes.dm_lib_wifi_ic_signal_2,
			DrawableRes.dm_lib_wifi_ic_signal_3 };
	/**
	 * Reassigned for each row in getView before it is used.
	 */
	private int[] currentIcons;

	public ScanResultAdapter(Context context, List<ScanResult> results) {
		this.context = context;
		if (results != null) {
			this.results = WifiUtils.buildScanResultsSorted(context, results,
					true);
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Needs a non-null list, which holds only when the constructor was given one.
	 */
	public ScanItem getResult(int index) {
		return results.get(index);
	}

	public int getCount() {
		return results != null ? results.size() : 0;
	}

	public Object getItem(int position) {
		return getResult(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ScanResultViewHolder holder = new ScanResultViewHolder();
		View v = inflater.inflate(LayoutIds.dm_lib_wifi_list_adapter_item, null);

		holder.nameView = (TextView) v
				.findViewById(ViewIds.wifi_switch_listadapter_name);
		holder.connectedView = (ImageView) v.findViewById(ViewIds.iv_connected);
		holder.summaryView = (TextView) v
				.findViewById(ViewIds.wifi_switch_listadapter_summary);
		holder.infoView = (ImageView) v
				.findViewById(ViewIds.wifi_switch_listadapter_info);
		ScanItem scanItem = results.get(position);
		holder.nameView.setText(scanItem.getSsid());

		// The current network gets the connected summary, the highlight colour and a visible
		// connectedView; another network with isConnected true gets the remembered summary; the
		// rest hide the summary with GONE.
		if (scanItem.isCurrent()) {
			holder.summaryView
					.setText(StringIds.dm_lib_wifi_wifi_connected);
			holder.nameView.setTextColor(context.getResources().getColor(
					ColorRes.dm_lib_wifi_listview_head_color));
			holder.connectedView.setVisibility(View.VISIBLE);
			holder.summaryView.setVisibility(View.VISIBLE);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(
					ColorRes.dm_lib_wifi_setting_textview_color));
			holder.connectedView.setVisibility(View.INVISIBLE);
			if (scanItem.isConnected()) {
				holder.summaryView
						.setText(StringIds.dm_lib_wifi_wifi_remembered);
				holder.summaryView.setVisibility(View.VISIBLE);
			} else {
				holder.summaryView.setVisibility(View.GONE);
			}
		}
		if (scanItem.isSecured()) {
			currentIcons = lockSignalIcons;
		} else {
			currentIcons = signalIcons;
		}
		// Level 3 maps to index 2 and shares the level-2 icon, because the arrays hold only three
		// entries; any other value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		int level = scanItem.getLevel();
		if (level == 3) {
			level = 2;
		}
		holder.infoView.setImageResource(currentIcons[level]);
		return v;
	}

}
