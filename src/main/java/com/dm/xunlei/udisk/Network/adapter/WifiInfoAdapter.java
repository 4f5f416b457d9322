/*
 * Shows ConnectionProfile entries in a list, marking the row that matches the RemoteAccessPoint
 * given to the constructor and giving each row a locked or open signal icon. The list and
 * connection info are stored as passed, and getView inflates a new row per position and fills it
 * from the profile's ssid, remark, security and priority fields.
 */
package com.dm.xunlei.udisk.Network.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.xunlei.udisk.wificonnect.DrawableRes;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.StringIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

import java.util.List;

public class WifiInfoAdapter extends BaseAdapter {

	private Context context;
	private List<ConnectionProfile> wifiList;
	/**
	 * May be null, in which case no row is marked connected.
	 */
	private RemoteAccessPoint connectionInfo;
	LayoutInflater inflater;
	/**
	 * Four icons per set, matching the 0 to 3 range calculateSignalLevel returns when asked for 4
	 * levels.
	 */
	private int[] lockSignalIcons = {
			DrawableRes.dm_lib_wifi_ic_lock_signal_0,
			DrawableRes.dm_lib_wifi_ic_lock_signal_1,
			DrawableRes.dm_lib_wifi_ic_lock_signal_2,
			DrawableRes.dm_lib_wifi_ic_lock_signal_3 };
	private int[] signalIcons = { DrawableRes.dm_lib_wifi_ic_signal_0,
			DrawableRes.dm_lib_wifi_ic_signal_1,
			DrawableRes.dm_lib_wifi_ic_signal_2,
			DrawableRes.dm_lib_wifi_ic_signal_3 };
	private int[] currentIcons;

	public WifiInfoAdapter(Context context, List<ConnectionProfile> wifiList,
			RemoteAccessPoint connectionInfo) {
		this.context = context;
		this.wifiList = wifiList;
		this.connectionInfo = connectionInfo;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return wifiList != null ? wifiList.size() : 0;
	}

	public Object getItem(int position) {
		return wifiList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WifiInfoViewHolder holder = new WifiInfoViewHolder();
		View v = inflater.inflate(LayoutIds.dm_lib_wifi_list_adapter_item,
				null);
		holder.nameView = (TextView) v
				.findViewById(ViewIds.wifi_switch_listadapter_name);

		holder.summaryView = (TextView) v
				.findViewById(ViewIds.wifi_switch_listadapter_summary);
		holder.infoView = (ImageView) v
				.findViewById(ViewIds.wifi_switch_listadapter_info);
		holder.connectedView = (ImageView) v.findViewById(ViewIds.iv_connected);
		ConnectionProfile profile = wifiList.get(position);
		holder.nameView.setText(profile.ssid);
		// A row is marked only when status equals "0" and either the connection has no mac and its
		// ssid equals the profile's ssid, or its mac equals the profile's remark; with a null mac,
		// connectionInfo.ssid must be non-null.
		if (connectionInfo != null
				&& connectionInfo.status != null
				&& connectionInfo.status.equals("0")
				&& ((connectionInfo.mac == null && connectionInfo.ssid
						.equals(profile.ssid)) || (connectionInfo.mac != null && connectionInfo.mac
						.equals(profile.remark)))) {
			holder.connectedView.setVisibility(View.VISIBLE);
			holder.summaryView
					.setText(StringIds.dm_lib_wifi_wifi_connected);
			holder.summaryView.setVisibility(View.VISIBLE);

		} else {
			holder.connectedView.setVisibility(View.INVISIBLE);
			holder.summaryView.setVisibility(View.GONE);
		}
		// Only the exact string "NONE" selects the open icons; any other value selects the locked
		// set, and a null security throws.
		if (profile.security.equals("NONE")) {
			currentIcons = signalIcons;
		} else {
			currentIcons = lockSignalIcons;
		}
		// priority must be a decimal integer string, or parseInt throws NumberFormatException; the
		// number is passed as the RSSI, so a weak value gives index 0 and a strong one 3.
		int icon = WifiManager.calculateSignalLevel(
				Integer.parseInt(profile.priority), 4);
		holder.infoView.setImageResource(currentIcons[icon]);
		return v;
	}

}
