// Stand-in for Google WebRTC's (2017-18 API, not served; the served webrtc-sdk has another API)
// org.webrtc.MediaStream (the app only receives it in callbacks).
package org.webrtc;

public class MediaStream {

    private MediaStream() {
    }
}
