/*
 * Event pairing an action type with the Epoxy model it concerns; the types cover paired-device
 * actions, an available-device click and a paired-device request.
 */
package com.alvavia.fr.app.ui.flow.devices;

import com.airbnb.epoxy.EpoxyModel;

public class DeviceItemEvent {
    public Type type;
    public EpoxyModel model;

    public DeviceItemEvent(Type type, EpoxyModel model) {
        this.type = type;
        this.model = model;
    }

    public enum Type {
        PAIRED_CLICK, PAIRED_LONG_CLICK, PAIRED_DELETE_CLICK, PAIRED_WIFI_CLICK, PAIRED_RENAME_SUBMIT_CLICK, PAIRED_INPUT_NAME_EXCEED_15, PAIRED_OFFLINE, AVAILABLE_CLICK, GET_PAIRED_DEVICE
    }
}
