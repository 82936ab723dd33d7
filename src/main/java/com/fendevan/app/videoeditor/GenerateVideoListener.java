/*
 * Callbacks for a generation run: success with result info, an error number, or progress.
 */
package com.fendevan.app.videoeditor;

public interface GenerateVideoListener {


    void onSuccess(GenerateVideoInfo generateVideoInfo);

    void onError(int errorNo);

    void onProgress(int progress, int currentFrameNumber, long time);
}
