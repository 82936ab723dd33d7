/*
 * Receives each incoming preview frame, and onError when the preview reports a failure.
 */
package com.alvavia.fr.app.cmpts.preview;

import com.alvavia.fr.library.common_io.video.VideoFrame;

public interface PreviewCallback {
    void onFrame(VideoFrame frame);
    void onError();
}
