// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.Timeline.
// What the player is set to play: here, how many windows (media items) there are.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();
}
