// Stand-in for ScalableVideoView's com.yqritc.scalablevideoview.ScalableType (not served by any registry): how
// a video is scaled into its view.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Keep the video's aspect ratio, as large as fits, centred. */
    FIT_CENTER
}
