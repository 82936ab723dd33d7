package com.alvavia.fr.app.ui.mustard.base.lib;

/**
 * A device service together with the channel type it is reached over, e.g. "tcp", "rtc" or
 * "ble".
 */
public class ServiceChannel<T> {

    private final String type;

    private final T service;

    public ServiceChannel(String type, T service) {
        this.type = type;
        this.service = service;
    }

    public String getType() {
        return type;
    }

    public T getService() {
        return service;
    }
}
