// Stand-in for ExoPlayer 2 (the 2.6/2.7 API the app was written for; the served 2.14+ lacks
// ExoPlayerFactory and the old ExtractorMediaSource): com.google.android.exoplayer2.text.TextOutput
// (subtitles are not rendered: the app only clears it).
package com.google.android.exoplayer2.text;

public interface TextOutput {
}
