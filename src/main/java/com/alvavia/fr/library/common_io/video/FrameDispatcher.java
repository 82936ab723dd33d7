package com.alvavia.fr.library.common_io.video;

import android.view.Surface;

import com.alvavia.fr.library.common_io.base.ObservableCloseable;

import rx.Observable;

/**
 * ObservableCloseable; dispatch pairs a target Surface with a stream of VideoFrames.
 */
public interface FrameDispatcher extends ObservableCloseable {
    Observable<Void> dispatch(Surface surface, Observable<VideoFrame> frames);
}
