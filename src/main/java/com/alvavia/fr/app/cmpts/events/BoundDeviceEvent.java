package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.greendao.BoundDeviceInfo;

/**
 * Names the bound device that becomes the connecting one.
 */
public class BoundDeviceEvent {
    public final BoundDeviceInfo device;

    public BoundDeviceEvent(BoundDeviceInfo device) {
        this.device = device;
    }
}
