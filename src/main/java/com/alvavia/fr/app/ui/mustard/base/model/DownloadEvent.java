package com.alvavia.fr.app.ui.mustard.base.model;

import com.alvavia.fr.app.ui.mustard.SingleDownloadSubject;
import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;

public class DownloadEvent {
    public Long taskId;
    public int position;
    public boolean started = false;

    /**
     * Creating the event also publishes a SingleDownloadBean for the position, so construction has
     * a side effect.
     */
    public DownloadEvent(Long taskId, int position, boolean started) {
        this.taskId = taskId;
        this.position = position;
        this.started = started;
        SingleDownloadSubject.publish(new SingleDownloadBean(position));
    }
}
