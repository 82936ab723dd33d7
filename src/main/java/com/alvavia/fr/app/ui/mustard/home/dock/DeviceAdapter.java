/*
 * Shows the bound devices in a RecyclerView, followed by one extra trailing row for adding a
 * device. setDevices copies the given list into the adapter's own list and refreshes every row.
 * getItemCount and getItemViewType together make the last position the add row. setSelectedName
 * and setSelectedIndex feed each device row's bind call, which marks the row whose unique id
 * matches the selected name and passes the index along.
 */
package com.alvavia.fr.app.ui.mustard.home.dock;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.home.holder.SimpleViewHolder;
import com.alvavia.fr.app.ui.mustard.home.holder.DeviceViewHolder;
import com.alvavia.fr.greendao.BoundDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list reference never changes; setDevices clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<BoundDeviceInfo> devices = new ArrayList<>();
    /**
     * Starts at 0 and is handed unchanged to every device row on bind.
     */
    private int selectedIndex = 0;
    private String selectedName;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // 126: trailing "add device" row
        if (type == 126) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_sliding_menu_devices_add_item, parent, false);
            return new SimpleViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_sliding_menu_devices_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add-device row has no data, so only device rows are bound. A row counts as selected
        // when its unique id equals selectedName.
        if (holder instanceof DeviceViewHolder) {
            BoundDeviceInfo boundDeviceInfo = devices.get(position);
            ((DeviceViewHolder) holder).bind(boundDeviceInfo, TextUtils.equals(boundDeviceInfo.getUniqueId(), selectedName), this.selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add row, so an empty device list still shows a single row.
        return devices.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 devices, positions 0 and 1 return 83 and position 2 returns 126. Any type other
        // than 126 gets the device layout in onCreateViewHolder.
        if (position <= devices.size() - 1) {
            return 83;
        }
        return 126;
    }

    public void setDevices(List<BoundDeviceInfo> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

    /**
     * The add row's position equals devices.size(), so passing it here makes ArrayList.get throw.
     */
    public BoundDeviceInfo getDevice(int i) {
        return devices.get(i);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only the row whose unique id matches selectedName is refreshed. Other rows show the new
        // index only after a full refresh.
        this.selectedIndex = selectedIndex;
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(devices.get(i).getUniqueId(), selectedName)) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
