package com.alvavia.fr.app.ui.mustard.base.model;

import com.alvavia.fr.app.ui.mustard.SingleDownloadSubject;
import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;

public class DownloadEvent {
    public Long taskId;
    public int type;
    public boolean started = false;

    /**
     * Creating the event also publishes a SingleDownloadBean for the type, so construction has
     * a side effect.
     */
    public DownloadEvent(Long taskId, int type, boolean started) {
        this.taskId = taskId;
        this.type = type;
        this.started = started;
        SingleDownloadSubject.publish(new SingleDownloadBean(type));
    }
}
