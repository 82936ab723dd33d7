package com.alvavia.fr.app.ui.mustard.base.model;

/**
 * Asks the connection service to retry the camera connection. from names the caller for the log;
 * type is the retry kind the service passes on to doRetry.
 */
public class CameraEvent {

    private final String from;

    private final int type;

    public CameraEvent(String from, int type) {
        this.from = from;
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public int getType() {
        return type;
    }
}
