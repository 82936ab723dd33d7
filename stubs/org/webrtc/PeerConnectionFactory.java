// Stand-in for Google WebRTC's (2017-18 API, not served; the served webrtc-sdk has another API)
// org.webrtc.PeerConnectionFactory. The native WebRTC engine is not here, so initialisation reports
// failure, and a factory cannot be built.
package org.webrtc;

import android.content.Context;

import java.util.List;

public class PeerConnectionFactory {

    public static class Options {
    }

    /** Reports whether the native engine could be set up: it never can here. */
    public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        return false;
    }

    public PeerConnectionFactory(Options options) {
        throw new IllegalStateException("WebRTC native engine is not available");
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
