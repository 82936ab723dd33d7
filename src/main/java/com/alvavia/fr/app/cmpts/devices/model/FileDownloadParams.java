package com.alvavia.fr.app.cmpts.devices.model;

/**
 * One download statistics record as it is posted to the server; built through builder().
 */
public interface FileDownloadParams {

    int getDlSpeed();

    int getDlSuccess();

    int getDlTime();

    int getDlType();

    int getFileSize();

    int getFileType();

    String getNotes();

    static FileDownloadParamsImpl.Builder builder() {
        return FileDownloadParamsImpl.builder();
    }
}
