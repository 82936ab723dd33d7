/*
 * Callbacks for playback state changes: preparing and playing pass the player view, pause says
 * whether a cover may show, and error passes its exception.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;

public interface VideoStateListener {

    void onVideoPaused(boolean canShowCover);

    void onVideoPlaying(FRBasePlayerView player);

    void onVideoPreparing(FRBasePlayerView player);

    void onVideoBuffering();

    void onVideoEnd();

    void onVideoError(Exception error);
}
