/*
 * Turns a SurfaceTexture's frame-available callbacks into an Observable of Void signals.
 * Subscribing installs a listener that emits null once per frame, and unsubscribing sets the
 * texture's listener back to null.
 */
package com.alvavia.fr.library.common_io.video;

import android.graphics.SurfaceTexture;

import com.alvavia.fr.library.common_io.base.RxUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class FrameAvailableOnSubscribe implements Observable.OnSubscribe<Void> {
    private SurfaceTexture texture;

    public FrameAvailableOnSubscribe(SurfaceTexture texture) {
        this.texture = texture;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        final SurfaceTexture.OnFrameAvailableListener listener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                RxUtils.emitNext(subscriber, null);
            }
        };
        // A SurfaceTexture holds one listener at a time, so this replaces any listener set before,
        // including one from an earlier subscriber.
        this.texture.setOnFrameAvailableListener(listener);
        // Runs when the subscriber unsubscribes, so callbacks stop reaching it.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                FrameAvailableOnSubscribe.this.clearListener();
            }
        }));
    }

    void clearListener() {
        this.texture.setOnFrameAvailableListener(null);
    }
}
