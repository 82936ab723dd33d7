// Stand-in for Google WebRTC's (2017-18 API, not served; the served webrtc-sdk has another API)
// org.webrtc.MediaConstraints (no constraints are set by the app).
package org.webrtc;

public class MediaConstraints {
}
