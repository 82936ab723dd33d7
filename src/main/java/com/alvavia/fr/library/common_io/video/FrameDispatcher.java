package com.alvavia.fr.library.common_io.video;

import android.view.Surface;

import com.alvavia.fr.library.common_io.base.Closeable2;

import rx.Observable;

/**
 * Closeable2; dispatch pairs a target Surface with a stream of VideoFrames.
 */
public interface FrameDispatcher extends Closeable2 {
    Observable<Void> dispatch(Surface surface, Observable<VideoFrame> frames);
}
