/*
 * Feeds a list view with Bluetooth scan results, one row per device showing its icon, name,
 * address and a guest mode marker. setDevices copies the given results into the adapter's own list
 * and sorts them with a comparator built on first use, so rows run from strongest signal down.
 * getView inflates a checkable row only when no recycled view is offered, and keeps its child
 * views in a ViewHolder stored as the view's tag. getMacAt and indexOfMac translate between row
 * positions and device addresses over that same sorted list.
 */
package com.alvavia.fr.app.ui.mustard.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.mustard.base.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private Comparator<BluetoothDeviceScanResult> comparator;
    private List<BluetoothDeviceScanResult> devices = new ArrayList<>();
    /**
     * Read only when a row is inflated, so changing it affects only rows created afterwards, not
     * recycled ones.
     */
    private boolean showCheckbox = false;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must not be null, since addAll is called on it; the adapter keeps its own list,
     * so later changes to the caller's list do not show here.
     */
    public void setDevices(List<BluetoothDeviceScanResult> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        if (this.devices != null && !this.devices.isEmpty()) {
            if (comparator == null) {
                createComparator();
            }
            // Sorting on every call means positions, row ids and indexOfMac results can all shift
            // after new results arrive.
            Collections.sort(this.devices, comparator);
        }
    }

    public void setShowCheckbox(boolean show) {
        this.showCheckbox = show;
    }

    // Stronger signal first, then by address.
    private void createComparator() {
        // A null entry sorts ahead of any device. With rssi -40 and -70 the first returns -1 and
        // comes first; equal rssi falls back to comparing realAddress strings lexicographically.
        this.comparator = (l, r) -> {
            if (l == r) {
                return 0;
            }
            if (l == null) {
                return -1;
            }
            if (r == null) {
                return 1;
            }
            if (l.equals(r)) {
                return 0;
            }
            if (l.rssi() != r.rssi()) {
                return l.rssi() > r.rssi() ? -1 : 1;
            }
            String lHash = l.realAddress();
            String rHash = r.realAddress();
            return lHash.compareTo(rHash);
        };
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Any out-of-range position yields null instead of throwing, which getDevice and getMacAt
        // rely on.
        return (devices == null || position < 0 || position >= devices.size()) ? null : devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the device across a
        // re-sort.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflate only when nothing is recycled; otherwise reuse the view and pull its cached
        // holder from the tag.
        if (convertView == null) {
            CheckableRelativeLayout wrapper = (CheckableRelativeLayout) LayoutInflater.from(context).inflate(R.layout.device_list_item, parent, false);
            convertView = wrapper;
            wrapper.setShowCheckbox(showCheckbox);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.device_item_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.device_item_name);
            holder.macView = (TextView) convertView.findViewById(R.id.device_item_bt_mac);
            holder.guestModeIcon = (ImageView) convertView.findViewById(R.id.ivGuestModeIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BluetoothDeviceScanResult device = getDevice(position);
        if (device != null) {
            // Guest mode devices get a localized suffix appended to their name.
            holder.nameView.setText(device.name() + (device.isGuestMode() ? context.getString(R.string.guest_mode_suffix) : ""));
            holder.macView.setText(device.realAddress());
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.guestModeIcon.setVisibility(device.isGuestMode() ? View.VISIBLE : View.INVISIBLE);
            holder.logoView.setImageResource(DeviceResources.getDeviceIcon(device.type()));
        } else {
            holder.nameView.setText("Unknown device");
        }
        return convertView;
    }

    private BluetoothDeviceScanResult getDevice(int position) {
        return (BluetoothDeviceScanResult) getItem(position);
    }

    public String getMacAt(int position) {
        BluetoothDeviceScanResult device = getDevice(position);
        return device == null ? null : device.realAddress();
    }

    /**
     * Returns the first position whose address equals targetMac, or -1 if none does; targetMac
     * must not be null because equals is called on it.
     */
    public int indexOfMac(String targetMac) {
        if (devices == null) {
            return -1;
        }

        for (int i = 0; i < devices.size(); i++) {
            String mac = getMacAt(i);
            if (targetMac.equals(mac)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView macView;
        ImageView logoView;
        ImageView guestModeIcon;
    }
}
