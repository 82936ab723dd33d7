/*
 * Row model for one stored paired record, identified by its real address and shown online whenever
 * a scan result is attached. The shared callback turns view gestures into DeviceItemEvents posted
 * on the EventBus with this model attached. For most actions it posts PAIRED_OFFLINE instead while
 * scanResult is null. A full bind pushes name, address, online state and status into
 * DevicesPairedView, and a bind with payloads then applies rename errors, name restores and status
 * changes.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.base.intercept.InterceptHost;
import com.alvavia.fr.app.ui.flow.devices.DeviceItemEvent;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.models.FrontRowStatus;

import java.util.List;

public class PairedDeviceModelBase extends EpoxyModelWithHolder<PairedDeviceModelBase.PairedDeviceHolder> {

    /**
     * Stored record that supplies the id, address and name. The controller may rename and save it.
     */
    public ItemRecord data;
    /**
     * Status shown by bindStatus. It becomes null when the controller clears available devices.
     */
    public FrontRowStatus status;
    /**
     * Latest scan result. Null means the device is not seen now, which drives the offline display
     * and the offline events.
     */
    public BluetoothDeviceScanResult scanResult;

    public InterceptHost interceptLayout;
    /**
     * Holds the name from the last rename submit so the event handler can read it.
     */
    public String deviceName;

    /**
     * Sent as a payload so the view can show a failed rename.
     */
    public static class ErrorPayload {
        public Exception exception;

        public ErrorPayload(Exception exception) {
            this.exception = exception;
        }
    }

    public static class NamePayload {
        public String name;

        public NamePayload(String name) {
            this.name = name;
        }
    }

    /**
     * Carries no data; it only asks for bindStatus to run again.
     */
    public static class StatusChangedPayload {
    }

    /**
     * Each handler posts one event type, and actions that need the device online check scanResult
     * first. For example, a tap with no scan result posts PAIRED_OFFLINE instead of PAIRED_CLICK.
     */
    private DevicesPairedView.PairedCallback callback = new DevicesPairedView.PairedCallback() {
        @Override
        public void onClick() {
            if (scanResult == null) {
                postEvent(DeviceItemEvent.Type.PAIRED_OFFLINE);
            } else {
                postEvent(DeviceItemEvent.Type.PAIRED_CLICK);
            }
        }

        @Override
        public void onLongClick() {
            // The same long-click event is posted whether or not the device is online.
            if (scanResult == null) {
                postEvent(DeviceItemEvent.Type.PAIRED_LONG_CLICK);
            } else {
                postEvent(DeviceItemEvent.Type.PAIRED_LONG_CLICK);
            }
        }

        @Override
        public void onDelete() {
            postEvent(DeviceItemEvent.Type.PAIRED_DELETE_CLICK);
        }

        @Override
        public void onWifiClick() {
            if (scanResult == null) {
                postEvent(DeviceItemEvent.Type.PAIRED_OFFLINE);
            } else {
                postEvent(DeviceItemEvent.Type.PAIRED_WIFI_CLICK);
            }
        }

        @Override
        public void onRenameSubmit(String newName) {
            if (scanResult == null) {
                postEvent(DeviceItemEvent.Type.PAIRED_OFFLINE);
            } else {
                // The new name is stored before posting so the handler can read it from the
                // event's model.
                deviceName = newName;
                postEvent(DeviceItemEvent.Type.PAIRED_RENAME_SUBMIT_CLICK);
            }
        }

        @Override
        public void onNameLimit() {
            postEvent(DeviceItemEvent.Type.PAIRED_INPUT_NAME_EXCEED_15);
        }

        @Override
        public boolean canRenameItem() {
            // Returning false blocks the rename, and the offline event is posted along with it.
            if (scanResult == null) {
                postEvent(DeviceItemEvent.Type.PAIRED_OFFLINE);
                return false;
            }
            return true;
        }
    };

    @Override
    protected PairedDeviceHolder createNewHolder() {
        return new PairedDeviceHolder();
    }

    private void postEvent(DeviceItemEvent.Type type) {
        Log.d("Paired", "postEvent: " + type);
        // The event carries this model, so handlers can reach data, scanResult and deviceName.
        EventBus.getInstance().post(new DeviceItemEvent(type, this));
    }

    public PairedDeviceModelBase(ItemRecord data) {
        super();
        // The id is the hash of the record's real address, the same key the controller builds
        // from a scan's real address.
        id(data.getRealAddress().hashCode());
        this.data = data;
    }

    public void setScanResult(BluetoothDeviceScanResult scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public void bind(PairedDeviceHolder holder) {
        holder.pairedView.setCallback(callback);
        holder.pairedView.setInterceptLayout(interceptLayout);
        holder.pairedView.setName(resolveName());
        // The online indicator depends only on whether a scan result is attached.
        holder.pairedView.setStatus(scanResult != null);
        holder.pairedView.setAddress(data.getRealAddress());
        bindStatus(holder);
    }

    @Override public void bind(PairedDeviceHolder holder, List<Object> payloads) {
        // The superclass call comes first, then each payload is applied in the order given.
        // Payload types not listed below are ignored.
        super.bind(holder, payloads);
        for (Object payload : payloads) {
            if (payload instanceof ErrorPayload) {
                Exception exception = ((ErrorPayload) payload).exception;
                holder.pairedView.handleRenameError(exception);
            } else if (payload instanceof NamePayload) {
                String name = ((NamePayload) payload).name;
                holder.pairedView.restoreName(name);
            } else if (payload instanceof StatusChangedPayload) {
                bindStatus(holder);
            }
        }
    }

    private void bindStatus(PairedDeviceHolder holder) {
        holder.pairedView.setFrontRowStatus(status);
    }

    private String resolveName() {
        // A null or empty name falls back to "FrontRow".
        if (!TextUtils.isEmpty(data.getName())) {
            return data.getName();
        }
        return "FrontRow";
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.fr_devices_paired_item;
    }

    static class PairedDeviceHolder extends EpoxyHolder {
        DevicesPairedView pairedView;

        @Override
        protected void bindView(View itemView) {
            // The layout's root view must be a DevicesPairedView, or the cast fails. Swipe
            // handling is set up when the holder binds its view.
            pairedView = (DevicesPairedView) itemView;
            pairedView.initSwipeListener();
        }
    }
}
