/*
 * Binds one device's name, type icon and connection state into a list row. The connection flag
 * drives several views at once: icon and row selection, status visibility and name opacity.
 */
package com.alvavia.fr.app.ui.mustard.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.util.DeviceConnectionMonitor;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.greendao.BoundDeviceInfo;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView statusText;
    private ImageView iconView;

    public DeviceViewHolder(View itemView) {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.tvDeviceName);
        statusText = (TextView) itemView.findViewById(R.id.tvDeviceStatus);
        iconView = (ImageView) itemView.findViewById(R.id.ivDeviceIcon);
    }


    /**
     * Every call resets each view state from its arguments, so a recycled holder never keeps the
     * previous device's look; connectionStatus is read only when isConnected is true.
     */
    public void bind(BoundDeviceInfo item, boolean isConnected, int connectionStatus) {
        iconView.setSelected(isConnected);
        iconView.setImageResource(DeviceResources.getDeviceIcon(NullableDefaults.unboxOrDefault(item.getType())));

        nameText.setText(item.getName());
        // When disconnected, the status label is hidden but keeps its old text.
        statusText.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        if (isConnected) {
            statusText.setText(DeviceConnectionMonitor.getStateLabelRes(connectionStatus));
        }
        nameText.setAlpha(isConnected ? 1.0F : 0.5F);
        itemView.setSelected(isConnected);
    }
}
