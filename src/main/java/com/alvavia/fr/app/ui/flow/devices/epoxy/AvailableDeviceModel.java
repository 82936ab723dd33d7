/*
 * Describes one row in an Epoxy list of Bluetooth devices found by a scan. The model keeps the
 * scan result and takes its Epoxy id from the hash of the device's real address. It fills an
 * AvailableDeviceHolder whose views ButterKnife binds from the fr_devices_available_item layout.
 * Tapping the row's content posts an AVAILABLE_CLICK DeviceItemEvent carrying this model to the
 * shared EventBus.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.devices.DeviceItemEvent;

public class AvailableDeviceModel extends EpoxyModelWithHolder<AvailableDeviceModel.AvailableDeviceHolder> {
    public BluetoothDeviceScanResult device;

    public AvailableDeviceModel(BluetoothDeviceScanResult scanResult) {
        // Epoxy diffs rows by this id, so a device with the same address keeps its row across
        // rescans. Two addresses whose String hash codes collide would get the same id.
        id(scanResult.realAddress().hashCode());
        this.device = scanResult;
    }

    @Override
    protected AvailableDeviceHolder createNewHolder() {
        return new AvailableDeviceHolder();
    }

    @Override
    public void bind(AvailableDeviceHolder holder) {
        // A fresh listener is set on every bind, so a recycled holder reports whichever model is
        // currently bound to it.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Test", "generate: AVAILABLE_CLICK");
                EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.AVAILABLE_CLICK, AvailableDeviceModel.this));
            }
        });
        String name = device.name();
        // A null or empty advertised name is shown as FrontRow instead of a blank title.
        if (TextUtils.isEmpty(name)) {
            name = "FrontRow";
        }
        holder.tvName.setText(name);
        holder.tvAddress.setText(device.realAddress());

        // Secured devices show the security icon and other devices show the new badge. INVISIBLE
        // rather than GONE keeps the hidden view's space, so the row layout does not shift.
        if (device.hasSecurity()) {
            holder.tvNew.setVisibility(View.INVISIBLE);
            holder.ivSecurity.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.ivSecurity.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.fr_devices_available_item;
    }

    static class AvailableDeviceHolder extends EpoxyHolder {

        @Bind(R.id.tvName) TextView tvName;
        @Bind(R.id.rlContent) RelativeLayout rlContent;
        @Bind(R.id.tvAddress) TextView tvAddress;
        @Bind(R.id.tvNew) View tvNew;
        @Bind(R.id.ivSecurity) View ivSecurity;

        @Override
        protected void bindView(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
