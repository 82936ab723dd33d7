/*
 * Holds the mirror screen's integer status, which starts at 1, and posts a
 * MirrorStatusChangedEvent on the bus each time the value changes.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import android.util.Log;

import com.alvavia.fr.app.ui.flow.mirror.events.MirrorStatusChangedEvent;

import de.greenrobot.event.EventBus;

public class MirrorStatus {

    private int status = 1;

    private EventBus eventBus;

    public MirrorStatus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Setting the current value again posts nothing, so subscribers get one event per real
        // change. The event carries no value, so subscribers read getStatus.
        if (this.status == status) return;

        Log.d("MirrorStatus", "set: " + status);
        this.status = status;

        eventBus.post(new MirrorStatusChangedEvent());
    }
}
