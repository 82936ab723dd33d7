package com.alvavia.fr.app.cmpts.events;

import com.alvavia.fr.models.DownloadFileMessage;

public class DownloadFileEvent {
    public final DownloadFileMessage message;

    public DownloadFileEvent(DownloadFileMessage message) {
        this.message = message;
    }
}
