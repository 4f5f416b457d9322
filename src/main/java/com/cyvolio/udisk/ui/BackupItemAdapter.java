/*
 * Feeds the activity's items array to a list with a fixed row count of five. It reuses each row's
 * view through its BackupItemHolder tag and binds the check icon, name and formatted size.
 * FileItemClickListener also calls bindItem to redraw a single toggled row.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UdiskUtils;

class BackupItemAdapter extends BaseAdapter {
    final OneKeyBackActivity activity;

    BackupItemAdapter(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by getView and FileItemClickListener, so a toggle can redraw one row without a full
     * notifyDataSetChanged.
     */
    final void bindItem(BackupItemHolder holder, BackupItem item) {
        if (item.selected) {
            holder.checkIcon.setImageResource(R.drawable.selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.unselected);
        }
        holder.nameText.setText(item.name);
        holder.typeText.setText(String.format(this.activity.getResources().getString(R.string.backup_item_space_format), new Object[]{UdiskUtils.formatSize(item.size)}));
    }

    @Override
    public int getCount() {
        // The count is fixed, so activity.items must hold at least five entries or getItem and
        // getView throw ArrayIndexOutOfBoundsException.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackupItemHolder holder;
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.backup_item, null);
            holder = new BackupItemHolder(this.activity);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            holder.typeText = (TextView) convertView.findViewById(R.id.type_details);
            holder.nameText = (TextView) convertView.findViewById(R.id.file_name);
            // The holder rides on the view's tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (BackupItemHolder) convertView.getTag();
        }
        bindItem(holder, this.activity.items[position]);
        return convertView;
    }
}
